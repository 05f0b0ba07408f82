package evdarix.milibrisreader;

/**
 * An article as sent to the watch, under the name the article model builds it with.
 */
public class WearArticleBase extends fr.fentefen.lefigarov3.data.graphql.WearArticleBase {
}
