package evdarix.milibrisreader;

/** The controller of a match article's live widget. Only ArticleFragment3 holds one; no file gives its members. */
public final class MatchController {
}
