/*
 * Holds one card's id and whether it is visible, as a Gson model. Each field can be read under its
 * full name or under its short alternate name, and only the visibility can change after
 * construction.
 */
package fr.fenbelix.crosswords.data.model.solitaire;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class CardState {
	@SerializedName(alternate = "a", value = "cardId")
	private final int cardId;

	@SerializedName(alternate = "b", value = "isVisible")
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
