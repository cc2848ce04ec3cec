// Stand-in for the EzeTap SDK (not served): the server environments ApiJsonHelper names.
package com.payment.sdk.config;

public enum Environment {
    EZETAP_DEMO, EZETAP_QA, EZETAP_PROD, EZETAP_UAT, EZETAP_DEBUG
}
