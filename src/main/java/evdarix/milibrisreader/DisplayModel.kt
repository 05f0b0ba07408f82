package evdarix.milibrisreader

/** A block of a native article as the article's row holders bind it. */
typealias DisplayModel = ArticleTextSettings
