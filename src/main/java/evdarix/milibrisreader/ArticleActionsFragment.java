package evdarix.milibrisreader;

/** A section's feed of articles, under the name the home screens and their listeners use. */
public abstract class ArticleActionsFragment extends HomeSectionFragment {
    public static java.util.ArrayList unusedArticles = new java.util.ArrayList();
}
