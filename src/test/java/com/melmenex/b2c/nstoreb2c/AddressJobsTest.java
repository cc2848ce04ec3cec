/*
 * Drives the customer address list and address form under Robolectric against the in-process
 * Backend server. Each test logs in through shared helpers, opens the screens from the profile
 * screen and acts as a user would. It then checks both the server's copy of the user's addresses
 * and the local DatabaseHelper copy. The seeded user has a default billing address with id 2 and a
 * default delivery address with id 1, so a newly created address gets id 3. Saves and deletes
 * answer on the main thread only after a server round trip, so those steps wait with idleUntil
 * before asserting.
 */
package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.PHONE;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.logIn;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.next;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.pickOnMap;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.profile;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.text;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.type;
import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.activities.ProfileActivity;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CreateCustomerAddress;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CustomerAddressActivity;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.riddhisiddhi.R;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Address list and address form jobs (J26, J27) against the store's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Opens the same local database the screens write, so a test can read what a save or delete
     * stored there.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Before
    public void server() {
        // Backend.start() runs first so the server exists before reset puts its data back to the
        // seed; without the reset an address added by an earlier test, like the office address,
        // would still be listed.
        Backend.start();
        Backend.reset();
    }

    /**
     * Scans the server-side address list of the logged-in user by addr_id and answers null when no
     * address has that id, as after the removal in the last test.
     */
    private static Store.Address serverAddress(int id) {
        for (Store.Address a : Backend.state().user(PHONE).addresses) if (a.addr_id == id) return a;
        return null;
    }

    /** The rows of a tab (0 billing, 1 delivery), laid out. */
    private static RecyclerView tab(CustomerAddressActivity screen, int position) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so the tab's fragment is found without a reference to the adapter.
        RecyclerView rows = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
                .getView().findViewById(R.id.customer_address_recycler);
        // Robolectric does no layout pass of its own; without this measure and layout the
        // RecyclerView has no child views and getChildAt in the tests returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 1000);
        return rows;
    }

    /**
     * Opens the row's options menu, then calls the listener of the latest popup directly with the
     * chosen item, which stands for tapping that menu entry.
     */
    private static void rowMenu(RecyclerView rows, int row, int item) {
        rows.getChildAt(row).findViewById(R.id.textViewOptions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void addressTabsListTheirTypeAndRowsArePickedEditedOrDeleted() throws Exception {
        // Added to the server before logIn, so the login sync copies it into the local database
        // and the billing tab lists it after the seeded billing address.
        Store.Address office = new Store.Address();
        office.addr_id = 7;
        office.addr_type = "billing";
        office.addr1 = "4 Office Park";
        office.city = "Bengaluru";
        office.state = "Karnataka";
        office.pincode = "560004";
        Backend.state().user(PHONE).addresses.add(office);
        logIn(PHONE, "1234");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.iv_view_billingadd).performClick();
        CustomerAddressActivity screen = Robolectric.buildActivity(CustomerAddressActivity.class,
                next(profile, CustomerAddressActivity.class)).setup().get();
        RecyclerView billing = tab(screen, 0);
        // Two billing rows (the seeded default plus the office) and one delivery row.
        assertEquals(2, billing.getAdapter().getItemCount());
        assertEquals(1, tab(screen, 1).getAdapter().getItemCount());
        // Pins the exact joining: address line and city with a bare comma, then ", " before state
        // and pincode.
        assertEquals("4 Office Park,Bengaluru, Karnataka, 560004",
                ((TextView) billing.getChildAt(1).findViewById(R.id.tvCusAddress)).getText().toString());
        assertEquals(View.VISIBLE, billing.getChildAt(0).findViewById(R.id.tvIsDefault).getVisibility());

        rowMenu(billing, 1, R.id.edit_item);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CreateCustomerAddress.class.getName(), edit.getComponent().getClassName());
        assertEquals("Edit Address", edit.getStringExtra("title"));

        // The default row is refused with a toast and no dialog opens, so the next rowMenu deletes
        // the office row instead.
        rowMenu(billing, 0, R.id.delete_item);
        assertEquals("Deletion not allowed for default address", ShadowToast.getTextOfLatestToast());
        rowMenu(billing, 1, R.id.delete_item);
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        // The delete reaches the server before the list changes, so the wait ends only once the
        // row count drops to 1.
        idleUntil(() -> billing.getAdapter().getItemCount() == 1);
        // The server keeps the record but marks it inactive, while the local row is removed
        // outright.
        assertFalse(serverAddress(7).is_active);
        assertNull(db.getCustomerAddressById(7));

        // Tapping a row picks it: the screen finishes with RESULT_OK and the Address2 of the
        // remaining default, id 2.
        billing.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, ((Address2) shadowOf(screen).getResultIntent().getSerializableExtra("customerAddressData")).getAddressId());
    }

    @Test
    public void addressPickedOnTheMapIsAddedAsTheNewDefaultAndThenEdited() throws Exception {
        logIn(PHONE, "1234");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.iv_add_deliveryadd).performClick();
        CreateCustomerAddress create = Robolectric.buildActivity(CreateCustomerAddress.class,
                next(profile, CreateCustomerAddress.class)).setup().get();
        // The picked place string is split on commas without trimming: the first two parts join as
        // "5 Lake View ,  Ring Road", then " Phase 2" and " Mysuru", and " Karnataka 570001" gives
        // the state " Karnataka " and the pincode "570001".
        pickOnMap(create, R.id.et_delivery_address1, "5 Lake View, Ring Road, Phase 2, Mysuru, Karnataka 570001, India");
        assertEquals("5 Lake View ,  Ring Road", text(create, R.id.et_delivery_address1));
        assertEquals(" Phase 2", text(create, R.id.et_delivery_address2));
        assertEquals(" Mysuru", text(create, R.id.et_delivery_city));
        assertEquals(" Karnataka ", text(create, R.id.et_delivery_state));
        assertEquals("570001", text(create, R.id.et_delivery_pincode));
        type(create, R.id.et_del_cus_name, "Asha Rao");
        type(create, R.id.et_del_cus_mobile, PHONE);
        // A pincode the form rejects: the save stops at validation with a toast and the activity
        // stays open.
        type(create, R.id.et_delivery_pincode, "111111");
        create.findViewById(R.id.btn_save_address).performClick();
        assertEquals("Enter correct Pin Code", ShadowToast.getTextOfLatestToast());

        type(create, R.id.et_delivery_pincode, "570001");
        ((CompoundButton) create.findViewById(R.id.switch_default_address)).setChecked(true);
        create.findViewById(R.id.btn_save_address).performClick();
        // The save finishes the form only after the server answers, so the wait is on isFinishing.
        idleUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Making the new address default clears the flag on the old default, on the server and
        // locally; the stored city is "Mysuru" although the field showed " Mysuru".
        assertTrue(serverAddress(3).is_default);
        assertFalse(serverAddress(1).is_default);
        assertEquals("Mysuru", db.getCustomerAddress("delivery").getCity());
        assertEquals(3, db.getCustomerAddress("delivery").getAddressId());
        assertEquals(0, db.getCustomerAddressById(1).getIsDefault());

        // A fresh profile screen is built so its edit icon opens the form for the new default,
        // address 3.
        profile = profile();
        profile.findViewById(R.id.iv_edit_deliveryadd).performClick();
        ActivityController<CreateCustomerAddress> editing = Robolectric.buildActivity(CreateCustomerAddress.class,
                next(profile, CreateCustomerAddress.class)).setup();
        CreateCustomerAddress edit = editing.get();
        type(edit, R.id.et_delivery_city, "Mandya");
        edit.findViewById(R.id.btn_save_address).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Mandya", serverAddress(3).city);
        assertEquals("Mandya", db.getCustomerAddressById(3).getCity());
        // With location on and no stored place the form tracks the location, until it is closed.
        ShadowLocationManager locations = shadowOf(edit.getSystemService(LocationManager.class));
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        // The controller is kept so onDestroy can be run here; afterwards the form has no location
        // listener left.
        editing.destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aSaveThatFailsKeepsTheFormAndTheStoredDefaultForAnotherTry() throws Exception {
        logIn(PHONE, "1234");
        ProfileActivity profile = profile();
        profile.findViewById(R.id.iv_add_deliveryadd).performClick();
        CreateCustomerAddress create = Robolectric.buildActivity(CreateCustomerAddress.class,
                next(profile, CreateCustomerAddress.class)).setup().get();
        // Every field is typed by hand, so nothing depends on a map pick.
        type(create, R.id.et_del_cus_name, "Asha Rao");
        type(create, R.id.et_del_cus_mobile, PHONE);
        type(create, R.id.et_delivery_address1, "5 Lake View");
        type(create, R.id.et_delivery_city, "Mysuru");
        type(create, R.id.et_delivery_state, "Karnataka");
        type(create, R.id.et_delivery_country, "India");
        type(create, R.id.et_delivery_pincode, "570001");
        ((CompoundButton) create.findViewById(R.id.switch_default_address)).setChecked(true);
        View save = create.findViewById(R.id.btn_save_address);

        // The server fails on the request (an error reply, not an answer).
        List<Store.Address> addresses = Backend.state().user(PHONE).addresses;
        // The original list is kept in a local variable so it can be put back for the retry below.
        Backend.state().user(PHONE).addresses = null;
        save.performClick();
        // The save button is re-enabled once the failed round trip ends, so waiting on isEnabled
        // marks the end of the request.
        idleUntil(save::isEnabled);
        assertEquals("There is some internet problem.Try again after sometimes.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals("5 Lake View", text(create, R.id.et_delivery_address1));
        // The stored default flag of address 1 is untouched, so nothing local changes before the
        // server confirms the save.
        assertEquals(1, db.getCustomerAddressById(1).getIsDefault());

        // With the list restored, the same button on the same form now succeeds and the default
        // moves to the new address 3.
        Backend.state().user(PHONE).addresses = addresses;
        save.performClick();
        idleUntil(create::isFinishing);
        assertEquals(0, db.getCustomerAddressById(1).getIsDefault());
        assertEquals(3, db.getCustomerAddress("delivery").getAddressId());

        // Editing an address the server no longer has: its answer leaves the form open to retry.
        profile = profile();
        profile.findViewById(R.id.iv_edit_deliveryadd).performClick();
        CreateCustomerAddress edit = Robolectric.buildActivity(CreateCustomerAddress.class,
                next(profile, CreateCustomerAddress.class)).setup().get();
        // Address 3 is removed from the server only after the form has loaded it, so the update
        // targets an id the server no longer has.
        addresses.remove(serverAddress(3));
        View update = edit.findViewById(R.id.btn_save_address);
        update.performClick();
        idleUntil(update::isEnabled);
        assertFalse(edit.isFinishing());
    }
}
