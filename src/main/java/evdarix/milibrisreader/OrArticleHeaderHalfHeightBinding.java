package evdarix.milibrisreader;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;
import com.evdarix.onereader.ui.text.WrapContentWidthTextView;

/** The text views of the half-height article header: rubric, surtitle, title, subtitle and the time and author line. */
public final class OrArticleHeaderHalfHeightBinding {
    public final ArticleHeaderHalfHeightTextsView rootView;
    public final TextView articleHeaderAuthorTextInvisible;
    public final WrapContentWidthTextView articleHeaderRubric;
    public final TextView articleHeaderSubtitle;
    public final WrapContentWidthTextView articleHeaderSurtitle;
    public final Group articleHeaderTimeAndAuthorGroup;
    public final TextView articleHeaderTimeAndAuthorText;
    public final ImageView articleHeaderTimeIcon;
    public final TextView articleHeaderTitle;

    public OrArticleHeaderHalfHeightBinding(ArticleHeaderHalfHeightTextsView rootView, TextView articleHeaderAuthorTextInvisible, WrapContentWidthTextView articleHeaderRubric,
            TextView articleHeaderSubtitle, WrapContentWidthTextView articleHeaderSurtitle, Group articleHeaderTimeAndAuthorGroup,
            TextView articleHeaderTimeAndAuthorText, ImageView articleHeaderTimeIcon, TextView articleHeaderTitle) {
        this.rootView = rootView;
        this.articleHeaderAuthorTextInvisible = articleHeaderAuthorTextInvisible;
        this.articleHeaderRubric = articleHeaderRubric;
        this.articleHeaderSubtitle = articleHeaderSubtitle;
        this.articleHeaderSurtitle = articleHeaderSurtitle;
        this.articleHeaderTimeAndAuthorGroup = articleHeaderTimeAndAuthorGroup;
        this.articleHeaderTimeAndAuthorText = articleHeaderTimeAndAuthorText;
        this.articleHeaderTimeIcon = articleHeaderTimeIcon;
        this.articleHeaderTitle = articleHeaderTitle;
    }
}
