/*
 * Describes how a block's height is sized: a type string resolved through TYPE, plus a float value
 * stored alongside it.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

public class Height {
	private String type;

	private float value;


	public enum TYPE {
		WRAP_CONTENT("wrap"),
		MIN_HEIGHT("min_height"),
		RATIO_WIDTH("ratio_width"),
		RATIO_HEIGHT("ratio_height");

		private String type;

		TYPE(String type) {
			this.type = type;
		}

		public String getType() {
			return this.type;
		}
	}

	/**
	 * A null, empty or unknown type string falls back to WRAP_CONTENT.
	 */
	public TYPE getType() {
		TYPE typeToReturn = TYPE.WRAP_CONTENT;

		if (!TextUtils.isEmpty(type)) {
			for (TYPE type : TYPE.values()) {
				if (type.getType().equals(this.type)) {
					typeToReturn = type;
					break;
				}
			}
		}
		return typeToReturn;
	}

	public float getValue() {
		return value;
	}
}
