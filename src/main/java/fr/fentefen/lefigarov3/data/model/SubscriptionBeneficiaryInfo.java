/*
 * Immutable pair of a label and a beneficiary count, set in the constructor.
 */
package fr.fentefen.lefigarov3.data.model;

public final class SubscriptionBeneficiaryInfo {
	private final String label;
	private final int beneficiaryCount;

	public SubscriptionBeneficiaryInfo(String label, int beneficiaryCount) {
		this.label = label;
		this.beneficiaryCount = beneficiaryCount;
	}

	public final int getBeneficiaryCount() {
		return beneficiaryCount;
	}

	public final String getLabel() {
		return label;
	}
}
