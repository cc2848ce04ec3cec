/*
 * Sets up and manages a local SQLite store of eight tables through Room. createOpenHelper gives
 * Room a delegate that creates, drops and checks these tables and passes create and open events on
 * to any registered callbacks. When the database opens, the delegate stores the handle in
 * mDatabase and starts change tracking for the eight table names listed in
 * createInvalidationTracker. clearAllTables deletes the rows of all eight tables in one
 * transaction. Each DAO accessor builds its implementation once, on first request, and returns
 * that instance after that, passing this database so all DAOs share one open helper.
 */
package com.melmenex.b2c.nstoreb2c.roomDB;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.melmenex.b2c.nstoreb2c.dao.AddressDao;
import com.melmenex.b2c.nstoreb2c.dao.BannerDao;
import com.melmenex.b2c.nstoreb2c.dao.BannerDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.CartItemDao;
import com.melmenex.b2c.nstoreb2c.dao.CartItemDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.CategoryDao;
import com.melmenex.b2c.nstoreb2c.dao.CategoryDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.CustomerAddressRoomDao;
import com.melmenex.b2c.nstoreb2c.dao.ItemDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.ItemDetailDao;
import com.melmenex.b2c.nstoreb2c.dao.LoginDao;
import com.melmenex.b2c.nstoreb2c.dao.LoginDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.TicketDao;
import com.melmenex.b2c.nstoreb2c.dao.TicketDaoImpl;
import com.melmenex.b2c.nstoreb2c.dao.UomDao;
import com.melmenex.b2c.nstoreb2c.dao.UomDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete RoomDB whose DAO getters return lazily built, shared instances. The schema text in
 * createAllTables, the expected columns in validateMigration, the table lists in dropAllTables and
 * clearAllTables, and the tracker's table names all describe the same eight tables, so a change to
 * one table must be made in all of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RoomDB_Impl extends RoomDB {
  // Each DAO field is volatile so the unlocked null check in its getter sees a fully built
  // instance published by another thread. A field stays null until its getter is first called.
  private volatile BannerDao bannerDao;

  private volatile CartItemDao cartItemDao;

  // Declared as ItemDetailDao, but itemDetailDao fills it with an ItemDaoImpl.
  private volatile ItemDetailDao itemDao;

  private volatile TicketDao ticketDao;

  private volatile LoginDao loginDao;

  private volatile CategoryDao categoryDao;

  private volatile UomDao uomDao;

  // Declared as AddressDao, but addressDao fills it with a CustomerAddressRoomDao.
  private volatile AddressDao customerAddressDao;

  // Wraps the schema delegate in a RoomOpenHelper and has the configuration's factory build the
  // SQLite helper, using the configured database name. Room calls the delegate's methods through
  // this helper when the database is created, opened or migrated.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 5. The first string after the delegate is also written
    // into room_master_table by createAllTables, and RoomOpenHelper compares the stored value with
    // it when it opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banenrName` TEXT, `activityName` TEXT, `extrenalURL` TEXT, `bannerURL` TEXT)");
        // cart_item has a single-column key on cart_itemcode, so it holds one row per item code.
        // Storing the same code a second time conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_item` (`cart_itemcode` TEXT NOT NULL, `cart_contact_no` TEXT, `cart_qty` INTEGER NOT NULL, `itemname` TEXT, `price` REAL, `image` TEXT, `videolink` TEXT, `rate` TEXT, `review` TEXT, `bv` REAL, `uomid` INTEGER NOT NULL, `category2` TEXT, `category3` TEXT, `category4` TEXT, `avilableqty` INTEGER NOT NULL, `orderid` TEXT, `reqqty` INTEGER NOT NULL, `stockstatus` TEXT, `delivery_purchase_duration` INTEGER NOT NULL, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, `uom` TEXT, `indian_pv` REAL, `gst_percentage` REAL, `discount` REAL, `total` REAL, PRIMARY KEY(`cart_itemcode`))");
        // The item table has the same price, total, min, max and incr names as cart_item, but here
        // price and total are REAL NOT NULL, while in cart_item they may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`itemcode` TEXT NOT NULL, `count` INTEGER NOT NULL, `uomid` INTEGER NOT NULL, `card_count` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `total` REAL NOT NULL, `itemname` TEXT, `productid` TEXT, `description` TEXT, `image` TEXT, `category` TEXT, `price` REAL NOT NULL, `purchased_price` INTEGER NOT NULL, `isAdded` INTEGER NOT NULL, `isValue` INTEGER NOT NULL, `videolink` TEXT, `rate` TEXT, `review` TEXT, `bv` REAL, `dp` REAL, `indian_pv` REAL, `gst_percentage` REAL, `discount` REAL, `category2` TEXT, `category3` TEXT, `category4` TEXT, `delivery_purchase_duration` INTEGER NOT NULL, `uom` TEXT, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, PRIMARY KEY(`itemcode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`ticket_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticket_date` TEXT, `issue_name` TEXT, `issue_desc` TEXT, `status` TEXT, `attachment` TEXT, `updated_date` TEXT, `created_by` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `login` (`contactnumber` TEXT NOT NULL, `firstname` TEXT, `lastname` TEXT, `email` TEXT, `address` TEXT, `address2` TEXT, `address3` TEXT, `storeid` TEXT, `status` TEXT, `city` TEXT, `pincode` TEXT, `state` TEXT, `country` TEXT, `statusmessage` TEXT, `usertype` TEXT, `pass` TEXT, `dp_price_threshold` TEXT, PRIMARY KEY(`contactnumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`category` TEXT NOT NULL, `category_path` TEXT, `category2` TEXT, `category3` TEXT, `category4` TEXT, PRIMARY KEY(`category`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uom_details` (`uomid` INTEGER NOT NULL, `uom` TEXT, `type` TEXT, `min` REAL NOT NULL, `max` REAL NOT NULL, `incr` REAL NOT NULL, PRIMARY KEY(`uomid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_address` (`addr_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phone` TEXT, `is_default` INTEGER NOT NULL, `cus_type` TEXT, `addr_type` TEXT, `addr1` TEXT, `addr2` TEXT, `addr3` TEXT, `city` TEXT, `state` TEXT, `pincode` TEXT, `country` TEXT, `is_active` INTEGER NOT NULL)");
        // The master table holds the identity row that Room reads back to detect a schema
        // mismatch. INSERT OR REPLACE on fixed id 42 keeps exactly one row, even when this method
        // runs again after a drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bcbc80a11cdae11a8eb5862b6e602bcf\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `banner`");
        _db.execSQL("DROP TABLE IF EXISTS `cart_item`");
        _db.execSQL("DROP TABLE IF EXISTS `item`");
        _db.execSQL("DROP TABLE IF EXISTS `ticket`");
        _db.execSQL("DROP TABLE IF EXISTS `login`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `uom_details`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_address`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (RoomDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        RoomDB_Impl.this.mDatabase = _db;
        RoomDB_Impl.this.internalInitInvalidationTracker(_db);
        if (RoomDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(5);
        // Traced through the Column arguments: id is INTEGER, notNull true and key position 1,
        // matching `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL`. A migration that leaves id
        // nullable or not the key makes equals fail.
        _columnsBanner.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBanner.put("banenrName", new TableInfo.Column("banenrName", "TEXT", false, 0));
        _columnsBanner.put("activityName", new TableInfo.Column("activityName", "TEXT", false, 0));
        _columnsBanner.put("extrenalURL", new TableInfo.Column("extrenalURL", "TEXT", false, 0));
        _columnsBanner.put("bannerURL", new TableInfo.Column("bannerURL", "TEXT", false, 0));
        // The empty sets say that banner has no foreign keys or indices. Every table below uses
        // the same empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(_db, "banner");
        if (!_infoBanner.equals(_existingBanner)) {
          throw new IllegalStateException("Migration didn't properly handle banner(com.melmenex.b2c.nstoreb2c.model.BannerDetail).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // The map's initial capacity of 28 is the number of cart_item columns put below. The put
        // calls must list exactly the columns in the CREATE statement, with the same types and
        // nullability.
        final HashMap<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(28);
        _columnsCartItem.put("cart_itemcode", new TableInfo.Column("cart_itemcode", "TEXT", true, 1));
        _columnsCartItem.put("cart_contact_no", new TableInfo.Column("cart_contact_no", "TEXT", false, 0));
        _columnsCartItem.put("cart_qty", new TableInfo.Column("cart_qty", "INTEGER", true, 0));
        _columnsCartItem.put("itemname", new TableInfo.Column("itemname", "TEXT", false, 0));
        // price is expected as nullable REAL here (notNull false), unlike the item table, where
        // price is expected NOT NULL.
        _columnsCartItem.put("price", new TableInfo.Column("price", "REAL", false, 0));
        _columnsCartItem.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsCartItem.put("videolink", new TableInfo.Column("videolink", "TEXT", false, 0));
        _columnsCartItem.put("rate", new TableInfo.Column("rate", "TEXT", false, 0));
        _columnsCartItem.put("review", new TableInfo.Column("review", "TEXT", false, 0));
        _columnsCartItem.put("bv", new TableInfo.Column("bv", "REAL", false, 0));
        // uomid, avilableqty, reqqty, cart_qty and delivery_purchase_duration are the INTEGER NOT
        // NULL columns in cart_item. A migration that adds them must give each a value for
        // existing rows.
        _columnsCartItem.put("uomid", new TableInfo.Column("uomid", "INTEGER", true, 0));
        _columnsCartItem.put("category2", new TableInfo.Column("category2", "TEXT", false, 0));
        _columnsCartItem.put("category3", new TableInfo.Column("category3", "TEXT", false, 0));
        _columnsCartItem.put("category4", new TableInfo.Column("category4", "TEXT", false, 0));
        _columnsCartItem.put("avilableqty", new TableInfo.Column("avilableqty", "INTEGER", true, 0));
        _columnsCartItem.put("orderid", new TableInfo.Column("orderid", "TEXT", false, 0));
        _columnsCartItem.put("reqqty", new TableInfo.Column("reqqty", "INTEGER", true, 0));
        _columnsCartItem.put("stockstatus", new TableInfo.Column("stockstatus", "TEXT", false, 0));
        _columnsCartItem.put("delivery_purchase_duration", new TableInfo.Column("delivery_purchase_duration", "INTEGER", true, 0));
        _columnsCartItem.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        // min, max and incr must be REAL NOT NULL in cart_item, item and uom_details alike, so a
        // migration that changes one of these tables must keep this nullability in all three.
        _columnsCartItem.put("min", new TableInfo.Column("min", "REAL", true, 0));
        _columnsCartItem.put("max", new TableInfo.Column("max", "REAL", true, 0));
        _columnsCartItem.put("incr", new TableInfo.Column("incr", "REAL", true, 0));
        _columnsCartItem.put("uom", new TableInfo.Column("uom", "TEXT", false, 0));
        _columnsCartItem.put("indian_pv", new TableInfo.Column("indian_pv", "REAL", false, 0));
        _columnsCartItem.put("gst_percentage", new TableInfo.Column("gst_percentage", "REAL", false, 0));
        _columnsCartItem.put("discount", new TableInfo.Column("discount", "REAL", false, 0));
        _columnsCartItem.put("total", new TableInfo.Column("total", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartItem = new TableInfo("cart_item", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
        final TableInfo _existingCartItem = TableInfo.read(_db, "cart_item");
        if (!_infoCartItem.equals(_existingCartItem)) {
          throw new IllegalStateException("Migration didn't properly handle cart_item(com.melmenex.b2c.nstoreb2c.model.Cartitem).\n"
                  + " Expected:\n" + _infoCartItem + "\n"
                  + " Found:\n" + _existingCartItem);
        }
        // Capacity 32 is the number of item columns below. Only itemcode has key position 1.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(32);
        _columnsItem.put("itemcode", new TableInfo.Column("itemcode", "TEXT", true, 1));
        _columnsItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsItem.put("uomid", new TableInfo.Column("uomid", "INTEGER", true, 0));
        _columnsItem.put("card_count", new TableInfo.Column("card_count", "INTEGER", true, 0));
        _columnsItem.put("qty", new TableInfo.Column("qty", "INTEGER", true, 0));
        _columnsItem.put("total", new TableInfo.Column("total", "REAL", true, 0));
        _columnsItem.put("itemname", new TableInfo.Column("itemname", "TEXT", false, 0));
        _columnsItem.put("productid", new TableInfo.Column("productid", "TEXT", false, 0));
        _columnsItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsItem.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsItem.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        // Here price, total, count, qty, card_count, purchased_price, isAdded and isValue are all
        // expected NOT NULL.
        _columnsItem.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsItem.put("purchased_price", new TableInfo.Column("purchased_price", "INTEGER", true, 0));
        _columnsItem.put("isAdded", new TableInfo.Column("isAdded", "INTEGER", true, 0));
        _columnsItem.put("isValue", new TableInfo.Column("isValue", "INTEGER", true, 0));
        _columnsItem.put("videolink", new TableInfo.Column("videolink", "TEXT", false, 0));
        _columnsItem.put("rate", new TableInfo.Column("rate", "TEXT", false, 0));
        _columnsItem.put("review", new TableInfo.Column("review", "TEXT", false, 0));
        _columnsItem.put("bv", new TableInfo.Column("bv", "REAL", false, 0));
        _columnsItem.put("dp", new TableInfo.Column("dp", "REAL", false, 0));
        _columnsItem.put("indian_pv", new TableInfo.Column("indian_pv", "REAL", false, 0));
        _columnsItem.put("gst_percentage", new TableInfo.Column("gst_percentage", "REAL", false, 0));
        _columnsItem.put("discount", new TableInfo.Column("discount", "REAL", false, 0));
        _columnsItem.put("category2", new TableInfo.Column("category2", "TEXT", false, 0));
        _columnsItem.put("category3", new TableInfo.Column("category3", "TEXT", false, 0));
        _columnsItem.put("category4", new TableInfo.Column("category4", "TEXT", false, 0));
        _columnsItem.put("delivery_purchase_duration", new TableInfo.Column("delivery_purchase_duration", "INTEGER", true, 0));
        _columnsItem.put("uom", new TableInfo.Column("uom", "TEXT", false, 0));
        _columnsItem.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsItem.put("min", new TableInfo.Column("min", "REAL", true, 0));
        _columnsItem.put("max", new TableInfo.Column("max", "REAL", true, 0));
        _columnsItem.put("incr", new TableInfo.Column("incr", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "item");
        if (!_infoItem.equals(_existingItem)) {
          throw new IllegalStateException("Migration didn't properly handle item(com.melmenex.b2c.nstoreb2c.model.ItemDetail).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // ticket_id is expected as INTEGER, NOT NULL and key position 1, matching its
        // AUTOINCREMENT definition. All other ticket columns are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(8);
        _columnsTicket.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 1));
        _columnsTicket.put("ticket_date", new TableInfo.Column("ticket_date", "TEXT", false, 0));
        _columnsTicket.put("issue_name", new TableInfo.Column("issue_name", "TEXT", false, 0));
        _columnsTicket.put("issue_desc", new TableInfo.Column("issue_desc", "TEXT", false, 0));
        _columnsTicket.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsTicket.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0));
        _columnsTicket.put("updated_date", new TableInfo.Column("updated_date", "TEXT", false, 0));
        _columnsTicket.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicket = new TableInfo("ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(_db, "ticket");
        if (!_infoTicket.equals(_existingTicket)) {
          throw new IllegalStateException("Migration didn't properly handle ticket(com.melmenex.b2c.nstoreb2c.model.TicketDetail).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // login is keyed by the text column contactnumber. Its other 16 columns are all nullable
        // TEXT, including dp_price_threshold.
        final HashMap<String, TableInfo.Column> _columnsLogin = new HashMap<String, TableInfo.Column>(17);
        _columnsLogin.put("contactnumber", new TableInfo.Column("contactnumber", "TEXT", true, 1));
        _columnsLogin.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0));
        _columnsLogin.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0));
        _columnsLogin.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsLogin.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsLogin.put("address2", new TableInfo.Column("address2", "TEXT", false, 0));
        _columnsLogin.put("address3", new TableInfo.Column("address3", "TEXT", false, 0));
        _columnsLogin.put("storeid", new TableInfo.Column("storeid", "TEXT", false, 0));
        _columnsLogin.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsLogin.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsLogin.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0));
        _columnsLogin.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsLogin.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsLogin.put("statusmessage", new TableInfo.Column("statusmessage", "TEXT", false, 0));
        _columnsLogin.put("usertype", new TableInfo.Column("usertype", "TEXT", false, 0));
        _columnsLogin.put("pass", new TableInfo.Column("pass", "TEXT", false, 0));
        _columnsLogin.put("dp_price_threshold", new TableInfo.Column("dp_price_threshold", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogin = new TableInfo("login", _columnsLogin, _foreignKeysLogin, _indicesLogin);
        final TableInfo _existingLogin = TableInfo.read(_db, "login");
        if (!_infoLogin.equals(_existingLogin)) {
          throw new IllegalStateException("Migration didn't properly handle login(com.melmenex.b2c.nstoreb2c.model.UserDetails).\n"
                  + " Expected:\n" + _infoLogin + "\n"
                  + " Found:\n" + _existingLogin);
        }
        // category is keyed by its own text category column. category_path and category2 to
        // category4 may be null.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("category", new TableInfo.Column("category", "TEXT", true, 1));
        _columnsCategory.put("category_path", new TableInfo.Column("category_path", "TEXT", false, 0));
        _columnsCategory.put("category2", new TableInfo.Column("category2", "TEXT", false, 0));
        _columnsCategory.put("category3", new TableInfo.Column("category3", "TEXT", false, 0));
        _columnsCategory.put("category4", new TableInfo.Column("category4", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle category(com.melmenex.b2c.nstoreb2c.model.CategoryDetails).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // uomid must be INTEGER, NOT NULL and key position 1. Because it is not AUTOINCREMENT, a
        // migration must keep the caller-supplied ids.
        final HashMap<String, TableInfo.Column> _columnsUomDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsUomDetails.put("uomid", new TableInfo.Column("uomid", "INTEGER", true, 1));
        _columnsUomDetails.put("uom", new TableInfo.Column("uom", "TEXT", false, 0));
        _columnsUomDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsUomDetails.put("min", new TableInfo.Column("min", "REAL", true, 0));
        _columnsUomDetails.put("max", new TableInfo.Column("max", "REAL", true, 0));
        _columnsUomDetails.put("incr", new TableInfo.Column("incr", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUomDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUomDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUomDetails = new TableInfo("uom_details", _columnsUomDetails, _foreignKeysUomDetails, _indicesUomDetails);
        final TableInfo _existingUomDetails = TableInfo.read(_db, "uom_details");
        if (!_infoUomDetails.equals(_existingUomDetails)) {
          throw new IllegalStateException("Migration didn't properly handle uom_details(com.melmenex.b2c.nstoreb2c.model.UOMDetails).\n"
                  + " Expected:\n" + _infoUomDetails + "\n"
                  + " Found:\n" + _existingUomDetails);
        }
        // addr_id is the AUTOINCREMENT key. is_default and is_active are INTEGER NOT NULL, and all
        // other columns of the 14 are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCustomerAddress = new HashMap<String, TableInfo.Column>(14);
        _columnsCustomerAddress.put("addr_id", new TableInfo.Column("addr_id", "INTEGER", true, 1));
        _columnsCustomerAddress.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCustomerAddress.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsCustomerAddress.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
        _columnsCustomerAddress.put("cus_type", new TableInfo.Column("cus_type", "TEXT", false, 0));
        _columnsCustomerAddress.put("addr_type", new TableInfo.Column("addr_type", "TEXT", false, 0));
        _columnsCustomerAddress.put("addr1", new TableInfo.Column("addr1", "TEXT", false, 0));
        _columnsCustomerAddress.put("addr2", new TableInfo.Column("addr2", "TEXT", false, 0));
        _columnsCustomerAddress.put("addr3", new TableInfo.Column("addr3", "TEXT", false, 0));
        _columnsCustomerAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsCustomerAddress.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsCustomerAddress.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0));
        _columnsCustomerAddress.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsCustomerAddress.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerAddress = new TableInfo("customer_address", _columnsCustomerAddress, _foreignKeysCustomerAddress, _indicesCustomerAddress);
        final TableInfo _existingCustomerAddress = TableInfo.read(_db, "customer_address");
        if (!_infoCustomerAddress.equals(_existingCustomerAddress)) {
          throw new IllegalStateException("Migration didn't properly handle customer_address(com.melmenex.b2c.nstoreb2c.model.CustomerAddressData).\n"
                  + " Expected:\n" + _infoCustomerAddress + "\n"
                  + " Found:\n" + _existingCustomerAddress);
        }
      }
    }, "bcbc80a11cdae11a8eb5862b6e602bcf", "6f2a011f48801f5ca236e551bf2cc822");
    // The callback built above is attached to the helper's configuration, along with the app
    // context and the database name that Room was given.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory decides which SupportSQLiteOpenHelper implementation to return.
    // This method returns whatever the factory builds.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "banner","cart_item","item","ticket","login","category","uom_details","customer_address");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All eight DELETEs run in one transaction. If any one throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls back every delete made so far.
      _db.execSQL("DELETE FROM `banner`");
      _db.execSQL("DELETE FROM `cart_item`");
      _db.execSQL("DELETE FROM `item`");
      _db.execSQL("DELETE FROM `ticket`");
      _db.execSQL("DELETE FROM `login`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `uom_details`");
      _db.execSQL("DELETE FROM `customer_address`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BannerDao bannerDetailDao() {
    if (bannerDao != null) {
      return bannerDao;
    } else {
      synchronized(this) {
        if(bannerDao == null) {
          bannerDao = new BannerDaoImpl(this);
        }
        return bannerDao;
      }
    }
  }

  @Override
  public CartItemDao cartItemDao() {
    if (cartItemDao != null) {
      return cartItemDao;
    } else {
      synchronized(this) {
        if(cartItemDao == null) {
          cartItemDao = new CartItemDaoImpl(this);
        }
        return cartItemDao;
      }
    }
  }

  @Override
  public ItemDetailDao itemDetailDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ItemDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  @Override
  public TicketDao ticketDao() {
    if (ticketDao != null) {
      return ticketDao;
    } else {
      synchronized(this) {
        if(ticketDao == null) {
          ticketDao = new TicketDaoImpl(this);
        }
        return ticketDao;
      }
    }
  }

  @Override
  public LoginDao userDetailsDao() {
    if (loginDao != null) {
      return loginDao;
    } else {
      synchronized(this) {
        if(loginDao == null) {
          loginDao = new LoginDaoImpl(this);
        }
        return loginDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  @Override
  public UomDao uomDetailDao() {
    if (uomDao != null) {
      return uomDao;
    } else {
      synchronized(this) {
        if(uomDao == null) {
          uomDao = new UomDaoImpl(this);
        }
        return uomDao;
      }
    }
  }

  @Override
  public AddressDao addressDao() {
    if (customerAddressDao != null) {
      return customerAddressDao;
    } else {
      synchronized(this) {
        if(customerAddressDao == null) {
          customerAddressDao = new CustomerAddressRoomDao(this);
        }
        return customerAddressDao;
      }
    }
  }
}
