/*
 * Runs whole order journeys on Robolectric against the in-process Backend. Tests set up and
 * inspect server data directly through Backend.state(). Each test first logs in through the login
 * screen, which also sets db and phone for the helpers below. proceed fills the local cart and
 * clicks the cart screen's proceed button, answering the intent it starts. placed also posts
 * updateorder and empties the local cart. Screens are built with Robolectric.buildActivity and
 * driven by clicks. idleUntil waits for the asynchronous server replies before anything is
 * asserted, and started screens are handed on through next or passed to receiveResult.
 */
package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.logIn;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.next;
import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.activities.Card_View_Activity;
import com.melmenex.b2c.nstoreb2c.activities.CheckStockPage;
import com.melmenex.b2c.nstoreb2c.activities.DisplayInvoiceDetails;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.MyEarning;
import com.melmenex.b2c.nstoreb2c.activities.MyOrdersActivity;
import com.melmenex.b2c.nstoreb2c.activities.MyProfile;
import com.melmenex.b2c.nstoreb2c.activities.Product_to_Checkout;
import com.melmenex.b2c.nstoreb2c.activities.ViewProDetails;
import com.melmenex.b2c.nstoreb2c.activities.customerAddressData.CustomerAddressActivity;
import com.melmenex.b2c.nstoreb2c.adapters.OrderListAdapter;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import backend.Backend;
import backend.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;


/** Order jobs (J6, J16-J22) against the store's server stand-in, logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Two accounts, with the pins used to log them in. MEENA is billed at distributor price.
     */
    private static final String ASHA = "9876500001", MEENA = "9876500003";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * db and phone are set only by login, so proceed, placed and the checks on the local cart must
     * run after it.
     */
    private DatabaseHelper db;
    private String phone;

    @Before
    public void server() {
        // Starting and then resetting the Backend gives each test the server's initial users,
        // stock and no orders.
        Backend.start();
        Backend.reset();
    }

    private void login(String user, String pin) throws Exception {
        // The login has to land on MainActivity; otherwise the test fails here, before db is set.
        assertEquals(MainActivity.class.getName(), logIn(user, pin).getComponent().getClassName());
        db = new DatabaseHelper(app);
        phone = user;
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        // Calls go out with the session id that the login stored, read back through
        // AppHelperUtils.buildSessionParams.
        return CatalogueJobsTest.post(path, body, AppHelperUtils.buildSessionParams(app).getString("session_id"));
    }

    /** Lines put in the cart, then the cart screen's proceed (J16): answers the screen it opens. */
    private Intent proceed(Object... codeQty) throws Exception {
        // codeQty is read in pairs: a String item code, then an Integer quantity. An odd length or
        // wrong types throw here.
        for (int i = 0; i < codeQty.length; i += 2) {
            db.addCartItem(phone, (String) codeQty[i], (Integer) codeQty[i + 1], 1, 0);
        }
        Card_View_Activity cart = Robolectric.buildActivity(Card_View_Activity.class).setup().get();
        cart.findViewById(R.id.btn_proceed).performClick();
        // The cart screen starts its next screen only after the server answers. peek waits without
        // consuming the intent, and getNextStartedActivity then takes it.
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return shadowOf(cart).getNextStartedActivity();
    }

    /** An order placed on the server (arranged without the checkout screen); answers its id. */
    private String placed(String mode, String offer, Object... codeQty) throws Exception {
        // Reads orderid straight from the started intent, so the lines given must be in stock and
        // the cart must open the checkout.
        String id = proceed(codeQty).getStringExtra("orderid");
        post("updateorder", new JSONObject().put("orderid", id).put("payment_mode", mode).put("offercode", offer));
        // "deleteall" empties the local cart, so the next placed call starts from empty lines.
        db.updateCartQty(phone, "deleteall");
        return id;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The activity form searches the whole window's decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void toast(String expected) throws InterruptedException {
        // Waits until the most recent toast shows exactly the expected text.
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutSendsTheCartAsAnOrderAndEndsTheSession() throws Exception {
        login(ASHA, "1234");
        // The line exists only in the local cart; after the logout the server cart holds quantity
        // 3.
        db.addCartItem(ASHA, "RICE01", 3, 1, 0);
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        shadowOf(profile).clickMenuItem(R.id.logout);
        // The logout asks for confirmation, and its primary action is the confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        idleUntil(profile::isFinishing);
        next(profile, LoginActivity_new.class);
        assertEquals(3, Backend.state().cart(ASHA).lines.get(0).qty);
        // Logout removes every server session, clears the saved login and empties the local cart.
        assertTrue(Backend.state().sessions.isEmpty());
        assertFalse(new UserPreferences(app).isLoggedIn());
        assertEquals(0, db.countCartItems(ASHA));
    }

    @Test
    public void stockCheckContinuesWithWhatIsAvailableOrDiscardsTheOrder() throws Exception {
        login(ASHA, "1234");
        // Three lines go in, and the stock check lists two of them, the lines flagged by the
        // server.
        Intent check = proceed("RICE01", 2, "OIL01", 6, "BROOM01", 1);
        assertEquals(CheckStockPage.class.getName(), check.getComponent().getClassName());
        // The server cart already carries the order id that the stock check and checkout pass
        // along.
        String id = Backend.state().cart(ASHA).orderId;
        CheckStockPage stock = Robolectric.buildActivity(CheckStockPage.class, check).setup().get();
        assertEquals(2, ((RecyclerView) stock.findViewById(R.id.recyclerViewUsers)).getAdapter().getItemCount());

        // Continue: the checkout orders the lines as trimmed to the stock.
        stock.Click_Continue(null);
        Intent next = next(stock, Product_to_Checkout.class);
        assertEquals(id, next.getStringExtra("orderid"));
        // BROOM01 is gone from the local cart after Continue.
        assertEquals(null, db.findCartItem(ASHA, "BROOM01"));
        Product_to_Checkout checkout = Robolectric.buildActivity(Product_to_Checkout.class, next).setup().get();
        // Waits for the default address to arrive from the server before placing the order.
        idleUntil(() -> text(checkout, R.id.txt_delivery_address).startsWith("22 3rd Cross"));
        checkout.findViewById(R.id.btn_place_order).performClick();
        idleUntil(checkout::isFinishing);
        next(checkout, MyOrdersActivity.class);
        // The second line of the first invoice carries 4.
        assertEquals(4, Backend.state().order(id).invoices.get(0).diItems.get(1).quantity);
        // With no other address picked, the order goes to address id 1.
        assertEquals(1, Backend.state().order(id).addrId);

        // DISCARD ALL: the order is cancelled on the server and the cart emptied.
        CheckStockPage discard = Robolectric.buildActivity(CheckStockPage.class, proceed("OIL01", 1)).setup().get();
        discardAll(discard, Backend.state().cart(ASHA).orderId);
    }

    /** Back, then DISCARD ALL: the order is cancelled on the server, the cart emptied and the home opened. */
    private void discardAll(CheckStockPage discard, String order) throws Exception {
        discard.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(discard::isFinishing);
        next(discard, MainActivity.class);
        assertEquals("cancelled", Backend.state().order(order).status);
        assertEquals(0, db.countCartItems(ASHA));
    }

    @Test
    public void stockCheckOpensUnderADecimalCommaAndDiscardsACartWithNothingFlagged() throws Exception {
        login(ASHA, "1234");
        Intent check = proceed("OIL01", 6);
        String id = Backend.state().cart(ASHA).orderId;
        Locale locale = Locale.getDefault();
        // Under the German locale, decimals format with a comma. The screen is built only while
        // that locale is set. The finally block restores the default even if setup throws, so
        // later tests keep their formats.
        Locale.setDefault(Locale.GERMANY);
        CheckStockPage stock;
        try {
            stock = Robolectric.buildActivity(CheckStockPage.class, check).setup().get();
        } finally {
            Locale.setDefault(locale);
        }
        // One line is listed even though quantities are formatted with a decimal comma.
        assertEquals(1, ((RecyclerView) stock.findViewById(R.id.recyclerViewUsers)).getAdapter().getItemCount());

        // After Continue nothing is flagged; DISCARD ALL still cancels the cart's order and empties it.
        stock.Click_Continue(null);
        // This stock check is built with no intent, after Continue, yet DISCARD ALL still cancels
        // order id.
        discardAll(Robolectric.buildActivity(CheckStockPage.class).setup().get(), id);
    }

    @Test
    public void checkoutBillsTheCartAndPlacesACashOrderWithAnAcceptedOffer() throws Exception {
        login(ASHA, "1234");
        Intent next = proceed("RICE01", 5, "DAL01", 2);
        String id = next.getStringExtra("orderid");
        Product_to_Checkout checkout = Robolectric.buildActivity(Product_to_Checkout.class, next).setup().get();
        RecyclerView bill = checkout.findViewById(R.id.bill_recycler);
        assertEquals("₹ 280.00", text(bill.getChildAt(1), R.id.amount1));
        assertEquals("₹ 29.50", text(checkout, R.id.txt_gst));
        // After a fresh login the checkout loads the server's addresses and shows the default one.
        idleUntil(() -> text(checkout, R.id.txt_delivery_address).startsWith("22 3rd Cross Jayanagar, Bengaluru"));
        // Another address picked on the address screen is the one the order goes to.
        Store.Address office = new Store.Address();
        office.addr_id = 3;
        office.addr_type = "delivery";
        Backend.state().user(ASHA).addresses.add(office);
        Address2 picked = new Address2();
        picked.setAddressId(3);
        picked.setAddressLine1("9 Lake View");
        checkout.findViewById(R.id.btn_change_address).performClick();
        Intent addresses = next(checkout, CustomerAddressActivity.class);
        assertEquals("delivery", addresses.getStringExtra("type"));
        // Stands in for the address screen returning its pick under the "customerAddressData"
        // extra.
        shadowOf(checkout).receiveResult(addresses, Activity.RESULT_OK, new Intent().putExtra("customerAddressData", picked));
        assertEquals("9 Lake View", text(checkout, R.id.txt_delivery_address));

        ((TextView) checkout.findViewById(R.id.et_offer_code)).setText("TEN10");
        checkout.findViewById(R.id.btn_apply_offer).performClick();
        // TEN10 is refused for its minimum purchase, so the total stays until SAVE50 applies.
        toast("Minimum purchase of Rs. 1000 is required for this offer");
        ((TextView) checkout.findViewById(R.id.et_offer_code)).setText("SAVE50");
        checkout.findViewById(R.id.btn_apply_offer).performClick();
        // A total of 569.50 shows that SAVE50 was accepted; the same amount is later stored as the
        // invoice total.
        idleUntil(() -> text(checkout, R.id.txt_total).equals("₹ 569.50"));

        checkout.findViewById(R.id.btn_place_order).performClick();
        idleUntil(checkout::isFinishing);
        next(checkout, MyOrdersActivity.class);
        assertEquals(0, db.countCartItems(ASHA));
        Store.Order order = Backend.state().order(id);
        assertEquals("entered", order.status);
        // addrId 3 confirms that the order uses the address picked on the address screen, not the
        // default.
        assertEquals(3, order.addrId);
        assertEquals(569.5, order.invoices.get(0).totalAmount, 0.001);
    }

    @Test
    public void distributorBillIsAtDpAndAnUnpaidOnlinePaymentFails() throws Exception {
        login(MEENA, "4321");
        db.addCartItem(MEENA, "RICE01", 2, 1, 0);
        Card_View_Activity cart = Robolectric.buildActivity(Card_View_Activity.class).setup().get();
        // Two RICE01 come to 110.00, 55.00 each at distributor price.
        assertEquals("₹ 110.00", text(cart, R.id.txt_total_amount));
        // proceed adds RICE01 with 2 again. A repeated add replaces the quantity, so the cart
        // still holds 2.
        Intent next = proceed("RICE01", 2);
        String id = next.getStringExtra("orderid");
        Product_to_Checkout checkout = Robolectric.buildActivity(Product_to_Checkout.class, next).setup().get();
        assertEquals("₹ 110.00", text(((RecyclerView) checkout.findViewById(R.id.bill_recycler)).getChildAt(0), R.id.amount1));

        // In pickup mode, the change-address button opens the store list (ViewProDetails) instead
        // of the address screen.
        checkout.findViewById(R.id.rb_pickup).performClick();
        checkout.findViewById(R.id.btn_change_address).performClick();
        Intent stores = next(checkout, ViewProDetails.class);
        // Returns store position 1, which the order stores as its pickup name.
        shadowOf(checkout).receiveResult(stores, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        ((Spinner) checkout.findViewById(R.id.spinner_payment_mode)).setSelection(1);
        checkout.findViewById(R.id.btn_place_order).performClick();

        idleUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent pay = next(checkout, CheckPaymentsActivity.class);
        Activity payment = Robolectric.buildActivity(CheckPaymentsActivity.class, pay).setup().get();
        idleUntil(payment::isFinishing);
        // The payment screen finishes by itself. Its result code and intent are handed back to the
        // checkout by hand.
        shadowOf(checkout).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        Store.Order order = Backend.state().order(id);
        assertEquals("Corner Fresh Basavanagudi", order.pickup);
        // The failed payment leaves the order unpaid and the one local cart line in place.
        assertEquals("unpaid", order.paymentStatus);
        assertEquals(1, db.countCartItems(MEENA));
    }

    private MyOrdersActivity myOrders(int count) throws InterruptedException {
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        SwipeRefreshLayout refresh = orders.findViewById(R.id.swipe_to_refresh);
        // Waits until the refresh ends and the list holds the expected number of orders.
        idleUntil(() -> !refresh.isRefreshing() && adapter(orders).getGroupCount() == count);
        return orders;
    }

    private static OrderListAdapter adapter(MyOrdersActivity orders) {
        return (OrderListAdapter) ((ExpandableListView) orders.findViewById(R.id.orderlist_recycle)).getExpandableListAdapter();
    }

    private static void pickDate(MyOrdersActivity orders, int year, int month, int day) {
        orders.findViewById(R.id.et_Date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as DatePickerDialog expects.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after OK lets the date filter run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myOrdersShowNewestFirstWithTheirInvoicesAndFilterByStatusAndDate() throws Exception {
        login(ASHA, "1234");
        String noon = placed("cash", "", "RICE01", 1);
        String morning = placed("online", "", "ATTA01", 1);
        // The orderDate values are overwritten so that noon is later in the day than morning.
        // Newest first then puts noon at group 0.
        Backend.state().order(noon).orderDate = "2024-05-01 12:30:00.000";
        Backend.state().order(morning).orderDate = "2024-05-01 09:15:00.000";
        MyOrdersActivity orders = myOrders(2);
        OrderListAdapter adapter = adapter(orders);
        assertEquals(noon, adapter.getOrder(0).getOrderId());
        assertEquals(1, adapter.getChildrenCount(0));
        // The cash order's single invoice is ready_to_ship.
        assertEquals("ready_to_ship", adapter.getInvoice(0, 0).getStatus());
        // The date badge draws its white "MAY 01" inside the badge.
        View badge = ((ExpandableListView) orders.findViewById(R.id.orderlist_recycle)).getChildAt(0).findViewById(R.id.id_img);
        Bitmap picture = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(picture));
        int white = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                white += picture.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 20);

        ((TextView) orders.findViewById(R.id.et_orderlist_status)).setText("PEND");
        assertEquals(1, adapter.getGroupCount());
        assertEquals(morning, adapter.getOrder(0).getOrderId());

        // Month index 3 shows as 04 in the field; no order falls on that day.
        pickDate(orders, 2024, 3, 30);
        assertEquals("30-04-2024", text(orders, R.id.et_Date));
        assertEquals(0, adapter.getGroupCount());
        // A future date is refused with a toast, and the field is cleared, which lifts the filter
        // and shows both orders again.
        pickDate(orders, 2099, 0, 1);
        assertEquals(orders.getString(R.string.err_entered_future_dt), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(orders, R.id.et_Date));
        assertEquals(2, adapter.getGroupCount());
    }

    /** The invoice row of the order, its group expanded as a tap does. */
    private static View invoiceRow(MyOrdersActivity orders) {
        ExpandableListView list = orders.findViewById(R.id.orderlist_recycle);
        // Expanding and idling lays out the children. Child view 1 is the first invoice row, under
        // the group header at 0.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(1);
    }

    @Test
    public void deliveryPinMarksTheInvoiceDeliveredAndIsResent() throws Exception {
        login(ASHA, "1234");
        Store.Invoice invoice = Backend.state().order(placed("cash", "", "RICE01", 1)).invoices.get(0);
        View row = invoiceRow(myOrders(1));
        // Tapping the status text resends the PIN by SMS, which ends with the invoice's PIN.
        row.findViewById(R.id.bill_sataus).performClick();
        toast("Delivery PIN  resent successfully");
        assertTrue(Backend.state().lastSms.get(ASHA).endsWith(invoice.pinToDeliveryPartner));

        TextView pin = row.findViewById(R.id.et_pin);
        // Picks a PIN that differs from the real one, using 111111 only when the real PIN is
        // 000000.
        pin.setText(invoice.pinToDeliveryPartner.equals("000000") ? "111111" : "000000");
        toast("Invalid PIN ");
        // After a wrong PIN the field stays enabled for another try.
        assertTrue(pin.isEnabled());
        pin.setText(invoice.pinToDeliveryPartner);
        toast("Order delivery confirmed");
        assertEquals("delivered", invoice.status);
    }

    @Test
    public void aRecycledInvoiceRowTakesThePinOfTheInvoiceItNowShows() throws Exception {
        login(ASHA, "1234");
        // One order delivered in four parts: ready to ship, pending, delivered and shipped.
        Store.Order order = Backend.state().order(placed("cash", "", "RICE01", 1));
        // The invoices of three more orders are merged into the first, and those orders are
        // removed. That leaves one server order with four invoices: a cash invoice, the online
        // one, and two more.
        for (String mode : new String[] {"online", "cash", "cash"}) {
            Store.Order part = Backend.state().order(placed(mode, "", "RICE01", 1));
            order.invoices.addAll(part.invoices);
            Backend.state().orders.remove(part);
        }
        order.invoices.get(2).status = "delivered";
        order.invoices.get(3).status = "shipped";
        MyOrdersActivity orders = myOrders(1);
        ExpandableListView list = orders.findViewById(R.id.orderlist_recycle);
        invoiceRow(orders);
        // One row view shows each invoice in turn, as the list recycles it.
        View row = null;
        // Each call passes the previous row back as convertView. The last call rebinds it to
        // invoice 3, which is shipped, after it has shown the delivered one.
        for (int i = 0; i < 4; i++) {
            row = adapter(orders).getChildView(0, i, false, row, list);
        }
        TextView pin = row.findViewById(R.id.et_pin);
        // The recycled row shows an enabled PIN field for the shipped invoice.
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertTrue(pin.isEnabled());
        assertEquals("Enter PIN", pin.getHint().toString());
        pin.setText(order.invoices.get(3).pinToDeliveryPartner);
        toast("Order delivery confirmed");
        assertEquals("delivered", order.invoices.get(3).status);
    }

    @Test
    public void invoiceBillsItsLinesWithTaxDiscountOfferAndTotal() throws Exception {
        login(ASHA, "1234");
        // Eight RICE01 and two CHOC01 are ordered with the SAVE50 offer.
        placed("cash", "SAVE50", "RICE01", 8, "CHOC01", 2);
        MyOrdersActivity orders = myOrders(1);
        invoiceRow(orders).findViewById(R.id.invoiceNo).performClick();
        Activity bill = Robolectric.buildActivity(DisplayInvoiceDetails.class, next(orders, DisplayInvoiceDetails.class)).setup().get();
        assertEquals("Bill No: 5001", text(bill, R.id.bill_number));
        assertEquals("2", text(bill, R.id.txt_totalitems));
        assertEquals("572.00", text(bill, R.id.txt_subtotal));
        assertEquals("19.24", text(bill, R.id.txt_cgst));
        assertEquals("19.24", text(bill, R.id.txt_sgst));
        assertEquals("4.00", text(bill, R.id.txt_discount));
        assertEquals("50.00", text(bill, R.id.txt_offeramount));
        // 560.48 is 572.00 plus both 19.24 tax lines, less the 50.00 offer.
        assertEquals("560.48", text(bill, R.id.txt_total));
    }

    @Test
    public void earningsListTheDeliveredInvoicesOrSayNoPointsEarned() throws Exception {
        login(ASHA, "1234");
        String id = placed("cash", "", "RICE01", 5);
        // With no delivered invoice, the earnings screen says no points were earned.
        Robolectric.buildActivity(MyEarning.class).setup();
        toast("No Points Earned");

        // Marking the invoice delivered on the server lets a newly built screen list it, with
        // 325.50 and 10.00 points.
        Backend.state().order(id).invoices.get(0).status = "delivered";
        RecyclerView rows = Robolectric.buildActivity(MyEarning.class).setup().get().findViewById(R.id.recyclerViewearning);
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("325.50", text(rows.getChildAt(0), R.id.amount_myearning));
        assertEquals("10.00", text(rows.getChildAt(0), R.id.point_myearning));
    }
}
