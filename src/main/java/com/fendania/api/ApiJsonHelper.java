/*
 * Static helpers that read a payment flow's JSON with org.json. Single-field getters pull values
 * from a response object, or from a request's nested "options", "customer", "references" and
 * "cheque" objects. The build methods parse a response string again and copy chosen keys into
 * smaller JSON objects, sometimes under new names. Parse methods turn text into SDK enum values. A
 * missing value comes back differently by method: null, an empty string, 0.0 or an empty
 * collection. Two helpers read the Bluetooth device id and the user id from ApiSessionState, so
 * those should be set before a request is built.
 */
package com.fendania.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.payment.sdk.config.CommunicationMode;
import com.payment.sdk.config.Environment;
import com.payment.sdk.config.LoginMode;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonHelper {

	/**
	 * Returns null when the key is absent, when the value is an empty string, or when getString
	 * throws. A null parentJson still throws, because has is called outside the try.
	 */
	public static String getStringOrNull(JSONObject parentJson, String key) {
		String value = null;
		if (parentJson.has(key)) {
			try {
				value = parentJson.getString(key);
				if ("".equalsIgnoreCase(value) || value == null) {
					value = null;
				}
			} catch (Exception e) {
				value = null;
			}
		}
		return value;
	}

	public static boolean isValidEmail(String target) {
		boolean isValidEmail = false;
		if(target.length() > 0) {
			isValidEmail = target.trim().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		}

		return isValidEmail;
	}

	/**
	 * Parses the "responseData" string extra as JSON. Returns true only for a non-empty txnId
	 * together with a status of AUTHORIZED in any case. A missing or malformed extra throws inside
	 * the try, so the result is false.
	 */
	public static boolean isAuthorizedResponse(Intent intent) {
		if (intent == null) {
			return false;
		}
		
		try {
			String responseText = intent.getStringExtra("responseData");
			JSONObject json = new JSONObject(responseText);
			String txnId = "";
			String status = "";
			if(json.has("txnId")) {
				// toString lets a numeric txnId count as well as a string one.
				txnId = json.get("txnId").toString(); 
			}
			if(json.has("status")) {
				status = json.get("status").toString();
			}
			
			if(!"".equals(txnId) && txnId != null && "AUTHORIZED".equalsIgnoreCase(status)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Both an absent key and an empty value give null. Numbers come back as text through toString,
	 * and errors from get go to the caller.
	 */
	public static String getTxnId(JSONObject json) throws Exception {
		if (json.has("txnId")) {
			String txnId = json.get("txnId").toString();
			if ("".equalsIgnoreCase(txnId)) {
				txnId = null;
			}
			return txnId;
		}
		return null;
	}

	/**
	 * Zero or a negative number gives null, so isMissingAmount treats such an amount as missing.
	 * For example, "150.50" gives 150.5, while "0" and "-5" give null. Text that is not a number
	 * throws NumberFormatException to the caller.
	 */
	public static Double getAmount(JSONObject json) throws Exception {
		if (json.has("amount")) {
			double dblAmount = Double.parseDouble(json.get("amount").toString());
			Double amount = dblAmount <= 0.0 ? null : dblAmount;
			return amount;
		}
		return null;
	}

	/**
	 * Follows the same rules as getTxnId, for the "agentName" key.
	 */
	public static String getAgentName(JSONObject json) throws Exception {
		if (json.has("agentName")) {
			String agentName = json.get("agentName").toString();
			if ("".equalsIgnoreCase(agentName)) {
				agentName = null;
			}
			return agentName;
		}
		return null;
	}

	/**
	 * Follows the same rules as getTxnId, for the "emiId" key.
	 */
	public static String getEmiId(JSONObject json) throws Exception {
		if (json.has("emiId")) {
			String emiId = json.get("emiId").toString();
			if ("".equalsIgnoreCase(emiId)) {
				emiId = null;
			}
			return emiId;
		}
		return null;
	}

	/**
	 * Follows the same rules as getTxnId, for the "mode" key.
	 */
	public static String getMode(JSONObject json) throws Exception {
		if (json.has("mode")) {
			String mode = json.get("mode").toString();
			if ("".equalsIgnoreCase(mode)) {
				mode = null;
			}
			return mode;
		}
		return null;
	}

	/**
	 * Never returns null. An absent key, or any exception (a null json included, since has sits
	 * inside the try), gives "". Non-string values are turned into text, so 100 becomes "100".
	 */
	public static String getStringOrEmpty(JSONObject json, String key) {
		String value = "";
		try {
			if (json.has(key)) {
				value = json.get(key).toString();
			}
		} catch (Exception e) {
			value = "";
		}
		return value;
	}

	/**
	 * Compares text with each constant's toString, ignoring case. Only MOCK, NONE and USBA are
	 * recognised, and any other text, empty text included, gives null. A null argument throws.
	 */
	public static CommunicationMode parseCommunicationMode(String strCommMode) {
		if (strCommMode.equalsIgnoreCase("")) {
			return null;
		} else if (strCommMode.equalsIgnoreCase(CommunicationMode.MOCK.toString())) {
			return CommunicationMode.MOCK;
		} else if (strCommMode.equalsIgnoreCase(CommunicationMode.NONE.toString())) {
			return CommunicationMode.NONE;
		} else if (strCommMode.equalsIgnoreCase(CommunicationMode.USBA.toString())) {
			return CommunicationMode.USBA;
		} else {
			return null;
		}
	}

	/**
	 * Maps a short name, in any case, to its Environment constant, so "prod" gives EZETAP_PROD.
	 * Empty or unknown text gives null, and a null argument throws.
	 */
	public static Environment parseEnvironment(final String strEnvironment) 
	{
		if (strEnvironment.equalsIgnoreCase("")) {
				return null;
		} else if (strEnvironment.equalsIgnoreCase("DEMO")) {
				return Environment.EZETAP_DEMO;
		} else if (strEnvironment.equalsIgnoreCase("QA")) {
				return Environment.EZETAP_QA;
		} else if (strEnvironment.equalsIgnoreCase("PROD")) {
				return Environment.EZETAP_PROD;
		} else if (strEnvironment.equalsIgnoreCase("UAT")) {
				return Environment.EZETAP_UAT;
		} else if (strEnvironment.equalsIgnoreCase("DEBUG")) {
				return Environment.EZETAP_DEBUG;
		} else {
				return null;
		}
	}

	/**
	 * Null-safe, because each literal is the receiver. Any input other than USERID, null included,
	 * falls back to EZETAP_LOGIN_BYPASS.
	 */
	public static LoginMode parseLoginMode(final String strLoginMode) 
	{
		if ("USERID".equalsIgnoreCase(strLoginMode)) {
			return LoginMode.EZETAP_LOGIN_CUSTOM;
		} else if ("APPKEY".equalsIgnoreCase(strLoginMode)) {
			return LoginMode.EZETAP_LOGIN_BYPASS;
		} else {
			return LoginMode.EZETAP_LOGIN_BYPASS;
		}
	}
	
	/**
	 * SALE needs amount, CASH@POS needs cashbackAmount, and CASHBACK counts as missing only when
	 * both are null. For example, CASHBACK with amount null and cashback 50.0 gives false. An
	 * unknown or null type always counts as missing.
	 */
	public static boolean isMissingAmount(Double amount, Double cashbackAmount, String transactionType) {
		if ("SALE".equalsIgnoreCase(transactionType)) {
			return amount == null;
		} else if ("CASHBACK".equalsIgnoreCase(transactionType)) {
			return amount == null && cashbackAmount == null;
		} else if ("CASH@POS".equalsIgnoreCase(transactionType)) {
			return cashbackAmount == null;
		} else {
			return true;
		}
	}
	
	/**
	 * Every output key is always present as a string, and a field absent from the response becomes
	 * "". The response's postingDate is written out as txnDate. A malformed responseStr throws
	 * JSONException to the caller.
	 */
	public static JSONObject buildTxnSummaryJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  objJson = new JSONObject();
		objJson.put("txnId", ApiJsonHelper.getStringOrEmpty(resultJson, "txnId"));
		objJson.put("txnDate", ApiJsonHelper.getStringOrEmpty(resultJson, "postingDate"));
		objJson.put("amount", ApiJsonHelper.getStringOrEmpty(resultJson, "amount"));
		objJson.put("amountOriginal", ApiJsonHelper.getStringOrEmpty(resultJson, "amountOriginal"));
		objJson.put("currencyCode", ApiJsonHelper.getStringOrEmpty(resultJson, "currencyCode"));
		objJson.put("paymentMode", ApiJsonHelper.getStringOrEmpty(resultJson, "paymentMode"));
		objJson.put("authCode", ApiJsonHelper.getStringOrEmpty(resultJson, "authCode"));
		objJson.put("deviceSerial", ApiJsonHelper.getStringOrEmpty(resultJson, "deviceSerial"));
		objJson.put("mid", ApiJsonHelper.getStringOrEmpty(resultJson, "mid"));
		objJson.put("tid", ApiJsonHelper.getStringOrEmpty(resultJson, "tid"));
		objJson.put("emiId", ApiJsonHelper.getStringOrEmpty(resultJson, "emiId"));
		objJson.put("signReqd", ApiJsonHelper.getStringOrEmpty(resultJson, "signReqd"));
		objJson.put("status", ApiJsonHelper.getStringOrEmpty(resultJson, "status"));
		return objJson;
	}
	
	/**
	 * Unlike the other builders, a key is added only when its source field exists, so a response
	 * with no reference fields gives an empty object. The external reference fields are renamed to
	 * reference1 through reference3.
	 */
	public static JSONObject buildReferencesJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  referencesJson = new JSONObject();
		if (resultJson.has("externalRefNumber")) {
			referencesJson.put("reference1", ApiJsonHelper.getStringOrEmpty(resultJson, "externalRefNumber"));
		}
		if (resultJson.has("externalRefNumber2")) {
			referencesJson.put("reference2", ApiJsonHelper.getStringOrEmpty(resultJson, "externalRefNumber2"));
		}
		if(resultJson.has("externalRefNumber3")) {
			referencesJson.put("reference3", ApiJsonHelper.getStringOrEmpty(resultJson, "externalRefNumber3"));
		}
		if (resultJson.has("externalRefNumbers")) {
			// additionalReferences is kept as a JSONArray rather than text. A value that is not an
			// array throws out of this method.
			referencesJson.put("additionalReferences", getJsonArrayOrEmpty(resultJson, "externalRefNumbers"));
		}
		return referencesJson;
	}
	
	/**
	 * An absent key gives a new empty array. A present value that is not an array makes
	 * getJSONArray throw JSONException.
	 */
	public static JSONArray getJsonArrayOrEmpty(JSONObject parentJson, String key) throws Exception {
		JSONArray value = new JSONArray();
		if (parentJson.has(key)) {
			value = parentJson.getJSONArray(key);
		}
		return value;
	}
	
	/**
	 * All six wallet keys are always written, with "" for any field the response lacks.
	 */
	public static JSONObject buildWalletJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  walletJson = new JSONObject();
		walletJson.put("walletProvider", ApiJsonHelper.getStringOrEmpty(resultJson, "walletProvider"));
		walletJson.put("walletCustomerAuthId", ApiJsonHelper.getStringOrEmpty(resultJson, "walletCustomerAuthId"));
		walletJson.put("walletChannelId", ApiJsonHelper.getStringOrEmpty(resultJson, "walletChannelId"));
		walletJson.put("walletMid", ApiJsonHelper.getStringOrEmpty(resultJson, "walletMid"));
		walletJson.put("walletAcquirer", ApiJsonHelper.getStringOrEmpty(resultJson, "walletAcquirer"));
		walletJson.put("walletRefTxnId", ApiJsonHelper.getStringOrEmpty(resultJson, "walletRefTxnId"));
		return walletJson;
	}
	
	public static JSONObject buildChequeJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  chequeJson = new JSONObject();
		chequeJson.put("bankCode", ApiJsonHelper.getStringOrEmpty(resultJson, "bankCode"));
		chequeJson.put("chequeNumber", ApiJsonHelper.getStringOrEmpty(resultJson, "chequeNumber"));
		chequeJson.put("chequeDate", ApiJsonHelper.getStringOrEmpty(resultJson, "chequeDate"));
		chequeJson.put("bankName", ApiJsonHelper.getStringOrEmpty(resultJson, "bankName"));
		chequeJson.put("bankAccountNo", ApiJsonHelper.getStringOrEmpty(resultJson, "bankAccountNo"));
		return chequeJson;
	}
	
	/**
	 * Renames the response fields: formattedPan becomes maskedCardNo, paymentCardBrand becomes
	 * cardBrand, and paymentCardType becomes cardType.
	 */
	public static JSONObject buildCardJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  cardJson = new JSONObject();
		cardJson.put("maskedCardNo", ApiJsonHelper.getStringOrEmpty(resultJson, "formattedPan"));
		cardJson.put("cardBrand", ApiJsonHelper.getStringOrEmpty(resultJson, "paymentCardBrand"));
		cardJson.put("cardType", ApiJsonHelper.getStringOrEmpty(resultJson, "paymentCardType"));
		return cardJson;
	}
	
	public static JSONObject buildMerchantJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  merchantJson = new JSONObject();
		merchantJson.put("merchantName", ApiJsonHelper.getStringOrEmpty(resultJson, "merchantName"));
		merchantJson.put("merchantCode", ApiJsonHelper.getStringOrEmpty(resultJson, "merchantCode"));
		return merchantJson;
	}
	
	/**
	 * Returns null, not an empty object, unless email or mobile is non-empty. A response carrying
	 * only customerName therefore gives null. Once the object is created, all three keys are
	 * written, with "" for any that are missing.
	 */
	public static JSONObject buildCustomerJson(String responseStr) throws Exception {
		JSONObject   customerJson = null;
		JSONObject  resultJson = new JSONObject(responseStr);
		String customerEmail = ApiJsonHelper.getStringOrEmpty(resultJson, "customerEmail");
		String customerMobile = ApiJsonHelper.getStringOrEmpty(resultJson, "customerMobile");
		if (!customerEmail.equalsIgnoreCase("") || !customerMobile.equalsIgnoreCase("")) {
			customerJson = new JSONObject();
			customerJson.put("email", ApiJsonHelper.getStringOrEmpty(resultJson, "customerEmail"));
			customerJson.put("mobileNo", ApiJsonHelper.getStringOrEmpty(resultJson, "customerMobile"));
			customerJson.put("name", ApiJsonHelper.getStringOrEmpty(resultJson, "customerName"));
		}
		return customerJson;
	}
	
	/**
	 * chargeSlipDate is written as receiptDate, and customerReceiptUrl as receiptUrl.
	 */
	public static JSONObject buildReceiptJson(String responseStr) throws Exception {
		JSONObject  resultJson = new JSONObject(responseStr);
		JSONObject  receiptJson = new JSONObject();
		receiptJson.put("receiptDate", ApiJsonHelper.getStringOrEmpty(resultJson, "chargeSlipDate"));
		receiptJson.put("receiptUrl", ApiJsonHelper.getStringOrEmpty(resultJson, "customerReceiptUrl"));
		return receiptJson;
	}
	
	/**
	 * Copies every entry of options.addlData into a Hashtable, then appends the session's
	 * Bluetooth device entries. Exceptions are swallowed, so entries copied before a failure stay
	 * in the table. A failure before the session check also skips the device entries.
	 */
	public static Hashtable<String, Object> getAddlDataParams(JSONObject requestObjJson) 
	{
		Hashtable<String, Object> addlParams = new Hashtable<String, Object>();
		try
		{
			if (requestObjJson.has("options")) {
				// Parsing the value again from toString accepts "options" either as a nested
				// object or as a string that holds JSON.
				JSONObject optionsJson = new JSONObject(requestObjJson.get("options").toString());
				if (optionsJson.has("addlData")) {
					JSONObject addlDataJson = new JSONObject(optionsJson.get("addlData").toString());
					Iterator<?> keys = addlDataJson.keys();
					while(keys.hasNext() ) {
					    String key = (String)keys.next();
					    addlParams.put(key, addlDataJson.get(key));
					}
				}
			}
			// These puts run after the copy, so they overwrite any addlData keys with the same
			// names.
			if(ApiSessionState.getCommunicationDeviceId() != null) {
				addlParams.put("communicationDeviceId", ApiSessionState.getCommunicationDeviceId()); 
				addlParams.put("preferredCommunication", CommunicationMode.BT);
			}
		} catch (Exception e) {
			
		}
		return addlParams;
	} 
	
	/**
	 * A non-empty payToAccount becomes preSelectedTerminalLabel, and the appData entries are then
	 * copied over it, so an appData key of that name wins. Unlike getAddlDataParams, no device
	 * entries are added. Any exception yields whatever was collected so far.
	 */
	public static Hashtable<String, Object> getAppDataParams(JSONObject requestObjJson) 
	{
		Hashtable<String, Object> addlParams = new Hashtable<String, Object>();
		try
		{
			if (requestObjJson.has("options")) {
				JSONObject optionsJson = new JSONObject(requestObjJson.get("options").toString());
				if(optionsJson.has("payToAccount")) {
					String payTo = optionsJson.get("payToAccount").toString(); 
					if(!"".equals(payTo) && payTo != null) {
						 addlParams.put("preSelectedTerminalLabel", payTo);
					}
				}
				if (optionsJson.has("appData")) {
					JSONObject appDataJson = new JSONObject(optionsJson.get("appData").toString());
					Iterator<?> keys = appDataJson.keys();
					while(keys.hasNext() ) {
					    String key = (String)keys.next();
					    addlParams.put(key, appDataJson.get(key));
					}
					return addlParams;
				}
			}
		} catch (Exception e) {
			
		}
		return addlParams;
	}
	 
	/**
	 * Returns null when "options" or "labels" is absent, or on any failure, and an empty array for
	 * an empty labels list. Each element is turned into text, so a numeric label 7 becomes "7".
	 */
	public static String[] getLabels(JSONObject requestObj) {
		String [] labels = null;
		try
		{
			if (requestObj.has("options")) {
				JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
				if(optionsJson.has("labels")) {
					 JSONArray labelJson = optionsJson.getJSONArray("labels");
					 labels = new String[labelJson.length()];  
	                    for (int i = 0; i < labelJson.length(); i++) {  
	                    	labels[i] = labelJson.get(i).toString();
	                    } 
				} 
			}
		} catch (Exception e) {
			return null;
		}
		return labels;
	}
	
	/**
	 * Always ends with a "WALLET_USER_" tag for the session user. For example, labels ["A","B"]
	 * with user u1 give ["A","B","WALLET_USER_u1"], and no labels give just the tag. A null user
	 * id gives "WALLET_USER_null" through string concatenation.
	 */
	public static String[] getWalletLabels(JSONObject requestObj) {
		JSONArray labelJson = new JSONArray();
		try
		{
			if (requestObj.has("options")) {
				// optionsJson is a fresh parse, so the put below changes this copy's array and not
				// the caller's request.
				JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
				if(optionsJson.has("labels")) {
					 labelJson = optionsJson.getJSONArray("labels");
				} 
			}
		} catch (Exception e) {
			
		}
		
		labelJson.put("WALLET_USER_" + ApiSessionState.getUserId());
		String [] labels = new String[labelJson.length()];
		try
		{
			for(int i = 0; i < labelJson.length(); i++) {  
				labels[i] = labelJson.get(i).toString();
			} 
		} catch (JSONException jsonEx) {
			// Falls back to the user tag alone if an element cannot be read.
			return new String[] { ("WALLET_USER_" + ApiSessionState.getUserId()) };
		}
		
		return labels;
	}

	/**
	 * Unlike getAmount, this returns a primitive 0.0 for an absent, non-positive or unparseable
	 * tip. For example, "-2" gives 0.0 and "12.5" gives 12.5.
	 */
	public static double getTipAmount(JSONObject requestObj) {
		try
		{
			if (requestObj.has("options")) {
				JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
				if(optionsJson.has("amountTip")) {
					double dblTipAmount = Double.parseDouble(optionsJson.get("amountTip").toString());
					double tipAmount = dblTipAmount <= 0.0 ? 0.0 : dblTipAmount;
					return tipAmount; 
				} 
			}
		} catch (Exception e) {
		}
		return 0.0;
	}

	/**
	 * Walks from options to customer to email, returning null at the first missing level, for an
	 * empty value, or on any exception.
	 */
	public static String getCustomerEmail(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("customer")) return null;
		 
			JSONObject customerJson = new JSONObject(optionsJson.get("customer").toString());
			if (!customerJson.has("email")) return null;
			
			String email = customerJson.get("email").toString();
			if ("".equalsIgnoreCase(email)) return null;
			
			return email;
		} 
		catch (Exception e) { }

		return null;
	}

	/**
	 * Takes the same path as getCustomerEmail, reading "mobileNo".
	 */
	public static String getCustomerMobile(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("customer")) return null;
		 
			JSONObject customerJson = new JSONObject(optionsJson.get("customer").toString());
			if (!customerJson.has("mobileNo")) return null;
			
			String mobileNo = customerJson.get("mobileNo").toString();
			if ("".equalsIgnoreCase(mobileNo)) return null;
			
			return mobileNo;
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * Reads "provider" directly under "options", with the same null rules as the customer getters.
	 */
	public static String getProvider(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("provider")) return null;
			
			String provider = optionsJson.get("provider").toString();
			if ("".equalsIgnoreCase(provider)) return null;
			
			return provider;
		} 
		catch (Exception e) { }

		return null;
	}

	/**
	 * Takes the same path as getCustomerEmail, reading "name".
	 */
	public static String getCustomerName(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("customer")) return null;
		 
			JSONObject customerJson = new JSONObject(optionsJson.get("customer").toString());
			if (!customerJson.has("name")) return null;
			
			String name = customerJson.get("name").toString();
			if ("".equalsIgnoreCase(name)) return null;
			
			return name;
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * The cheque getters read the top-level "cheque" object rather than "options", and return ""
	 * instead of null on every miss or failure.
	 */
	public static String getChequeBankName(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("cheque")) return "";

			JSONObject chequeJson = new JSONObject(requestObj.get("cheque").toString());
			
			if (!chequeJson.has("bankName")) return "";
			
			String bankName = chequeJson.get("bankName").toString();
			if ("".equalsIgnoreCase(bankName)) return "";
			
			return bankName;
		} 
		catch (Exception e) { }

		return "";
	}
	
	public static String getChequeBankCode(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("cheque")) return "";

			JSONObject chequeJson = new JSONObject(requestObj.get("cheque").toString());
			
			if (!chequeJson.has("bankCode")) return "";
			
			String bankCode = chequeJson.get("bankCode").toString();
			if ("".equalsIgnoreCase(bankCode)) return "";
			
			return bankCode;
		} 
		catch (Exception e) { }

		return "";
	}
	
	public static String getChequeDate(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("cheque")) return "";

			JSONObject chequeJson = new JSONObject(requestObj.get("cheque").toString());
			
			if (!chequeJson.has("chequeDate")) return "";
			
			String chequeDate = chequeJson.get("chequeDate").toString();
			if ("".equalsIgnoreCase(chequeDate)) return "";
			
			return chequeDate;
		} 
		catch (Exception e) { }

		return "";
	}

	public static String getChequeAccountNo(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("cheque")) return "";

			JSONObject chequeJson = new JSONObject(requestObj.get("cheque").toString());
			
			if (!chequeJson.has("bankAccountNo")) return "";
			
			String chequeAccountNo = chequeJson.get("bankAccountNo").toString();
			if ("".equalsIgnoreCase(chequeAccountNo)) return "";
			
			return chequeAccountNo;
		} 
		catch (Exception e) { }

		return "";
	}

	public static String getChequeNumber(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("cheque")) return "";

			JSONObject chequeJson = new JSONObject(requestObj.get("cheque").toString());
			
			if (!chequeJson.has("chequeNumber")) return "";
			
			String chequeNumber = chequeJson.get("chequeNumber").toString();
			if ("".equalsIgnoreCase(chequeNumber)) return "";
			
			return chequeNumber;
		} 
		catch (Exception e) { }

		return "";
	}
	
	/**
	 * Walks from options to references to reference1. Any missing level, an empty value or an
	 * exception gives null.
	 */
	public static String getReference1(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("references")) return null;
			
			JSONObject referencesJson = new JSONObject(optionsJson.get("references").toString());
			if (!referencesJson.has("reference1")) return null;
			
			String reference1 = referencesJson.get("reference1").toString();
			if ("".equalsIgnoreCase(reference1)) return null;
			
			return reference1;
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * Takes the same path as getReference1, for reference2.
	 */
	public static String getReference2(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("references")) return null;
			
			JSONObject referencesJson = new JSONObject(optionsJson.get("references").toString());
			if (!referencesJson.has("reference2")) return null;
			
			String reference2 = referencesJson.get("reference2").toString();
			if ("".equalsIgnoreCase(reference2)) return null;
			
			return reference2;
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * Takes the same path as getReference1, for reference3.
	 */
	public static String getReference3(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			
			if (!optionsJson.has("references")) return null;
			 
			JSONObject referencesJson = new JSONObject(optionsJson.get("references").toString());
			if (!referencesJson.has("reference3")) return null;
			
			String reference3 = referencesJson.get("reference3").toString();
			if ("".equalsIgnoreCase(reference3)) return null;
			
			return reference3;
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * Returns null when any level is absent, or when additionalReferences is not an array, since
	 * that throws inside the try. Elements are turned into text.
	 */
	public static String[] getAdditionalReferences(JSONObject requestObj) 
	{
		try 
		{
			if (!requestObj.has("options")) return null; 

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			 
			if (!optionsJson.has("references")) return null;
			 
			JSONObject referencesJson = new JSONObject(optionsJson.get("references").toString());
			if (referencesJson.has("additionalReferences")) {
				JSONArray refsJson = referencesJson.getJSONArray("additionalReferences");
				String [] refs = new String[refsJson.length()];  
				for(int i = 0; i < refsJson.length(); i++) {
					refs[i] = refsJson.get(i).toString();
				} 
				return refs;
			}
		} 
		catch (Exception e) { }

		return null;
	}
	
	/**
	 * Zero, a negative value, unparseable text or any exception gives null. This is the value that
	 * isMissingAmount checks for CASHBACK and CASH@POS.
	 */
	public static Double getCashbackAmount(JSONObject requestObj)  
	{
		try {
			if (!requestObj.has("options")) return null;

			JSONObject optionsJson = new JSONObject(requestObj.get("options").toString());
			if (!optionsJson.has("amountCashback")) return null;
			 
			double dblCashbackAmount = Double.parseDouble(optionsJson.get("amountCashback").toString());
			Double cashbackAmount = dblCashbackAmount <= 0.0 ? null : dblCashbackAmount;
			 
			return cashbackAmount;
		} 
		catch (Exception e) {}
		return null;
	}

	public static Bitmap decodeImage(JSONObject txnObjJson) throws Exception
	{
		Bitmap bitmap = null;
		// A missing "image" key throws to the caller. Invalid Base64 throws, and bytes that are
		// not an image give a null bitmap.
		JSONObject imageObj = new JSONObject(txnObjJson.get("image").toString());
		// Without "imageData" the result stays null. The image object is parsed again from text,
		// so it may be a nested object or a JSON string.
		if(imageObj.has("imageData")) {
			 byte[] decodedByte = Base64.decode(imageObj.get("imageData").toString(), Base64.DEFAULT);  
			 bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
		}
		return bitmap;
	}
	
	/**
	 * A missing "image" key throws to the caller. Only jpeg, png and webp are matched, in any
	 * case, so "jpg", "gif" or empty text give null.
	 */
	public static Bitmap.CompressFormat getImageCompressFormat(JSONObject txnObjJson) throws Exception {
		Bitmap.CompressFormat format  = null;
		JSONObject imageObj = new JSONObject(txnObjJson.get("image").toString());
		if(imageObj.has("imageType")) {
			if(imageObj.get("imageType").toString().equalsIgnoreCase("")) {
				format = null;
			} else if(imageObj.get("imageType").toString().equalsIgnoreCase("jpeg")) {
				format = Bitmap.CompressFormat.JPEG;
			} else if(imageObj.get("imageType").toString().equalsIgnoreCase("png")) {
				format = Bitmap.CompressFormat.PNG;
			} else if(imageObj.get("imageType").toString().equalsIgnoreCase("webp")) {
				format = Bitmap.CompressFormat.WEBP;
			}
		}
		return format;
	}
	
	/**
	 * The result is 9 when there is no image and 12 when the image lacks imageData or cannot be
	 * parsed. With imageData, it is 10, or 11 if the top-level response (not the image object) has
	 * "emiId".
	 */
	public static int getImageStatusCode(JSONObject response) 
	{
		 int statusCode;
         if(response.has("image")) 
		 {
				try 
				{
					JSONObject imageObj = new JSONObject(response.get("image").toString());
					
					if (imageObj.has("imageData")) 
					{
						if(response.has("emiId")) statusCode = 11;
						else statusCode = 10;
					} 
					else statusCode = 12;
					
				}
				catch (Exception je) 
				{
					statusCode = 12;
				}
		    } 
			else statusCode = 9;
         return statusCode;
	}

	/**
	 * Gives the same two device entries that getAddlDataParams appends, or an empty table when the
	 * session has no device id.
	 */
	public static Hashtable<String, Object> getCommunicationParams() {
		Hashtable<String, Object> commParams = new Hashtable<String, Object>();
		if(ApiSessionState.getCommunicationDeviceId() != null) {
			commParams.put("communicationDeviceId", ApiSessionState.getCommunicationDeviceId());
			commParams.put("preferredCommunication", CommunicationMode.BT);
		}
		return commParams;
	}
}
