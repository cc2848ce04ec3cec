/*
 * Payment screen that opens a custom payment browser and returns its outcome to the activity that
 * started it. onCreate reads the url and postData extras and parses postData for the merchant key,
 * the transaction id and whether the payment mode is net banking. It then builds the browser
 * configuration from those values and launches it. The callback posts postData to url, and on
 * success or failure it puts the response strings into a result intent and finishes.
 */
package com.melmenex.b2c.nstoreb2c;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebView;

import com.melmenex.b2c.riddhisiddhi.R;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.PayUWebViewClient;
import com.payu.custombrowser.bean.CustomBrowserConfig;

import java.util.HashMap;
import java.util.Map;

public class CheckPaymentsActivity extends FragmentActivity {

    /**
     * URL-encoded form body, for example "key=K&txnid=T1&pg=NB".
     */
    private String postData;
    private String url;
    /**
     * True only when the pg value is exactly "NB"; it drives the wide viewport setting below.
     */
    private boolean netBanking = false;
    private String txnId = null;
    private String key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires extras holding url and postData; a null postData makes the split below throw.
        Bundle data = getIntent().getExtras();
        url = data.getString("url");
        postData = data.getString("postData");

        String[] postString = postData.split("&");
        for (String s : postString) {
            // Tracing "key=K&txnid=T1&pg=NB" gives key "K", txnId "T1" and netBanking true. A pair
            // with no '=' or an empty value such as "pg=" splits to fewer than two parts and is
            // skipped. A repeated name keeps its last value, and values are used without URL
            // decoding.
            String[] inner_array = s.split("=");
            if (inner_array.length >= 2) {
                switch (inner_array[0]) {
                    case "txnid":
                        txnId = inner_array[1];
                        break;
                    case "pg":
                        if (inner_array[1].contentEquals("NB")) {
                            netBanking = true;
                        }
                        break;
                    case "key":
                        key = inner_array[1];
                        break;
                    default:
                        break;
                }
            }
        }


        PayUCustomBrowserCallback mPayUCustomBrowserCallback = new PayUCustomBrowserCallback() {
            @Override
            public void initializeMagicRetry(Bank bank, WebView webView, com.payu.magicretry.a_2 magicRetryHandler) {
                webView.setWebViewClient(new PayUWebViewClient(bank, magicRetryHandler, key));
                Map<String, String> commaSepPostData = new HashMap<String, String>();
                // The retry map is keyed by the post URL, with the whole form body as its value.
                commaSepPostData.put(url, postData);
                bank.setMagicRetry(commaSepPostData);
            }

            @Override
            public void setCBProperties(WebView webView, Bank bank) {
                webView.setWebChromeClient(new PayUWebChromeClient(bank));
                webView.setWebViewClient(new PayUWebViewClient(bank, key));
                // postData is encoded with the platform default charset when posted.
                webView.postUrl(url, postData.getBytes());
            }

            @Override
            public void onBackApprove() {
                finish();
            }

            @Override
            public void onBackDismiss() {
                super.onBackDismiss();
            }

            @Override
            public void onBackButton(AlertDialog.Builder builder) {
                super.onBackButton(builder);
            }

            @Override
            public void onPaymentSuccess(String payuId, String result) {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.cb_result), result);
                intent.putExtra(getString(R.string.cb_payu_response), payuId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onPaymentFailure(String s, String s1) {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.cb_result), s1);
                intent.putExtra(getString(R.string.cb_payu_response), s);
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            @Override
            public void onPaymentTerminate() {
                finish();
            }

            @Override
            public void onCBErrorReceived(int code, String errormsg) {
                Log.d("", "onCBErrorReceived: ");
            }

        };
        // key or txnId is still null here if postData did not contain it.
        CustomBrowserConfig customBrowserConfig = new CustomBrowserConfig(key, txnId);
        customBrowserConfig.setViewPortWideEnable(netBanking);
        customBrowserConfig.setAutoApprove(false); // Set true to automatically approve the transaction
        customBrowserConfig.setAutoSelectOTP(false); // set true to automatically select OTP option when OTP page is populated
        customBrowserConfig.setDisableBackButtonDialog(false); // Set true to disable back button dialog
        customBrowserConfig.setStoreOneClickHash(1);
        customBrowserConfig.setMerchantSMSPermission(false);
        customBrowserConfig.setmagicRetry(false);
        customBrowserConfig.setPostURL(url);
        customBrowserConfig.setPostURL(url);
        // Starts the browser with this activity as host; from then on, the callback methods above
        // decide when the activity finishes.
        new CustomBrowser().addCustomBrowser(this, customBrowserConfig, mPayUCustomBrowserCallback);
    }
}
