package fr.fenbelix.crosswords.data.model.solitaire;

import androidx.annotation.Keep;

import evdarix.milibrisreader.ku6;

@Keep
public final class CardState {
	/**
	 * Keys "cardId" and "a" both map here. Keep both when renaming, or stored states stop
	 * matching.
	 */
	@ku6(alternate = "a", value = "cardId")
	private final int cardId;

	@ku6(alternate = "b", value = "isVisible")
	private boolean isVisible;

	public CardState(int cardId, boolean isVisible) {
		this.cardId = cardId;
		this.isVisible = isVisible;
	}

	public final int getCardId() {
		return cardId;
	}

	public final boolean isVisible() {
		return isVisible;
	}

	public final void setVisible(boolean visible) {
		isVisible = visible;
	}
}
