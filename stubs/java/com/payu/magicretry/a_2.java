// Stand-in for MagicRetryFragment of PayU's magic retry (not served; billing). The stand-in browser
// never opens a payment page, so nothing is retried; the type is handed through as it is.
package com.payu.magicretry;

public class a_2 {
}
