// Stand-in for PayUWebViewClient of the PayU custom browser (not served; billing): the web view
// client of the payment page. The stand-in browser opens no payment page, so it adds nothing to a
// plain WebViewClient.
package com.payu.custombrowser;

import android.webkit.WebViewClient;

public class PayUWebViewClient extends WebViewClient {
    private final Bank bank;
    private final String merchantKey;

    /**
     * magicRetry is dropped; only bank and merchantKey are kept.
     */
    public PayUWebViewClient(Bank bank, com.payu.magicretry.a_2 magicRetry, String merchantKey) {
        this(bank, merchantKey);
    }

    public PayUWebViewClient(Bank bank, String merchantKey) {
        this.bank = bank;
        this.merchantKey = merchantKey;
    }
}
