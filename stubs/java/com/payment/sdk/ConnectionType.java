// Stand-in for the EzeTap SDK (not served): how the card terminal is connected.
package com.payment.sdk;

public enum ConnectionType {
    USB, BLUETOOTH, NONE
}
