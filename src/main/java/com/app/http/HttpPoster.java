/*
 * Sends a JSON body as an HTTP POST on a new background thread and reports the result through a
 * ResponseCallback. post wraps the request, requestCode and tag in a PostTask and starts a thread
 * whose run calls send. send writes the body, reads the reply, and calls onResponse only for
 * status 200. Every other status or I/O failure goes to onError, and both callbacks run on that
 * worker thread.
 */
package com.app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
	/**
	 * Returns at once, starting a new thread per call; requestCode and tag come back unchanged so
	 * one callback can tell requests apart.
	 */
	public void post(String url, String data, int requestCode, ResponseCallback callback, Object tag) {
		(new Thread(new PostTask(url, data, requestCode, callback, tag))).start();
	}

	private class PostTask implements Runnable {
		private String url, body;
		private ResponseCallback callback;
		private int requestCode;
		private Object tag;

		public PostTask(String url, String body, int requestCode, ResponseCallback callback, Object tag) {
			this.url = url;
			this.body = body;
			this.callback = callback;
			this.requestCode = requestCode;
			this.tag = tag;
		}

		private void send() {
			HttpURLConnection connection = null;
			OutputStream out = null;
			BufferedReader br = null;
			try {

				URL urlObj = new URL(url);
				if (url.contains("https")) {
					connection = (HttpURLConnection) urlObj.openConnection();
				} else
					connection = (HttpURLConnection) urlObj.openConnection();

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setAllowUserInteraction(false);
				connection.setInstanceFollowRedirects(true);
				connection.setUseCaches(false);

				// Both limits are 30 seconds; exceeding either throws an IOException, reported
				// below as a posting error.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);

				connection.setRequestMethod("POST");

				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("Accept", "application/json");

				// A chunk length of 0 lets the connection choose its default chunk size, so no
				// Content-Length header is sent.
				connection.setChunkedStreamingMode(0);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				// getBytes with no argument encodes using the platform default charset.
				bos.write(body.getBytes());

				out = connection.getOutputStream();
				out.write(bos.toByteArray());

				out.flush();
				out.close();
				// Blocks until the status line arrives.
				int responseCode = connection.getResponseCode();
				connection.getResponseMessage();
				// An error status (4xx or 5xx) has its body in the error stream.
				br = new BufferedReader(new InputStreamReader(responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream()));
				String line;
				StringBuffer response = new StringBuffer();

				// readLine strips line breaks, so a multi-line reply is joined into one string.
				while ((line = br.readLine()) != null) {
					response.append(line);
				}

				String respJSon = response.toString();

				// Only exactly 200 counts as success; a 201, for example, goes to onError with a
				// null exception.
				if (responseCode == 200) {
					Log.d("HttpClientUtils", "RespJson = " + respJSon);
					callback.onResponse(respJSon, requestCode, tag);
				} else {
					Log.d("HttpClientUtils", "Req failed = " + responseCode + respJSon);
					callback.onError(null, "Error, could not reach server", requestCode, tag);
				}

			} catch (UnsupportedEncodingException e) {
				Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
				Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
				callback.onError(e, "Error while attempting to encode input JSON data: ", requestCode, tag);
			} catch (IOException e) {
				Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
				Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
				callback.onError(e, "Error while posting data: ", requestCode, tag);
			} finally {
				// A request that fails midway still releases its streams and connection.
				try {
					if (out != null)
						out.close();
					if (br != null)
						br.close();
				} catch (IOException ignored) {
				}
				if (connection != null)
					connection.disconnect();
			}
		}

		@Override
		public void run() {
			send();
		}

	}
}
