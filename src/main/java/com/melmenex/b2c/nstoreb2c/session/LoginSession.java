/*
 * Stores a login flag plus user and session ids in the SharedPreferences file "name", which
 * UserPreferences also uses. Writes go to disk synchronously with commit.
 */
package com.melmenex.b2c.nstoreb2c.session;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginSession {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int version = 0;
    String loginKey = "login";
    String userIdKey = "user_id";
    String sessionIdKey = "session_id";
    public LoginSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("name", 0);
        editor = prefs.edit();
    }

    public void setLoggedIn(boolean flag){
        editor.putBoolean(loginKey,flag);
        editor.commit();
    }
    public void saveUser(String uid,String sid){
        editor.putString(userIdKey,uid);
        editor.putString(sessionIdKey,sid);
        editor.commit();
    }
    public boolean isLoggedIn(){
        return prefs.getBoolean(loginKey,false);
    }
    public String getUserId(){
        // Returns the empty string, not null, when no id has been saved.
        return prefs.getString(userIdKey,"");
    }
    public String getSessionId(){
        return prefs.getString(sessionIdKey,"");
    }
    /**
     * SharedPreferences runs clear before the puts in the same edit, so afterwards the file holds
     * only login=false. This also erases every UserPreferences value in the shared file.
     */
    public void logout(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(loginKey,false);
        editor.clear();
        editor.apply();
        editor.commit();
    }
}
