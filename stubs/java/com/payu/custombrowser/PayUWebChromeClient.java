// Stand-in for PayUWebChromeClient of the PayU custom browser (not served; billing): the chrome
// client of the payment page, a plain WebChromeClient here.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {
    private final Bank bank;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }
}
