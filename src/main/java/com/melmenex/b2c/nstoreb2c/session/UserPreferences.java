/*
 * Reads and writes user, store and settings values in the SharedPreferences file "name", which
 * LoginSession also uses. Public key fields name each entry. Setters write through one editor
 * created in the constructor and persist with apply, so writes reach disk asynchronously.
 * saveLogin sets the flag that isLoggedIn and requireLogin check, and clearSession wipes the file
 * so the next requireLogin opens the login screen.
 */
package com.melmenex.b2c.nstoreb2c.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmenex.b2c.nstoreb2c.App;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class UserPreferences {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private AppLogger logger = new AppLogger();

    /**
     * These strings are the stored entry names, so renaming one leaves values already saved under
     * the old name unread.
     */
    public String usernameKey = "username";
    public String passwordKey = "password";
    public String contactNoKey = "contactNo";
    public String registerIdKey = "registerid";
    public String isLoginKey = "isLogin";
    public String storeIdKey = "storeid";
    public String userKeyKey = "userKey";
    public String isPriceIncGstKey = "isPriceIncGST";
    public String unitIncrementKey = "unit_increment";
    public String defaultUnitCountKey = "default_unit_count";
    public String paymentModeKey = "payment_mode";
    public String allowedCityKey = "allowed_city";
    public String storeNameKey = "storeName";
    public String storeEmailKey = "storeEmail";
    public String storePhoneKey = "storePhone";
    public String storeAddressKey = "storeAddress";
    public String storeGstKey = "storeGst";

    public String trendingItemsKey = "Trending_items";

    public String cat2Key = "cat2";
    public String smsHeaderKey = "smsHeader";

    public UserPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("name", 0);
        editor = prefs.edit();
    }
    
    //this is used to save the login details of the user
    public void saveLogin(String username, String usertype, String password, String contactno, String registerid) {
        // Removes any stored password instead of overwriting it, and sets isLogin true in the same
        // apply.
        editor.putString(usernameKey, username);
        editor.remove(passwordKey);
        editor.putString(contactNoKey, contactno);
        editor.putString(registerIdKey, registerid);
        editor.putBoolean(isLoginKey, true);
        editor.apply();
    }

    /**
     * Serializes with the full generic type so getCategories can read back the same map-of-sets
     * shape. Nothing is written if Gson gives an empty string.
     */
    public void saveCategories(HashMap<String, Set<String>> categoryMap) {
        Type type = new TypeToken<HashMap<String, Set<String>>>() {}.getType();
        String data = new Gson().toJson(categoryMap,type);
        if(data != null && !TextUtils.isEmpty(data)) {
            editor.putString(cat2Key, data);
            editor.apply();
        }
    }

    /**
     * Returns an empty map when nothing is stored. Otherwise Gson rebuilds the map from the stored
     * JSON, so {"A":["x"]} gives key A mapped to a set holding x.
     */
    public HashMap<String, Set<String>> getCategories() {
        HashMap<String, Set<String>> hashMap = new HashMap<>();
        Type type = new TypeToken<HashMap<String, Set<String>>>() {}.getType();
        String data = prefs.getString(cat2Key, null);
        if(data != null && !TextUtils.isEmpty(data)) {
            hashMap = new Gson().fromJson(data,type);
        }
        return hashMap;
    }

    public void setSmsHeader(String header) {
        editor.putString(smsHeaderKey, header);
        editor.apply();
    }

    public void setStoreId(String sid){
        editor.putString(storeIdKey, sid);
        editor.apply();
    }
    public void setUnitIncrement(String unit_increment){
        editor.putString(this.unitIncrementKey,unit_increment);
        editor.apply();
    }
    public void setDefaultUnitCount(String default_unit_count){
        editor.putString(this.defaultUnitCountKey,default_unit_count);
        editor.apply();
    }

    /**
     * The array is stored as its JSON text. getPaymentMode and getAllowedCity return that text, or
     * null if it was never set.
     */
    public void setPaymentModes(JSONArray jsonArray) {
        editor.putString(paymentModeKey,jsonArray.toString());
        editor.apply();
    }
    public void setAllowedCities(JSONArray jsonArray){
        editor.putString(allowedCityKey, jsonArray.toString());
        editor.apply();
    }

    //this function is used to check, if the user is logged in or not
    public void requireLogin() {
        // Does nothing when logged in. Otherwise it clears the whole file and falls back to the
        // application context if there is none. It then starts the login screen in a new, cleared
        // task hidden from recents and finishes the calling Activity.
        try {
            if (!this.isLoggedIn()) {
                this.clearSession();
                if (context == null) {
                    App.getInstance();
                    context = App.getAppContext();
                }
                Intent intent = new Intent(context, LoginActivity_new.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        }catch (Exception e){
            // Reached if anything above throws, including the Activity cast when context is not an
            // Activity. By then the login screen may already have been started.
            logger.logWarning("Session got exception. "+e.getMessage());
        }
    }
    public boolean isLoggedIn(){
        return prefs.getBoolean(isLoginKey, false);
    }
    public String getContactNo(){
        // Returns null, not empty, when unset, while the store getters below default to "".
        return prefs.getString(contactNoKey, null);
    }

    public String getUsername(){
        return prefs.getString(usernameKey, null);
    }

    public String getUnitIncrement() {
        return prefs.getString(unitIncrementKey,null);
    }
    public String getDefaultUnitCount(){
        return prefs.getString(defaultUnitCountKey,null);
    }
    public String getPaymentMode(){
        return prefs.getString(paymentModeKey,null);
    }
    public String getAllowedCity(){
        return prefs.getString(allowedCityKey,null);
    }
    //this function returns a hash map of the user details
    public Map<String, String> getUserDetails(){
        // Builds a fresh map of five entries on each call. A missing value maps its key to null
        // instead of being left out, so after saveLogin the password entry is null.
        Map<String,String> user = new HashMap<>();
        user.put(usernameKey, prefs.getString(usernameKey, null));
        user.put(passwordKey, prefs.getString(passwordKey, null));
        user.put(contactNoKey, prefs.getString(contactNoKey, null));
        user.put(registerIdKey, prefs.getString(registerIdKey, null));
        user.put(storeIdKey, prefs.getString(storeIdKey, null));
        return user;
    }

    public void setStoreName(String storeName) {
        editor.putString(storeNameKey,storeName);
        editor.apply();
    }
    public String getStoreName(){
        return prefs.getString(storeNameKey, "");
    }

    public void setStoreAddress(String storeAddress) {
        editor.putString(storeAddressKey,storeAddress);
        editor.apply();
    }
    public String getStoreAddress(){
        return prefs.getString(storeAddressKey, "");
    }
    public void setStorePhone(String storePhone) {
        editor.putString(storePhoneKey,storePhone);
        editor.apply();
    }
    public String getStorePhone(){
        return prefs.getString(storePhoneKey, "");
    }
    public void setStoreEmail(String storeEmail) {
        editor.putString(storeEmailKey,storeEmail);
        editor.apply();
    }
    public String getStoreEmail(){
        return prefs.getString(storeEmailKey, "");
    }

    public void setStoreGst(String storeGst) {
        editor.putString(storeGstKey,storeGst);
        editor.apply();
    }
    public String getStoreGst(){
        return prefs.getString(storeGstKey, "");
    }

    /**
     * SharedPreferences runs clear before the puts in the same edit. The file therefore ends up
     * holding only the keys set here, blank or false. Every other key is removed, including
     * categories, store id, settings and LoginSession's entries.
     */
    public void clearSession() {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(passwordKey,"");
        editor.putString(usernameKey,"");
        editor.putString(contactNoKey,"");
        editor.putString(registerIdKey,"");
        editor.putBoolean(isLoginKey,false);
        editor.putString(storeNameKey,"");
        editor.putString(storeAddressKey,"");
        editor.putString(storePhoneKey,"");
        editor.putString(storeEmailKey,"");
        editor.putString(storeGstKey,"");
        editor.clear();
        editor.apply();
        editor.commit();

    }
    public String getStoreId(){
        // Unlike getContactNo, this returns "" when unset.
        return prefs.getString(storeIdKey, "");
    }
}
