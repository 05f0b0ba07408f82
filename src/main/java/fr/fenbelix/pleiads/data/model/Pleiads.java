/*
 * Models a whole page: header, background, arrow style, tracking pixel, watching times and the
 * ordered list of bricks. After loading, formatBricks drops invalid bricks and formats the rest.
 * It also moves bricks referenced by decision-tree medias out of the top-level list and into those
 * medias. The mute-icon check and the brick count read the list as it stands, so their results
 * change once formatBricks has run.
 */
package fr.fenbelix.pleiads.data.model;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.List;

public class Pleiads {

	private long id;

	private Header header;

	private String arrowAnimation;

	private Background background;

	private List<Brick> bricks;

	private float maxWidth;

	private String pixelTracker;

	private String title;

	private long startWatchingTime;

	private long watchingTime;

	private int sumOfBricksDisplayed;


	/**
	 * Each style pairs its string with the drawable used for the scroll arrow; NO uses a
	 * transparent image.
	 */
	public enum ARROW_ANIMATION {
		BLACK("black", R.drawable.pleiads_arrow_scroll_black),
		WHITE("white", R.drawable.pleiads_arrow_scroll_white),
		NO("no", R.drawable.transparent_image);

		private String type;
		private int gfxId;

		ARROW_ANIMATION(String type, int gfxId) {
			this.type = type;
			this.gfxId = gfxId;
		}

		public String getType() {
			return this.type;
		}

		public int getGfxId() {
			return this.gfxId;
		}
	}

	/**
	 * A null or unknown string gives NO, so the arrow is drawn with the transparent drawable.
	 */
	public ARROW_ANIMATION getArrowAnimation() {
		ARROW_ANIMATION arrowAnimation = ARROW_ANIMATION.NO;

		if (this.arrowAnimation != null) {
			for (ARROW_ANIMATION animation : ARROW_ANIMATION.values()) {
				if (this.arrowAnimation.equals(animation.getType())) {
					arrowAnimation = animation;
					break;
				}
			}
		}
		return arrowAnimation;
	}

	public Background getBackground() {
		return background;
	}

	public List<Brick> getBricks() {
		return bricks;
	}

	public Header getHeader() {
		return header;
	}

	public long getId() {
		return id;
	}

	public float getMaxWidth() {
		return maxWidth;
	}

	public String getPixelTracker() {
		return pixelTracker;
	}

	public long getStartWatchingTime() {
		return startWatchingTime;
	}

	public int getSumOfBricksDisplayed() {
		return sumOfBricksDisplayed;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Counts top-level bricks only, so after formatBricks the bricks nested under decision-tree
	 * medias are not included. A null list gives 0.
	 */
	public int getTotalNumberOfBricks() {
		int numberOfBricks = 0;

		if (bricks != null) {
			numberOfBricks = bricks.size();
		}
		return numberOfBricks;
	}

	public long getWatchingTime() {
		return watchingTime;
	}

	/**
	 * This class never resets or caps the counter.
	 */
	public void increaseSumOfBricksDisplayed() {
		sumOfBricksDisplayed++;
	}

	public boolean isThereNeedForMuteIcon() {
		boolean needForMuteIcon = false;

		if (bricks != null) {
			for (Brick brick : bricks) {
				if (brick.isThereNeedForMuteIcon()) {
					needForMuteIcon = true;
					break;
				}
			}
		}
		return needForMuteIcon;
	}

	public void formatBricks() {
		if (bricks != null) {
			List<Brick> bricksToKeep = new ArrayList<>();

			for (Brick brick : bricks) {
				if (brick.isValid()) {
					brick.format();
					bricksToKeep.add(brick);
				}
			}

			// Removal waits until every decision tree has been scanned, so a brick linked by two
			// medias is still found by the second one.
			List<Brick> bricksToRemove = new ArrayList<>();

			// Attach the bricks associated with decision tree medias to those medias
			for (Brick brick : bricksToKeep) {
				if (brick.getType() == Brick.TYPE.DECISION_TREE) {
					if (brick.getMedias() != null) {
						for (PleiadsMedia media : brick.getMedias()) {
							if (media != null && media.getBricksAssociated() != null &&
									media.getBricksAssociated().size() > 0) {

								// The linked list is rebuilt from scratch on each call, from the
								// bricks kept in this pass.
								media.getRealBrickAssociated().clear();

								// Linked bricks follow the page's order, not the order of the id
								// list. Ids [5, 3] with brick 3 before brick 5 in the page give
								// [3, 5].
								for (Brick brickToTest : bricksToKeep) {
									if (media.getBricksAssociated().contains(brickToTest.getId())) {
										media.getRealBrickAssociated().add(brickToTest);

										// Associated bricks are removed from the top-level list
										if (!bricksToRemove.contains(brickToTest)) {
											bricksToRemove.add(brickToTest);
										}
									}
								}
							}
						}
					}
				}
			}
			// Example: bricks 1 (a decision tree whose media lists 2 and 3), 2, 3 and 4 leave [1,
			// 4] at top level, with 2 and 3 held by the media.
			bricksToKeep.removeAll(bricksToRemove);
			bricks = bricksToKeep;
		}
	}

	public void setStartWatchingTime(long startWatchingTime) {
		this.startWatchingTime = startWatchingTime;
	}

	public void setWatchingTime(long watchingTime) {
		this.watchingTime = watchingTime;
	}
}
