/*
 * Inflates a header layout into this ConstraintLayout, binds its children once in the constructor,
 * and fills them from an ArticleNativeHeaderModel. setModel is the entry point. It trims title,
 * subtitle and surtitle and parses them as legacy-mode HTML, and it sets the rubric as plain text.
 * It then builds the reading-time and author line from whichever of the two is present, and last
 * it applies one selectability flag to all six text views. Every helper reads the binding field
 * without a null check, so the constructor must finish before any of them runs, and a missing
 * child view aborts construction.
 */
package com.evdarix.onereader.feature.article.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel;
import com.evdarix.onereader.ui.text.WrapContentWidthTextView;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;
import evdarix.milibrisreader.BlankCheckUtils;
import evdarix.milibrisreader.OrArticleHeaderHalfHeightBinding;
import evdarix.milibrisreader.ThrowHelper;
import evdarix.milibrisreader.ViewUtils2;

public final class ArticleHeaderHalfHeightTextsView extends ConstraintLayout {

    /**
     * Holds the looked-up children. It is assigned in the constructor, can be replaced through
     * setBinding, and is dereferenced directly by every helper below.
     */
    public OrArticleHeaderHalfHeightBinding binding;

    public final OrArticleHeaderHalfHeightBinding getBinding() {
        return binding;
    }

    public final void setBinding(OrArticleHeaderHalfHeightBinding newBinding) {
        // getClass() is called only so that a null argument throws NullPointerException before the
        // field is replaced.
        newBinding.getClass();
        this.binding = newBinding;
    }

    public ArticleHeaderHalfHeightTextsView(Context context) {
        this(context, null);
    }

    public ArticleHeaderHalfHeightTextsView(Context context, AttributeSet attributeSet) {
        // The default style attribute is fixed at 0, so only the given attribute set affects
        // styling.
        super(context, attributeSet, 0);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is where every lookup below searches.
        LayoutInflater.from(getContext()).inflate(R.layout.or_article_header_half_height, this);
        // The time icon ID is the starting value because the icon lookup is the only failure
        // branch that does not reassign i. The other three IDs are prepared for the branches that
        // copy them.
        int i = R.id.article_header_time_icon;
        int i2 = R.id.article_header_surtitle;
        int i3 = R.id.article_header_rubric;
        int i4 = R.id.article_header_author_text_invisible;
        // Children are looked up in a fixed order, and the first null result decides which ID is
        // recorded for the error message. For example, if the subtitle is missing, i becomes
        // R.id.article_header_subtitle and the message names that resource.
        TextView textView = (TextView) ViewUtils2.findChildView(this, R.id.article_header_author_text_invisible);
        if (textView != null) {
            WrapContentWidthTextView wrapContentWidthTextView = (WrapContentWidthTextView) ViewUtils2.findChildView(this, R.id.article_header_rubric);
            if (wrapContentWidthTextView != null) {
                // The rubric layout and the barrier must exist for construction to succeed, but
                // neither is kept in the binding.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewUtils2.findChildView(this, R.id.article_header_rubric_layout);
                if (constraintLayout != null) {
                    Barrier barrier = (Barrier) ViewUtils2.findChildView(this, R.id.article_header_rubric_surtitle);
                    if (barrier != null) {
                        TextView textView2 = (TextView) ViewUtils2.findChildView(this, R.id.article_header_subtitle);
                        if (textView2 != null) {
                            WrapContentWidthTextView wrapContentWidthTextView2 = (WrapContentWidthTextView) ViewUtils2.findChildView(this, R.id.article_header_surtitle);
                            if (wrapContentWidthTextView2 != null) {
                                Group group = (Group) ViewUtils2.findChildView(this, R.id.article_header_time_and_author_group);
                                if (group != null) {
                                    TextView textView3 = (TextView) ViewUtils2.findChildView(this, R.id.article_header_time_and_author_text);
                                    if (textView3 != null) {
                                        ImageView imageView = (ImageView) ViewUtils2.findChildView(this, R.id.article_header_time_icon);
                                        if (imageView != null) {
                                            TextView textView4 = (TextView) ViewUtils2.findChildView(this, R.id.article_header_title);
                                            if (textView4 != null) {
                                                // All required children were found, so the binding
                                                // is built from this view and eight children, and
                                                // the constructor returns before reaching the error
                                                // code.
                                                this.binding = new OrArticleHeaderHalfHeightBinding(this, textView, wrapContentWidthTextView, textView2, wrapContentWidthTextView2, group, textView3, imageView, textView4);
                                                return;
                                            }
                                            i = R.id.article_header_title;
                                        }
                                    } else {
                                        i = R.id.article_header_time_and_author_text;
                                    }
                                } else {
                                    i = R.id.article_header_time_and_author_group;
                                }
                            } else {
                                i = i2;
                            }
                        } else {
                            i = R.id.article_header_subtitle;
                        }
                    } else {
                        i = R.id.article_header_rubric_surtitle;
                    }
                } else {
                    i = R.id.article_header_rubric_layout;
                }
            } else {
                i = i3;
            }
        } else {
            i = i4;
        }
        Resources resources = getResources();
        // Reached only after a lookup returned null. The recorded ID is turned into its resource
        // name for the message.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(resources.getResourceName(i)));
        // If the helper returns normally, throw null still raises a NullPointerException, so
        // construction can never complete without a binding.
        throw null;
    }

    private final void setTextIsSelectable(boolean z) {
        // One flag is applied to every text view in the binding, including the invisible author
        // text, so selection behaves the same across the whole header.
        this.binding.articleHeaderTitle.setTextIsSelectable(z);
        this.binding.articleHeaderSurtitle.setTextIsSelectable(z);
        this.binding.articleHeaderSubtitle.setTextIsSelectable(z);
        this.binding.articleHeaderRubric.setTextIsSelectable(z);
        this.binding.articleHeaderTimeAndAuthorText.setTextIsSelectable(z);
        this.binding.articleHeaderAuthorTextInvisible.setTextIsSelectable(z);
    }

    private final void setSurtitle(String str) {
        TextView textView = this.binding.articleHeaderSurtitle;
        Spanned fromHtml = null;
        if (str != null) {
            // The text is trimmed before HTML parsing, but visibility below is decided on the
            // original str, not on the trimmed or parsed result.
            String str2 = BlankCheckUtils.trim(str).toString();
            if (str2 != null) {
                fromHtml = Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY, null, null);
            }
        }
        // A null input sets null text, which clears any earlier surtitle before the view is
        // hidden.
        textView.setText(fromHtml);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }
    }

    private final void setTitle(String str) {
        TextView textView = this.binding.articleHeaderTitle;
        Spanned fromHtml = null;
        if (str != null) {
            // The title takes the same trim-then-parse path, and its view is hidden for null or
            // empty input.
            String str2 = BlankCheckUtils.trim(str).toString();
            if (str2 != null) {
                fromHtml = Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY, null, null);
            }
        }
        textView.setText(fromHtml);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }
    }

    private final void setSubtitle(String str) {
        TextView textView = this.binding.articleHeaderSubtitle;
        Spanned fromHtml = null;
        if (str != null) {
            String str2 = BlankCheckUtils.trim(str).toString();
            if (str2 != null) {
                fromHtml = Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY, null, null);
            }
        }
        // For an empty subtitle the parsed text is set and then hidden at once, so only null or
        // non-empty input reaches the user.
        textView.setText(fromHtml);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }

    }

    private final void setTag(String str) {
        TextView textView = this.binding.articleHeaderRubric;
        // The rubric is shown as raw text with no trimming and no HTML parsing, so any markup in
        // it is displayed as literal characters.
        textView.setText(str);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }

    }

    public final void setModel(ArticleNativeHeaderModel articleNativeHeaderModel) {
        // Throws NullPointerException on a null model before any view is touched.
        articleNativeHeaderModel.getClass();
        // Each of these four texts shows or hides its own view independently of the others.
        setTitle(articleNativeHeaderModel.getTitle());
        setSubtitle(articleNativeHeaderModel.getSubtitle());
        setSurtitle(articleNativeHeaderModel.getSurtitle());
        setTag(articleNativeHeaderModel.getRubric());
        String readingTime = articleNativeHeaderModel.getReadingTime();
        String author = articleNativeHeaderModel.getAuthor();
        OrArticleHeaderHalfHeightBinding headerBinding = this.binding;
        // There are four cases, depending on which of readingTime and author is non-empty. When
        // both are empty, the else branch below hides the whole line.
        if ((readingTime != null && readingTime.length() != 0) || (author != null && author.length() != 0)) {
            if (author != null && author.length() != 0) {
                if (readingTime != null && readingTime.length() != 0) {
                    ViewExtKt.show(headerBinding.articleHeaderTimeAndAuthorGroup);
                    ViewExtKt.show(headerBinding.articleHeaderAuthorTextInvisible);
                    ViewExtKt.show(headerBinding.articleHeaderTimeIcon);
                    TextView textView3 = headerBinding.articleHeaderTimeAndAuthorText;
                    // The four-space prefix appears exactly in the branches that show the time
                    // icon. With readingTime "5" and author "<b>Desk</b>", the text is four
                    // spaces, then getString(R.string.or_reading_time, "5"), then " · ", then
                    // "Desk".
                    StringBuilder sb2 = new StringBuilder("    ");
                    sb2.append(getContext().getString(R.string.or_reading_time, readingTime));
                    sb2.append(" · ");
                    // Appending the parsed Spanned and then calling toString keeps only its
                    // characters, so author markup adds no styling here, unlike the author-only
                    // branch.
                    sb2.append(Html.fromHtml(author, Html.FROM_HTML_MODE_LEGACY, null, null));
                    textView3.setText(sb2.toString());
                } else {
                    ViewExtKt.show(headerBinding.articleHeaderTimeAndAuthorGroup);
                    ViewExtKt.show(headerBinding.articleHeaderAuthorTextInvisible);
                    ViewExtKt.hide(headerBinding.articleHeaderTimeIcon);
                    // When only the author is present, the Spanned itself is set, so its HTML
                    // styling is kept. The icon is hidden and no space prefix is added.
                    headerBinding.articleHeaderTimeAndAuthorText.setText(Html.fromHtml(author, Html.FROM_HTML_MODE_LEGACY, null, null));
                }
            } else {
                // Reached when author is empty and readingTime is not, so the line holds only the
                // spaced, formatted reading time next to the visible icon.
                ViewExtKt.show(headerBinding.articleHeaderAuthorTextInvisible);
                ViewExtKt.show(headerBinding.articleHeaderTimeAndAuthorGroup);
                ViewExtKt.show(headerBinding.articleHeaderTimeIcon);
                TextView textView = headerBinding.articleHeaderTimeAndAuthorText;
                StringBuilder sb = new StringBuilder("    ");
                sb.append(getContext().getString(R.string.or_reading_time, readingTime));
                textView.setText(sb.toString());
            }
        } else {
            ViewExtKt.hide(headerBinding.articleHeaderTimeAndAuthorGroup);
            // The text is cleared as well as hidden, so text from an earlier model does not stay
            // in the view.
            headerBinding.articleHeaderTimeAndAuthorText.setText(null);
            ViewExtKt.hide(headerBinding.articleHeaderAuthorTextInvisible);
        }
        // Selectability is applied last, after every text has been set.
        setTextIsSelectable(articleNativeHeaderModel.isArticleTextSelectable());

    }

}
