/*
 * Holds styled text: the content, size, line spacing, colour, alignment, a font string, and an
 * animation string resolved through ANIMATION.
 */
package fr.fenbelix.pleiads.data.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.FontLoader;

public class Text {

	private String text;

	private float size;

	private float lineSpacing;

	private String color;

	private String animation;

	private String font;

	private String alignment;


	/**
	 * Each animation pairs its string with an animator resource. NO_ANIMATION and TYPE_ON carry 0
	 * in place of a resource id.
	 */
	public enum ANIMATION {
		NO_ANIMATION("", 0),
		FLIP("flip", R.animator.pleiads_flip),
		GROW("grow", R.animator.pleiads_grow),
		ZOOM_L2R("zooml2r", R.animator.pleiads_zoom_l2r),
		ZOOM_R2L("zoomr2l", R.animator.pleiads_zoom_r2l),
		BOUNCE("bounce", R.animator.pleiads_bounce),
		TYPE_ON("typedon", 0),
		FADE_IN("fadein", R.animator.pleiads_fade_in);

		private final String name;
		private final int animation;

		ANIMATION(String name, int animation) {
			this.name = name;
			this.animation = animation;
		}

		public String getName() {
			return this.name;
		}

		public int getAnimation() {
			return animation;
		}
	}

	/**
	 * A null, empty or unknown string gives NO_ANIMATION.
	 */
	public ANIMATION getAnimation() {
		ANIMATION animation = ANIMATION.NO_ANIMATION;

		if (!TextUtils.isEmpty(this.animation)) {
			for (ANIMATION anim : ANIMATION.values()) {
				if (anim.getName().equals(this.animation)) {
					animation = anim;
					break;
				}
			}
		}
		return animation;
	}

	/**
	 * Loads one fixed bundled font resource through the font loader, whatever the stored font
	 * string is.
	 */
	public Typeface getFont(Context context) {
		return FontLoader.getFont(context, R.font.sourcesanspro_regular);
	}

	public float getLineSpacing() {
		return lineSpacing;
	}

	public String getAlignment() {
		return alignment;
	}

	public String getColor() {
		return color;
	}

	public float getSize() {
		return size;
	}

	public String getText() {
		return text;
	}
}
