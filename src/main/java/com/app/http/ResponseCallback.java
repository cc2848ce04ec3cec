/*
 * Reports an HttpPoster request's outcome, echoing its requestCode and tag.
 */
package com.app.http;

public interface ResponseCallback {
	public void onResponse(String response, int requestCode, Object tag);
	
	public void onError(Exception e, String message, int requestCode, Object tag);

}
