/*
 * Hosts two AddressListFragment tabs, billing and delivery, in a HackyViewPager and starts on the
 * tab named by the "type" extra. Each tab gets its own type, plus the caller's type as
 * selectedType. The fragments use it to decide whether to open the create screen by themselves,
 * and they return a picked address through this activity's result. The toolbar menu offers a
 * profile shortcut and a help action. Help captures the screen and opens Ticket_Activity when
 * storage permission allows.
 */
package com.melmenex.b2c.nstoreb2c.activities.customerAddressData;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melmenex.b2c.nstoreb2c.activities.MyProfile;
import com.melmenex.b2c.nstoreb2c.activities.Ticket_Activity;
import com.melmenex.b2c.nstoreb2c.utils.ScreenshotHelper;
import com.melmenex.b2c.nstoreb2c.utils.SnackbarHelper;
import com.melmenex.b2c.nstoreb2c.utils.StoragePermissionUtils;
import com.melmenex.b2c.riddhisiddhi.R;

public class CustomerAddressActivity extends AppCompatActivity {

    private HackyViewPager viewPager;
    CustomerAddressPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    /**
     * The index equals the pager position, 0 for billing and 1 for delivery. Tab titles come from
     * here too.
     */
    private final static String[] types = {"billing", "delivery"};
    private String type = "";
    private int selectedAddressId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_address);

        // The "type" extra must be present. Any value other than "billing" starts on the delivery
        // tab at position 1.
        type = getIntent().getStringExtra("type");
        selectedAddressId = getIntent().getIntExtra("selectedAddressId", 0);
        initViews();
        setupToolbar();
    }

    private void initViews() {

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Anchor for the storage-permission snackbars in the help handler.
        coordinatorLayout= (CoordinatorLayout) findViewById(R.id.coorLayout);

        if (type.equalsIgnoreCase("billing")) {
            setupViewPager(viewPager, 0);
        }else {
            setupViewPager(viewPager, 1);
        }

        // Locked only after the adapter and start page are set. The tabs are then linked so their
        // titles come from getPageTitle.
        viewPager.setLocked(true);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.help:
                // When no rationale is due, the screen is captured while permission is held, and
                // the ticket screen opens only if the capture succeeded. Without permission, a
                // snackbar offers the permission dialog and false is returned. When a rationale is
                // due but permission is held, control falls through to super.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (StoragePermissionUtils.hasStoragePermission()) {
                        if (ScreenshotHelper.captureScreenIfPermitted(getWindow().getDecorView().getRootView(), this)) {
                            openTicketScreen();
                        }
                    } else {
                        SnackbarHelper.dismissSnackbar();
                        SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StoragePermissionUtils.showStoragePermissionDialog(CustomerAddressActivity.this);
                            }
                        });
                        return false;
                    }
                    return true;
                } else if (!StoragePermissionUtils.hasStoragePermission()) {
                    SnackbarHelper.dismissSnackbar();
                    SnackbarHelper.showSnackbarWithAction(coordinatorLayout, "Storage permission access denied.", "APP SETTINGS", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoragePermissionUtils.showStoragePermissionDialog(CustomerAddressActivity.this);
                        }
                    });
                    return false;
                }
                return super.onOptionsItemSelected(item);

            case R.id.myprofile:
                Intent intent = new Intent(CustomerAddressActivity.this, MyProfile.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openTicketScreen() {
        Intent intent = new Intent(CustomerAddressActivity.this, Ticket_Activity.class);
        intent.putExtra("captured", true);
        intent.putExtra("screen", "Address Screen");
        startActivity(intent);
    }

    public void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Your Addresses");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * An offscreen limit of 3 is more than the two pages, so both fragments stay alive. That is
     * why each fragment compares its type with selectedType before opening the create screen.
     */
    private void setupViewPager(ViewPager viewPager, int fragmentTab) {

        pagerAdapter = new CustomerAddressPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(fragmentTab);
        viewPager.setOffscreenPageLimit(3);
    }

    public class CustomerAddressPagerAdapter extends FragmentPagerAdapter {

        public CustomerAddressPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new Fragment();
            Bundle bundle = new Bundle();
            fragment = new AddressListFragment();
            bundle.putString("selectedType", type);
            bundle.putString("type", types[position]);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 shows "BILLING" and position 1 shows "DELIVERY".
            return types[position].toUpperCase();
        }

        @Override
        public int getCount() {
            return types.length;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    /**
     * Pops the fragment back stack if it has entries; otherwise it finishes. Any result already
     * set by a fragment stays in place.
     */
    public void handleBackNavigation() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    CoordinatorLayout coordinatorLayout;

    /**
     * Applies the toolbar title and colour again each time the activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }
}
