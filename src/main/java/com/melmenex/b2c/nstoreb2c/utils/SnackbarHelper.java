/*
 * Shows snackbars with a dark grey background and white text, and keeps the latest one in a shared
 * static field so dismissSnackbar can close it later. Each show replaces that field, so
 * dismissSnackbar affects only the most recently shown snackbar. Errors are swallowed in every
 * method.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.melmenex.b2c.riddhisiddhi.R;

public abstract class SnackbarHelper {

    /**
     * Package-visible and shared by all callers; it stays null until a call to make succeeds.
     */
    static Snackbar snackbar;

    public static void showSnackbar(View layout, String message) {
        try {
            snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(Color.DKGRAY);
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            // the snackbar is optional, failures are ignored
        }

    }

    public static void showSnackbarWithAction(View layout, String message, String buttonText, View.OnClickListener listener) {
        try {
            // LENGTH_INDEFINITE keeps this snackbar up until it is dismissed, for example by
            // dismissSnackbar.
            snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(buttonText, listener);
            snackbar.setActionTextColor(Color.RED);

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(Color.DKGRAY);
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            // the snackbar is optional, failures are ignored
        }

    }

    public static void dismissSnackbar() {
        try {
            // Before any snackbar has been shown the field is null, and the resulting exception is
            // caught.
            snackbar.dismiss();
        } catch (Exception e) {
            // nothing to dismiss
        }
    }


}
