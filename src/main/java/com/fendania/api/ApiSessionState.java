/*
 * Holds process-wide session values in static fields, which start as null or false until their
 * setters are called. Nothing synchronises access. ApiJsonHelper reads the communication device id
 * to add Bluetooth parameters and the user id to build the wallet label.
 */
package com.fendania.api;

import com.payment.sdk.ConnectionType;

public class ApiSessionState {

	private static boolean enabled = false;
	private static ConnectionType connectionType = null;
	private static String userId = null;
	private static String communicationDeviceId = null;
	private static String merchantId = null;

	public static String getMerchantId() {
		return merchantId;
	}

	public static void setMerchantId(String merchantId) {
		ApiSessionState.merchantId = merchantId;
	}

	public static String getCommunicationDeviceId() {
		return communicationDeviceId;
	}

	/**
	 * Setting a non-null id makes ApiJsonHelper add communicationDeviceId and
	 * preferredCommunication BT to the parameters it builds.
	 */
	public static void setCommunicationDeviceId(String communicationDeviceId) {
		ApiSessionState.communicationDeviceId = communicationDeviceId;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean isEnabled) {
		ApiSessionState.enabled = isEnabled;
	}

	public static ConnectionType getConnectionType() {
		return connectionType;
	}

	public static void setConnectionType(ConnectionType connType) {
		ApiSessionState.connectionType = connType;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		ApiSessionState.userId = userId;
	}
}
