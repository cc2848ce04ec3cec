// Stand-in for Bank of the PayU custom browser (not served; billing): the browser's payment page
// handler. It keeps the post data magic retry would send again; the stand-in never retries.
package com.payu.custombrowser;

import java.util.HashMap;
import java.util.Map;

public class Bank {
    private final Map<String, String> magicRetryData = new HashMap<String, String>();

    public void setMagicRetry(Map<String, String> urlToPostData) {
        magicRetryData.clear();
        magicRetryData.putAll(urlToPostData);
    }
}
