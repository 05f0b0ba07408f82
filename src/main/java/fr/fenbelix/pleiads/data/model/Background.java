package fr.fenbelix.pleiads.data.model;

import fr.fentefen.lefigarov3.data.model.FocusPoint;

/**
 * Background of a pleiad, brick or button: a colour, an optional border, and an image that may
 * scroll with a parallax effect.
 */
public class Background {

	private String color;

	private Border border;

	private String image;

	private FocusPoint focusPoint;

	private boolean parallax;

	/**
	 * Border drawn around the background: a colour and a width in pixels.
	 */
	public static class Border {

		private String color;

		private float width;

		public String getColor() {
			return color;
		}

		public float getWidth() {
			return width;
		}
	}

	public String getColor() {
		return color;
	}

	public Border getBorder() {
		return border;
	}

	public String getImage() {
		return image;
	}

	public FocusPoint getFocusPoint() {
		return focusPoint;
	}

	public boolean isParallax() {
		return parallax;
	}
}
