// Stand-in for CustomBrowserConfig of the PayU custom browser (not served; billing): the settings of
// one payment, kept as given.
package com.payu.custombrowser.bean;

/**
 * Only the transaction id is read back, by the stub CustomBrowser; the other settings are stored
 * and never read, so they change nothing.
 */
public class CustomBrowserConfig {
    private final String merchantKey;
    private final String transactionId;
    private boolean viewPortWide;
    private boolean autoApprove;
    private boolean autoSelectOtp;
    private boolean disableBackButtonDialog;
    private int storeOneClickHash;
    private boolean merchantSmsPermission;
    private boolean magicRetry;
    private String postUrl;

    public CustomBrowserConfig(String merchantKey, String transactionId) {
        this.merchantKey = merchantKey;
        this.transactionId = transactionId;
    }

    public String getTransactionID() {
        return transactionId;
    }

    public void setViewPortWideEnable(boolean enable) {
        viewPortWide = enable;
    }

    public void setAutoApprove(boolean enable) {
        autoApprove = enable;
    }

    public void setAutoSelectOTP(boolean enable) {
        autoSelectOtp = enable;
    }

    public void setDisableBackButtonDialog(boolean disable) {
        disableBackButtonDialog = disable;
    }

    public void setStoreOneClickHash(int mode) {
        storeOneClickHash = mode;
    }

    public void setMerchantSMSPermission(boolean enable) {
        merchantSmsPermission = enable;
    }

    public void setmagicRetry(boolean enable) {
        magicRetry = enable;
    }

    public void setPostURL(String url) {
        postUrl = url;
    }
}
