package fr.fenbelix.pleiads.data.model;

/**
 * Header of a pleiad: whether its toolbar is drawn over the content instead of above it.
 */
public class Header {

	private boolean overContent;

	public boolean isOverContent() {
		return overContent;
	}
}
