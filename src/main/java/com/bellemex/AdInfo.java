/*
 * Turns one JSON ad response string into a read-only view of its fields, plus a locally set cached
 * flag. The constructor parses the whole response at once into an AdRootObject. Private helpers
 * fill the bid, animation, layout, speech credential and audio/video content parts. If the
 * response carries a non-blank errorText, only the status and error text are filled. Getters read
 * from that root object and fall back to values such as "auto" sizes, 0 pixels, -1 times or false,
 * while the nested enums map wire strings to constants with a fixed default for unknown input.
 */
package com.bellemex;

import com.bellemex.internal.entity.AdContentObject;
import com.bellemex.internal.entity.AdLayoutObject;
import com.bellemex.internal.entity.AdRootObject;
import com.bellemex.internal.entity.AudioObject;
import com.bellemex.internal.entity.SpeechKitInfo;
import com.bellemex.internal.entity.VideoObject;
import com.bellemex.internal.entity.WSBidObject;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

	/**
	 * Marks a fade inside an animation string. The leading space matters, so "left fade" counts as
	 * fading but a bare "fade" does not.
	 */
	public final static String FADE_STRING_IN_RESPONSE = " fade";

	public final static String CONTENT_TYPE_VIDEO = "html+video";
	public final static String CONTENT_TYPE_AUDIO = "html+audio";

	/**
	 * Holds every parsed value; createAdInfoFromJSON assigns it before filling any field, so any
	 * instance that finished construction has one.
	 */
	private AdRootObject jsonAdObject;
	/**
	 * Not read from the JSON; stays false until setCached changes it.
	 */
	private boolean cached = false;
	
	/**
	 * These defaults serve twice: when the response omits showTime, passiveTimeMs or
	 * updateFrequency, and in the getters when there is no root object.
	 */
	public final static int DEFAULT_SHOW_TIME = 30;
	public final static long DEFAULT_PASSIVE_TIME_MS = 0;
	public final static int DEFAULT_UPDATE_FREQUENCY = 0;
	
	/**
	 * Returned as layout width or height when the layout or its value is null, and used as the
	 * default width and height of each video entry.
	 */
	public final static String SIZE_AUTO = "auto";

	/**
	 * The constructor argument of each constant is the exact text expected in the response's
	 * "type" field.
	 */
	public static enum AdType {
		NORMAL("normal"), EXPANDABLE("expandable"), RAW("raw"), SPLASH("splash");

		private String type;

		private AdType(String type) {
			this.type = type;
		}

		/**
		 * Compares case-insensitively against the wire string, not the constant name, so "Splash"
		 * gives SPLASH while any unmatched text gives NORMAL. The argument must not be null, since
		 * equalsIgnoreCase is called on it.
		 */
		public static AdType getEnumFromString(String string) {		
			AdType resultEnum = NORMAL; 

			for (AdType value : AdType.values()) {
				if (string.equalsIgnoreCase(value.toString())) {
					resultEnum = value;
					break;
				}
			}
			return resultEnum;
		}

		@Override
		public String toString() {
			return type;
		}
	}

	/**
	 * Wire names are camel case for the zoom and rotate values, which matters for the lookup
	 * below.
	 */
	public static enum AdAnimationType {
		NONE("none"), LEFT("left"), RIGHT("right"), UP("up"), DOWN("down"), ZOOM_IN("zoomIn"), ZOOM_OUT("zoomOut"), ROTATE_X("rotateX"), ROTATE_Y("rotateY");

		private String animationType;

		private AdAnimationType(String animationName) {
			this.animationType = animationName;
		}

		/**
		 * Matching uses the wire names, so "zoomin" gives ZOOM_IN, but "ZOOM_IN" falls through to
		 * NONE because "zoomIn" has no underscore.
		 */
		public static AdAnimationType getEnumFromString(String string) {		
			AdAnimationType resultEnum = NONE;

			for (AdAnimationType value : AdAnimationType.values()) {
				if (string.equalsIgnoreCase(value.toString())) {
					resultEnum = value;
					break;
				}
			}	
			return resultEnum;
		}

		@Override
		public String toString() {
			return animationType;
		}
	}

	public static enum AdStatus {
		OK("ok"), ERROR("error"), NO_AD("noAd");

		private String status;

		private AdStatus(String status) {
			this.status = status;
		}

		/**
		 * Unlike the other two lookups, unknown text falls back to ERROR, so a status of "pending"
		 * is treated as an error.
		 */
		public static AdStatus getEnumFromString(String string) {		
			AdStatus resultEnum = ERROR;

			for (AdStatus value : AdStatus.values()) {
				if (string.equalsIgnoreCase(value.toString())) {
					resultEnum = value;
					break;
				}
			}	
			return resultEnum;
		}

		@Override
		public String toString() {
			return status;
		}
	}

	/**
	 * Parsing happens here and all at once; input that is not a JSON object makes JSONException
	 * propagate, and no instance is produced.
	 */
	public AdInfo(String jsonResponse) throws JSONException {	
		this.createAdInfoFromJSON(jsonResponse);
	} 

	/******************************** Getters ********************************/
	public String getAdId() {
		return (jsonAdObject != null) ? jsonAdObject.getAdId() : null;
	}

	public String getAdLayoutHeight() {
		// Falls back to "auto" only when the layout or its height is null; a layout block lacking
		// height stores optString's empty string instead.
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getHeight() != null) ?  jsonAdObject.getAdLayoutObject().getHeight() : SIZE_AUTO;
	}

	public int getAdLayoutHeightInPixels() {
		// The numeric conversion is left to IOUtils.parsePixelString; with no layout or no height
		// the result is 0 rather than a parse of "auto".
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getHeight() != null) ?  IOUtils.parsePixelString(jsonAdObject.getAdLayoutObject().getHeight()) : 0;
	}

	public String getAdLayoutShadowColor() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getShadowColor() != null) ?  jsonAdObject.getAdLayoutObject().getShadowColor() : null;
	}

	public String getAdLayoutShadowSize() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getShadowSize() != null) ?  jsonAdObject.getAdLayoutObject().getShadowSize() : null;
	}

	public int getAdLayoutShadowSizeInPixels() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getShadowSize() != null) ? IOUtils.parsePixelString(jsonAdObject.getAdLayoutObject().getShadowSize()) : 0;
	}

	public String getAdLayoutWidth() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getWidth() != null) ? jsonAdObject.getAdLayoutObject().getWidth() : SIZE_AUTO;
	}

	public int getAdLayoutWidthInPixels() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().getWidth() != null) ? IOUtils.parsePixelString(jsonAdObject.getAdLayoutObject().getWidth()) : 0;
	}

	public long getAdReceiveTime() {
		// -1 stands for no root object; otherwise this is the local clock reading taken during
		// parsing.
		return (jsonAdObject != null) ? jsonAdObject.getAdReceiveTime() : -1;
	}

	public long getAdTTL() {
		// Comes from the "ttl" field; optLong yields 0 when the field is missing.
		return (jsonAdObject != null) ? jsonAdObject.getTTL() : -1;
	}
	public WSBidObject getBid() {
		// Non-null only if the response held a "bid" object and no error text.
		return (jsonAdObject == null) ? null : jsonAdObject.getBidObject();
	}
	public String getCode() {
		return (jsonAdObject != null) ? jsonAdObject.getCode() : null;
	}

	public AdContentObject getContentObject() {
		return (jsonAdObject != null && jsonAdObject.getContentObject() != null) ? jsonAdObject.getContentObject() : null;
	}

	public String getContentType() {
		return (jsonAdObject != null) ? jsonAdObject.getContentType() : null;
	}
	public String getErrorText() {
		return (jsonAdObject != null) ? jsonAdObject.getErrorText() : null;
	}
	/**
	 * Null without a root object; when inAnimation was missing or blank, parseAnimations sets
	 * nothing, so the value is whatever AdRootObject holds by default.
	 */
	public AdAnimationType getInAnimation() {
		return (jsonAdObject != null) ? jsonAdObject.getInAnimation() : null;
	}

	public String getLocationCacheUpdateFrequency() {
		return (jsonAdObject != null) ? jsonAdObject.getLocationCacheUpdateFrequency() : null;
	}

	public AdAnimationType getOutAnimation() {
		return (jsonAdObject != null) ? jsonAdObject.getOutAnimation() : null;
	}

	public long getPassiveTimeMs() {
		return (jsonAdObject != null) ? jsonAdObject.getPassiveTimeMs() : DEFAULT_PASSIVE_TIME_MS;
	}

	public String getRequestId() {
		return (jsonAdObject != null) ? jsonAdObject.getRequestId() : null;
	}

	public int getShowTime() {
		return (jsonAdObject != null) ? jsonAdObject.getShowTime() : DEFAULT_SHOW_TIME;
	}

	public SpeechKitInfo getSpeechKitInfo() {
		return (jsonAdObject != null) ? jsonAdObject.getSpeechKitInfo() : null;
	}

	public AdStatus getStatus() {
		return (jsonAdObject != null) ? jsonAdObject.getStatus() : null;
	}

	public AdType getType() {
		return (jsonAdObject != null) ? jsonAdObject.getType() : null;
	}

	public int getUpdateFrequency() {
		return (jsonAdObject != null) ? jsonAdObject.getUpdateFrequency() : DEFAULT_UPDATE_FREQUENCY;		
	}

	public boolean hasAudio() {
		return (jsonAdObject != null && jsonAdObject.getContentObject() != null) ? jsonAdObject.getContentObject().hasAudio() : false;
	}

	public boolean hasMediaContent() {
		// True once a contentObject block was present, even with no audio or video entries inside,
		// so check hasAudio or hasVideo before expecting media.
		return (jsonAdObject != null && jsonAdObject.getContentObject() != null);
	}

	public boolean hasVideo() {	
		return (jsonAdObject != null && jsonAdObject.getContentObject() != null) ? jsonAdObject.getContentObject().hasVideo() : false;
	}

	public boolean isAutoScaleEnabled() {
		return (jsonAdObject != null && jsonAdObject.getAdLayoutObject() != null && jsonAdObject.getAdLayoutObject().isAutoScaleEnabled());
	}

	public boolean isCached() {
		return cached;		
	}

	public boolean isClickToContinue() {
		return (jsonAdObject != null) ? jsonAdObject.getClickToContinue() : false;
	}

	public boolean isMRAID() {
		return (jsonAdObject != null) ? jsonAdObject.isMraidAd() : false;
	}

	public boolean isTransparent() {
		return (jsonAdObject != null) ? jsonAdObject.getTransparent() : false;
	}

	public boolean isVibrationEnabled() {
		return (jsonAdObject != null) ? jsonAdObject.getVibration() : false;
	}
	public void setCached(boolean cached) {
		this.cached = cached;		
	}
	
	/**
	 * Boxed result; the fade flags are set only in parseAnimations, from the " fade" marker.
	 */
	public Boolean shouldFadeIn() {
		return (jsonAdObject != null) ? jsonAdObject.shouldFadeIn() : false;
	}

	public Boolean shouldFadeOut() {
		return (jsonAdObject != null) ? jsonAdObject.shouldFadeOut() : false;
	}

	/******************************** Helper Methods ********************************/

	private void createAdInfoFromJSON(String jsonResponse) throws JSONException {
		// Malformed input throws JSONException here, before jsonAdObject is assigned.
		JSONObject jsonAdResponse =  new JSONObject(jsonResponse);
		jsonAdObject = new AdRootObject();

		//Parse ad response
		jsonAdObject.setStatus(AdStatus.getEnumFromString(jsonAdResponse.optString("status", AdStatus.ERROR.toString())));
		// A missing errorText becomes an empty string, which counts as blank below. Status is read
		// before the check, so error and success responses both keep it.
		jsonAdObject.setErrorText(jsonAdResponse.optString("errorText"));

		// A non-blank errorText skips everything below, so an error response gets no request id,
		// ad id, receive time, bid, layout, credentials or content on the root object.
		if (StringUtils.isBlank(jsonAdObject.getErrorText())) {

			jsonAdObject.setRequestId(jsonAdResponse.optString("reqId"));
			jsonAdObject.setAdId(jsonAdResponse.optString("adId"));
			jsonAdObject.setType(AdType.getEnumFromString(jsonAdResponse.optString("type", AdType.NORMAL.toString())));
			jsonAdObject.setLocationCacheUpdateFrequency(jsonAdResponse.optString("locationCacheUpdateFrequency"));
			jsonAdObject.setCode(jsonAdResponse.optString("code"));
			jsonAdObject.setMraidAd(jsonAdResponse.optBoolean("mraid"));
			jsonAdObject.setShowTime(jsonAdResponse.optInt("showTime", DEFAULT_SHOW_TIME));
			jsonAdObject.setPassiveTimeMs(jsonAdResponse.optLong("passiveTimeMs", DEFAULT_PASSIVE_TIME_MS));
			jsonAdObject.setTTL(jsonAdResponse.optLong("ttl"));
			// Stamped from this device's clock at parse time, not taken from the response.
			jsonAdObject.setAdReceiveTime(System.currentTimeMillis());
			jsonAdObject.setContentType(jsonAdResponse.optString("contentType"));
			jsonAdObject.setUpdateFrequency(jsonAdResponse.optInt("updateFrequency", DEFAULT_UPDATE_FREQUENCY));

			// Each helper adds one optional part and does nothing when its block is absent; of
			// these, only parseContentObjects declares JSONException, which would abort the
			// constructor.
			parseBid(jsonAdResponse);
			parseAnimations(jsonAdResponse);
			parseAdLayout(jsonAdResponse);
			parseNuanceCredentials(jsonAdResponse);
			parseContentObjects(jsonAdResponse);
		}
	}

	private void parseAdLayout(JSONObject jsonAdResponse) {
		// optJSONObject returns null for a missing or non-object "adLayout"; then no layout object
		// is set and the layout getters use their fallbacks.
		JSONObject adLayout = jsonAdResponse.optJSONObject("adLayout");
		if (adLayout != null) {
			String width = adLayout.optString("width");
			String height = adLayout.optString("height");
			String shadowColor = adLayout.optString("shadowColor");
			String shadowSize = adLayout.optString("shadowSize");
			// A missing autoScale reads as false.
			boolean autoScale = adLayout.optBoolean("autoScale");

			AdLayoutObject adLayoutObject = new AdLayoutObject(width, height, shadowColor, shadowSize, autoScale);
			jsonAdObject.setAdLayoutObject(adLayoutObject);
		}
	}

	private void parseAnimations(JSONObject jsonAdResponse) {
		String inAnimation = jsonAdResponse.optString("inAnimation");
		if (!StringUtils.isBlank(inAnimation)) {
			// For "zoomIn fade" the flag becomes true, and after " fade" is removed and the rest
			// trimmed, the type becomes ZOOM_IN; "up" gives no fade and UP.
			jsonAdObject.setShouldFadeInAnimation(inAnimation.contains(FADE_STRING_IN_RESPONSE));
			jsonAdObject.setInAnimation(AdAnimationType.getEnumFromString(inAnimation.replace(FADE_STRING_IN_RESPONSE, "").trim()));
		}

		String outAnimation = jsonAdResponse.optString("outAnimation");
		if (!StringUtils.isBlank(outAnimation)) {
			jsonAdObject.setShouldFadeOutAnimation(outAnimation.contains(FADE_STRING_IN_RESPONSE));
			jsonAdObject.setOutAnimation(AdAnimationType.getEnumFromString(outAnimation.replace(FADE_STRING_IN_RESPONSE, "").trim()));
		}
	}

	private void parseAudioContentObjects(JSONObject jsonAdResponse,
			AdContentObject contentObject) throws JSONException {

		// The parameter here holds the contentObject block passed in by parseContentObjects, not
		// the top-level response.
		JSONObject audioContentObject = jsonAdResponse.optJSONObject("audio");	
		if (audioContentObject != null) {

			@SuppressWarnings("unchecked")
			Iterator<String> audioContentObjectKeysIter = audioContentObject.keys(); 		    

			while (audioContentObjectKeysIter.hasNext()) {

		        String key = audioContentObjectKeysIter.next();
		        // getJSONObject throws JSONException when an entry is not an object, and that
		        // aborts the whole parse.
		        JSONObject audioObject =  audioContentObject.getJSONObject(key);

		        if (audioObject != null) {
					String url = audioObject.optString("src");
					// The key doubles as the entry's name, and only a key equal to "autoPlay"
					// ignoring case marks autoplay. So
					// {"autoPlay":{"src":"a.mp3"},"intro":{"src":"b.mp3"}} yields two entries, and
					// only the first autoplays.
					contentObject.addAudio(new AudioObject(url, key, key.equalsIgnoreCase("autoPlay")));
				}
	        }
		}
	}

	private void parseBid(JSONObject jsonAdResponse) {
		JSONObject bid = jsonAdResponse.optJSONObject("bid");
		if (bid != null) {
			// optDouble yields NaN when cpm is missing or not numeric, and the value is boxed into
			// a Double.
			Double cpm = bid.optDouble("cpm");
			String currency = bid.optString("currency");
			// The bid object receives this AdInfo while animations, layout, credentials and
			// content are still unparsed.
			WSBidObject bidObject = new WSBidObject(cpm, currency, this);
			jsonAdObject.setBidObject(bidObject);
		}

	}

	private void parseContentObjects(JSONObject jsonAdResponse) throws JSONException {
		JSONObject contentObject = jsonAdResponse.optJSONObject("contentObject");
		if (contentObject != null) {
			// Starts empty; the two helpers below add entries to it before it is attached to the
			// root.
			AdContentObject adContentObject = new AdContentObject(null, null);			
			parseAudioContentObjects(contentObject, adContentObject);
			parseVideoContentObjects(contentObject, adContentObject);			
			jsonAdObject.setContentObject(adContentObject);
		}
	}

	private void parseNuanceCredentials(JSONObject jsonAdResponse) {

		//Nuance credentials
		JSONObject nuanceCredentials = jsonAdResponse.optJSONObject("nuance_credential");
		if (nuanceCredentials != null) {
			SpeechKitInfo speechInfo = new SpeechKitInfo();
			speechInfo.setAppId(nuanceCredentials.optString("ndevAppId"));
			speechInfo.setAppKey(nuanceCredentials.optString("ndevAppKey"));
			speechInfo.setDescription(nuanceCredentials.optString("description"));
			speechInfo.setLang(nuanceCredentials.optString("defaultLanguage"));
			speechInfo.setLogicalName(nuanceCredentials.optString("logicalName"));
			// A missing port reads as 0.
			speechInfo.setPort(nuanceCredentials.optInt("defaultPort"));
			speechInfo.setServer(nuanceCredentials.optString("defaultServer"));
			// SSL is set to false whatever the response contains.
			speechInfo.setSSL(false);
			jsonAdObject.setSpeechKitInfo(speechInfo);
		}
	}

	private void parseVideoContentObjects(JSONObject jsonAdResponse,
			AdContentObject contentObject) throws JSONException {
		JSONObject videoContentObject = jsonAdResponse.optJSONObject("video");	
		if (videoContentObject != null) {

			@SuppressWarnings("unchecked")
			Iterator<String> videoContentObjectKeysIter = videoContentObject.keys(); 		    

			while (videoContentObjectKeysIter.hasNext()) {

		        String key = videoContentObjectKeysIter.next();
		        JSONObject videoObject =  videoContentObject.getJSONObject(key);

		        if (videoObject != null) {
					final String url = videoObject.optString("src");
					// When absent, width and height default to "auto", fullscreen to false and
					// closable to true.
					final String width = videoObject.optString("width", SIZE_AUTO);
					final String height = videoObject.optString("height", SIZE_AUTO);
					final boolean fullScreen = videoObject.optBoolean("fullscreen", false);
					final boolean closable = videoObject.optBoolean("closable", true);

					// As with audio, the key is both the entry's name and its autoplay switch.
					contentObject.addVideo(new VideoObject(url, fullScreen, width, height, closable, key.equalsIgnoreCase("autoPlay"), key));
				}
	        }
		}

	}
}
