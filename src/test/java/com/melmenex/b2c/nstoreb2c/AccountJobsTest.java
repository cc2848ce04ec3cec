/*
 * Drives the account screens under Robolectric against Backend, whose data the tests read and
 * change through Backend.state(). Screens are built with Robolectric.buildActivity, filled in
 * through their views, and waited on with TransportJobsTest.idleUntil. Each step is then checked
 * through the started intents, toasts, dialogs, the local DatabaseHelper records and the server's
 * users. logIn, profile, openMap and pickOnMap repeat the user's own steps, so later tests depend
 * on them behaving exactly as those screens do. Private fields of MapFragment, GoogleMap and
 * DialogHelper are reached by reflection where no view exposes them.
 */
package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.melmenex.b2c.nstoreb2c.activities.EditProfileActivity;
import com.melmenex.b2c.nstoreb2c.activities.FaqMenuActivity;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.MoreFeaturesActivity;
import com.melmenex.b2c.nstoreb2c.activities.MyProfile;
import com.melmenex.b2c.nstoreb2c.activities.ProfileActivity;
import com.melmenex.b2c.nstoreb2c.activities.RegisterActivty;
import com.melmenex.b2c.nstoreb2c.activities.SignupActivity;
import com.melmenex.b2c.nstoreb2c.activities.Ticket_Activity;
import com.melmenex.b2c.nstoreb2c.activities.View_All_Activity_new;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CreateCustomerAddress;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.helper.GeoPoint;
import com.melmenex.b2c.nstoreb2c.helper.MapFragment;
import com.melmenex.b2c.nstoreb2c.helper.RuntimeDataStore;
import com.melmenex.b2c.nstoreb2c.model.Ticket;
import com.melmenex.b2c.nstoreb2c.session.LoginSession;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Profile, sign-up and help jobs (J5, J23-J25, J28) against the store's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A user expected to exist on the server with PIN 1234; several tests log in as this user.
     */
    static final String PHONE = "9876500001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Runs before every test: start, then reset, so that state added by one test, such as
        // users, addresses, sessions and blocked versions, does not carry over to the next.
        Backend.start();
        Backend.reset();
    }

    /**
     * setText triggers the field's text watchers just as typing would, which is all logIn needs to
     * move forward.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen, as the user does, and answers the home it opens. */
    static Intent logIn(String phone, String pin) throws InterruptedException {
        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        type(login, R.id.edt_user, phone);
        View pinField = login.findViewById(R.id.edt_pass);
        // The PIN may only be typed once the field is enabled and lay2 is gone. Typing it earlier
        // would skip the step that the screen runs after the phone number is entered.
        idleUntil(() -> pinField.isEnabled() && login.findViewById(R.id.lay2).getVisibility() == View.GONE);
        type(login, R.id.edt_pass, pin);
        // No button is pressed: entering the PIN alone makes the login screen finish.
        idleUntil(login::isFinishing);
        // getNextStartedActivity removes the intent it returns from the queue, so each started
        // screen can be checked once.
        return shadowOf(login).getNextStartedActivity();
    }

    /** The profile screen once the server's addresses are shown. */
    static ProfileActivity profile() throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The billing address text stays empty until the server's reply is shown, so a non-empty
        // text means loading has finished.
        idleUntil(() -> text(profile, R.id.txt_bill_address).length() > 0);
        return profile;
    }

    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Checks the class of the screen that was started and consumes that intent, so a second
        // call sees the next one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Location fix(double latitude, double longitude) {
        // A GPS-provider Location at the given coordinates, used both as the last known position
        // and for updates.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Taps the pin drawable at the right end of the field, with location on and granted. */
    static void openMap(AppCompatActivity activity, int field) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        View view = activity.findViewById(field);
        // The up event's x is the view's right edge in its parent's coordinates, which is at least
        // its width, so the touch lands on the drawable at the field's right end. Only an
        // ACTION_UP is sent, with no ACTION_DOWN before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getRight(), 1, 0));
        // Runs the fragment transaction now, so the map fragment is in R.id.container before the
        // caller looks it up.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Opens the map where the phone last found itself; the map's geocoder answers this address for
     * the place the map shows, which is then confirmed.
     */
    static void pickOnMap(AppCompatActivity activity, int field, String place) throws Exception {
        // Set before the map opens, so the map starts at 12.3, 76.6, the same point as the address
        // answered below.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.3, 76.6));
        openMap(activity, field);
        // ShadowGeocoder answers per Geocoder: the map's own one gets the place before the map is ready.
        Field geocoder = MapFragment.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, place);
        address.setLatitude(12.3);
        address.setLongitude(76.6);
        // Every reverse lookup by this Geocoder now returns the single address built above.
        shadowOf((Geocoder) geocoder.get(activity.getSupportFragmentManager().findFragmentById(R.id.container)))
                .setFromLocation(Collections.singletonList(address));
        // The map shows the looked-up place in R.id.profile_name; seeing it there means the answer
        // has arrived.
        idleUntil(() -> place.equals(text(activity, R.id.profile_name)));
        activity.findViewById(R.id.options).performClick();
        // Runs the pending main-thread work, so the picked place reaches the form before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpWithARegistrationCodeCreatesAUserWhoLogsIn() throws Exception {
        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        // txtSignIn on the login screen opens the sign-up screen, as the next call confirms.
        login.findViewById(R.id.txtSignIn).performClick();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, next(login, SignupActivity.class)).setup().get();
        type(signup, R.id.edt_mobile, "9876500009");
        type(signup, R.id.edt_pin, "4455");
        type(signup, R.id.edt_register_code, "12345");
        signup.findViewById(R.id.btn_signup).performClick();
        // Sign-up with a mobile number, PIN and registration code finishes the screen and opens
        // the registration form.
        idleUntil(signup::isFinishing);

        RegisterActivty register = Robolectric.buildActivity(RegisterActivty.class, next(signup, RegisterActivty.class)).setup().get();
        type(register, R.id.edtFname, "Ravi");
        type(register, R.id.edtLname, "Kumar");
        type(register, R.id.edtemail, "ravi@mail.example");
        type(register, R.id.edtAddress, "14 Lake Road");
        type(register, R.id.edtcity, "Chennai");
        type(register, R.id.edtstate, "Tamil Nadu");
        type(register, R.id.edtpincode, "60001");
        register.findViewById(R.id.register).performClick();
        // A five-digit pincode is rejected on the device; the null user proves nothing was sent to
        // the server.
        assertEquals("Enter valid pincode", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.state().user("9876500009"));

        // Six digits are accepted; registration then creates the user on the server and opens
        // MainActivity.
        type(register, R.id.edtpincode, "600001");
        register.findViewById(R.id.register).performClick();
        idleUntil(register::isFinishing);
        next(register, MainActivity.class);
        Store.User user = Backend.state().user("9876500009");
        assertEquals("Chennai", user.city);
        assertEquals("customer", user.user_type);

        // The new user can log in with the PIN chosen at sign-up, and that login stores the first
        // name locally.
        assertEquals(MainActivity.class.getName(), logIn("9876500009", "4455").getComponent().getClassName());
        assertEquals("Ravi", new DatabaseHelper(app).findLogin("9876500009").getFirstName());
    }

    @Test
    public void profileShowsTheUserAndTheDefaultAddressesAndLimitsNewOnes() throws Exception {
        logIn(PHONE, "1234");
        ProfileActivity profile = profile();
        assertEquals("Asha Rao", text(profile, R.id.txt_name));
        assertEquals(PHONE, text(profile, R.id.txt_phone));
        // A drawable on img_profile shows the profile picture view was filled.
        assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.img_profile)).getDrawable());
        assertEquals("22 3rd Cross", text(profile, R.id.txt_address));
        assertEquals("Karnataka", text(profile, R.id.txt_bill_state));

        profile.findViewById(R.id.iv_add_deliveryadd).performClick();
        Intent create = next(profile, CreateCustomerAddress.class);
        // The add button asks for a non-default delivery address. The getBooleanExtra default of
        // true makes a missing extra fail this check.
        assertEquals("delivery", create.getStringExtra("addressType"));
        assertFalse(create.getBooleanExtra("isDefault", true));

        // Four more delivery addresses on the server make five.
        List<Store.Address> addresses = Backend.state().user(PHONE).addresses;
        // Ids 10 to 13 add four delivery addresses. The server's other address fields are set to
        // "x" so that each record is complete.
        for (int i = 10; i < 14; i++) {
            Store.Address a = new Store.Address();
            a.addr_id = i;
            a.addr_type = "delivery";
            a.addr1 = "House " + i;
            a.city = a.state = a.country = a.pincode = "x";
            addresses.add(a);
        }
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The new profile screen reloads from the server and stores the addresses locally; the add
        // button's limit of five is counted from that local store.
        idleUntil(() -> new DatabaseHelper(app).countCustomerAddresses("delivery") == 5);
        again.findViewById(R.id.iv_add_deliveryadd).performClick();
        assertEquals("You already reached your maximum address limit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Storage granted and the camera denied: the photo pick is not asked for again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.fab_edit).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // Request code 4 is passed back with storage granted and the camera denied. The screen
        // must then neither pick a photo nor ask again, so the last request stays the same object.
        profile.onRequestPermissionsResult(4, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(profile).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.fab_edit).performClick();
        // With both permissions granted, the edit button opens a chooser for the photo source.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(profile).getNextStartedActivity().getAction());
    }

    @Test
    public void profileWithoutAddressesOrAStoredRecordOpensWithNothingToEdit() throws Exception {
        // This server user has no addresses.
        logIn("9876500003", "4321");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The latest dialog closing is taken as the end of loading.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no address to edit, both edit buttons stay invisible.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.iv_edit_deliveryadd).getVisibility());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.iv_edit_billingadd).getVisibility());

        // The stored login record is gone while the session stays.
        new DatabaseHelper(app).clearAll();
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // With no stored login record, the name is empty instead of the screen failing.
        assertEquals("", text(again, R.id.txt_name));
    }

    @Test
    public void profileWithASessionTheServerEndedLeadsToTheLogin() throws Exception {
        logIn(PHONE, "1234");
        // Clearing the server's sessions makes the profile request come back with an expired
        // session.
        Backend.state().sessions.clear();
        // No dialog was shown yet since the app started.
        Field shared = DialogHelper.class.getDeclaredField("dialog");
        shared.setAccessible(true);
        shared.set(null, null);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Waits for the shared alert dialog to carry its notification text, which appears only
        // once the reply is handled.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.notification_text) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Session Expired.", ((TextView) alert.findViewById(R.id.notification_text)).getText().toString());
        // Confirming the alert sends the user to the login screen.
        alert.findViewById(R.id.primary_action).performClick();
        next(profile, LoginActivity_new.class);
    }

    @Test
    public void editProfileVerifiesThePincodePicksTheAddressOnTheMapAndSaves() throws Exception {
        logIn(PHONE, "1234");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Opening the edit screen checks the stored pincode right away, and the success toast
        // confirms that check.
        idleUntil(() -> "Pincode verified successfully".equals(ShadowToast.getTextOfLatestToast()));

        type(edit, R.id.input_pin_code, "110001");
        // A valid pincode fills the state from the lookup.
        idleUntil(() -> "Delhi".equals(text(edit, R.id.input_state)));
        type(edit, R.id.input_pin_code, "123456");
        TextView pin = edit.findViewById(R.id.input_pin_code);
        // An unknown pincode sets the invalid-pincode error on the field instead of filling the
        // state.
        idleUntil(() -> edit.getString(R.string.error_invalid_pin_code).equals(String.valueOf(pin.getError())));

        // A place with too few parts to read leaves the form as it was.
        String address = text(edit, R.id.input_address);
        pickOnMap(edit, R.id.input_address, "Mysuru, India");
        assertEquals(address, text(edit, R.id.input_address));

        // A five-part place is split on commas. The first two parts form the address, joined by "
        // , ". The third part becomes the city and keeps its leading space. The digits at the end
        // of the fourth part become the pincode. The state appears only after a wait, once that
        // pincode has been checked.
        pickOnMap(edit, R.id.input_address, "7 Temple Street, Basavanagudi, Mysuru, Karnataka 570001, India");
        assertEquals("7 Temple Street , Basavanagudi", text(edit, R.id.input_address).replace("  ", " "));
        assertEquals(" Mysuru", text(edit, R.id.input_city));
        assertEquals("570001", text(edit, R.id.input_pin_code));
        idleUntil(() -> "Karnataka".equals(text(edit, R.id.input_state)));

        // A failure reply closes the progress dialog.
        Backend.state().blockedVersions.add(AppHelperUtils.getAppVersion());
        edit.findViewById(R.id.btn_update_profile).performClick();
        // The failure reply is shown in a dialog with title_text; by then no ProgressDialog may
        // still be showing.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_text) != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) assertFalse(d.isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Backend.state().blockedVersions.clear();

        edit.findViewById(R.id.btn_update_profile).performClick();
        idleUntil(() -> "Your Profile is updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The city shown in the form has a leading space, but the server stores it without one.
        // The saved pincode also reaches the local login record.
        assertEquals("Mysuru", Backend.state().user(PHONE).city);
        assertEquals("570001", new DatabaseHelper(app).findLogin(PHONE).getPincode());
    }

    /** Where the camera of the open map points. */
    private static LatLng camera(AppCompatActivity activity) throws Exception {
        // MapFragment.googleMap and GoogleMap.camera are private, so the camera target is read
        // through reflection.
        Field map = MapFragment.class.getDeclaredField("googleMap");
        map.setAccessible(true);
        Field camera = GoogleMap.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return ((CameraPosition) camera.get(map.get(activity.getSupportFragmentManager().findFragmentById(R.id.container)))).target;
    }

    @Test
    public void theMapStartsAtTheLatestFixOrTheStoredPlaceAndStopsTrackingWhenClosed() throws Exception {
        logIn(PHONE, "1234");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        LocationManager locations = edit.getSystemService(LocationManager.class);
        // No fix yet: the map starts at the place stored from an earlier fix.
        new RuntimeDataStore(app).saveGeoPoint(new GeoPoint(12.3, 76.6, "1"));
        openMap(edit, R.id.input_address);
        shadowOf(Looper.getMainLooper()).idle();
        // With no location known yet, the map starts at the stored point, which is 12.3.
        assertEquals(12.3, camera(edit).latitude, 1e-9);
        // Closed, the map no longer follows the location.
        edit.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // A fix newer than the last known one that comes before the map is ready is where it starts.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(12.97, 77.59));
        openMap(edit, R.id.input_address);
        // The update listener that the open map registered receives 12.31 before the looper runs,
        // so the map must prefer it over the last known 12.97.
        shadowOf(locations).getLocationUpdateListeners().get(0).onLocationChanged(fix(12.31, 76.65));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.31, camera(edit).latitude, 1e-9);
    }

    private static void assertLogoutConfirm() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The logout confirmation must be showing with its title. Dismissing it leaves no open
        // dialog for the next check.
        assertTrue(confirm.isShowing());
        assertEquals("Confirm Logout", ((TextView) confirm.findViewById(R.id.title_text)).getText().toString());
        confirm.dismiss();
    }

    @Test
    public void profileMenusMoreFeaturesAndFaq() throws Exception {
        logIn(PHONE, "1234");
        MyProfile my = Robolectric.buildActivity(MyProfile.class).setup().get();
        // Fields stay disabled until the edit menu item is chosen; the mobile number stays
        // disabled even then.
        assertFalse(my.findViewById(R.id.et_first_name).isEnabled());
        shadowOf(my).clickMenuItem(R.id.action_edit);
        assertTrue(my.findViewById(R.id.et_first_name).isEnabled());
        assertFalse(my.findViewById(R.id.et_mobile).isEnabled());
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_save).getVisibility());
        shadowOf(my).clickMenuItem(R.id.logout);
        assertLogoutConfirm();

        // More features keeps the login while it reloads the addresses.
        MoreFeaturesActivity more = Robolectric.buildActivity(MoreFeaturesActivity.class).setup().get();
        // The billing address is the name on one line, followed by the comma-joined address parts,
        // and the delivery address ends with state, country and pincode.
        idleUntil(() -> text(more, R.id.tv_billing_address).startsWith("Asha Rao\n22 3rd Cross,Jayanagar,Bengaluru"));
        assertNotNull(new DatabaseHelper(app).findLogin(PHONE));
        assertTrue(text(more, R.id.tv_delivery_address).endsWith("Karnataka,India,560011."));
        assertEquals("Shop V 1.0D", text(more, R.id.version));
        more.findViewById(R.id.cardView_askhelp_title_layout).performClick();
        // Ask-help opens the ticket screen with the name of the screen it came from.
        assertEquals("More Features", next(more, Ticket_Activity.class).getStringExtra("screen"));
        more.findViewById(R.id.cardView_logout_title_layout).performClick();
        assertLogoutConfirm();
        more.findViewById(R.id.privacy_item).performClick();
        // The privacy item opens a view intent whose data is the policy page.
        assertEquals("https://example.com/privacy", shadowOf(more).getNextStartedActivity().getDataString());

        FaqMenuActivity faq = Robolectric.buildActivity(FaqMenuActivity.class).setup().get();
        assertEquals("Shop V 1.0D", text(faq, R.id.version));
        faq.findViewById(R.id.privacy_item).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(faq).getNextStartedActivity().getAction());

        // A confirmed logout ends the login session.
        more.findViewById(R.id.cardView_logout_title_layout).performClick();
        // Only the confirm button ends the session; merely showing the dialog leaves the login in
        // place.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        idleUntil(more::isFinishing);
        assertFalse(new LoginSession(app).isLoggedIn());
    }

    @Test
    public void helpSavesAScreenshotThatTheStoredTicketKeeps() throws Exception {
        logIn(PHONE, "1234");
        // Without storage permission no screenshot is taken and no ticket opens; the settings are offered.
        View_All_Activity_new products = Robolectric.buildActivity(View_All_Activity_new.class).setup().get();
        // Without storage permission, the products screen's help item shows the settings dialog
        // that StoragePermissionUtils builds and opens no screen.
        shadowOf(products).clickMenuItem(R.id.help);
        assertNull(shadowOf(products).getNextStartedActivity());
        assertEquals("APP SETTINGS", ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        MyProfile my = Robolectric.buildActivity(MyProfile.class).setup().get();
        // Without storage permission a snackbar offers it, and no ticket opens.
        shadowOf(my).clickMenuItem(R.id.help);
        shadowOf(Looper.getMainLooper()).idle();
        // My Profile handles the same missing permission with a snackbar instead of a dialog.
        assertEquals("Storage permission access denied.", text(my, R.id.snackbar_text));
        assertNull(shadowOf(my).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(my).clickMenuItem(R.id.help);
        Intent help = next(my, Ticket_Activity.class);
        // With permission granted, help captures the screen and passes captured=true to the ticket
        // screen.
        assertTrue(help.getBooleanExtra("captured", false));

        Ticket_Activity ticket = Robolectric.buildActivity(Ticket_Activity.class, help).setup().get();
        RecyclerView attachments = ticket.findViewById(R.id.attachment_recycler);
        // The captured screenshot is the one attachment; the title shows the name of the screen it
        // came from.
        assertEquals(1, attachments.getAdapter().getItemCount());
        assertEquals("My Profile", text(ticket, R.id.tvImagetitle));
        type(ticket, R.id.et_issue_name, "Wrong city");
        type(ticket, R.id.et_issue_description, "The city shown is not mine");
        ticket.findViewById(R.id.btn_submit_ticket).performClick();
        // Submitting clears the attachment list. The stored ticket keeps the picture as Base64
        // text that decodes back to a Bitmap.
        assertEquals(0, attachments.getAdapter().getItemCount());
        Ticket stored = new DatabaseHelper(app).getTickets(PHONE).get(0);
        assertEquals("The city shown is not mine", stored.getIssueDesc());
        assertNotNull(AppHelperUtils.decodeBase64Bitmap(stored.getAttachment()));

        RecyclerView list = ticket.findViewById(R.id.ticket_recycler);
        // Robolectric lays nothing out on its own; measure and layout make the RecyclerView create
        // rows to inspect.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        View row = list.getChildAt(0);
        assertEquals("Wrong city", ((TextView) row.findViewById(R.id.description)).getText().toString());
        row.findViewById(R.id.img_attach).performClick();
        // Tapping the attachment icon of a ticket with a picture opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A removed screenshot leaves the next ticket without a picture.
        ticket = Robolectric.buildActivity(Ticket_Activity.class, help).setup().get();
        ticket.findViewById(R.id.iv_removeimage).performClick();
        type(ticket, R.id.et_issue_name, "No picture");
        ticket.findViewById(R.id.btn_submit_ticket).performClick();
        List<Ticket> tickets = new DatabaseHelper(app).getTickets(PHONE);
        // Tickets come back newest first, so index 0 is the one just submitted, and it has no
        // attachment.
        assertEquals("No picture", tickets.get(0).getIssueName());
        assertNull(tickets.get(0).getAttachment());
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.ticket_recycler)).getAdapter().getItemCount());

        // A stored picture that does not decode opens no picture.
        ShadowDialog.getLatestDialog().dismiss();
        Ticket broken = new Ticket();
        broken.setIssueName("Bad picture");
        broken.setCreatedBy(PHONE);
        broken.setAttachment("no picture");
        new DatabaseHelper(app).saveTicket(broken);
        ticket = Robolectric.buildActivity(Ticket_Activity.class).setup().get();
        list = ticket.findViewById(R.id.ticket_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        list.getChildAt(0).findViewById(R.id.img_attach).performClick();
        // The stored text does not decode, so no picture opens and the latest dialog is still the
        // one dismissed above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTicketListNumbersEveryRowAndOpensOnlyItsOwnPicture() throws Exception {
        // Stores a login locally without contacting the server; the ticket screen needs only the
        // local phone number.
        new UserPreferences(app).saveLogin("asha", "", "1234", PHONE, "");
        DatabaseHelper db = new DatabaseHelper(app);
        String picture = AppHelperUtils.encodeBitmapToBase64(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Eleven tickets, listed newest first: the six newest carry a picture, the five oldest none.
        for (int i = 1; i <= 11; i++) {
            Ticket saved = new Ticket();
            saved.setIssueName("Issue " + i);
            saved.setCreatedBy(PHONE);
            saved.setAttachment(i > 5 ? picture : null);
            db.saveTicket(saved);
        }
        Ticket_Activity ticket = Robolectric.buildActivity(Ticket_Activity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView list = ticket.findViewById(R.id.ticket_recycler);
        list.measure(0, 0);
        // A 200 px tall list shows only a few rows at a time, so scrolling to the end reuses the
        // views of the rows that had pictures.
        list.layout(0, 0, 320, 200);
        // Scrolled to the end, the rows of the oldest tickets are views recycled from the newest.
        list.scrollBy(0, 10000);
        View tenth = list.findViewHolderForAdapterPosition(9).itemView;
        // Position 9 is the ticket saved second, and its number must be that ticket's own, 1002,
        // not a value left over from a reused view.
        assertEquals("1002", ((TextView) tenth.findViewById(R.id.ticket_id)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The rows still on screen after the scroll all belong to tickets without a picture,
            // so tapping them must open nothing.
            list.getChildAt(i).findViewById(R.id.img_attach).performClick();
        }
        // The latest dialog is still the one from before, so no tap opened a picture left over
        // from a recycled row.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
