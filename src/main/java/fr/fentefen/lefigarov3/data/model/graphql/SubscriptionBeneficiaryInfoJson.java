package fr.fentefen.lefigarov3.data.model.graphql;

import fr.fentefen.lefigarov3.data.model.SubscriptionBeneficiaryInfo;

import java.util.Map;

/**
 * Root of the configuration JSON giving, per subscription plan, the label and number of
 * beneficiaries of the offer.
 */
public class SubscriptionBeneficiaryInfoJson {

    private Map<Integer, SubscriptionBeneficiaryInfo> subscriptionBeneficiaryInfoMap;

    public Map<Integer, SubscriptionBeneficiaryInfo> getSubscriptionBeneficiaryInfoMap() {
        return subscriptionBeneficiaryInfoMap;
    }
}
