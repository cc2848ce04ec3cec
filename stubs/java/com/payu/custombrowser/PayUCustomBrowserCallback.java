// Stand-in for PayUCustomBrowserCallback of the PayU custom browser (not served; billing): the
// merchant's hooks into the browser. Every hook does nothing unless the merchant overrides it.
package com.payu.custombrowser;

import android.app.AlertDialog;
import android.webkit.WebView;

/**
 * The stub browser calls only onPaymentSuccess and onPaymentFailure; the other hooks are never
 * reached.
 */
public abstract class PayUCustomBrowserCallback {
    public void initializeMagicRetry(Bank bank, WebView webView, com.payu.magicretry.a_2 magicRetry) {
    }

    public void setCBProperties(WebView webView, Bank bank) {
    }

    public void onBackApprove() {
    }

    public void onBackDismiss() {
    }

    public void onBackButton(AlertDialog.Builder builder) {
    }

    public void onPaymentSuccess(String payuResponse, String merchantResponse) {
    }

    public void onPaymentFailure(String payuResponse, String merchantResponse) {
    }

    public void onPaymentTerminate() {
    }

    public void onCBErrorReceived(int code, String errorMessage) {
    }
}
