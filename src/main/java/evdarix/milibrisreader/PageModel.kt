package evdarix.milibrisreader

/** A page of the reader's article list; pages are article models (native article pages among them). */
typealias PageModel = ArticleModel
