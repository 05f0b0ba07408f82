/*
 * Lists three apps, each with an icon drawable, an Android package name, a domain tag, a display
 * name and a preference key. Nothing here changes the values after construction, although the
 * fields are not final.
 */
package fr.fentefen.lefigarov3.data.model;

import fr.fentefen.lefigarov3.R;

public enum OtherApps {

	/**
	 * Arguments follow the constructor's order (icon, package, domain, display name, preference
	 * key), which differs from the order of the field declarations below.
	 */
	MADAME(R.drawable.article_madame_icon, "com.lefigaro.madamefigaro", "MADAME",
			"Madame Fenbelix", "fr.fentefen.lefigarov3.settings.madame_article"),
	S24(R.drawable.article_s24_icon, "com.sport24.android", "SPORT",
			"Sport24", "fr.fentefen.lefigarov3.settings.s24_article"),
	TV_MAG(R.drawable.article_tvmag_icon, "com.fenbelix.tvmag.fr", "TVMAG",
			"TV Magazine", "fr.fentefen.lefigarov3.settings.tvmag_article");

	private String appName;
	private String domain;
	private int iconId;
	private String packageName;
	private String prefName;

	OtherApps(int iconId, String packageName, String domain, String appName,
			String prefName) {
		this.iconId = iconId;
		this.packageName = packageName;
		this.domain = domain;
		this.appName = appName;
		this.prefName = prefName;
	}

	public String getAppName() {
		return appName;
	}

	public String getDomain() {
		return domain;
	}

	public int getIconId() {
		return iconId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPrefName() {
		return prefName;
	}
}
