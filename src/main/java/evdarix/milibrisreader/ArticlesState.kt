package evdarix.milibrisreader

import com.evdarix.onereader.data.article.IArticle

/** State of an issue's article list in the reader: loading, or loaded with its articles. */
sealed class ArticlesState

/** The articles are being loaded. */
object ArticlesLoading : ArticlesState()

/** The articles of the issue, advertisements included. */
class ArticlesLoaded(val articles: List<IArticle>) : ArticlesState()
