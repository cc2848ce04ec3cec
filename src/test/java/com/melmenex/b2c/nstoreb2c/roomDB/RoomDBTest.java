package com.melmenex.b2c.nstoreb2c.roomDB;

import android.arch.persistence.room.Room;

import com.melmenex.b2c.nstoreb2c.dao.ConfigDao;
import com.melmenex.b2c.nstoreb2c.dao.OrderLineDao;
import com.melmenex.b2c.nstoreb2c.dao.ProductDao;
import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.UomDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RoomDBTest {
    private RoomDB db;

    @Before
    public void open() {
        // Built as DatabaseHelper builds it.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RoomDB.class, "loginContent")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void loginIsSavedWithItsUserType() {
        UserDetails user = new UserDetails();
        user.setContactNumber("9000000001");
        user.setFirstName("Asha");
        user.setUserType("distributor");
        user.setPassword("1234");
        db.userDetailsDao().insert(user);

        assertEquals("Asha", db.userDetailsDao().findLogin("9000000001").getFirstName());
        assertEquals("distributor", db.userDetailsDao().getUserType("9000000001"));
        assertEquals("9000000001", db.userDetailsDao().getLastContactNumber());
        assertNull(db.userDetailsDao().findLogin("9000000002"));
    }

    @Test
    public void cartLinesAreAddedChangedCountedAndRemoved() {
        // The cart is read joined with the items it holds.
        db.itemDetailDao().insertAll(Arrays.asList(item("A1", "Atta", "Grocery", ""), item("B2", "Besan", "Grocery", ""), item("C3", "Chana", "Grocery", "")));
        ProductDao cart = db.cartItemDao();
        cart.insert(line("A1", 2, ""));
        cart.insert(line("B2", 1, "outofstock"));
        cart.insert(line("C3", 1, "inactive"));
        CartItem a1 = cart.findCartItem("900", "A1");
        a1.setQty(5);
        cart.updateCartItem(a1);
        assertEquals(5, cart.findCartItem("900", "A1").getQty());
        assertEquals(3, cart.deleteByName("900"));
        assertEquals(2, cart.findAllByPair("outofstock", "inactive").size());

        cart.updateKey("B2", "900");
        assertNull(cart.findCartItem("900", "B2"));
        cart.removeByKey("inactive");
        assertEquals(1, cart.deleteByName("900"));
    }

    @Test
    public void itemsAreFoundByCategoryNameAndPage() {
        UomDetail kg = new UomDetail();
        kg.setUomId(1);
        kg.setUom("kg");
        kg.setIncrement(0.5);
        db.uomDetailDao().insert(kg);
        OrderLineDao items = db.itemDetailDao();
        items.insertItem(item("I1", "Basmati Rice", "Grocery", "Rice"));
        items.insertItem(item("I2", "Brown Rice", "Grocery", "Rice"));
        items.insertItem(item("I3", "Green Tea", "Beverages", "Tea"));

        assertEquals(2, items.findByStatus("grocery").size());
        assertEquals(1, items.findAllByType("tea").size());
        assertEquals(2, items.findActiveByType("%rice%").size());
        ItemDetail rice = items.getItem("I2");
        assertEquals("kg", rice.getPurchaseStartDate());
        assertEquals(0.5, rice.getTotalCost(), 0);
        // Category order: Beverages (I3), then Grocery (I1, I2); offset 1, count 1.
        List<ItemDetail> page = items.findPage(1, 1);
        assertEquals(1, page.size());
        assertEquals("Grocery", page.get(0).getCategory());
    }

    @Test
    public void addressesKeepOneDefaultPerType() {
        ConfigDao addresses = db.addressDao();
        addresses.insert(address("Home", 1));
        addresses.insert(address("Home", 0));
        assertEquals(2, addresses.deleteByKey("Home"));
        Address2 home = addresses.findByName("Home");
        assertEquals(1, home.getIsDefault());

        assertEquals(1, addresses.countByName("Home"));
        assertNull(addresses.findByName("Home"));
        addresses.deleteAddress(home);
        assertEquals(1, addresses.deleteByKey("Home"));
    }

    private static CartItem line(String code, int qty, String stockStatus) {
        CartItem line = new CartItem();
        line.setItemCode(code);
        line.setContactNo("900");
        line.setQty(qty);
        line.setStockStatus(stockStatus);
        return line;
    }

    private static ItemDetail item(String code, String name, String category, String category2) {
        ItemDetail item = new ItemDetail();
        item.setItemCode(code);
        item.setItemName(name);
        item.setCategory(category);
        item.setCategory2(category2);
        item.setUomId(1);
        return item;
    }

    private static Address2 address(String type, int isDefault) {
        Address2 address = new Address2();
        address.setAddressType(type);
        address.setIsDefault(isDefault);
        address.setActive(1);
        return address;
    }
}
