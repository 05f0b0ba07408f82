package com.bellemex.adspace.handlers;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bellemex.AdInfo;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AudioObject;
import com.bellemex.internal.entity.VideoObject;
import com.bellemex.internal.managers.AdDimensionManager;
import com.bellemex.internal.util.HtmlUtils;
import com.bellemex.internal.util.StringUtils;

import java.util.HashMap;

/**
 * Handler for AdInfo - prepares the HTML for the current ad.
 */
public class AdInfoHandler {

	private DeviceInfo mDeviceInfo;
	private AdSpaceController controller;

	public AdInfoHandler(AdSpaceController controller, DeviceInfo deviceInfo) {
		this.controller = controller;
		this.mDeviceInfo = deviceInfo;
	}

	/**
	 * Only expandable ads get their expand and collapse placeholders filled in; other types keep
	 * them as plain script comments.
	 */
	private String changeExpandableAdHtml(AdInfo adInfo, String code) {
		if( adInfo.getType() == AdInfo.AdType.EXPANDABLE ){
			code=code.replace("/*SDK Expand*/","ad.expandJS();");
			code=code.replace("/*SDK COLLAPSE*/","ad.collapseJS();");
		}
		return code;
	};
	/**
	 * method replaces SDK call and decodes the html code
	 *
	 * @param adInfo ad info object.
	 * @return html code
	 **/
	private String replaceAndDecodeAdHtml(final AdInfo adInfo) {
		final String htmlCode;
		HashMap<String, Integer> viewpotSize = mDeviceInfo
				.getViewPortSizeInDIP();
		htmlCode = HtmlUtils.formatHtml(adInfo.getCode(), viewpotSize);
		// Expandable and mraid replacements run on the formatted HTML before decoding; the close,
		// geo-location and media placeholders are replaced only after decoding.
		final String decodedHTML = HtmlUtils.decodeString(replaceMraidJs(changeExpandableAdHtml(adInfo, htmlCode)));
		final String updatedHTML = decodedHTML.replace("/*SDK Close*/", "ad.closeJS();");
		return replaceMediaContentInAdHtml(adInfo, replaceGeoLocationInAdHtml(updatedHTML));

	}

	/**
	 * Method to initialize the MRAID controller if ad contains mraid.js file and
	 * to point the mraid.js script tag to the remote script.
	 *
	 * @param adHTML
	 *            : html code snippet
	 */
	private String replaceMraidJs(String adHTML) {
		// check if we must initialize the MRAID controller
		if (adHTML.contains("mraid.js")) {
			// Runs whenever the text "mraid.js" appears, even if the pattern below matches no
			// script tag.
			controller.initializeMraidAdController();
			// Case-insensitive. It matches a script tag whose src is exactly "mraid.js" and that
			// ends in "></script>", or in "/>" at the very end of the HTML. The match is replaced
			// by a script tag loading the remote script.
			adHTML = adHTML.replaceAll(
					"(?i)<(/?script src=\"mraid.js\"[^>]*)(></script>|/>$)",
					"<script src=\"https://sdk-assets.example/map/engine/dscript/mraid/2.0/nva/android/2.0.0/mraid.js\"></script>");
		}
		return adHTML;
	}

	/**
	 * This method will parse all media related content objects and update SDK
	 * related calls with appropriate data.
	 *
	 * @param adInfo
	 *            : ad info object.
	 * @param html
	 *            : html snippet.
	 * @return updated html snippet.
	 */
	private String replaceMediaContentInAdHtml(final AdInfo adInfo, String html) {
		// Audio runs before video, so when both mark auto play the first auto-play audio wins: the
		// model is set only while no auto-play media is stored.
		if (adInfo.hasMediaContent()) {
			html = replaceVideoContent(adInfo, replaceAudioContent(adInfo, html));
		}
		return html;
	}

	/**
	 * This method will parse all video related content objects and update SDK
	 * related calls with appropriate data.
	 *
	 * @param adInfo
	 *            : ad info object.
	 * @param html
	 *            : html snippet.
	 * @return updated html snippet.
	 */
	private String replaceVideoContent(final AdInfo adInfo, String html) {
		if (adInfo.hasVideo()) {
			for (final VideoObject video : adInfo.getContentObject().getVideos()) {
				String videoUrl = video.getSrc();
				// Cached ads refer to the media by its hashed URL instead of the source URL.
				if (adInfo.isCached()) {
					videoUrl = StringUtils.getHashedUrl(video.getSrc());
				}
				// The placeholder is matched by video name. Flags and sizes are inserted as quoted
				// strings, e.g. 'true','false','320','240'.
				html = html.replace("/*SDK Video play " + video.getName()
						+ "*/",
						"ad.playVideoJS('" + videoUrl + "','" + video.getName()
								+ "','" + video.isClosable() + "','"
								+ video.isFullScreen() + "','" + video.getWidth()
								+ "','" + video.getHeight() + "');");
				// check if auto play is enabled for current media, the AUTO play
				// media is only one, so update the AUTO play flag in model.
				if (video.isAutoPlay() && !controller.model().hasAutoPlayMedia()) {
					controller.model().setAutoPlayMedia(video);
				}
			}
		}
		return html;
	}

	/**
	 * This method will parse all audio related content objects and update SDK
	 * related calls with appropriate data.
	 *
	 * @param adInfo
	 *            : ad info object.
	 * @param html
	 *            : html snippet.
	 * @return updated html snippet.
	 */
	private String replaceAudioContent(final AdInfo adInfo, String html) {
		if (adInfo.hasAudio()) {
			for (final AudioObject audio : adInfo.getContentObject()
					.getAudios()) {
				String audioUrl = audio.getSrc();
				if (adInfo.isCached()) {
					audioUrl = StringUtils.getHashedUrl(audio.getSrc());
				}
				html = html.replace("/*SDK Audio play " + audio.getName()
						+ "*/",
						"ad.playAudioJS('" + audioUrl + "','" + audio.getName()
								+ "');");
				// The pause call carries the URL, not the name; the placeholder is still matched
				// by name.
				html = html.replace("/*SDK Audio pause " + audio.getName()
						+ "*/", "ad.pauseAudioJS('" + audioUrl
						+ "');");
				// check if auto play is enabled for current media, the AUTO play
				// media is only one, so update the AUTO play flag in model.
				if (audio.isAutoPlay() && !controller.model().hasAutoPlayMedia()) {
					controller.model().setAutoPlayMedia(audio);
				}
			}
		}
		return html;
	}

	/**
	 * Replaces geo location placeholder with real values to use it in ad. If
	 * no location is known - uses empty Strings.
	 *
	 * @param html html snippet.
	 * @return updated html snippet.
	 */
	private String replaceGeoLocationInAdHtml(String html) {
		final String latPlaceholder = "/*SDK Latitude*/";
		final String longPlaceholder = "/*SDK Longitude*/";
		// The longitude placeholder is replaced only when the latitude placeholder is present and
		// GPS is enabled; otherwise both stay in the HTML.
		if (html.contains(latPlaceholder)) {
			if (controller.isGPSEnabled()) {
				controller.getLocationManager().requestLocationUpdate();
				// Reads the stored location right after asking for an update. That can be an
				// earlier fix, or null, which gives empty strings.
				Location location = controller.model().getUserCurrentLocation();
				String latValue = location != null ? String.valueOf(location
						.getLatitude()) : "";
				String lngValue = location != null ? String.valueOf(location
						.getLongitude()) : "";
				html = html.replace(latPlaceholder, latValue).replace(
						longPlaceholder, lngValue);
			}
		}
		return html;
	}

	/**
	 * Computes the ad frame size and produces the html for the current ad.
	 */
	public void handle() {
		// always reset the "AUTO" play media when the handler is called.
		controller.model().setAutoPlayMedia(null);
		AdInfo currentAdInfo = controller.model().getCurrentAdInfo();
		ViewGroup adSpace = controller.getAdSpace();
		if (currentAdInfo != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int adSpaceWidth;
			int adSpaceHeight;

			if (adSpace.getLayoutParams() != null) {
				// Without a parent, MATCH_PARENT and WRAP_CONTENT both fall back to the Activity's
				// content view size. The context must be an Activity, or the cast throws.
				if (adSpace.getParent() == null) {
					adSpaceWidth = adSpace.getLayoutParams().width != android.view.ViewGroup.LayoutParams.MATCH_PARENT &&
							adSpace.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT
							? adSpace.getLayoutParams().width :
							((Activity) adSpace.getContext()).getWindow().findViewById(
									android.R.id.content).getWidth();

					adSpaceHeight = adSpace.getLayoutParams().height != android.view.ViewGroup.LayoutParams.MATCH_PARENT &&
							adSpace.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT
							? adSpace.getLayoutParams().height :
							((Activity) adSpace.getContext()).getWindow().findViewById(
									android.R.id.content).getHeight();
				} else {
					if (adSpace.getLayoutParams().width ==  android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
						// A parent that has not been laid out yet reports 0. That 0 then takes the
						// same fallback as WRAP_CONTENT below.
						adSpaceWidth = ((View) adSpace.getParent()).getWidth();
					} else if (adSpace.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						// we need to use parent width if wrap_content was used in layout params instead of 0
						adSpaceWidth = 0;
					} else {
						adSpaceWidth = adSpace.getLayoutParams().width;
					}

					if (adSpace.getLayoutParams().height == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
						adSpaceHeight = ((View) adSpace.getParent()).getHeight();
					} else if (adSpace.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						// we need to use parent height if wrap_content was used in layout params instead of 0
						adSpaceHeight = 0;
					} else {
						adSpaceHeight = adSpace.getLayoutParams().height;
					}

					ViewGroup.LayoutParams adParentParams = ((ViewGroup) adSpace.getParent()).getLayoutParams();
					if (adParentParams != null) {
						// A width of 0 uses the parent's layout width when it is an explicit size,
						// e.g. 300 gives 300; otherwise the content view width. With no parent
						// layout params, 0 is kept.
						if (adSpaceWidth == 0) {
							final int parentParamsWidth =  adParentParams.width;
							adSpaceWidth = parentParamsWidth != android.view.ViewGroup.LayoutParams.MATCH_PARENT &&
									parentParamsWidth != ViewGroup.LayoutParams.WRAP_CONTENT ? parentParamsWidth :
									((Activity) adSpace.getContext()).getWindow().findViewById(
											android.R.id.content).getWidth();
						}
						if (adSpaceHeight == 0) {
							final int parentParamsHeight = adParentParams.height;
							adSpaceHeight = parentParamsHeight != android.view.ViewGroup.LayoutParams.MATCH_PARENT &&
									parentParamsHeight != ViewGroup.LayoutParams.WRAP_CONTENT ? parentParamsHeight :
									((Activity) adSpace.getContext()).getWindow().findViewById(
											android.R.id.content).getHeight();
						}
					}
				}
				controller.model().getFrame().setSize(adSpaceWidth, adSpaceHeight);
			} else {
				// Sets MATCH_PARENT by WRAP_CONTENT on the ad space, but sizes the frame to the
				// whole content view.
				adSpace.setLayoutParams(layoutParams);
				adSpaceWidth = ((Activity) adSpace.getContext()).getWindow().findViewById(
						android.R.id.content).getWidth();
				adSpaceHeight = ((Activity) adSpace.getContext()).getWindow().findViewById(
						android.R.id.content).getHeight();
				controller.model().getFrame().setSize(adSpaceWidth, adSpaceHeight);
			}
			// The frame size must be set before this point, because the dimension manager reads
			// it.
			AdDimensionManager dimensionManager = new AdDimensionManager(
					controller.model().getDeviceInfo(), controller.model().getFrame());
			controller.model().setAdDimension(dimensionManager.getAdDimension(currentAdInfo));
			// Building the HTML also sets the auto-play media reset at the top of this method.
			String adHtml = replaceAndDecodeAdHtml(currentAdInfo);
			controller.model().setAdHtml(adHtml);
		}
	}
}
