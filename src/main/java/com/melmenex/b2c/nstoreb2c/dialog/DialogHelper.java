package com.melmenex.b2c.nstoreb2c.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.activities.LoginActivity_new;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.network.ApiEndpoints;
import com.melmenex.b2c.nstoreb2c.model.CartItem;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.services.ProductsFromServer;
import com.melmenex.b2c.nstoreb2c.session.LoginSession;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.NetworkUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1> DialogHelper used for displaying different types of Dialogs.</h1>
 * <p>
 * This class holds different types of Dialog functions which are commonly used in App.
 * These Dialogs handled in class and called from class in whole application.
 *
 * </p>
 */
public class DialogHelper {
    /**
     * Shared by the static dialog methods of every instance.
     */
    private static final AppLogger logger = new AppLogger();
    /**
     * One static dialog serves every show method and every DialogHelper instance. Each show call
     * replaces it, so setDialogCancelable and dismissDialog act on whichever dialog was created
     * last.
     */
    static Dialog dialog;
    /**
     * Guards the success callback in logoutOnServer so redirectToLogin runs at most once per
     * instance. It is never reset.
     */
    private boolean logoutInProgress = false;
    private DatabaseHelper databaseHelper;
    private ApiClient apiClient;
    private String userId;

    /**
     * This method is used to display Action Dialog from an activity. Action Dialog should contain
     * Text views(Title and MessageBody) , Two Buttons(Action Button and Close button). On
     * firing of respective actions assigned task should executed.
     *
     * @param context         -> Context from activity from where Dialog will be displayed.
     * @param title           -> Text view for Title.
     * @param message         -> Text view for Body Message.
     * @param actionBtnText   -> Label for ActionBtn
     * @param close           -> Label for Close btn.
     * @param actionBtnAction -> Implement Method to Action button with its operation.
     */
    public static void showActionDialog(final Context context, final String title, final String message, final String actionBtnText, final String close, final View.OnClickListener actionBtnAction) {
        // The context must be an AppCompatActivity, or the cast below throws ClassCastException.
        // The shared field is replaced even when nothing is shown afterwards.
        dialog = new Dialog(context, R.style.AlertDialogCustom);
        // Nothing is shown for a finishing activity. The shared field still points at this new,
        // unshown dialog.
        if (!((AppCompatActivity) context).isFinishing()) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.setContentView(R.layout.dialog_action);
                    final TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
                    TextView notiText = (TextView) dialog.findViewById(R.id.notification_text);
                    Button actionBtn = (Button) dialog.findViewById(R.id.primary_action);
                    Button close_action = (Button) dialog.findViewById(R.id.secondary_action);
                    // A null or empty title hides the title view instead of leaving a blank line.
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                    // The message is parsed as HTML, so markup in it is rendered and a literal '<'
                    // or '&' must be escaped.
                    notiText.setText(Html.fromHtml(message));
                    actionBtn.setText(actionBtnText);
                    close_action.setText(close);
                    close_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close only dismisses, and the caller gets no callback for it.
                            dialog.dismiss();
                        }
                    });
                    // This listener does not dismiss the dialog. The caller's listener must do it
                    // if the dialog should close.
                    actionBtn.setOnClickListener(actionBtnAction);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Asks for the soft keyboard against the title view once the window is
                            // up.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(titleText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });
            // Called on the UI thread, runOnUiThread runs the Runnable at once, so the content is
            // set before show. Called from another thread, that order is not guaranteed.
            dialog.show();
        }
    }

    /**
     * This method is used to display Action Dialog from an activity which can be displayed in
     * Non-Cancelable MOdal.
     *
     * @param context         -> Context from activity from where Dialog will be displayed.
     * @param title           -> Text view for Title.
     * @param message         -> Text view for Body Message.
     * @param actionBtnText   -> Label for ActionBtn
     * @param close           -> Label for Close btn.
     * @param actionBtnAction -> Implement Method to Action button with its operation.
     * @param closeBtnAction  -> Implement Method to Close button with its operation.
     */
    public static void showNonCancelableActionDialog(final Context context, final String title, final String message, final String actionBtnText, final String close, final View.OnClickListener actionBtnAction, final View.OnClickListener closeBtnAction) {
        dialog = new Dialog(context, R.style.AlertDialogCustom);
        // Back press and outside touches cannot close this dialog. Only the two caller listeners
        // can, so one of them must dismiss it.
        dialog.setCancelable(false);
        if (!((AppCompatActivity) context).isFinishing()) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.setContentView(R.layout.dialog_action);
                    final TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
                    TextView notiText = (TextView) dialog.findViewById(R.id.notification_text);
                    Button actionBtn = (Button) dialog.findViewById(R.id.primary_action);
                    Button close_action = (Button) dialog.findViewById(R.id.secondary_action);
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                    notiText.setText(Html.fromHtml(message));
                    actionBtn.setText(actionBtnText);
                    close_action.setText(close);
                    actionBtn.setOnClickListener(actionBtnAction);
                    // The close button gets the caller's listener with no dismiss added. If that
                    // listener does not dismiss, the dialog stays open.
                    close_action.setOnClickListener(closeBtnAction);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(titleText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });
            // Same ordering as in showActionDialog: the content is set before show only when
            // called on the UI thread.
            dialog.show();
        }
    }

    /**
     * This method is used to display Action Dialog from an activity which consists of single action
     * button and also uncancelable dialog.
     *
     * @param context         -> Context from activity from where Dialog will be displayed.
     * @param title           -> Text view for Title.
     * @param message         -> Text view for Body Message.
     * @param actionBtnText   -> Label for ActionBtn
     * @param actionBtnAction -> Implement Method to Action button with its operation.
     */
    public static void showSingleActionDialog(final Context context, final String title, final String message, final String actionBtnText, final View.OnClickListener actionBtnAction) {
        dialog = new Dialog(context, R.style.AlertDialogCustom);
        if (!((AppCompatActivity) context).isFinishing()) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.setContentView(R.layout.dialog_action_single);
                    // Not cancelable, so the single action listener is the only way out and must
                    // dismiss the dialog itself.
                    dialog.setCancelable(false);
                    final TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
                    TextView notiText = (TextView) dialog.findViewById(R.id.notification_text);
                    Button actionBtn = (Button) dialog.findViewById(R.id.primary_action);
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                    notiText.setText(Html.fromHtml(message));
                    actionBtn.setText(actionBtnText);
                    actionBtn.setOnClickListener(actionBtnAction);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(titleText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * This method displays the product picture in a dialog which is dismissed on click.
     * Creates Bitmap from Encoded String and recycles it when the dialog is dismissed.
     *
     * @param context           -> Context from activity from wich Dialog should be displayed.
     * @param encodedProductPic -> Encoded Image String.
     */
    public static void showProductPicture(final Context context, final String encodedProductPic) {
        // Logs the whole encoded string, which can be very long for large pictures.
        logger.logInfo("Bitmap String : " + encodedProductPic);
        final Bitmap bitmap = AppHelperUtils.decodeBase64Bitmap(encodedProductPic);
        if (bitmap != null) {
            logger.logInfo("Bitmap Byte : " + bitmap.getByteCount());
            dialog = new Dialog(context, R.style.AlertDialogCustom);
            if (!((AppCompatActivity) context).isFinishing()) {
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transparent window background leaves only the picture layout visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_product_picture);
                        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.content_frame);
                        ImageView pdtPic = (ImageView) dialog.findViewById(R.id.pdt_pic);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the bitmap is recycled, because a
                                // recycled bitmap must not be drawn again.
                                dialog.dismiss();
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            }
                        });
                        if (bitmap != null) {
                            pdtPic.setImageBitmap(bitmap);
                        }
                    }
                });
                if (bitmap != null) {
                    dialog.show();
                }
            }

        }
    }

    /**
     * Logout from the app will call when user click on logout button. After the user confirms, the
     * items in the cart, if any, are sent to the add order api before logging out on the server.
     *
     * @param context -> activity context on which it should display.
     */
    public void logout(final Context context) {
        // The order payload is built from the local cart before the confirmation is shown. It
        // reflects the cart at the moment logout was pressed.
        databaseHelper = new DatabaseHelper(context);
        apiClient = ApiClient.getInstance(context);
        // userId and contactNo below both come from getContactNo, so the cart and the login lookup
        // use the same key.
        userId = new UserPreferences(context).getContactNo();
        ArrayList<CartItem> cartItems = databaseHelper.getCartItemsWithPrices(userId);
        String contactNo = new UserPreferences(context).getContactNo();
        final UserDetails userDetails = databaseHelper.findLogin(contactNo);
        final JSONArray soItems = new JSONArray();
        final JSONObject params = new JSONObject();
        int i = 0;
        // Stays "" when no cart line carries an order id. When several lines do, the last
        // non-empty one wins.
        String orderId = "";
        while (i < cartItems.size()) {
            final JSONObject jitem = new JSONObject();
            try {
                // Lines with a quantity of 0 or less are left out. If none remain, soItems stays
                // empty and no order request is made.
                if (cartItems.get(i).getQty() > 0) {
                    // accumulate on a fresh object behaves like put, giving one value per key.
                    jitem.accumulate("productid", cartItems.get(i).getItemCode());
                    jitem.accumulate("qty", cartItems.get(i).getQty());
                    soItems.put(jitem);
                    if (cartItems.get(i).getOrderId() != null && !cartItems.get(i).getOrderId().equals("")) {
                        orderId = cartItems.get(i).getOrderId();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }

        try {
            params.put("contactnumber", userDetails.getContactNumber());
            params.put("so_item", soItems);
            params.put("storeid", userDetails.getStoreId());
            // A Failure reply with statuscode 5 is handled below as an unsupported app version.
            params.put("version_code", 20);
            params.put("orderid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network only a toast is shown, and neither the confirmation nor the logout
        // happens.
        if (NetworkUtils.isNetworkAvailable(context)) {
            DialogHelper.showActionDialog(context, "Confirm Logout", "Are you sure want to Logout?", "ok", "Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty cart skips the order request and logs out on the server directly.
                    if (soItems.length() > 0) {
                        apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.addOrderUrl, params, AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                System.out.println("------response-----------" + response.toString());
                                try {
                                    String statusResStr = response.getString("status");
                                    String statusMsg = response.getString("statusmessage");
                                    // The status is compared trimmed and case-insensitively. The
                                    // statusmessage checks below ignore case but are not trimmed.
                                    if (statusResStr.trim().equalsIgnoreCase("Success")) {
                                        logoutOnServer(context);
                                    } else if (statusResStr.trim().equalsIgnoreCase("Failure")) {
                                        // These three messages end the session locally through the
                                        // alert, without calling the logout api.
                                        if (statusMsg.equalsIgnoreCase("Session Expired.") || statusMsg.equalsIgnoreCase("User does not exist")
                                                || statusMsg.equalsIgnoreCase("Not an active user.")) {
                                            showSessionErrorAndLogout(context, statusMsg);
                                        } else if (response.has("statuscode")) {
                                            if (response.getInt("statuscode") == 5) {
                                                showVersionNotSupportedAlert(context);
                                            } else {
                                                logoutOnServer(context);
                                            }

                                        } else {
                                            logoutOnServer(context);
                                        }
                                    } else {
                                        logoutOnServer(context);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // A failed order request does not block logout. redirectToLogin
                                // then clears the local cart.
                                logoutOnServer(context);

                            }
                        });
                    } else {
                        logoutOnServer(context);
                    }
                }
            });
        } else {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redirect to Login page After logout. Clears the app data before opening the login page.
     *
     * @param context -> Activity from which it should go to login page.
     */
    public void redirectToLogin(Context context) {
        // Local data is cleared before the login page starts, so it opens with no session.
        DialogHelper.clearAppData(context);
        Intent logoutIntent = new Intent(context, LoginActivity_new.class);
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent ends with CLEAR_TOP, NEW_TASK and EXCLUDE_FROM_RECENTS.
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The context must be an Activity. It is finished so Back does not return to the logged-in
        // screen.
        context.startActivity(logoutIntent);
        ((Activity) context).finish();
    }

    /**
     * Clear App Data - Stop the product service. Clear the stored data and logged in user data.
     *
     * @param context -> ActivityContext Where the App should stop the service.
     */
    public static void clearAppData(Context context) {
        // Steps in order: stop the product service, clear the database, clear the preferences, end
        // the login session.
        context.stopService(new Intent(context, ProductsFromServer.class));
        new DatabaseHelper(context).clearAll();
        new UserPreferences(context).clearSession();
        new LoginSession(context).logout();
    }

    /**
     * Dialog for session expired and it will show and consequent user will redirect to login
     * after user clicks on ok.
     *
     * @param context   -> Activity context where dialog should display.
     * @param statusMsg -> Message to display in dialog.
     */
    public void showSessionErrorAndLogout(final Context context, String statusMsg) {
        final DialogHelper alertHelper = new DialogHelper();
        alertHelper.setDialogCancelable(false);
        showSingleActionDialog(context, "Alert", statusMsg, "Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every DialogHelper reaches the same static dialog, so this closes the alert just
                // shown by showSingleActionDialog.
                alertHelper.dismissDialog();
                redirectToLogin(context);
            }
        });
    }

    /**
     * Help dialog to show update app.Version of the App is not updated.
     *
     * @param context -> Activity context from where dialog should be initiated and display.
     */

    public void showVersionNotSupportedAlert(final Context context) {
        final DialogHelper alertHelper = new DialogHelper();
        alertHelper.setDialogCancelable(false);
        showSingleActionDialog(context, "Invalid version", "Version not supported.Kindly update the app", "Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertHelper.dismissDialog();
                redirectToLogin(context);
            }
        });
    }

    /**
     * Calls the logout api and redirects to the login page once it succeeds.
     *
     * @param context -> Activity context from where logout api initiated.
     */
    public void logoutOnServer(final Context context) {
        ApiClient apiClient = ApiClient.getInstance(context);
        if (NetworkUtils.isNetworkAvailable(context)) {
            JSONObject emptyBody = new JSONObject();
            // The body is empty; the session travels in the params from buildSessionParams.
            apiClient.sendAuthRequest(Request.Method.POST, ApiEndpoints.logoutUrl, emptyBody,
                    AppHelperUtils.buildSessionParams(context), new ApiClient.ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (!logoutInProgress) {
                                logoutInProgress = true;
                                // The redirect comes first, then the shared dialog, such as the
                                // logout confirmation, is closed.
                                redirectToLogin(context);
                                dismissDialog();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // On error the user stays logged in and no local data is cleared.
                            Toast.makeText(context, "Error in network conection,Please try after some time.", Toast.LENGTH_LONG).show();
                        }
                    });

        } else {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Helper methods to set dialog configuration

    public void setDialogCancelable(boolean value) {
        // Acts on the shared static dialog. It does nothing before any dialog was created.
        if (dialog != null) {
            dialog.setCancelable(value);
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        // False before any dialog was created.
        return dialog != null && dialog.isShowing();
    }
}
