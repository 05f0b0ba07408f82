/*
 * Reports ad playback events to the ad server as fire-and-forget HTTP requests. The identifying
 * values (device id, session id, request id, ad id, media name and the regulated-mode flag) are
 * set by the full constructor or initNotificationManager and reused in every URL. Each public
 * notify method picks an operation name; createNotificationUrl adds the shared parameters, the
 * timed variants append a playTime value in seconds, and NotifyServerTask sends the request on a
 * background thread. Responses and errors are ignored, so callers never learn whether a
 * notification arrived.
 */
package com.bellemex.internal.managers;

import android.net.Uri;
import android.os.AsyncTask;

public class WSNotificationManager {

	private static final String URL_PARAMETER_OPEN_UDID = "openUdid";
	private static final String URL_PARAMETER_OPEN_UDID_REGULATED_MODE = "openUdid.sha1";
	private static final String URL_PARAMETER_ADID = "adId";
	private static final String URL_PARAMETER_OPERATION = "operation";
	private static final String URL_PARAMETER_MEDIA_NAME = "mediaName";
	private static final String URL_PARAMETER_PLAY_TIME = "playTime";
	private static final String URL_PARAMETER_REQID = "reqId";
	private static final String URL_PARAMETER_SID = "sid";

	private static final String OP_AUDIO_PAUSED = "audioPaused";
	private static final String OP_AUDIO_PLAYED_TO_END = "audioPlayedToEnd";
	private static final String OP_AUDIO_START = "audioStart";
	private static final String OP_VIDEO_PLAYED_TO_END = "videoPlayedToEnd";
	private static final String OP_VIDEO_START = "videoStart";
	private static final String OP_VIDEO_STOPPED = "videoStopped";

	private static final String BASE_URL = "https://engine.adserver.example/map/engine/adnotification";
	
	private String sid;
	private String reqId;
	private String mediaName;
	private String adId;
	private String uuid;

	private HttpManager httpManager;
	private boolean isRegulatedModeEnabled;

	/**
	 * Leaves every identifying field null, so initNotificationManager must be called before any
	 * notify method to put real values in the URL.
	 */
	public WSNotificationManager() {
		this.isRegulatedModeEnabled = false;
		this.httpManager = new HttpManager();
	}

	public WSNotificationManager(String uuid, String sid, String reqId, String adId, String mediaName, boolean isRegulatedModeEnabled) {
		initNotificationManager(uuid, sid, reqId, adId, mediaName, isRegulatedModeEnabled);
		this.httpManager = new HttpManager();
	}

	/**
	 * Integer division already truncates, so 2500 ms gives 2 and 999 ms gives 0; zero or negative
	 * input gives 0.
	 */
	private int convertPlayingTimeToSeconds(int millis) {
		return (millis > 0 ? (int) Math.floor(millis / 1000) : 0);
	}
	
	private String createNotificationUrl(String operation) {

		Uri notificationUri = Uri.parse(BASE_URL);
		Uri.Builder notificationUriBuilder = notificationUri.buildUpon();

		// Only the parameter name changes in regulated mode; the uuid value is sent as given, so
		// any hashing has to be done before it is passed in.
		String udidParamater = isRegulatedModeEnabled ? URL_PARAMETER_OPEN_UDID_REGULATED_MODE : URL_PARAMETER_OPEN_UDID;
		notificationUriBuilder.appendQueryParameter(udidParamater, uuid);
		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_ADID, adId);
		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_REQID, reqId);
		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_SID, sid);
		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_OPERATION, operation);
		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_MEDIA_NAME, mediaName);

		notificationUri = notificationUriBuilder.build();

		return notificationUri.toString();
	}

	private void notifyAdServer(String operation) {
		String notificationUrl = createNotificationUrl(operation);
		sendServerRequest(notificationUrl);
	}

	/**
	 * The public timed methods pass seconds here, not milliseconds. The URL is parsed again so
	 * playTime is appended after all the shared parameters.
	 */
	private void notifyAdServer(String operation, int millis) {
		String notificationUrl = createNotificationUrl(operation);

		Uri notificationUri = Uri.parse(notificationUrl);
		Uri.Builder notificationUriBuilder = notificationUri.buildUpon();

		notificationUriBuilder.appendQueryParameter(URL_PARAMETER_PLAY_TIME, Integer.toString(millis));

		notificationUri = notificationUriBuilder.build();
		notificationUrl = notificationUri.toString();
		sendServerRequest(notificationUrl);
	}

	/**
	 * Each call starts its own AsyncTask and returns at once without waiting for the request.
	 */
	private void sendServerRequest(String urlString) {
		new NotifyServerTask().execute(urlString);
	}

	/**
	 * Can be called again to point later notifications at a different ad or session; requests
	 * already started keep their own URL.
	 */
	public void initNotificationManager(String uuid, String sid, String reqId, String adId, String mediaName,
			boolean isRegulatedModeEnabled) {
		this.uuid = uuid;
		this.sid = sid;
		this.reqId = reqId;
		this.adId = adId;
		this.mediaName = mediaName;
		this.isRegulatedModeEnabled = isRegulatedModeEnabled;

	}
	
	/**
	 * For example, a pause at 61500 ms sends playTime=61.
	 */
	public void notifyAudioPaused(int millis) {
		notifyAdServer(OP_AUDIO_PAUSED, convertPlayingTimeToSeconds(millis));
	}
	
	public void notifyAudioPlayedToEnd(int millis) {
		notifyAdServer(OP_AUDIO_PLAYED_TO_END, convertPlayingTimeToSeconds(millis));
	}

	public void notifyAudioStarted() {
		notifyAdServer(OP_AUDIO_START);
	}

	/**
	 * The operation name is sent exactly as given, with no playTime parameter.
	 */
	public void notifyCustomOperationToAdServer(String operation) {
		notifyAdServer(operation);
	}

	public void notifyVideoPlayedToEnd(int millis) {
		notifyAdServer(OP_VIDEO_PLAYED_TO_END, convertPlayingTimeToSeconds(millis));
	}

	public void notifyVideoStarted() {
		notifyAdServer(OP_VIDEO_START);
	}

	public void notifyVideoStoped(int millis) {
		notifyAdServer(OP_VIDEO_STOPPED, convertPlayingTimeToSeconds(millis));
	}

	/**
	 * Discards the response and swallows every exception, so a failed notification never reaches
	 * playback code.
	 */
	private class NotifyServerTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... urls) {
			
			try {
				httpManager.getResponseFromHttpRequest(urls[0], null);
			} catch (Exception e) {
				// don't do anything
			}

			return null;
		}
	}

}
