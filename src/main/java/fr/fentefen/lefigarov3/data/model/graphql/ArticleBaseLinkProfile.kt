package fr.fentefen.lefigarov3.data.model.graphql

/**
 * An entry of a home block: an article of the site, or a link to another page when there is no
 * article.
 */
class ArticleBaseLinkProfile(val articleBase: ArticleBase?, val linkProfile: LinkProfile?) {

    val title: String?
        get() = articleBase?.title ?: linkProfile?.title

    val url: String?
        get() = articleBase?.url ?: linkProfile?.url

    val imageUrl: String?
        get() = articleBase?.image?.url ?: linkProfile?.imageUrl
}
