package fr.fentefen.lefigarov3.data.model.helper

/**
 * Answer to offering an article: the share id that opens it for the receiver, and the quota of
 * articles left to offer after this one.
 */
class ArticleShareResponse(val data: Data?) {

    /** Share figures of the answer. */
    class Data(val shareId: String?, val quota: Int = 0)
}
