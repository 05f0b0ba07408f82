/*
 * Groups welcome-pack story cards with two integer delays and a position, all fixed at
 * construction. The unit of the delays is not set here.
 */
package fr.fentefen.lefigarov3.data.model;

import java.util.List;

public final class WelcomePackStoryData {

	private final int reminderDelay;
	private final int nextSequenceDelay;
	private final int position;
	private final List<WelcomePackStoryCard> cards;

	/**
	 * The card list is kept as the same reference the caller passed, so later changes to that list
	 * show through getCards.
	 */
	public WelcomePackStoryData(int reminderDelay, int nextSequenceDelay, int position,
			List<WelcomePackStoryCard> cards) {
		this.reminderDelay = reminderDelay;
		this.nextSequenceDelay = nextSequenceDelay;
		this.position = position;
		this.cards = cards;
	}

	public final List<WelcomePackStoryCard> getCards() {
		return cards;
	}

	public final int getNextSequenceDelay() {
		return nextSequenceDelay;
	}

	public final int getPosition() {
		return position;
	}

	public final int getReminderDelay() {
		return reminderDelay;
	}
}
