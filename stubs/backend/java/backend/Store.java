/*
 * Stand-in for the store's servers (test support, not app code): the in-memory data of the
 * stand-in HTTP server in Backend.java. It is loaded from backend-seed.json with Gson; field names
 * follow the keys of that file. The runtime part (sessions, OTPs, orders, counters) starts empty
 * and is filled by the requests the app sends.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public Map<String, String> store = new LinkedHashMap<>();
    public String smsHeader = "";
    public Config config = new Config();
    public List<String> blockedVersions = new ArrayList<>();
    public Partner deliveryPartner = new Partner();
    public List<Map<String, String>> categories = new ArrayList<>();
    public List<Uom> uoms = new ArrayList<>();
    public List<Map<String, String>> banners = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public List<Pickup> pickupLocations = new ArrayList<>();
    public List<Map<String, String>> suppliers = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<RegCode> registrationCodes = new ArrayList<>();
    public Map<String, String> pincodes = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();

    // Runtime state
    public Map<String, String> sessions = new LinkedHashMap<>();   // session_id -> contact number
    public Map<String, String> otps = new LinkedHashMap<>();       // contact number -> pending OTP
    public Map<String, String> lastSms = new LinkedHashMap<>();    // contact number -> last text sent
    public List<Order> orders = new ArrayList<>();
    public int nextOrderId = 100001, nextInvoiceNo = 5001, nextDiKey = 9001, nextUserId = 1;

    public static class Config {
        public String unit_increment = "1", default_unit_count = "1";
        public List<String> payment_mode = new ArrayList<>(), allowed_city = new ArrayList<>();
    }

    public static class Partner { public String name = "", phone = "", location = ""; }

    public static class Uom {
        public int uomid; public String uom = "", type = ""; public double min, max, incr;
    }

    public static class Item {
        public String itemcode, itemname, description = "", image = "", category = "", category2 = "",
                category3 = "", category4 = "", videolink = "", rate = "0", review = "";
        public int uomid, qty, delivery_purchase_duration;
        public double price, dp, bv, indian_pv, gst_percentage, discount;
        public boolean active = true;
    }

    public static class Pickup { public String name, address, opening, closing, leave; }

    public static class Offer {
        public int offerKey; public String offerName, offerCode, comments = "", validFrom, validTo;
        public double discountPercent, discountAmount, minPurchaseAmount;
    }

    public static class RegCode { public String code, user_type; }

    public static class User {
        public String contactnumber, pin = "", firstname = "", lastname = "", email = "", address = "",
                address2 = "", address3 = "", city = "", state = "", pincode = "", country = "India",
                user_type = "customer", dp_price_threshold = "0", point = "0", user_id;
        public boolean inactive;
        public List<Address> addresses = new ArrayList<>();
    }

    public static class Address {
        public int addr_id; public String name = "", phone = "", addr1 = "", addr2 = "", addr3 = "",
                addr_type = "", cus_type = "customer", city = "", state = "", country = "", pincode = "";
        public boolean is_default, is_active = true;
    }

    public static class Line {
        public String productid; public int qty, availableqty; public String stockstatus = "";
        Line(String productid, int qty) { this.productid = productid; this.qty = qty; }
    }

    /** An order; status "cart" while it is the user's open cart, then entered/pending/cancelled/delivered. */
    public static class Order {
        public String orderId, contactnumber, orderDate, status = "cart", paymentMode = "", paymentStatus = "unpaid",
                deliveryType = "", pickup = "", offerCode = "", comments = "", txnid = "";
        public int addrId;
        public double total;
        public List<Line> lines = new ArrayList<>();
        public List<Invoice> invoices = new ArrayList<>();
    }

    /** A delivery invoice; field names are the keys getDeepOrderDetails answers with. */
    public static class Invoice {
        public long diKey, invoiceNo;
        public String invoiceDate, invoiceTime, status, pinToDeliveryPartner,
                deliveryPartnerName, deliveryPartnerPhone, deliveryPartnerLocation;
        public double subTotal, gstAmount, discountAmount, offerAmount, totalAmount, points;
        public List<InvoiceItem> diItems = new ArrayList<>();
    }

    public static class InvoiceItem {
        public String itemCode, productName; public int quantity;
        public double rate, discountedRate, itemTotal, gstPercentage;
    }

    // Look-ups
    public User user(String phone) {
        for (User u : users) if (u.contactnumber.equals(phone)) return u;
        return null;
    }

    public Item item(String code) {
        for (Item i : items) if (i.itemcode.equalsIgnoreCase(code)) return i;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.orderId.equals(id)) return o;
        return null;
    }

    public Order cart(String phone) {
        for (Order o : orders) if (o.contactnumber.equals(phone) && o.status.equals("cart")) return o;
        return null;
    }

    public Offer offer(String code) {
        for (Offer o : offers) if (o.offerCode.equalsIgnoreCase(code)) return o;
        return null;
    }
}
