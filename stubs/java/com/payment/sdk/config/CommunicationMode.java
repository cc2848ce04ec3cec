// Stand-in for the EzeTap SDK (not served): the terminal communication modes ApiJsonHelper names.
package com.payment.sdk.config;

public enum CommunicationMode {
    MOCK, NONE, USBA, BT
}
