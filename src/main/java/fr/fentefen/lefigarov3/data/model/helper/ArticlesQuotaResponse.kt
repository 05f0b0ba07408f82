package fr.fentefen.lefigarov3.data.model.helper

/**
 * The reader's quota of articles to offer: how many are left and how many the period allows.
 */
class ArticlesQuotaResponse(val data: Data?) {

    /** Quota figures of the answer. */
    class Data(val quota: Int = 0, val maxQuota: Int = 0)
}
