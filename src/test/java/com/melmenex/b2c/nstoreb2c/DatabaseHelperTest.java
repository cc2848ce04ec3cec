/*
 * Drives DatabaseHelper through the same calls the screens make, on Robolectric's application
 * context. It covers login rows, cart lines keyed by contact number and item code, catalogue
 * queries that join unit details and cart quantities, and customer addresses. Some tests save a
 * login in UserPreferences before building the helper. The last test writes an old-version
 * database file by hand, so that opening the helper runs its upgrade path.
 */
package com.melmenex.b2c.nstoreb2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteDatabase;

import com.melmenex.b2c.nstoreb2c.dao.CartItemDao;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UomDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.roomDB.RoomDB;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local store through DatabaseHelper, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * The helper and the Room builder in theCartDaoDeletesALine both take this context, so both
     * open the same "loginContent" file.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A second contact lets a test check that one contact's rows in the shared cart table stay
     * apart from another's.
     */
    private static final String PHONE = "9000000001", OTHER = "9000000002";

    @Test
    public void loginIsSavedThenUpdatedWithItsUserType() {
        DatabaseHelper db = new DatabaseHelper(app);
        UserDetails user = new UserDetails();
        user.setContactNumber(PHONE);
        user.setFirstName("Asha");
        user.setUserType("distributor");
        db.saveLogin(user);
        // Saving the same contact number again replaces the stored row rather than adding one, so
        // findLogin returns the new name.
        user.setFirstName("Asha R");
        db.saveLogin(user);

        assertEquals("Asha R", db.findLogin(PHONE).getFirstName());
        assertEquals("distributor", db.getUserType(PHONE));
        assertEquals(PHONE, db.getCurrentLoginKey());
        // An unknown contact number gives null from findLogin, not an exception.
        assertNull(db.findLogin("9000000002"));
    }

    @Test
    public void cartLinesAreAddedChangedAndCutBackToStock() {
        new UserPreferences(app).saveLogin("asha", "", "1234", PHONE, "");
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertItems(Arrays.asList(item("A1", "Atta", "Grocery", ""), item("B2", "Besan", "Grocery", ""), item("C3", "Chana", "Grocery", ""), item("D4", "Dal", "Grocery", "")));
        // A1 is added with 2 and later with 5, and ends at 5, not 7: a repeated add replaces the
        // quantity.
        db.addCartItem(PHONE, "A1", 2, 1, 0);
        db.addCartItem(PHONE, "B2", 1, 1, 0);
        db.addCartItem(PHONE, "C3", 1, 1, 0);
        db.addCartItem(PHONE, "A1", 5, 1, 0);
        // A quantity of 0 removes the C3 line, which leaves two lines (A1 and B2) for
        // countCartItems.
        db.addCartItem(PHONE, "C3", 0, 1, 0);
        assertEquals(5, db.findCartItem(PHONE, "A1").getQty());
        assertNull(db.findCartItem(PHONE, "C3"));
        assertEquals(2, db.countCartItems(PHONE));

        // A stock check asked for 10 of A1 with 4 available and found B2 out of stock (1 left).
        db.updateCartItem(PHONE, "A1", 4, "100001", 10, "");
        db.updateCartItem(PHONE, "B2", 1, "100001", 3, "outofstock");
        // After updateCartQty runs for order "100001", A1, which was passed 4 and 10, holds 6 both
        // as qty and as reqQty.
        db.updateCartQty(PHONE, "100001");
        assertEquals(6, db.findCartItem(PHONE, "A1").getQty());
        assertEquals(6, db.findCartItem(PHONE, "A1").getReqQty());
        // Another contact's out-of-stock line in the shared table is left to that contact.
        db.addCartItem(OTHER, "D4", 2, 1, 0);
        db.updateCartItem(OTHER, "D4", 1, "100002", 2, "outofstock");
        // resetOutOfStock(PHONE) leaves B2 at 1 and does not touch OTHER's D4, which keeps its 2.
        db.resetOutOfStock(PHONE);
        assertEquals(1, db.findCartItem(PHONE, "B2").getQty());
        assertEquals(2, db.findCartItem(OTHER, "D4").getQty());
    }

    @Test
    public void theCartDaoDeletesALine() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertItems(Collections.singletonList(item("A1", "Atta", "Grocery", "")));
        db.addCartItem(PHONE, "A1", 2, 1, 0);
        // The second Room instance, on the same file name, sees the row that DatabaseHelper wrote.
        // allowMainThreadQueries is needed because Room rejects queries on the main thread, and
        // the test runs there.
        CartItemDao dao = Room.databaseBuilder(app, RoomDB.class, "loginContent").allowMainThreadQueries().build().cartItemDao();
        // Room's delete returns the number of rows it removed, here the single A1 line.
        assertEquals(1, dao.delete(db.findCartItem(PHONE, "A1")));
        assertNull(db.findCartItem(PHONE, "A1"));
        assertEquals(0, db.countCartItems(PHONE));
    }

    @Test
    public void itemsAreFoundByCategorySearchAndPageWithTheirCartQuantity() {
        new UserPreferences(app).saveLogin("asha", "", "1234", PHONE, "");
        DatabaseHelper db = new DatabaseHelper(app);
        UomDetail kg = new UomDetail();
        kg.setUomId(1);
        kg.setUom("kg");
        kg.setIncrement(0.5);
        // Every test item carries uomId 1 (see item), so each joins this unit: "kg" with an
        // increment of 0.5.
        db.saveUomDetails(Collections.singletonList(kg));
        db.insertItems(Arrays.asList(item("I1", "Basmati Rice", "Grocery", "Rice"), item("I2", "Brown Rice", "Grocery", "Rice"), item("I3", "Green Tea", "Beverages", "Tea")));
        db.addCartItem(PHONE, "I2", 3, 1, 0);

        // The lowercase "grocery" matches the "Grocery" items, so the category match ignores case.
        // Subcategory matches compare category2 in the same way.
        assertEquals(2, db.getItemsByCategory("grocery").size());
        assertEquals(1, db.getItemsBySubcategory("tea").size());
        List<ItemDetail> rice = db.searchItems("rice");
        assertEquals(2, rice.size());
        // searchItems does not fix the order of its results, so the check picks whichever entry is
        // I2 and expects its cart quantity of 3.
        assertEquals(3, rice.get(0).getItemCode().equals("I2") ? rice.get(0).getQuantity() : rice.get(1).getQuantity());
        ItemDetail brown = db.getItemWithPrice("I2");
        assertEquals(3, brown.getQuantity());
        assertEquals("kg", brown.getUom());
        assertEquals(0.5, brown.getUomIncrement(), 0);
        // Category order: Beverages (I3), then Grocery (I1, I2): positions 1 to 2.
        List<ItemDetail> page = db.getItemsPage(1, 2);
        assertEquals(1, page.size());
        assertEquals("Grocery", page.get(0).getCategory());
    }

    @Test
    public void addressesKeepOneDefaultPerType() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.saveCustomerAddress(address("delivery", "Home", 1));
        // The first default is cleared before the second is saved, so only "Office" is returned as
        // the delivery default.
        db.clearDefaultAddress("delivery");
        db.saveCustomerAddress(address("delivery", "Office", 1));
        assertEquals("Office", db.getCustomerAddress("delivery").getName());
        assertEquals(2, db.countCustomerAddresses("delivery"));
        assertEquals(1, db.countActiveAddresses("delivery"));

        // Deleting the default address leaves no default, and one stored delivery address.
        db.deleteCustomerAddress(db.getCustomerAddress("delivery"));
        assertNull(db.getCustomerAddress("delivery"));
        assertEquals(1, db.countCustomerAddresses("delivery"));
    }

    @Test
    public void aVersion4StoreIsRebuiltAndItsSessionCleared() {
        // Writes a version-4 file under the helper's database name, with a bare login table and
        // one row. Opening DatabaseHelper afterwards has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("loginContent"), null);
        old.execSQL("CREATE TABLE login (contactnumber TEXT NOT NULL PRIMARY KEY, firstname TEXT, pass TEXT)");
        old.execSQL("INSERT INTO login VALUES ('" + PHONE + "', 'Asha', '1234')");
        old.setVersion(4);
        old.close();
        new UserPreferences(app).saveLogin("asha", "", "1234", PHONE, "");

        DatabaseHelper db = new DatabaseHelper(app);
        // The old login row is gone after the upgrade, and the saved session is no longer logged
        // in.
        assertNull(db.findLogin(PHONE));
        assertFalse(new UserPreferences(app).isLoggedIn());
        UserDetails user = new UserDetails();
        user.setContactNumber(PHONE);
        // The rebuilt table takes a new login, and its contact number becomes the current login
        // key.
        db.saveLogin(user);
        assertEquals(PHONE, db.getCurrentLoginKey());
    }

    /**
     * Builds a catalogue item with only the fields these queries read; uomId is always 1.
     */
    private static ItemDetail item(String code, String name, String category, String category2) {
        ItemDetail item = new ItemDetail();
        item.setItemCode(code);
        item.setItemName(name);
        item.setCategory(category);
        item.setCategory2(category2);
        item.setUomId(1);
        return item;
    }

    /**
     * Builds an address that is always active, with the given type, name and default flag.
     */
    private static Address2 address(String type, String name, int isDefault) {
        Address2 address = new Address2();
        address.setAddressType(type);
        address.setName(name);
        address.setIsDefault(isDefault);
        address.setActive(1);
        return address;
    }
}
