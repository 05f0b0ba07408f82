package evdarix.milibrisreader;

/** The article screen's pending article request. Only ArticleFragment3 holds one; no file gives its members. */
public final class ArticleRequest {
}
