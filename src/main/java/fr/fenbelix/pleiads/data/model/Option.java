package fr.fenbelix.pleiads.data.model;

import android.view.View;

/**
 * A choice of a checkbox or ticker question: its text, an optional link, whether it must be
 * ticked and whether it is ticked. The ids of the ticked options form the answer sent.
 */
public class Option {

	private String id;

	private String text;

	private String url;

	private boolean isMandatory;

	private boolean isDefaultSet;

	/**
	 * Transient keeps the view out of serialization. It shows this option's error.
	 */
	private transient View errorView;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public boolean isDefaultSet() {
		return isDefaultSet;
	}

	public void setDefaultSet(boolean defaultSet) {
		this.isDefaultSet = defaultSet;
	}

	public View getErrorView() {
		return errorView;
	}

	public void setErrorView(View errorView) {
		this.errorView = errorView;
	}
}
