package evdarix.milibrisreader

/**
 * One block of a native article as the article view holders see it: the shared text settings
 * that every native article model carries.
 */
typealias ArticleItemModel = ArticleTextSettings
