/*
 * Holds a link target: a type string resolved through TYPE, and a URL. Each TYPE also carries the
 * label that getStatType returns for statistics.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

public class CTA {

	private String type;

	private String url;

	public enum TYPE {
		INTERNAL("internal_id", "applink"),
		DEEPLINK("deeplink", "deeplink"),
		URL("url", "url"),
		UNDEFINED("", "");

		private String type;
		private String statType;

		TYPE(String type, String statType) {
			this.type = type;
			this.statType = statType;
		}

		public String getStatType() {
			return this.statType;
		}

		public String getType() {
			return this.type;
		}
	}


	/**
	 * No empty check is needed here. A null type never equals a constant's string, and an empty
	 * one matches UNDEFINED, so both give UNDEFINED.
	 */
	public TYPE getType() {
		TYPE type = TYPE.UNDEFINED;
		for (TYPE value : TYPE.values()) {
			if (value.getType().equals(this.type)) {
				type = value;
				break;
			}
		}
		return type;
	}

	public String getStatType() {
		return getType().getStatType();
	}


	/**
	 * Requires both a recognised type and a non-empty URL.
	 */
	public boolean isValid() {
		TYPE type = getType();
		boolean valid = false;

		if (type != TYPE.UNDEFINED && !TextUtils.isEmpty(url)) {
			valid = true;
		}
		return valid;
	}

	public String getUrl() {
		return url;
	}
}
