/*
 * Lists the addresses of one type, billing or delivery, taken from the fragment arguments, as one
 * page of CustomerAddressActivity's pager. It rebuilds AddressAdapter on every resume, so changes
 * saved in CreateCustomerAddress appear when the user comes back. If this tab's type equals
 * selectedType and has no addresses, it opens CreateCustomerAddress at once. Manual adds are
 * capped at five. Picking a row sets the activity result to that address and finishes. A
 * successful create or edit sets the same result without finishing.
 */
package com.melmenex.b2c.nstoreb2c.activities.customerAddressData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

public class AddressListFragment extends Fragment implements View.OnClickListener, AddressAdapter.OnAddressActionListener {

    RecyclerView recyclerView;
    AddressAdapter adapter;
    /**
     * Refilled by loadAddresses, but the adapter runs its own query, so the rows on screen don't
     * come from this list.
     */
    ArrayList<Address2> addresses = new ArrayList<Address2>();

    /**
     * type is this tab's address type. selectedType is the type the activity was opened with, and
     * it is the same on every tab.
     */
    private String type, selectedType;

    TextView addAddressText;

    DatabaseHelper dataStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dataStore is created only when arguments exist; openCreateIfNoAddress creates it again
        // in any case.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            selectedType = getArguments().getString("selectedType");
            dataStore = new DatabaseHelper(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_customer_address, container, false);

        bindViews(view);

        // Needs the "type" argument. Any value other than "billing" gets the delivery label.
        if (type.equalsIgnoreCase("billing")) {
            addAddressText.setText("Add Billing Address");
        }else {
            addAddressText.setText("Add Delivery Address");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from CreateCustomerAddress, so the list
        // matches the database.
        loadAddresses(type);
    }

    /**
     * Called from onCreateView, so the auto-open check runs each time the view is created, before
     * onResume loads the list.
     */
    public void bindViews(View view) {

        addAddressText = (TextView) view.findViewById(R.id.tv_add_shipping_address);
        addAddressText.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.customer_address_recycler);
        openCreateIfNoAddress();
    }

    public void loadAddresses(String type) {
        addresses.clear();
        // Swaps in a fresh query result; the clear above only empties the previous list object.
        addresses = dataStore.getCustomerAddresses(type);

        adapter = new AddressAdapter(getContext(), type, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        // loadAddresses runs on every resume against the same RecyclerView, so this check stops
        // dividers from stacking up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    private void openCreateIfNoAddress() {
        dataStore = new DatabaseHelper(getContext());
        addresses.clear();
        int size = dataStore.countCustomerAddresses(type);

        // Both tabs are kept alive by the pager, so only the tab matching selectedType may
        // auto-open. Example: opened with "delivery" and no addresses of either type. The billing
        // tab skips, and the delivery tab opens the create screen with isDefault true.
        if (selectedType.equalsIgnoreCase(type) && size == 0) {
            Intent createAddressActivity = new Intent(getContext(), CreateCustomerAddress.class);
            createAddressActivity.putExtra("addressType", type);
            createAddressActivity.putExtra("title", "Create Address");
            createAddressActivity.putExtra("customerAddressData", new Address2());
            createAddressActivity.putExtra("isDefault", true);
            startActivityForResult(createAddressActivity, 5001);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_add_shipping_address:
                // The count picks the branch. At 0, the first address is created as default. At 5
                // or more, only a toast is shown. At 1 to 4, for example 3, the screen opens
                // without the isDefault extra.
                int size = dataStore.countCustomerAddresses(type);

                if (size == 0) {
                    Intent createAddressActivity = new Intent(getContext(), CreateCustomerAddress.class);
                    createAddressActivity.putExtra("addressType", type);
                    createAddressActivity.putExtra("title", "Create Address");
                    createAddressActivity.putExtra("customerAddressData", new Address2());
                    createAddressActivity.putExtra("isDefault", true);
                    createAddressActivity.putExtra("scrName","address screen");
                    startActivityForResult(createAddressActivity, 5001);
                }
                else if (size >= 5) {
                    Toast.makeText(getContext(), "You already reached your maximum address limit", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent createAddressActivity = new Intent(getContext(), CreateCustomerAddress.class);
                    createAddressActivity.putExtra("addressType", type);
                    createAddressActivity.putExtra("title", "Create Address");
                    createAddressActivity.putExtra("customerAddressData", new Address2());
                    createAddressActivity.putExtra("scrName","address screen");
                    startActivityForResult(createAddressActivity, 5001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5001 covers both create and edit launches.
        if (requestCode == 5001) {

            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();

                // On RESULT_OK, data must carry the address. It becomes the activity result, and
                // the activity stays open. RESULT_CANCELED closes the whole activity.
                Address2 address = (Address2) data.getSerializableExtra("customerAddressData");

                intent.putExtra("customerAddressData", address);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }else if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAddressAction(Address2 address, String action) {
        // "edit" opens the editor with the existing address and that address's own type. Any other
        // action, such as "assign", returns the address and closes the activity.
        if (action.equalsIgnoreCase("edit")) {
            Intent createAddressActivity = new Intent(getContext(), CreateCustomerAddress.class);
            createAddressActivity.putExtra("addressType", address.getAddressType());
            createAddressActivity.putExtra("title", "Edit Address");
            createAddressActivity.putExtra("customerAddressData", address);
            createAddressActivity.putExtra("scrName","address screen");
            startActivityForResult(createAddressActivity, 5001);
        } else {
            Intent intent = new Intent();
            intent.putExtra("customerAddressData", address);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
