package com.lorlerex.tracking;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/* This is the class which actually makes the current call 
 * It uses Android's AsyncTask so that it returns to the main thread while 
 * its request is being sent off */
class GetResponseFromFcgiTask extends AsyncTask<LorlerexTrackingPlugin, Void, Boolean> {
	private String historyMatchUrl;
	private String customParameters;
	private String conversionUrl;
	
	// Allows the AsyncTask to reference its plugin to add the conversion URL to the database when it completes
	final LorlerexTrackingPlugin plugin;

	GetResponseFromFcgiTask(LorlerexTrackingPlugin plugin) {
    	this.plugin = plugin;
    }

	@Override
	protected void onPreExecute() {
		// Generate two versions of the URL. One has the 'unique' random value which never repeats
		// and the other does not contain that value and is used to 'save' the URL
		// to prevent repeated history matches using identical parameters.
		// The history URL and the custom parameters are taken here, on the calling thread; the
		// conversion URL, which needs the device id, is built in the background.
		historyMatchUrl = plugin.generateTrackingURLForHistoryMatching();
		customParameters = plugin.getCustomParameterString();
	}

	@Override
	protected Boolean doInBackground(LorlerexTrackingPlugin... _params) {
		// _params actually contains only 1 element - the LorlerexTrackingPlugin
		LorlerexTrackingPlugin params = _params[0];
		conversionUrl = params.generateTrackingURL(customParameters);
		
		// Only 200 to 204 count as success; redirects, errors and exceptions return false, so
		// nothing is stored and the next ping is sent again.
		HttpGet httpget = new HttpGet(conversionUrl);
		HttpClient httpclient = new DefaultHttpClient();

		try {
			Log.v("LorlerexTrackingPlugin", "Calling URL: " + conversionUrl);
			HttpResponse response = httpclient.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			
			if (statusCode >= HttpStatus.SC_OK && statusCode <= HttpStatus.SC_NO_CONTENT) {
				return true;
			}
		} catch (ClientProtocolException e) {
			httpclient.getConnectionManager().shutdown();
		} catch (IOException e) {
			httpclient.getConnectionManager().shutdown();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread after doInBackground, so historyMatchUrl is already set here.
		if (result == true) {
			plugin._conversionUrlStorageHelper.addConversionUrl(historyMatchUrl);
		}
	}
}
