package fr.fenbelix.pleiads.data.model;

/**
 * Length limits of a free answer: characters and lines, 0 meaning no limit.
 */
public class Size {

	private int minCharacters;

	private int maxCharacters;

	private int minLines;

	private int maxLines;

	public int getMinCharacters() {
		return minCharacters;
	}

	public int getMaxCharacters() {
		return maxCharacters;
	}

	public int getMinLines() {
		return minLines;
	}

	public int getMaxLines() {
		return maxLines;
	}
}
