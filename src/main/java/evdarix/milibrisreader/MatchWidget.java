package evdarix.milibrisreader;

/** The live match widget of a match article. Only ArticleFragment3 holds one; no file gives its members. */
public final class MatchWidget {
}
