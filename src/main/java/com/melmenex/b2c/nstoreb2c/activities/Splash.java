/*
 * Chooses the first real screen at launch from one saved login flag and never sets a layout of its
 * own. finish() removes it from the back stack, so Back from the chosen screen leaves the app
 * instead of returning here.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmenex.b2c.nstoreb2c.session.UserPreferences;

/**
 * The launcher, also restarted by App's crash handler (extra "FromCrash"): opens the home for a
 * saved login, otherwise the login screen.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = new UserPreferences(this).isLoggedIn();
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity_new.class));
        finish();
    }
}
