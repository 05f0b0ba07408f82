/*
 * Immutable offer record holding an id, an end date stored as a long, and an integer position.
 */
package fr.fentefen.lefigarov3.data.model;

public final class SpecialSubscriptionOffer {

	private final String id;
	private final long endDate;
	private final int position;

	public SpecialSubscriptionOffer(String id, long endDate, int position) {
		this.id = id;
		this.endDate = endDate;
		this.position = position;
	}

	public final long getEndDate() {
		return endDate;
	}

	public final String getId() {
		return id;
	}

	public final int getPosition() {
		return position;
	}
}
