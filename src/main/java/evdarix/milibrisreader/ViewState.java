package evdarix.milibrisreader;

/** The article screen's view state. Only ArticleFragment3 holds one; no file gives its members. */
public final class ViewState {
}
