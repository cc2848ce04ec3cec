/*
 * Robolectric tests that drive the app's start and login screens and its push and crash hooks
 * against the in-process Backend. Each test starts and resets Backend first, so changes to its
 * state do not reach later tests. The tests use helpers from the other job tests: type fills a
 * field, post calls the server API directly, logIn runs a whole login, and idleUntil drains the
 * main looper until a condition holds. The private helpers home and push check where a login ends
 * up and build the JSON that a push delivers.
 */
package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.logIn;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.type;
import static com.melmenex.b2c.nstoreb2c.CatalogueJobsTest.post;
import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.activities.Item_based_Activity;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.Splash;
import com.melmenex.b2c.nstoreb2c.services.ProductsFromServer;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.riddhisiddhi.R;
import com.onesignal.ah;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Start and login jobs (J1-J4, J7) against the store's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Robolectric gives each test its own application, so the preferences and database written
     * here start out empty for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // The server is started before it is reset, so reset always acts on a running Backend and
        // clears users, orders, items and config that an earlier test changed.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void launcherOpensLoginOrTheHomeOfASavedLogin() {
        // The same launcher intent is used twice, so the only thing that changes the target is the
        // login saved in UserPreferences.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity_new.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The saved login uses the same number and PIN as the other tests, and saving it is enough
        // to send Splash to MainActivity.
        new UserPreferences(app).saveLogin("asha", "", "1234", "9876500001", "");
        splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the login screen finishes itself, then checks that it opened MainActivity with
     * the extra Loginseq set to firsttime. It returns that intent so a caller can launch the home
     * exactly as the login did.
     */
    private static Intent home(Activity login) throws InterruptedException {
        idleUntil(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("firsttime", home.getStringExtra("Loginseq"));
        return home;
    }

    @Test
    public void registeredUserLogsInWithPinAndTheCatalogueLoads() throws Exception {
        // A cart left on the server from an earlier session.
        String sid = post("auth/login", new JSONObject().put("mobile_number", "9876500001").put("password", "1234"), null)
                .getString("session_id");
        // The order goes out under the session from the line above, so it lands in this user's
        // server cart, and the app must fetch it after logging in.
        post("orders/addorder", new JSONObject().put("contactnumber", "9876500001").put("orderid", "")
                .put("so_item", new JSONArray().put(new JSONObject().put("productid", "RICE01").put("qty", 2))), sid);

        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        type(login, R.id.edt_user, "9876500001");
        View pin = login.findViewById(R.id.edt_pass);
        // For a registered number the PIN field becomes enabled and lay2 goes away, which sets
        // this path apart from a first login where an OTP is asked for.
        idleUntil(() -> pin.isEnabled() && login.findViewById(R.id.lay2).getVisibility() == View.GONE);

        // A wrong PIN only shows a toast, and the screen stays open for another try.
        type(login, R.id.edt_pass, "9999");
        idleUntil(() -> "Invalid PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edt_pass, "1234");
        Intent home = home(login);
        // After the login the local database holds the user, every Backend item and the server
        // cart with quantity 2.
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals("asha", db.findLogin("9876500001").getFirstName());
        assertEquals(Backend.state().items.size(), db.countItems());
        assertEquals(2, db.findCartItem("9876500001", "RICE01").getQty());

        // The home, right after the login, loads the catalogue through ProductsFromServer.
        Backend.state().item("RICE01").price = 70;
        // The price is raised after the login, so a stored price of 70 can only come from the
        // service's new fetch and not from the items saved during login.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // The static dialog stays showing until ProductsFromServer finishes, and the wait below
        // depends on that.
        assertTrue(MainActivity.progressDialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ProductsFromServer.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it from the
        // recorded intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ProductsFromServer.class, service).create().startCommand(0, 1);
        idleUntil(() -> !MainActivity.progressDialog.isShowing());
        assertEquals(70, db.getItemWithPrice("RICE01").getPrice(), 0);
    }

    @Test
    public void loginNeedsNoStoreConfigAndKeepsNoPinInThePreferences() throws Exception {
        // A null config shows that the login path never needs the store config.
        Backend.state().config = null;
        assertEquals(MainActivity.class.getName(), logIn("9876500001", "1234").getComponent().getClassName());
        // The preferences file named name must not hold the PIN as any of its values.
        assertFalse(app.getSharedPreferences("name", 0).getAll().containsValue("1234"));
    }

    @Test
    public void firstLoginSetsThePinWithTheTextedOtp() throws Exception {
        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        // 9876500002 has no PIN on the server, so typing it asks for an OTP instead of enabling
        // the PIN login.
        type(login, R.id.edt_user, "9876500002");
        idleUntil(() -> "OTP will be sent".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_otp, Backend.otpFor("9876500002"));
        type(login, R.id.edt_pass, "5678");
        // The mismatch toast is checked at once, with no idling, so the two PIN fields are
        // compared right away as text is typed.
        type(login, R.id.et_mpin2, "5679");
        assertEquals("PIN number mismatch", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mpin2, "5678");
        home(login);
        // The server keeps the PIN from the confirmed fields, not the one that did not match.
        assertEquals("5678", Backend.state().user("9876500002").pin);
    }

    @Test
    public void forgottenPinIsResetAndUsedToLogIn() throws Exception {
        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        login.findViewById(R.id.forgotpwd).performClick();
        type(login, R.id.edt_user, "9876500001");
        TextView submit = login.findViewById(R.id.submit);
        submit.performClick();
        // The submit button changes its label to Continue once the server has sent the OTP, and
        // only then is the OTP field filled.
        idleUntil(() -> "Continue".contentEquals(submit.getText()));
        type(login, R.id.et_otp, Backend.otpFor("9876500001"));
        type(login, R.id.edt_pass, "2468");
        type(login, R.id.et_mpin2, "2468");
        submit.performClick();
        home(login);
        assertEquals("2468", Backend.state().user("9876500001").pin);
    }

    @Test
    public void pushesPostAMessageOrEndTheSession() throws Exception {
        // The same message is delivered twice: once while logged out, when nothing may be posted,
        // and once after a login.
        JSONObject msg = push("msg", new JSONObject().put("title", "Rice offer").put("msg", "10% off today").put("productid", "RICE01"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ah.deliverNotification(msg);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        logIn("9876500001", "1234");
        ah.deliverNotification(msg);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Rice offer", shadowOf(posted).getContentTitle());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("RICE01", open.getStringExtra("productid"));
        // The home it opens shows the product's page.
        Activity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // MainActivity opened with a productid extra forwards straight to Item_based_Activity,
        // adding the value Grocery.
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(Item_based_Activity.class.getName(), product.getComponent().getClassName());
        assertEquals("RICE01", product.getStringExtra("productid"));
        assertEquals("Grocery", product.getStringExtra("value"));

        // With the app showing, the login screen opens too.
        Robolectric.buildActivity(MainActivity.class).setup();
        ah.deliverNotification(push("logout", new JSONObject().put("title", "Logout").put("msg", "Signed out")));
        assertFalse(new UserPreferences(app).isLoggedIn());
        // The login screen is read from the application's started activities, because the push
        // starts it from outside any activity.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity_new.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set, so the screens already open are cleared when the
        // session ends.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void crashRestartIsInstalledOnlyWhileTheAppIsInTheForeground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        // The JVM-wide handler is saved and put back in finally, so the handler App installs does
        // not reach the tests that run after this one.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            // The list keeps this same process object, so changing its importance further down
            // needs no second setProcesses call.
            shadowOf(manager).setProcesses(Collections.singletonList(process));
            Thread.setDefaultUncaughtExceptionHandler(null);
            // onCreate is called again by hand, and App reads the process importance at that
            // moment to decide whether to install its handler.
            app.onCreate();
            assertNull(Thread.getDefaultUncaughtExceptionHandler());

            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            app.onCreate();
            // The handler's class is declared inside App, so its enclosing class shows that App
            // installed it.
            assertEquals(App.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A notification's JSON as the push service hands it over: payload, additionalData {key, data}. */
    private static JSONObject push(String key, JSONObject data) throws Exception {
        // data is stored as its toString text, not as a nested object, and key chooses between the
        // msg and logout handling.
        return new JSONObject().put("payload", new JSONObject().put("additionalData",
                new JSONObject().put("key", key).put("data", data.toString())));
    }
}
