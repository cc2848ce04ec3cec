/*
 * Holds the server URLs, status names and drawer-menu data the app uses, all computed once when
 * the class is first loaded. Three base URLs are chosen from the app version name, or from the
 * backend.url system property when it is set. Every endpoint constant is one of these bases joined
 * with a path. Static fields initialize top to bottom, so each base must stay declared above the
 * constants that use it. App must also be ready before this class is first touched.
 */
package com.melmenex.b2c.nstoreb2c.network;

import android.content.pm.PackageManager;

import com.melmenex.b2c.nstoreb2c.App;
import com.melmenex.b2c.riddhisiddhi.R;

public class ApiEndpoints {
    /**
     * Each base is resolved once per process, so a later change to the version name or property
     * has no effect. If resolution fails the base is "", which leaves the URLs below as bare
     * paths.
     */
    public static final String b2cBaseUrl = buildB2cBaseUrl();
    public static final String paymentPath = getPaymentPath();
    public static final String siteBaseUrl = buildSiteBaseUrl();
    public static final String devBaseUrl = buildDevBaseUrl();
    public static final String inviteUserUrl = b2cBaseUrl + "auth/inviteuser";
    public static final String userStatusUrl = b2cBaseUrl + "auth/getuserstatus";
    public static final String validateOtpUrl = b2cBaseUrl + "auth/validateotp";
    public static final String userValidateUrl = b2cBaseUrl + "auth/uservalidate";
    public static final String forgotPasswordUrl = devBaseUrl + "auth/forgotpassword";
    public static final String resetPinUrl = devBaseUrl + "auth/resetpin";
    public static final String addOrderUrl = b2cBaseUrl + "orders/addorder";
    public static final String cancelOrderUrl = b2cBaseUrl + "orders/cancelorder";
    public static final String updateOrderUrl = b2cBaseUrl + "updateorder";
    public static final String deleteOrderUrl = b2cBaseUrl + "orders/deleteorder";
    public static final String viewCartUrl = b2cBaseUrl + "cart/viewcart";
    public static final String trendingProductsUrl = b2cBaseUrl + "products/getalltrending";
    public static final String productDetailUrl = b2cBaseUrl + "getproductdetail";
    public static final String paymentDetailUrl = b2cBaseUrl + "payment/getpaymentdetail";
    /**
     * Built from paymentPath, which ends in "?", so any text a caller appends becomes the query
     * string.
     */
    public static final String processPaymentUrl = b2cBaseUrl + ApiEndpoints.paymentPath;
    public static final String addCustomerCreditBookUrl = siteBaseUrl + "addCustomerCreditBook";
    public static final String registrationUrl = b2cBaseUrl + "userregistration";
    public static final String regCodeValidateUrl = b2cBaseUrl + "regcodevalidate";
    public static final String itemsByCategoryUrl = b2cBaseUrl + "getitemoncategory";
    public static final String myOrdersUrl = b2cBaseUrl + "orders/getmyorder";
    public static final String offersUrl = b2cBaseUrl + "offers/getoffers";
    public static final String profileUpdateUrl = b2cBaseUrl + "profile/profileupdate";
    public static final String potentialSuppliersUrl = siteBaseUrl + "b2c/v1/potentialSuppliers/";
    public static final String pickupLocationUrl = b2cBaseUrl + "pickup/getpickuplocation";
    public static final String getAddressUrl = b2cBaseUrl + "address/getaddress";
    public static final String addAddressUrl = b2cBaseUrl + "address/addaddress";
    public static final String updateAddressUrl = b2cBaseUrl + "address/updateaddress";
    public static final String verifyOfferUrl = b2cBaseUrl + "offers/verifyoffer";
    public static final String deepOrderDetailsUrl = siteBaseUrl + "b2c/v1/getDeepOrderDetails";
    public static final String resendDeliveryPinUrl = siteBaseUrl + "mobile/v1/resendDeliveryPin";
    public static final String deliveryPinVerificationUrl = siteBaseUrl + "b2c/v1/deliveryPinVerification";
    public static final String myEarningUrl = b2cBaseUrl + "myearning";
    public static final String loginUrl = b2cBaseUrl + "auth/login";
    public static final String logoutUrl = b2cBaseUrl + "auth/logout";

    public static final String[] orderStatuses = {"pending",
            "paid",
            "shipped",
            "delivered",
            "entered",
            "ready_to_ship"};

    public static final String[] billingStatuses = {"pending",
            "billed",
            "completed",
            "part_billed",
            "part_completed"};

    /**
     * menuTitles and menuIcons are paired by index, so index 1 pairs "My Orders" with
     * cart_outline. Both arrays must keep the same length and order.
     */
    public static final String[] menuTitles = {
            "Home",
            "My Orders",
            "My Profile",
            "View Pickup Locations",
            "My Offers",
            "Ask Help",
            "Logout"
    };
    public static final int[] menuIcons = {
            R.drawable.home_outline,
            R.drawable.cart_outline,
            R.drawable.account_outline,
            R.drawable.billing,
            R.drawable.ic_offericon,
            R.drawable.ic_askhelp,
            R.drawable.logout
    };


    //Building baseUrl for b2c
    public static String buildB2cBaseUrl() {
        // backend.url overrides everything and sends all b2c endpoints to one host. Otherwise the
        // version name is tested for L, B, U and D in that order, and the first match wins. For
        // example, "2.1UB" holds both U and B but picks beta, because B is tested before U. A name
        // with none of these letters gets the fallback host.
        if (System.getProperty("backend.url") != null) return System.getProperty("backend.url");
        try {
            String buildPattern = App.getInstance().getVersionName();
            if (buildPattern.contains("L")) {
                return "https://b2clive.backend.example/";
            } else if (buildPattern.contains("B")) {
                return "https://b2cbeta.backend.example/";
            } else if (buildPattern.contains("U")) {
                return "https://b2cuat.backend.example/";
            } else if (buildPattern.contains("D")) {
                return "https://b2cdev.backend.example/";
            } else {
                return "https://b2cfallback.backend.example/";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package name yields an empty base instead of an exception, so static
            // initialization still completes.
            return "";
        }
    }


    //Building baseUrl for site
    public static String buildSiteBaseUrl() {
        // Uses the same override and letter order as the b2c base but has no D test. Any name
        // without L, B or U, such as "3.0", resolves to the dev site host.
        if (System.getProperty("backend.url") != null) return System.getProperty("backend.url");
        try {
            String buildPattern = App.getInstance().getVersionName();
            if (buildPattern.contains("L")) {
                return "https://live.backend.example/";
            }
            else if (buildPattern.contains("B")) {
                return "https://beta.backend.example/";
            }
            else if (buildPattern.contains("U")) {
                return "https://uat.backend.example/";
            }
            else {
                return "https://dev.backend.example/";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    //get payment url path
    public static String getPaymentPath() {
        // Returns the same path for every version name, and only a missing package gives "".
        // Unlike the base builders, it ignores backend.url.
        try {
            String buildPattern = App.getInstance().getVersionName();
            if (!buildPattern.contains("L") && !buildPattern.contains("B") && !buildPattern.contains("U")) {
                buildPattern.contains("D");
            }
            return "Transaction/processPayment?";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Differs from buildB2cBaseUrl only in its default. A name with none of L, B or U selects the
     * b2cdev host, so forgotPasswordUrl and resetPinUrl point at dev where the b2c base would use
     * its fallback.
     */
    public static String buildDevBaseUrl() {
        if (System.getProperty("backend.url") != null) return System.getProperty("backend.url");
        try {
            String buildPattern = App.getInstance().getVersionName();
            if (buildPattern.contains("L")) {
                return "https://b2clive.backend.example/";
            } else if (buildPattern.contains("B")) {
                return "https://b2cbeta.backend.example/";
            } else if (buildPattern.contains("U")) {
                return "https://b2cuat.backend.example/";
            } else {
                return "https://b2cdev.backend.example/";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


}
