// Stand-in for the EzeTap SDK (not served): the login modes ApiJsonHelper names.
package com.payment.sdk.config;

public enum LoginMode {
    EZETAP_LOGIN_CUSTOM, EZETAP_LOGIN_BYPASS
}
