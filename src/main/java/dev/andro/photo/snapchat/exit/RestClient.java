package dev.andro.photo.snapchat.exit;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dev.andro.photo.snapchat.HomeActivity;

/**
 * Fetches one URL; the body is kept as a String for getResponse.
 */
public class RestClient {
	private final String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Runs the request; GET (0) is the only method the app uses. On any failure, including a
	 * status other than 200, the response stays null.
	 */
	public void execute(int method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			HomeActivity.copyStream(in, body);
			in.close();
			response = body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("RestClient", url + ": " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public String getResponse() {
		return response;
	}
}
