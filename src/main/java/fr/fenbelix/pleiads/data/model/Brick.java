/*
 * Models one content block of a page: its type string, styling, medias, poll questions, link and
 * mutable tracking state such as visibility and watching times. getType maps the type string onto
 * TYPE, and isValid depends only on that mapping. Pleiads.formatBricks drops invalid bricks and
 * calls format on each valid one. format removes invalid medias, gives each kept media a stat name
 * and marks mandatory poll entries.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Brick {

	private long id;

	private int brickNumber;

	private Button button;

	private String type;

	private Text text;

	private Background background;

	private Height height;

	private List<PleiadsMedia> medias;

	private List<Pool> pools;

	private PoolProperties poolProperties;

	private CTA cta;

	private String pixelTracker;

	private int activeNestedItem;

	/**
	 * The fields from here down hold view and tracking state, and they change only through the
	 * setters below.
	 */
	private boolean wasAnswerChosen;

	private boolean wasPixelTracked;

	private long watchingTime;

	private boolean isVisible;

	private long startWatchingTime;


	public enum TYPE {
		TEXT("text"),
		BUTTON("button"),
		IMAGE("media_image"),
		CARROUSEL("media_carrousel"),
		VIDEO("media_video"),
		GRID("grid"),
		PANORAMA("media_panorama"),
		FLIP("flip"),
		CUBE("media_cube"),
		POOL("pool"),
		MAGIC_BALL("magic_ball"),
		DECISION_TREE("decision_tree"),
		DIAPORAMA_ICONS("media_icon_diaporama"),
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
	 * A null, empty or unrecognised type string maps to UNDEFINED.
	 */
	public TYPE getType() {
		TYPE type = TYPE.UNDEFINED;
		if (!TextUtils.isEmpty(this.type)) {
			for (TYPE value : TYPE.values()) {
				if (value.getType().equals(this.type)) {
					type = value;
					break;
				}
			}
		}
		return type;
	}

	/**
	 * Any recognised type is valid; no other field is checked here.
	 */
	public boolean isValid() {
		TYPE type = getType();
		boolean valid = false;

		if (type != TYPE.UNDEFINED) {
			valid = true;
		}
		return valid;
	}

	/**
	 * Returns true as soon as one media is a video with sound. A null media list gives false.
	 */
	public boolean isThereNeedForMuteIcon() {
		boolean needForMuteIcon = false;

		if (medias != null) {
			for (PleiadsMedia media : medias) {
				if (media.getType() == PleiadsMedia.TYPE.VIDEO && media.isHasSound()) {
					needForMuteIcon = true;
					break;
				}
			}
		}
		return needForMuteIcon;
	}

	/**
	 * Media formatting and pool formatting work on separate lists, so neither step depends on the
	 * other's result.
	 */
	public void format() {
		formatMedia();
		formatPool();
	}

	private void formatMedia() {
		if (medias != null) {
			// Builds a new list instead of removing items in place, so invalid medias are dropped
			// without changing the list during iteration.
			List<PleiadsMedia> mediasToKeep = new ArrayList<>();
			// The counter advances only for kept medias, so stat names stay consecutive. For brick
			// id 42 with medias valid, invalid, valid, the names are 42_1 and 42_2.
			int cpt = 1;

			for (PleiadsMedia media : medias) {
				if (media.isValid()) {
					StringBuilder statName = new StringBuilder();

					statName.append(id);
					statName.append("_");
					statName.append(cpt++);
					media.setStatName(statName.toString());
					mediasToKeep.add(media);
				}
			}
			medias = mediasToKeep;
		}
	}

	/**
	 * Does nothing unless the pool properties, their error info and the pool list are all present.
	 * Without error info, no asterisk marker is added.
	 */
	private void formatPool() {
		if (poolProperties != null && poolProperties.getErrorInfo() != null &&
				pools != null) {

			for (Pool pool : pools) {
				if (pool.isMandatory()) {
					StringBuilder question = new StringBuilder(pool.getQuestion());

					// With a colour, the marker is wrapped in an HTML font tag, so colour #FF0000
					// turns Name into Name<font color="#FF0000">&nbsp(*)</font>. Without a colour,
					// the plain &nbsp(*) is appended.
					if (!TextUtils.isEmpty(poolProperties.getErrorInfo().getColor())) {
						question.append("<font color=\"");
						question.append(poolProperties.getErrorInfo().getColor());
						question.append("\">&nbsp(*)</font>");
					} else {
						question.append("&nbsp(*)");
					}
					// The marker is appended to the stored text each time this runs, so formatting
					// the same brick twice adds it twice.
					pool.setQuestion(question.toString());
				}

				if (pool.getOptions() != null) {
					for (Option option : pool.getOptions()) {
						// Options follow the same marker rule as questions, and each option is
						// checked whether or not its pool is mandatory.
						if (option.isMandatory()) {
							StringBuilder optionText = new StringBuilder(option.getText());

							if (!TextUtils.isEmpty(poolProperties.getErrorInfo().getColor())) {
								optionText.append("<font color=\"");
								optionText.append(poolProperties.getErrorInfo().getColor());
								optionText.append("\">&nbsp(*)</font>");
							} else {
								optionText.append("&nbsp(*)");
							}
							option.setText(optionText.toString());
						}
					}
				}
			}
		}
	}


	public int getActiveNestedItem() {
		return activeNestedItem;
	}

	public Background getBackground() {
		return background;
	}

	public int getBrickNumber() {
		return brickNumber;
	}

	public Button getButton() {
		return button;
	}

	public CTA getCta() {
		return cta;
	}

	public Height getHeight() {
		return height;
	}

	public long getId() {
		return id;
	}

	public List<PleiadsMedia> getMedias() {
		return medias;
	}

	public String getPixelTracker() {
		return pixelTracker;
	}

	public PoolProperties getPoolProperties() {
		return poolProperties;
	}

	public List<Pool> getPools() {
		return pools;
	}

	public long getStartWatchingTime() { return startWatchingTime; }

	public Text getText() {
		return text;
	}

	public long getWatchingTime() {
		return watchingTime;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isWasAnswerChosen() {
		return wasAnswerChosen;
	}

	public boolean isWasPixelTracked() {
		return wasPixelTracked;
	}

	public void setActiveNestedItem(int activeNestedItem) {
		this.activeNestedItem = activeNestedItem;
	}

	public void setBrickNumber(int brickNumber) {
		this.brickNumber = brickNumber;
	}

	public void setStartWatchingTime(long startWatchingTime) {
		this.startWatchingTime = startWatchingTime;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setWasAnswerChosen(boolean wasAnswerChosen) {
		this.wasAnswerChosen = wasAnswerChosen;
	}

	public void setWasPixelTracked(boolean wasPixelTracked) {
		this.wasPixelTracked = wasPixelTracked;
	}

	public void setWatchingTime(long watchingTime) {
		this.watchingTime = watchingTime;
	}
}
