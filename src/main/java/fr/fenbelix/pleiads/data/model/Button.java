/*
 * Describes a button: its alignment, text, background, height, an attached CTA, and a width string
 * resolved through WIDTH_TYPE.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

public class Button {

	private String alignment;

	private String width;

	private Text text;

	private CTA cta;

	private Background background;

	private Height height;


	public enum WIDTH_TYPE {
		WRAP("wrap"),
		FULL_WIDTH("full_width");

		private String width;

		WIDTH_TYPE(String width) {
			this.width = width;
		}

		public String getWidth() {
			return this.width;
		}
	}

	/**
	 * Falls back to WRAP when the width string is null, empty or matches no constant. For example,
	 * "half" gives WRAP, while "full_width" gives FULL_WIDTH.
	 */
	public WIDTH_TYPE getWidth() {
		WIDTH_TYPE width = WIDTH_TYPE.WRAP;
		if (!TextUtils.isEmpty(this.width)) {
			for (WIDTH_TYPE value : WIDTH_TYPE.values()) {
				if (value.getWidth().equals(this.width)) {
					width = value;
					break;
				}
			}
		}
		return width;
	}

	public String getAlignment() {
		return alignment;
	}

	public Background getBackground() {
		return background;
	}

	public CTA getCta() {
		return cta;
	}

	public Height getHeight() {
		return height;
	}

	public Text getText() {
		return text;
	}
}
