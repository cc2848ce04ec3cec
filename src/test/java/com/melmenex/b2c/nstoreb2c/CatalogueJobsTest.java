package com.melmenex.b2c.nstoreb2c;

import static com.melmenex.b2c.nstoreb2c.TransportJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.activities.Card_View_Activity;
import com.melmenex.b2c.nstoreb2c.activities.CategoryActivty;
import com.melmenex.b2c.nstoreb2c.activities.CheckStockPage;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.activities.Product_to_Checkout;
import com.melmenex.b2c.riddhisiddhi.R;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Catalogue and cart jobs (J9-J16), logged in through the login screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    private static final String ASHA = "9876500001";
    private DatabaseHelper db;

    @Before
    public void logIn() throws InterruptedException {
        Backend.start();
        Backend.reset();
        LoginActivity_new login = Robolectric.buildActivity(LoginActivity_new.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_user)).setText(ASHA);
        TextView pin = login.findViewById(R.id.edt_pass);
        idleUntil(() -> pin.isEnabled() && login.findViewById(R.id.lay2).getVisibility() == View.GONE);
        pin.setText("1234");
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose name view shows this text. */
    static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(nameId)).getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void tap(RecyclerView list, int nameId, String name, int buttonId) {
        row(list, nameId, name).findViewById(buttonId).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartLinesChangeAreDeletedWithTheServerAndGoOnToCheckoutOrStockCheck() throws Exception {
        MainActivity.announcementTitle = "Grocery";
        CategoryActivty category = Robolectric.buildActivity(CategoryActivty.class).setup().get();
        RecyclerView products = category.findViewById(R.id.categoryMainlist);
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
        assertEquals("outofstock", db.findCartItem(ASHA, "RICE01").getStockStatus());
        assertEquals(1, db.findCartItem(ASHA, "RICE01").getAvailableQty());
    }
}
