/*
 * Stores and reads a shop app's local data through one Room database: cart lines, catalogue items,
 * the login row, banners, categories, units, support tickets and customer addresses. Each instance
 * builds the database and keeps it in one static field shared by all instances. Cart methods
 * insert or update lines keyed by contact and item code, and a group of stock methods rewrite
 * their order id, stock status and quantities after an order check. Catalogue reads replace each
 * item's quantity with the session contact's cart quantity, or 0 when that contact has no cart
 * line for it. Static price helpers choose a distributor or a regular price from a user type
 * string.
 */
package com.melmenex.b2c.nstoreb2c;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.text.TextUtils;

import com.melmenex.b2c.nstoreb2c.model.Address2;
import com.melmenex.b2c.nstoreb2c.model.BannerDetail;
import com.melmenex.b2c.nstoreb2c.model.BillingDetails;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.Category;
import com.melmenex.b2c.nstoreb2c.model.ItemDetail;
import com.melmenex.b2c.nstoreb2c.model.Ticket;
import com.melmenex.b2c.nstoreb2c.model.UomDetail;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.roomDB.RoomDB;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class DatabaseHelper {
    private static final AppLogger logger = new AppLogger("DatabaseNewHelper");

    /**
     * Takes a version-1 database to version 2 by adding three nullable text columns to login;
     * existing login rows keep their data and read null in the new columns.
     */
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  login ADD COLUMN address2 TEXT");
            database.execSQL("ALTER TABLE  login ADD COLUMN address3 TEXT");
            database.execSQL("ALTER TABLE  login ADD COLUMN country TEXT");
        }
    };

    /**
     * From version 2 onward each step rebuilds the schema, so a version-2 database passes through
     * createSchema three times on its way to 5, and cached rows and the stored session are lost.
     */
    static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSchema(database);
        }
    };

    static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSchema(database);
        }
    };

    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSchema(database);
        }
    };

    /**
     * Used by the methods that build UserPreferences from it; the other methods use
     * App.getAppContext() instead.
     */
    Context context;
    /**
     * Static, so every DatabaseHelper shares one RoomDB, and each new instance builds a new one
     * and replaces it.
     */
    private static RoomDB database;

    /**
     * The constant names are compared with stored user type strings in the price helpers below.
     */
    public enum UserType {
        customer,
        distributor
    }

    public DatabaseHelper(Context context) {
        this.context = context;
        initDatabase(context);
    }

    /**
     * Opens the database file named loginContent with the migration chain 1 to 5. Main-thread
     * queries are allowed, so every method here runs its query on the caller's thread and blocks
     * it.
     */
    public void initDatabase(Context context) {
        database = Room.databaseBuilder(context, RoomDB.class, "loginContent").addMigrations(migration1To2).addMigrations(migration2To3).addMigrations(migration3To4).addMigrations(migration4To5)
                .allowMainThreadQueries().build();

    }

    // Clears the stored session and recreates all tables from scratch.
    private static void createSchema(SupportSQLiteDatabase database) {

        UserPreferences session = new UserPreferences(App.getAppContext());
        session.clearSession();
        database.execSQL("DROP TABLE IF EXISTS `banner`");
        database.execSQL("DROP TABLE IF EXISTS `cart_item`");
        database.execSQL("DROP TABLE IF EXISTS `item`");
        database.execSQL("DROP TABLE IF EXISTS `ticket`");
        database.execSQL("DROP TABLE IF EXISTS `login`");
        database.execSQL("DROP TABLE IF EXISTS `category`");
        database.execSQL("DROP TABLE IF EXISTS `uom_details`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banenrName` TEXT, `activityName` TEXT, `extrenalURL` TEXT, `bannerURL` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `cart_item` (`cart_itemcode` TEXT NOT NULL, `cart_contact_no` TEXT, `cart_qty` INTEGER NOT NULL, `itemname` TEXT, `price` REAL, `image` TEXT, `videolink` TEXT, `rate` TEXT, `review` TEXT, `bv` REAL, `uomid` INTEGER NOT NULL, `category2` TEXT, `category3` TEXT, `category4` TEXT, `avilableqty` INTEGER NOT NULL, `orderid` TEXT, `reqqty` INTEGER NOT NULL, `stockstatus` TEXT, `delivery_purchase_duration` INTEGER NOT NULL, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, `uom` TEXT, `indian_pv` REAL, `gst_percentage` REAL, `discount` REAL, `total` REAL, PRIMARY KEY(`cart_itemcode`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `item` (`itemcode` TEXT NOT NULL, `count` INTEGER NOT NULL, `uomid` INTEGER NOT NULL, `card_count` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `total` REAL NOT NULL, `itemname` TEXT, `productid` TEXT, `description` TEXT, `image` TEXT, `category` TEXT, `price` REAL NOT NULL, `purchased_price` INTEGER NOT NULL, `isAdded` INTEGER NOT NULL, `isValue` INTEGER NOT NULL, `videolink` TEXT, `rate` TEXT, `review` TEXT, `bv` REAL, `dp` REAL, `indian_pv` REAL, `gst_percentage` REAL, `discount` REAL, `category2` TEXT, `category3` TEXT, `category4` TEXT, `delivery_purchase_duration` INTEGER NOT NULL, `uom` TEXT, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, PRIMARY KEY(`itemcode`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`ticket_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticket_date` TEXT, `issue_name` TEXT, `issue_desc` TEXT, `status` TEXT, `attachment` TEXT, `updated_date` TEXT, `created_by` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `login` (`contactnumber` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `email` TEXT, `address` TEXT, `address2` TEXT, `address3` TEXT, `storeid` TEXT, `status` TEXT, `city` TEXT, `pincode` TEXT, `state` TEXT, `country` TEXT, `statusmessage` TEXT, `usertype` TEXT, `pass` TEXT, `dp_price_threshold` TEXT, PRIMARY KEY(`contactnumber`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category` TEXT NOT NULL, `category_path` TEXT, `category2` TEXT, `category3` TEXT, `category4` TEXT, PRIMARY KEY(`category`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `uom_details` (`uomid` INTEGER NOT NULL, `uom` TEXT, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, PRIMARY KEY(`uomid`))");
        // customer_address is created only if it is missing and is not dropped above, so rows
        // already in it are kept across these migrations.
        database.execSQL("CREATE TABLE IF NOT EXISTS `customer_address` (`addr_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phone` TEXT, `is_default` INTEGER NOT NULL, `cus_type` TEXT, `addr_type` TEXT, `addr1` TEXT, `addr2` TEXT, `addr3` TEXT, `city` TEXT, `state` TEXT, `pincode` TEXT, `country` TEXT, `is_active` INTEGER NOT NULL)");
    }

    /**
     * Finds the row by passing the item code to findFirstByContact and uses the result without a
     * null check, so a matching row must exist.
     */
    public void updateCartItemStatus(String itemCode, String orderid) {
        CartItem cartItem = database.cartItemDao().findFirstByContact(itemCode);
        cartItem.setOrderId(orderid);
        database.cartItemDao().updateCartItem(cartItem);
    }

    /**
     * Stamps the same order id on every row that getAll returns, with one update call per row.
     */
    public void resetCartItems(String orderid) {
        List<CartItem> items = database.cartItemDao().getAll();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOrderId(orderid);
            database.cartItemDao().updateCartItem(items.get(i));
        }
    }

    /**
     * Records the result of a stock check on one line; findCartItem must return a row for this
     * contact and item, otherwise the setter call fails.
     */
    public void updateCartItem(String contactNo, String itemCode, int availableqty, String orderid, int qty, String stockstatus) {
        CartItem cartItem = database.cartItemDao().findCartItem(contactNo, itemCode);
        cartItem.setAvailableQty(availableqty);
        cartItem.setOrderId(orderid);
        cartItem.setReqQty(qty);
        cartItem.setStockStatus(stockstatus);
        database.cartItemDao().updateCartItem(cartItem);
    }

    /**
     * A quantity of 0 deletes the line and still returns true. Otherwise the result is false only
     * when the insert is ignored and the update then changes no row.
     */
    public boolean addCartItem(String contactNo, String itemCode, int qty, int uomId, int deliveryPurchaseDuration) {
        CartItem cartItem = new CartItem();
        cartItem.setContactNo(contactNo);
        cartItem.setItemCode(itemCode);
        cartItem.setQty(qty);
        cartItem.setUomId(uomId);
        cartItem.setDeliveryPurchaseDuration(deliveryPurchaseDuration);
        if (qty == 0) {
            database.cartItemDao().deleteCartItem(itemCode, contactNo);
            return true;
        }
        // Insert returns -1 when the row already exists; fall back to an update then.
        if (database.cartItemDao().insert(cartItem) == -1) {
            if (database.cartItemDao().updateCartItem(cartItem) <= 0) {
                return false;
            }
        } else
            return true;
        return true;
    }

    public void updateCartQty(String contactNo, String orderid) {
        // The literal deleteall, in any letter case, empties the cart table instead of adjusting
        // quantities.
        if (orderid.equalsIgnoreCase("deleteall")) {
            database.cartItemDao().deleteAll();
        } else {
            // Drops lines via deleteZeroReqQtyOrStockStatus with the status reactive, the status
            // that markReactive writes, before the remaining lines of this contact are
            // recalculated.
            database.cartItemDao().deleteZeroReqQtyOrStockStatus("reactive");
            List<CartItem> items = database.cartItemDao().getCartItemsByContact(contactNo);
            for (int i = 0; i < items.size(); i++) {
                if (items != null) {
                    items.get(i).setOrderId("");
                    // A line that could be partly supplied keeps the remainder: available 3 and
                    // requested 10 give qty and reqQty 7. Available 0 or available 12 against
                    // requested 10 both fall to the else branch, setting qty to the requested 10.
                    if (items.get(i).getAvailableQty() > 0 && items.get(i).getAvailableQty() < items.get(i).getReqQty()) {
                        items.get(i).setQty(items.get(i).getReqQty() - items.get(i).getAvailableQty());
                        items.get(i).setReqQty(items.get(i).getReqQty() - items.get(i).getAvailableQty());
                    } else {
                        items.get(i).setQty(items.get(i).getReqQty());
                    }
                    database.cartItemDao().updateCartItem(items.get(i));
                }
            }
        }
    }

    /**
     * Returns the size of the list getByStockStatus gives for the status inactive.
     */
    public int countInactiveItems(String contactNo) {
        List<CartItem> items = database.cartItemDao().getByStockStatus("inactive");
        return items.size();
    }

    /**
     * Removes inactive lines first, then lowers each out-of-stock line of this contact to the
     * quantity that was available and clears its status so it no longer matches outofstock.
     */
    public void resetOutOfStock(String contactNo) {
        List<CartItem> outOfStock = new ArrayList<>();
        database.cartItemDao().deleteByStockStatus("inactive");
        outOfStock = database.cartItemDao().findAllByStockStatus("outofstock");
        for (int i = 0; i < outOfStock.size(); i++) {
            // The list holds the out-of-stock lines of every contact; only this contact's are reset.
            if (!TextUtils.equals(contactNo, outOfStock.get(i).getContactNo()))
                continue;
            // Each line is read again by contact and item code before the update, so the write
            // goes through the row the DAO returns for that key.
            CartItem cartItem = database.cartItemDao().findCartItem(contactNo, outOfStock.get(i).getItemCode());
            cartItem.setQty(outOfStock.get(i).getAvailableQty());
            cartItem.setStockStatus("");
            database.cartItemDao().updateCartItem(cartItem);
        }
    }

    /**
     * Sets every cart line of this contact to reactive, one read and one update per line; the
     * lines match the status updateCartQty uses when it deletes.
     */
    public void markReactive(String contactNo) {
        List<CartItem> items = database.cartItemDao().getCartItemsByContact(contactNo);
        for (int i = 0; i < items.size(); i++) {
            CartItem cartItem = database.cartItemDao().findCartItem(contactNo, items.get(i).getItemCode());
            cartItem.setStockStatus("reactive");
            database.cartItemDao().updateCartItem(cartItem);
        }
    }

    /**
     * The cast assumes the DAO returns an ArrayList; the same holds for the other casts to
     * ArrayList below.
     */
    public ArrayList<CartItem> getCartItems(String contactNo) {
        return (ArrayList<CartItem>) database.cartItemDao().findAllByContact(contactNo);
    }

    public ArrayList<CartItem> findCartItems(String status1, String status2) {
        return (ArrayList<CartItem>) database.cartItemDao().findAllByEitherStockStatus(status1, status2);
    }

    public CartItem findCartItem(String contactNo, String itemCode) {
        return database.cartItemDao().findCartItem(contactNo, itemCode);
    }

    /**
     * An empty or null contact number falls back to the contact stored in the session.
     */
    public int countCartItems(String contactNo) {

        if (TextUtils.isEmpty(contactNo)) {
            UserPreferences session = new UserPreferences(App.getAppContext());
            contactNo = session.getContactNo();
        }

        return database.cartItemDao().countByContact(contactNo);
    }

    /**
     * For each of the session contact's lines, reads the line again and copies its quantity and
     * delivery duration onto it; a line that findCartItem no longer finds gets quantity 0. Writing
     * the item back with set keeps list order.
     */
    public ArrayList<CartItem> getCartItemsWithPrices(String preferredCurrencyCode) {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        List<CartItem> cartItems = database.cartItemDao().getCartItemsByContact(contactNo);
        int i = 0;
        for (CartItem item : cartItems) {
            item.setItemCode(item.getItemCode());
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null) {
                item.setQty(newItem.getQty());
                item.setDeliveryPurchaseDuration(newItem.getDeliveryPurchaseDuration());
            } else
                item.setQty(0);
            cartItems.set(i, item);
            i++;
        }
        return (ArrayList<CartItem>) cartItems;
    }

    /**
     * Inserts the login row, or updates it when the insert returns -1; false only when that update
     * changes no row.
     */
    public boolean saveLogin(UserDetails userDetails) {
        if (database.userDetailsDao().insert(userDetails) == -1) {
            if (database.userDetailsDao().update(userDetails) <= 0) {
                return false;
            }
        }
        return true;
    }

    public UserDetails findLogin(String key) {
        return database.userDetailsDao().findLogin(key);
    }

    /**
     * Deletes all banners before inserting the new list, so the list becomes the whole banner
     * table and an empty list leaves it empty.
     */
    public boolean saveBanners(List<BannerDetail> bannerDetails) {
        database.bannerDetailDao().deleteAll();
        database.bannerDetailDao().insertAll(bannerDetails);
        return true;
    }

    /**
     * An item that itemExists finds only has its stored quantity replaced; any other goes through
     * insertItemIfAbsent, which also creates the cart line.
     */
    public boolean saveItem(String contactNo, ItemDetail itemDetail) {
        if (itemExists("", itemDetail)) {
            database.itemDetailDao().updateQuantity(itemDetail.getQuantity(), itemDetail.getItemCode());
            return true;
        }

        return insertItemIfAbsent(contactNo, itemDetail);
    }

    /**
     * Passes the item's product id to countItemsWithCode and is true when the count is at least 1.
     */
    private boolean itemExists(String contactNo, ItemDetail item) {
        return database.itemDetailDao().countItemsWithCode(item.getProductId()) > 0;
    }

    public void saveUomDetails(List<UomDetail> uomDetails) {

        // One insert call per unit; how a repeated uomid is handled depends on the DAO's conflict
        // rule.
        for (UomDetail uomDetail : uomDetails) {
            database.uomDetailDao().insert(uomDetail);
        }
    }


    public boolean saveItemsWithPrice(List<ItemDetail> detail) {
        UserPreferences session = new UserPreferences(App.getAppContext());
        String contactNo = session.getContactNo();

        // The item is inserted first, and addCartItem runs only when countByItemCode then reports
        // no row for its code. The method returns true in every case.
        for (ItemDetail item : detail) {
            database.itemDetailDao().insertItem(item);
            if (database.itemDetailDao().countByItemCode(item.getItemCode()) < 1) {

                addCartItem(contactNo, item.getItemCode(), item.getQuantity(), item.getUomId(), item.getDeliveryPurchaseDuration());
            }
        }
        return true;
    }

    public boolean insertItems(List<ItemDetail> items) {
        database.itemDetailDao().insertAll(items);
        return true;
    }

    private boolean insertItemIfAbsent(String contactNo, ItemDetail itemDetail) {
        try {
            // Checks the count before inserting, so an item code already stored is neither
            // inserted again nor given a cart line. A quantity of 0 makes addCartItem delete the
            // cart line instead of creating it.
            if (database.itemDetailDao().countByItemCode(itemDetail.getItemCode()) < 1) {
                database.itemDetailDao().insertItem(itemDetail);
                addCartItem(contactNo, itemDetail.getItemCode(), itemDetail.getQuantity(), itemDetail.getUomId(), itemDetail.getDeliveryPurchaseDuration());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Uses the DAO result without a null check, so the item code must exist; getItemWithPrice is
     * the variant that returns null for an unknown code.
     */
    public ItemDetail getItem(String itemcode) {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        ItemDetail item = database.itemDetailDao().getItem(itemcode);
        // The catalogue quantity is replaced by the session contact's cart quantity, or 0 with no
        // cart line, so the returned quantity reflects the cart and not the stored item column.
        CartItem newItem = findCartItem(contactNo, item.getItemCode());
        if (newItem != null)
            item.setQuantity(newItem.getQty());
        else
            item.setQuantity(0);
        return item;
    }

    /**
     * One insert call per category in list order; an empty list inserts nothing and still returns
     * true.
     */
    public boolean saveCategories(List<Category> categories) {
        Iterator<Category> iterator = categories.iterator();
        while (iterator.hasNext()) {
            database.categoryDao().insert(iterator.next());
        }
        return true;
    }

    public ArrayList<Category> getCategories() {
        return (ArrayList<Category>) database.categoryDao().getCategories();
    }

    public ArrayList<BannerDetail> getBanners() {
        return (ArrayList<BannerDetail>) database.bannerDetailDao().getBanners();
    }


    /**
     * Only items returned by findByIsValue(1) are listed. Each gets the session contact's cart
     * quantity or 0, and set writes the same object back at its position.
     */
    public ArrayList<ItemDetail> getItems() {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        List<ItemDetail> items = database.itemDetailDao().findByIsValue(1);
        int i = 0;
        for (ItemDetail item : items) {
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            items.set(i, item);
            i++;
        }
        return (ArrayList<ItemDetail>) items;
    }

    /**
     * Filters on the category column; a category stored only in category2 to category4 is not
     * matched here.
     */
    public ArrayList<ItemDetail> getItemsByCategory(String category) {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        List<ItemDetail> items = database.itemDetailDao().findByCategory(category);

        int i = 0;
        for (ItemDetail item : items) {
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            items.set(i, item);
            i++;
        }
        return (ArrayList<ItemDetail>) items;
    }


    /**
     * Same cart-quantity overlay as getItems, for one subcategory (category2).
     */
    public ArrayList<ItemDetail> getItemsBySubcategory(String category) {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        List<ItemDetail> items = database.itemDetailDao().findByCategory2(category);

        int i = 0;
        for (ItemDetail item : items) {
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            items.set(i, item);
            i++;
        }
        return (ArrayList<ItemDetail>) items;
    }


    /**
     * Writes the quantity column of the item with this code; cart lines are left unchanged.
     */
    public void updateItemQuantity(String itemcode, int qty) {
        database.itemDetailDao().updateQuantity(qty, itemcode);
    }

    public List<ItemDetail> searchItems(String search) {
        // The text is wrapped in SQL wildcards, so rice becomes %rice%; a percent sign or
        // underscore typed by the user also acts as a wildcard.
        List<ItemDetail> itemDetails = database.itemDetailDao().searchByName("%" + search + "%");

        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();

        int i = 0;
        for (ItemDetail item : itemDetails) {
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            itemDetails.set(i, item);
            i++;
        }

        return itemDetails;
    }

    /**
     * Same pattern as searchItems, but the items keep their stored quantity with no cart overlay.
     */
    public List<ItemDetail> searchItemsAll(String search) {
        List<ItemDetail> itemDetails = database.itemDetailDao().searchAllByName("%" + search + "%");
        return itemDetails;
    }

    /**
     * Same cart-quantity overlay as getItems, applied to the items from position start up to end
     * (in category order); an end not above start means no upper bound.
     */
    public ArrayList<ItemDetail> getItemsPage(int start, int end) {
        UserPreferences session = new UserPreferences(context);
        String contactNo = session.getContactNo();
        // The second argument is a row count: start 20 and end 40 ask for 20 rows from position
        // 20, while end 10 or end 20 pass -1.
        List<ItemDetail> items = database.itemDetailDao().findPage(start, end > start ? end - start : -1);
        int i = 0;
        for (ItemDetail item : items) {
            CartItem newItem = findCartItem(contactNo, item.getItemCode());
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            items.set(i, item);
            i++;
        }
        return (ArrayList<ItemDetail>) items;
    }

    public int countItems() {
        return database.itemDetailDao().count();
    }

    /**
     * Returns null when the context or the shared database is null or the code is not stored;
     * otherwise the item carries the session contact's cart quantity or 0.
     */
    public ItemDetail getItemWithPrice(String itemcode) {
        if (context != null && database != null) {
            ItemDetail item = new ItemDetail();
            UserPreferences session = new UserPreferences(context);
            String contactNo = session.getContactNo();
            item = database.itemDetailDao().getItem(itemcode);
            if (item == null)
                return null;
            CartItem newItem = findCartItem(contactNo, itemcode);
            if (newItem != null)
                item.setQuantity(newItem.getQty());
            else
                item.setQuantity(0);
            return item;
        }
        return null;
    }

    /**
     * The value is passed to countItemsWithCode unchanged; a result above 0 means at least one
     * match.
     */
    public int getItemCount(String value) {
        return database.itemDetailDao().countItemsWithCode(value);
    }


    /**
     * Empties the seven tables reached through these DAOs; the uom_details rows are not touched,
     * and the stored session is not cleared here.
     */
    public void clearAll() {
        database.itemDetailDao().deleteAll();
        database.userDetailsDao().deleteAll();
        database.bannerDetailDao().deleteAll();
        database.cartItemDao().deleteAll();
        database.ticketDao().deleteAll();
        database.categoryDao().deleteAll();
        database.addressDao().deleteAll();
    }

    /**
     * Returns whatever contact number getLastContactNumber selects from the login table.
     */
    public String getCurrentLoginKey() {
        return database.userDetailsDao().getLastContactNumber();
    }

    public String getUserType(String contactNo) {
        return database.userDetailsDao().getUserType(contactNo);
    }

    /**
     * Compares case-sensitively: distributor gets the distributor price, while Distributor or
     * customer gets the regular price. A null user category throws before any price is read.
     */
    public static double getItemPrice(String userCategory, ItemDetail item) {
        double price = 0.0;
        if (userCategory.equals(UserType.distributor.name()))
            price = item.getDistributorPrice();
        else
            price = item.getPrice();
        return price;
    }

    /**
     * Compares ignoring case, so Distributor and DISTRIBUTOR both return the dp value; any other
     * type returns the regular price.
     */
    public static double getBillingPrice(String userCategory, BillingDetails item) {
        double price = 0.0;
        if (userCategory.equalsIgnoreCase(UserType.distributor.name()))
            price = item.getDp();
        else
            price = item.getPrice();
        return price;
    }

    public static double getCartItemPrice(String userCategory, CartItem item) {
        double price = 0.0;
        if (userCategory.equalsIgnoreCase(UserType.distributor.name()))
            price = item.getDp();
        else
            price = item.getPrice();
        return price;
    }

    /**
     * Matches getItemPrice except that the user type is compared ignoring case.
     */
    public static double getItemPriceForType(String userType, ItemDetail item) {
        double price = 0.0;
        if (userType.equalsIgnoreCase(UserType.distributor.name()))
            price = item.getDistributorPrice();
        else
            price = item.getPrice();
        return price;
    }

    /**
     * Inserts the ticket and returns true; the DAO's conflict rule decides what happens to a
     * repeated ticket id.
     */
    public boolean saveTicket(Ticket ticket) {
        database.ticketDao().insert(ticket);
        return true;
    }

    public ArrayList<Ticket> getTickets(String createdBy) {
        ArrayList<Ticket> tickets = (ArrayList<Ticket>) database.ticketDao().findByCreator(createdBy);
        return tickets;
    }

    /**
     * The int return means the DAO result is unboxed; it is the largest ticket id that
     * getMaxTicketId reports.
     */
    public int getLastTicketId() {
        return database.ticketDao().getMaxTicketId();
    }

    /**
     * Returns the row findDefaultByType picks for this address type.
     */
    public Address2 getCustomerAddress(String type) {
        return database.addressDao().findDefaultByType(type);
    }

    public void saveCustomerAddress(Address2 address) {
        database.addressDao().insert(address);
    }

    public void deleteCustomerAddress(Address2 address) {
        database.addressDao().deleteAddress(address);
    }

    public ArrayList<Address2> getCustomerAddresses(String type) {
        return (ArrayList<Address2>) database.addressDao().findActiveByType(type);
    }

    public void clearCustomerAddresses() {
        database.addressDao().deleteAll();
    }

    /**
     * Resets the default mark for this type, so a new default can be saved without leaving two.
     */
    public void clearDefaultAddress(String type) {
        database.addressDao().clearDefaultByType(type);
    }


    /**
     * Counts active addresses of this type, whether or not one is the default.
     */
    public int countCustomerAddresses(String type) {
        return database.addressDao().countActiveByType(type);
    }

    public boolean hasCustomerAddresses() {
        return database.addressDao().hasActive();
    }

    public Address2 getCustomerAddressById(int id) {
        return database.addressDao().findById(id);
    }

    /**
     * Despite the name, this counts active default addresses of the type via
     * countActiveDefaultsByType, not all active ones.
     */
    public int countActiveAddresses(String type) {
        return database.addressDao().countActiveDefaultsByType(type);
    }
}
