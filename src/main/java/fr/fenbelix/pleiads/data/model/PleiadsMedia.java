/*
 * Models one media item in a brick (an image, a video or text), with its optional link, focus
 * point and tracking state. Brick.formatMedia keeps only items for which isValid holds and gives
 * each one a stat name. For decision-tree bricks, Pleiads.formatBricks turns the brick ids in
 * bricksAssociated into the Brick objects of realBrickAssociated. The remaining setters record
 * playback, visibility and tracking flags.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.FocusPoint;

import java.util.ArrayList;
import java.util.List;

public class PleiadsMedia {

	private String type;

	private String url;

	private String videoId;

	/**
	 * Stored separately from videoId and set only through its setter; isValid checks videoId, not
	 * this field.
	 */
	private String finalVideoUrl;

	/**
	 * Ids of the bricks linked to this media; Pleiads.formatBricks matches them against
	 * Brick.getId.
	 */
	private List<Long> bricksAssociated;

	/**
	 * Starts as an empty list, so formatBricks can clear and fill it without a null check.
	 */
	private List<Brick> realBrickAssociated = new ArrayList<>();

	private String iconUrl;

	private Text text;

	private FocusPoint focusPoint;

	private CTA cta;

	private String pixelTracker;

	private boolean wasPixelTracked;

	private boolean wasVideoStatSent;

	private String statName;

	private boolean isVisible;

	private long watchingTime;

	private long startWatchingTime;

	private boolean autoPlay;

	private boolean hasSound;


	public enum TYPE {
		IMAGE("image"),
		VIDEO("video"),
		TEXT("text"),
		UNDEFINED("");

		private String type;

		TYPE(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}
	}

	/**
	 * A null, empty or unknown type string gives UNDEFINED.
	 */
	public TYPE getType() {
		TYPE mediaType = TYPE.UNDEFINED;
		if (!TextUtils.isEmpty(this.type)) {
			for (TYPE value : TYPE.values()) {
				if (value.getType().equals(this.type)) {
					mediaType = value;
					break;
				}
			}
		}
		return mediaType;
	}

	/**
	 * Each type needs its own content: IMAGE a non-empty url, VIDEO a non-empty videoId, and TEXT
	 * a Text with non-empty text. A video with only a url is therefore invalid, and UNDEFINED is
	 * never valid.
	 */
	public boolean isValid() {
		TYPE type = getType();
		boolean valid = false;

		if (type != TYPE.UNDEFINED) {
			if (type == TYPE.IMAGE) {
				if (!TextUtils.isEmpty(url)) {
					valid = true;
				}
			} else if (type == TYPE.VIDEO) {
				if (!TextUtils.isEmpty(videoId)) {
					valid = true;
				}
			} else if (type == TYPE.TEXT) {
				if (text != null && !TextUtils.isEmpty(text.getText())) {
					valid = true;
				}
			}
		}
		return valid;
	}

	public List<Long> getBricksAssociated() {
		return bricksAssociated;
	}

	public CTA getCta() {
		return cta;
	}

	public String getFinalVideoUrl() {
		return finalVideoUrl;
	}

	public FocusPoint getFocusPoint() {
		return focusPoint;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPixelTracker() {
		return pixelTracker;
	}

	public List<Brick> getRealBrickAssociated() {
		return realBrickAssociated;
	}

	public long getStartWatchingTime() {
		return startWatchingTime;
	}

	public String getStatName() {
		return statName;
	}

	public Text getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoId() {
		return videoId;
	}

	public long getWatchingTime() {
		return watchingTime;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public boolean isHasSound() {
		return hasSound;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isWasPixelTracked() {
		return wasPixelTracked;
	}

	public boolean isWasVideoStatSent() {
		return wasVideoStatSent;
	}

	public void setFinalVideoUrl(String finalVideoUrl) {
		this.finalVideoUrl = finalVideoUrl;
	}

	public void setStartWatchingTime(long startWatchingTime) {
		this.startWatchingTime = startWatchingTime;
	}

	public void setStatName(String statName) {
		this.statName = statName;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setWasPixelTracked(boolean wasPixelTracked) {
		this.wasPixelTracked = wasPixelTracked;
	}

	public void setWasVideoStatSent(boolean wasVideoStatSent) {
		this.wasVideoStatSent = wasVideoStatSent;
	}

	public void setWatchingTime(long watchingTime) {
		this.watchingTime = watchingTime;
	}
}
