package fr.fentefen.lefigarov3.ui.activities.helper;

import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

/**
 * An activity showing articles in a pager: the article pages ask it to move between articles and
 * to open the screens that stack on top of an article.
 */
public interface ArticleFragmentHostActivity {

    void moveToNextArticle();

    void moveToPreviousArticle();

    /**
     * Opens the article at this url in a new article screen.
     */
    void openSingleArticleByUrl(String url);

    /**
     * Opens a web page; title and type describe it for the stats.
     */
    void openUrl(String url, String title, String type);

    void openComments(int commentCount, String url, Article article, String location);

    /**
     * Opens the form to post a comment, or to answer the given one when not null.
     */
    void openPostComments(Comment answeredComment, String resourceId, String title, String source, String url);

    void openReportMistake(Article article, String location);

    /**
     * Shows the result of a comment action; isSuccess picks the confirmation or the error style.
     */
    void informComments(String message, boolean isSuccess);
}
