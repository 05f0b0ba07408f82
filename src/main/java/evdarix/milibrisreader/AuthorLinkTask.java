package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.Author;

/**
 * A tap on an author's name in the article's byline: tracks it and opens the author's page.
 */
public final class AuthorLinkTask implements Runnable {
    public final ArticleFragment3 fragment;
    public final Author author;

    public AuthorLinkTask(ArticleFragment3 fragment, Author author) {
        this.fragment = fragment;
        this.author = author;
    }

    @Override
    public final void run() {
        ArticleFragment3.trackAuthorClick(fragment.getActivity(), author, "article");
    }
}
