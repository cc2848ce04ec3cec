/*
 * Drives the catalogue, category, product list, offers, pickup point and cart screens under
 * Robolectric against the in-process Backend server. Each test logs in through the login screen,
 * so the profile, catalogue and cart reach the local database the way they do in use. Tests then
 * change Backend.state() (prices, item lists, orders, sessions, config) to steer what the server
 * answers, act on the screens and check the local DatabaseHelper and the server state afterwards.
 * Posted UI work runs only when the main looper is idled, so the helpers here idle after scrolling
 * or tapping, and steps that need a server answer wait with idleUntil. The static helpers login,
 * post, row, scrollToTheEnd and tap are package-visible so other tests can reuse them.
 */
package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.logIn;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.next;
import static com.melmenex.b2c.nstoreb2c.AccountJobsTest.text;
import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.melmenex.b2c.nstoreb2c.activities.Card_View_Activity;
import com.melmenex.b2c.nstoreb2c.activities.CategoryActivty;
import com.melmenex.b2c.nstoreb2c.activities.CheckStockPage;
import com.melmenex.b2c.nstoreb2c.activities.Item_based_Activity;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.MyOrdersActivity;
import com.melmenex.b2c.nstoreb2c.activities.Product_Video_Activity;
import com.melmenex.b2c.nstoreb2c.activities.Product_to_Checkout;
import com.melmenex.b2c.nstoreb2c.activities.ProfileActivity;
import com.melmenex.b2c.nstoreb2c.activities.SubCategoryActivity;
import com.melmenex.b2c.nstoreb2c.activities.Ticket_Activity;
import com.melmenex.b2c.nstoreb2c.activities.ViewProDetails;
import com.melmenex.b2c.nstoreb2c.activities.View_All_Activity;
import com.melmenex.b2c.nstoreb2c.activities.View_All_Activity_new;
import com.melmenex.b2c.nstoreb2c.activities.offers.StandardOffersActivity;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.services.ProductsFromServer;
import com.melmenex.b2c.riddhisiddhi.R;

import backend.Backend;
import backend.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Catalogue and cart jobs (J9-J16), logged in through the login screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    /**
     * Phone number the tests log in with; local cart lines and the server cart are both keyed by
     * it.
     */
    private static final String ASHA = "9876500001";
    private DatabaseHelper db;

    @Before
    public void server() {
        Backend.start();
        Backend.reset();
        // Created after the reset so each test reads the database the fresh login sync fills.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the login screen, which saves the profile, catalogue and cart. */
    static Intent login() throws InterruptedException {
        // Fails the test right away when the login does not land on the home screen, since every
        // later step needs the synced data.
        Intent home = logIn(ASHA, "1234");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** A request to the server as another phone of the user would send it. */
    static JSONObject post(String path, JSONObject body, String sessionId) throws Exception {
        // Backend.start() answers the server's base URL, and the path is appended with no
        // separator.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + path).openConnection();
        // With output enabled HttpURLConnection sends the body as a POST.
        c.setDoOutput(true);
        // The session header is sent only when a session is given; the login request passes null
        // because it is what creates the session.
        if (sessionId != null) {
            c.setRequestProperty("session_id", sessionId);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 JSON; getInputStream throws on an HTTP error status, so a
        // failing server reply fails the test here.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void idle() {
        // Runs every main-looper task that is due now, such as the binding and paging work a
        // scroll or click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose name view shows this text. */
    static View row(RecyclerView list, int nameId, String name) {
        // Holders exist only for rows that are laid out, so a missing one is scrolled into view,
        // idled and looked up again; the first row whose name matches wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                list.scrollToPosition(i);
                idle();
                holder = list.findViewHolderForAdapterPosition(i);
            }
            // The whole text must match, newlines included, as the pickup point labels rely on.
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(nameId)).getText())) {
                return holder.itemView;
            }
        }
        // Running off the end means no row matched, which fails the calling test.
        throw new AssertionError("no row " + name);
    }

    /** Scrolls to the end until the list stops growing; answers its length. */
    static int scrollToTheEnd(RecyclerView list) {
        // Starting at -1 forces at least one pass; each pass scrolls to the last row and idles so
        // a paging listener can append, and the loop stops on a pass that adds nothing, e.g. 20,
        // 40 … 520, 520.
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            idle();
        }
        return count;
    }

    static void tap(RecyclerView list, int nameId, String name, int buttonId) {
        // Idling after the click lets the posted list and counter updates land before the caller
        // asserts.
        row(list, nameId, name).findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void homeShowsTheSyncedCatalogueCountsTheCartAndOpensTheScreens() throws Exception {
        Intent start = login();
        // The price changes after login, so only the catalogue sync started below can bring 70
        // into the list.
        Backend.state().item("RICE01").price = 70;
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Robolectric records the service the home screen starts without running it, so the test
        // builds it from that recorded intent and starts it by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ProductsFromServer.class, service).create().startCommand(0, 1);
        // The home screen's progress dialog stays up until the sync is done.
        idleUntil(() -> !MainActivity.progressDialog.isShowing());
        RecyclerView products = home.findViewById(R.id.productRecycler);
        assertEquals(Backend.state().items.size(), products.getAdapter().getItemCount());
        View rice = row(products, R.id.item_name, "Sona Masoori Rice");
        // The synced price, shown with two decimals.
        assertEquals("₹ 70.00", ((TextView) rice.findViewById(R.id.item_price)).getText().toString());
        rice.findViewById(R.id.add).performClick();
        // The cart badge counts cart lines.
        assertEquals("1", text(home, R.id.card_count11));

        RecyclerView categories = home.findViewById(R.id.categoryListRecycler);
        assertEquals(4, categories.getAdapter().getItemCount());
        tap(categories, R.id.tv_category_name, "CONFECTIONARY", R.id.li_category_list);
        Intent category = shadowOf(home).getNextStartedActivity();
        // The category tap stores the chosen name in MainActivity.announcementTitle, which
        // CategoryActivty reads; the row shows it in capitals.
        assertEquals(CategoryActivty.class.getName(), category.getComponent().getClassName());
        assertEquals("Confectionary", MainActivity.announcementTitle);

        RecyclerView drawer = home.findViewById(R.id.RecyclerView_navigation_with_userList);
        tap(drawer, R.id.textView_navigation_items, "Home", R.id.navigation_layout);
        // Home is the current screen, so its drawer entry starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        Object[][] rows = {{"My Orders", MyOrdersActivity.class}, {"My Profile", ProfileActivity.class},
                {"View Pickup Locations", ViewProDetails.class}, {"My Offers", StandardOffersActivity.class},
                {"Ask Help", Ticket_Activity.class}};
        for (Object[] item : rows) {
            tap(drawer, R.id.textView_navigation_items, (String) item[0], R.id.navigation_layout);
            // Each drawer entry has to start the screen paired with its label.
            next(home, (Class<?>) item[1]);
        }
        home.findViewById(R.id.view_all).performClick();
        next(home, View_All_Activity_new.class);
        home.findViewById(R.id.search_products).performClick();
        next(home, View_All_Activity.class);
        // The card handler ignores its view argument, so null works.
        home.onclick_card(null);
        next(home, Card_View_Activity.class);

        // The bottom navigation: Orders opens My Orders, and Home there opens the home again.
        home.findViewById(R.id.ordList).performClick();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next(home, MyOrdersActivity.class)).setup().get();
        orders.findViewById(R.id.bottom_navigation).findViewById(R.id.home).performClick();
        next(orders, MainActivity.class);
        // Home from My Orders starts the home screen and closes My Orders.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void aCataloguePageTheServerFailsIsFetchedAgainOnce() throws Exception {
        login();
        Backend.state().item("RICE01").price = 70;
        List<Store.Item> items = Backend.state().items;
        // Without its product list the server answers the page with an error (500).
        Backend.state().items = null;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Started without an intent.
        Robolectric.buildService(ProductsFromServer.class).create().startCommand(0, 1);
        // Once the error is back, the retry a second later finds the server well.
        idleUntil(() -> main.getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0);
        // The item list is put back before the clock moves, so the retry meets a working server.
        Backend.state().items = items;
        // Moving the clock one second runs the scheduled retry.
        main.idleFor(Duration.ofSeconds(1));
        idleUntil(() -> db.getItemWithPrice("RICE01").getPrice() == 70);

        // One retry and no more: a later price on the server is not fetched.
        Backend.state().item("RICE01").price = 80;
        // Five more simulated seconds, with real sleeps so any background request can complete;
        // the price staying 70 shows no second retry ran.
        for (int i = 0; i < 5; i++) {
            main.idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        idle();
        assertEquals(70, db.getItemWithPrice("RICE01").getPrice(), 0);
    }

    @Test
    public void categoriesStepSearchAndChangeTheCartWithTheServer() throws Exception {
        // Acting as another phone of the user, this logs in and adds two of the rice to the server
        // cart before the app logs in, so the app's login brings that line into the local cart.
        String sid = post("auth/login", new JSONObject().put("mobile_number", ASHA).put("password", "1234"), null).getString("session_id");
        post("orders/addorder", new JSONObject().put("orderid", "").put("so_item",
                new JSONArray().put(new JSONObject().put("productid", "RICE01").put("qty", 2))), sid);
        login();
        // CategoryActivty is built without an intent and opens the category named in this static
        // field.
        MainActivity.announcementTitle = "Grocery";
        CategoryActivty screen = Robolectric.buildActivity(CategoryActivty.class).setup().get();
        RecyclerView products = screen.findViewById(R.id.categoryMainlist);
        assertEquals("Grocery", text(screen, R.id.txtcategory));
        // The first category hides its left arrow.
        assertEquals(View.GONE, screen.findViewById(R.id.left).getVisibility());
        screen.onRight(null);
        assertEquals("Confectionary", text(screen, R.id.txtcategory));
        assertEquals(2, products.getAdapter().getItemCount());
        screen.onLeft(null);
        assertEquals(5, products.getAdapter().getItemCount());
        ((TextView) screen.findViewById(R.id.search_edittext)).setText("ATTA");
        assertEquals(1, products.getAdapter().getItemCount());
        screen.findViewById(R.id.clear_search).performClick();
        assertEquals(5, products.getAdapter().getItemCount());

        assertEquals("1", text(screen, R.id.card_count11));
        // Nine taps on add: the line stops at 8 and the ninth tap only shows the toast; the cart
        // now has two lines.
        for (int i = 0; i < 9; i++) {
            tap(products, R.id.catItemName, "Assam Tea Leaves", R.id.add);
        }
        assertEquals("Reached Maximum Count Qauntity ", ShadowToast.getTextOfLatestToast());
        assertEquals(8, db.findCartItem(ASHA, "TEA01").getQty());
        assertEquals("2", text(screen, R.id.card_count11));

        // The rice arrived with quantity 2, so one remove brings it to 1 and the next, at the
        // minimum, asks to delete.
        tap(products, R.id.catItemName, "Sona Masoori Rice", R.id.remove);
        assertEquals(1, db.findCartItem(ASHA, "RICE01").getQty());
        tap(products, R.id.catItemName, "Sona Masoori Rice", R.id.remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        idleUntil(() -> "1".equals(text(screen, R.id.card_count11)));
        assertNull(db.findCartItem(ASHA, "RICE01"));
        assertTrue(Backend.state().cart(ASHA).lines.isEmpty());
    }

    @Test
    public void subcategoryPagesShowTheirSecondLevelProducts() throws Exception {
        login();
        // The extras choose the main category and its second-level page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("maincategory", "Grocery").putExtra("subcategory", "Rice & Grains");
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, open).setup().get();
        RecyclerView products = screen.findViewById(R.id.categoryMainlist);
        assertEquals("Rice & Grains", text(screen, R.id.txtcategory));
        assertEquals(2, products.getAdapter().getItemCount());
        // Fails if the atta is not on the rice and grains page.
        row(products, R.id.catItemName, "Whole Wheat Atta");
        // Four steps left reach the first page wherever the screen opened; the next loop then
        // records each page's title and row count while stepping right.
        for (int i = 0; i < 4; i++) {
            screen.onLeft(null);
        }
        Map<String, Integer> pages = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            pages.put(text(screen, R.id.txtcategory), products.getAdapter().getItemCount());
            screen.onRight(null);
        }
        assertEquals(Map.of("Rice & Grains", 2, "Pulses", 1, "Oils", 1, "Beverages", 1), pages);

        // An empty subcategory shows the whole main category, 5 products, with the right arrow
        // hidden.
        screen = Robolectric.buildActivity(SubCategoryActivity.class, open.putExtra("subcategory", "")).setup().get();
        assertEquals("Grocery", text(screen, R.id.txtcategory));
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.categoryMainlist)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.right).getVisibility());
    }

    /** More items in the local store, as a page of the catalogue sync stores them. */
    private void moreItems(int from, int to, String category) {
        // Writes rows for the codes BULK<from> … BULK<to - 1> straight into the local database,
        // with no server involved.
        List<ItemDetail> items = new ArrayList<>();
        for (int i = from; i < to; i++) {
            ItemDetail item = new ItemDetail();
            item.setItemCode("BULK" + i);
            item.setItemName("bulk item " + i);
            item.setCategory(category);
            item.setUomId(2);
            items.add(item);
        }
        db.insertItems(items);
    }

    @Test
    public void bothProductListsShowEveryItemOncePageByPageAndSearch() throws Exception {
        login();
        // 510 extra items on top of the synced catalogue, 520 in all.
        moreItems(0, 510, "Zz Bulk");
        ActivityController<View_All_Activity_new> twenties = Robolectric.buildActivity(View_All_Activity_new.class).setup();
        RecyclerView list = twenties.get().findViewById(R.id.recyclerViewUsers);
        // This screen loads 20 rows per page.
        assertEquals(20, list.getAdapter().getItemCount());
        // A cell is a card of one grid column: its name has room and it is shorter than the screen.
        View cell = list.getChildAt(0);
        // Guards the grid layout: a name at least a quarter of the list wide and a cell shorter
        // than the screen.
        assertTrue(cell.findViewById(R.id.name1).getWidth() > list.getWidth() / 4 && cell.getHeight() < list.getRootView().getHeight());
        ((TextView) twenties.get().findViewById(R.id.search_edittext)).setText("Toor");
        assertEquals(1, list.getAdapter().getItemCount());
        // Scrolling the matches loads no page over them.
        assertEquals(1, scrollToTheEnd(list));
        twenties.get().findViewById(R.id.clear_search).performClick();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(520, scrollToTheEnd(list));
        // After pause and resume the list starts again at 20, and scrolling to row 19 loads the
        // next 20.
        twenties.pause().resume();
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        idle();
        assertEquals(40, list.getAdapter().getItemCount());

        // 510 more items make 1030; this screen pages 500 rows at a time.
        moreItems(510, 1020, "Zz Bulk");
        ActivityController<View_All_Activity> pages = Robolectric.buildActivity(View_All_Activity.class).setup();
        list = pages.get().findViewById(R.id.recyclerViewUsers);
        assertEquals(500, list.getAdapter().getItemCount());
        ((TextView) pages.get().findViewById(R.id.search_edittext)).setText("toor");
        // The search is case-insensitive: "toor" finds the same one product.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, scrollToTheEnd(list));
        pages.get().findViewById(R.id.clear_search).performClick();
        assertEquals(1030, scrollToTheEnd(list));
        pages.pause().resume();
        // 1030 again after resume, so no row is loaded twice.
        assertEquals(1030, scrollToTheEnd(list));
    }

    @Test
    public void theCategoryScreenOpenedAgainReturnsToWhereItsProductsWereScrolled() throws Exception {
        login();
        // Sixty extra Grocery items give the list room to scroll.
        moreItems(0, 60, "Grocery");
        MainActivity.announcementTitle = "Grocery";
        ActivityController<CategoryActivty> screen = Robolectric.buildActivity(CategoryActivty.class).setup();
        RecyclerView products = screen.get().findViewById(R.id.categoryMainlist);
        products.scrollToPosition(50);
        idle();
        int first = ((LinearLayoutManager) products.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);
        screen.pause().stop().destroy();
        // A brand new activity instance has to show the same first row, so the scroll position
        // outlives the destroyed screen.
        products = Robolectric.buildActivity(CategoryActivty.class).setup().get().findViewById(R.id.categoryMainlist);
        idle();
        assertEquals(first, ((LinearLayoutManager) products.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static RecyclerView listed(Activity screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // These screens set their adapter only after their data loads, so the wait is for the
        // adapter itself.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void pickupPointsAndSuppliersByDistrictAndTheChosenPointsHours() throws Exception {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewProDetails.class);
        // The "frommenu" extra sets the mode: "vpl" lists pickup locations, "vpd" lists suppliers
        // with a district filter, and no extra lets the user choose a pickup point.
        ViewProDetails points = Robolectric.buildActivity(ViewProDetails.class, new Intent(open).putExtra("frommenu", "vpl")).setup().get();
        assertEquals(2, listed(points, R.id.farmerlist).getAdapter().getItemCount());
        assertEquals("Pickup Locations", text(points, R.id.toolbar_title));

        ViewProDetails suppliers = Robolectric.buildActivity(ViewProDetails.class, new Intent(open).putExtra("frommenu", "vpd")).setup().get();
        RecyclerView list = listed(suppliers, R.id.farmerlist);
        assertEquals(4, list.getAdapter().getItemCount());
        Spinner districts = suppliers.findViewById(R.id.spinner);
        assertEquals("Mandya", districts.getItemAtPosition(3));
        // Picking the fourth district narrows the suppliers from 4 to 2.
        districts.setSelection(3);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        ViewProDetails choose = Robolectric.buildActivity(ViewProDetails.class, open).setup().get();
        // The label of a pickup point is its name, address, opening, closing and leave lines, so
        // the row is matched on that full text; tapping it returns those hours and position 1 as
        // the result.
        tap(listed(choose, R.id.farmerlist), R.id.farmerdetails, Backend.state().pickupLocations.get(1).name + "\n"
                + Backend.state().pickupLocations.get(1).address + "\nOpening: 8:30 AM\nClosing: 8:00 PM\nLeave: Sunday", R.id.farmerdetails);
        Intent hours = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("8:30 AM", hours.getStringExtra("storeOpening"));
        assertEquals("8:00 PM", hours.getStringExtra("storeClosing"));
        assertEquals("Sunday", hours.getStringExtra("storeLeave"));
        assertEquals(1, hours.getIntExtra("position", -1));
    }

    @Test
    public void theStoresOffersAreListedOrNoneFound() throws Exception {
        login();
        StandardOffersActivity screen = Robolectric.buildActivity(StandardOffersActivity.class).setup().get();
        RecyclerView offers = listed(screen, R.id.storeOfferRecycler);
        // Offer rows show their code after a "Code : " prefix.
        View flat = row(offers, R.id.offerCode, "Code : SAVE50");
        assertEquals("Rs. 50 off on Rs. 500 above purchase", ((TextView) flat.findViewById(R.id.offerDetails)).getText().toString());
        row(offers, R.id.offerCode, "Code : TEN10");
        assertEquals(2, offers.getAdapter().getItemCount());

        // More offers, every other one without a comment: as the cards are reused, each shows its own.
        for (int i = 0; i < 10; i++) {
            Store.Offer more = new Store.Offer();
            more.offerKey = 10 + i;
            more.offerName = "offer " + i;
            more.offerCode = "MORE" + i;
            // Even offers get an empty comment, so a reused card must clear the comment of the
            // offer it showed before.
            more.comments = i % 2 == 0 ? "" : "Comment " + i;
            more.validFrom = "20240101";
            more.validTo = "20991231";
            Backend.state().offers.add(more);
        }
        // The refresh reloads from the server: 2 seeded plus 10 new gives 12.
        screen.onRefresh();
        idleUntil(() -> offers.getAdapter().getItemCount() == 12);
        // Walking backward scrolls up through cards that were bound to other offers.
        for (int i = 9; i >= 0; i--) {
            View card = row(offers, R.id.offerCode, "Code : MORE" + i);
            assertEquals(i % 2 == 0 ? "" : "Comment " + i, ((TextView) card.findViewById(R.id.offerComments)).getText().toString());
        }

        Backend.state().offers.clear();
        // A new screen loading an empty offer list tells the user with a toast.
        Robolectric.buildActivity(StandardOffersActivity.class).setup();
        idleUntil(() -> "No offers found".equals(ShadowToast.getTextOfLatestToast()));
        // A refresh that finds none empties the list on the screen.
        screen.onRefresh();
        idleUntil(() -> offers.getChildCount() == 0);
    }

    @Test
    public void cartLinesChangeAreDeletedWithTheServerAndGoOnToCheckoutOrStockCheck() throws Exception {
        login();
        MainActivity.announcementTitle = "Grocery";
        CategoryActivty category = Robolectric.buildActivity(CategoryActivty.class).setup().get();
        RecyclerView products = category.findViewById(R.id.categoryMainlist);
        // Two rice and one atta make two lines; with the rice at 62, the 172.00 total puts the
        // atta at 48, and a second atta gives 220.00.
        tap(products, R.id.catItemName, "Sona Masoori Rice", R.id.add);
        tap(products, R.id.catItemName, "Sona Masoori Rice", R.id.add);
        tap(products, R.id.catItemName, "Whole Wheat Atta", R.id.add);
        category.onclick_card(null);
        Card_View_Activity cart = Robolectric.buildActivity(Card_View_Activity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_recycler);
        assertEquals("2 Items", text(cart, R.id.txt_item_count));
        assertEquals("₹ 172.00", text(cart, R.id.txt_total_amount));
        tap(lines, R.id.name1, "Whole Wheat Atta", R.id.add);
        assertEquals("₹ 220.00", text(cart, R.id.txt_total_amount));
        tap(lines, R.id.name1, "Whole Wheat Atta", R.id.remove);
        assertEquals("₹ 172.00", text(cart, R.id.txt_total_amount));

        // Every line in stock: the checkout opens with the order the server made of the lines.
        cart.findViewById(R.id.btn_proceed).performClick();
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(Product_to_Checkout.class.getName(), next.getComponent().getClassName());
        assertEquals(next.getStringExtra("orderid"), db.findCartItem(ASHA, "RICE01").getOrderId());
        assertEquals(2, Backend.state().cart(ASHA).lines.size());

        tap(lines, R.id.name1, "Whole Wheat Atta", R.id.delete);
        // Confirming the delete removes the atta line on the server as well, leaving two rice at
        // 124.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        idleUntil(() -> "1 Items".equals(text(cart, R.id.txt_item_count)));
        assertEquals("₹ 124.00", text(cart, R.id.txt_total_amount));
        assertEquals(1, Backend.state().cart(ASHA).lines.size());
        assertEquals(1, lines.getAdapter().getItemCount());

        // A line the store cannot fill: its answer is stored and the stock check opens.
        Backend.state().item("RICE01").qty = 1;
        cart.findViewById(R.id.btn_proceed).performClick();
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(CheckStockPage.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // The stock answer is written to the local line: status "outofstock" and 1 available.
        assertEquals("outofstock", db.findCartItem(ASHA, "RICE01").getStockStatus());
        assertEquals(1, db.findCartItem(ASHA, "RICE01").getAvailableQty());
    }

    /** The lists that change a product's cart line: screen, list and the name view of a row. */
    private static final Object[][] LISTS = {{MainActivity.class, R.id.productRecycler, R.id.item_name},
            {Card_View_Activity.class, R.id.cart_recycler, R.id.name1}, {View_All_Activity_new.class, R.id.recyclerViewUsers, R.id.name1},
            {View_All_Activity.class, R.id.recyclerViewUsers, R.id.name1}, {CategoryActivty.class, R.id.categoryMainlist, R.id.catItemName}};

    /** Puts Sona Masoori Rice in the cart at this count, opens the list and taps the rice's remove. */
    @SuppressWarnings("unchecked")
    private RecyclerView removeRice(Object[] list, int count) {
        // Puts the line straight into the local cart at this count, without telling the server.
        db.addCartItem(ASHA, "RICE01", count, 1, 0);
        MainActivity.announcementTitle = "Grocery";
        RecyclerView lines = Robolectric.buildActivity((Class<? extends Activity>) list[0]).setup().get().findViewById((Integer) list[1]);
        tap(lines, (Integer) list[2], "Sona Masoori Rice", R.id.remove);
        return lines;
    }

    /** Taps remove again: at the minimum count it asks to delete. */
    private static void removeAsksToDelete(RecyclerView lines, Object[] list) {
        // The dialog is dismissed without confirming, so the line stays for the next list in the
        // loop.
        tap(lines, (Integer) list[2], "Sona Masoori Rice", R.id.remove);
        assertTrue(list[0] + " asks", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Confirm Delete", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aDeleteTheServerFailsOnOrRefusesKeepsTheLineToDeleteAgain() throws Exception {
        login();
        // The server breaks down: without its order book it answers the delete with HTTP 500.
        Backend.state().orders = null;
        for (Object[] list : LISTS) {
            // Clears the previous list's toast, so the wait below cannot match a stale one.
            ShadowToast.reset();
            RecyclerView lines = removeRice(list, 1);
            // At count 1 the remove in removeRice already asked to delete; this confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
            idleUntil(() -> "Item does not delete".equals(ShadowToast.getTextOfLatestToast()));
            removeAsksToDelete(lines, list);
        }

        // The session has ended on the server: it refuses the delete and the user is told.
        Backend.state().sessions.clear();
        for (Object[] list : LISTS) {
            RecyclerView lines = removeRice(list, 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
            idleUntil(() -> "Session Expired.".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notification_text)).getText()));
            // The refused delete leaves the local line at quantity 1.
            assertEquals(1, db.findCartItem(ASHA, "RICE01").getQty());
            ShadowDialog.getLatestDialog().dismiss();
            removeAsksToDelete(lines, list);
        }
    }

    @Test
    public void aCountOffTheStepsStepsDownToTheMinimumAndIsThenDeleted() throws Exception {
        // Set before login so the login sync brings this step and minimum into the app.
        Backend.state().config.unit_increment = "5";
        Backend.state().config.default_unit_count = "10";
        login();
        for (Object[] list : LISTS) {
            // 12 is off the steps of 5, so one remove goes straight down to the minimum 10 instead
            // of 7; the next remove asks to delete.
            RecyclerView lines = removeRice(list, 12);
            assertEquals(10, db.findCartItem(ASHA, "RICE01").getQty());
            removeAsksToDelete(lines, list);
        }
    }

    @Test
    public void cartLinesDeletedBeforeTheServerAnswersTheFirstLeaveTheOther() throws Exception {
        login();
        for (String code : new String[]{"RICE01", "ATTA01", "DAL01"}) {
            db.addCartItem(ASHA, code, 1, 1, 0);
        }
        Card_View_Activity cart = Robolectric.buildActivity(Card_View_Activity.class).setup().get();
        RecyclerView lines = cart.findViewById(R.id.cart_recycler);
        // Lays out the rows so a holder exists for positions 0 and 1.
        idle();
        // The third line in database order is the one that must survive.
        String kept = db.getCartItemsWithPrices(ASHA).get(2).getItemCode();
        // The second line is deleted before the server has answered for the first.
        for (int at = 0; at < 2; at++) {
            // Both deletes are confirmed before any idle, so the second request goes out before
            // the first answer arrives and position 1 still holds the second line.
            lines.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        }
        idleUntil(() -> "1 Items".equals(text(cart, R.id.txt_item_count)));
        // Only the kept line remains, both in the database and in the list.
        assertEquals(kept, db.getCartItemsWithPrices(ASHA).get(0).getItemCode());
        assertEquals(1, lines.getAdapter().getItemCount());
    }

    @Test
    public void productPageChangesTheCartPlaysTheChosenVideoAndShowsThePicture() throws Exception {
        login();
        MainActivity.announcementTitle = "Grocery";
        CategoryActivty category = Robolectric.buildActivity(CategoryActivty.class).setup().get();
        tap(category.findViewById(R.id.categoryMainlist), R.id.catItemName, "Sona Masoori Rice", R.id.catItemName);
        Intent open = shadowOf(category).getNextStartedActivity();
        // The product page is opened with the category name in the "value" extra.
        assertEquals("Grocery", open.getStringExtra("value"));
        Item_based_Activity page = Robolectric.buildActivity(Item_based_Activity.class, open).setup().get();
        assertEquals("Sona Masoori Rice", text(page, R.id.item_name));
        assertEquals("1 Kg", text(page, R.id.unitvalue));
        assertEquals("₹ 62.00", text(page, R.id.item_price));
        assertEquals("Aged rice, 1 kg", text(page, R.id.item_description));
        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.remove).performClick();
        // Add, add, remove leaves 1; the counter shows a decimal value.
        assertEquals("1.0", text(page, R.id.textnumber));
        assertEquals("1", text(page, R.id.card_count11));
        assertEquals(1, db.findCartItem(ASHA, "RICE01").getQty());
        page.findViewById(R.id.remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_action).performClick();
        // Removing at 1 asks to delete; once the server answers, the counter reads 0.0 and the
        // cart badge is hidden.
        idleUntil(() -> "0.0".equals(text(page, R.id.textnumber)));
        assertNull(db.findCartItem(ASHA, "RICE01"));
        assertEquals(View.GONE, page.findViewById(R.id.card_count11).getVisibility());

        // Tapping the image shows a large picture view, and tapping that removes it from the
        // screen.
        page.findViewById(R.id.item_image).performClick();
        idle();
        View picture = page.findViewById(R.id.pdt_pic);
        picture.performClick();
        idle();
        assertNull(page.findViewById(R.id.pdt_pic));

        page.findViewById(R.id.btn_video).performClick();
        Product_Video_Activity video = Robolectric.buildActivity(Product_Video_Activity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        YouTubePlayerView player = video.findViewById(R.id.player);
        // The player opens on the product's first video.
        assertEquals("sampleVid01", player.getLoadedVideo());
        // The video labels are views with plain ids starting at 1, so id 1 is the label of the
        // second video.
        video.findViewById(1).performClick();
        idle();
        assertEquals("sampleVid02", player.getLoadedVideo());
        // A label tapped before the player has started: the chosen video is the one that plays.
        video = Robolectric.buildActivity(Product_Video_Activity.class,
                new Intent().putExtra("product code", "RICE01")).create().get();
        video.findViewById(1).performClick();
        idle();
        assertEquals("sampleVid02", ((YouTubePlayerView) video.findViewById(R.id.player)).getLoadedVideo());

        video = Robolectric.buildActivity(Product_Video_Activity.class,
                new Intent().putExtra("product code", "DAL01")).setup().get();
        // A product with no video closes the screen with a toast.
        assertTrue(video.isFinishing());
        assertEquals("Youtube link not found", ShadowToast.getTextOfLatestToast());
    }
}
