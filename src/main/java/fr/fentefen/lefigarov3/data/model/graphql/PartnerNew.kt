package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The partner mentions of a content, by where they stand: above, in the middle (with the
 * partner's logo) and below.
 */
class PartnerNew(top: SinglePartnerItem?, middle: SinglePartnerItem?, bottom: SinglePartnerItem?) {
    val topPartner: SinglePartnerItem? = top
    val middlePartner: SinglePartnerItem? = middle
    val bottomPartner: SinglePartnerItem? = bottom
}
