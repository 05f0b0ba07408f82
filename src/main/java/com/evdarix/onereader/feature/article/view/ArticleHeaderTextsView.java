/*
 * Inflates an article header layout into this ConstraintLayout, binds its children once in the
 * constructor, and fills them from an ArticleNativeHeaderModel through setModel. setModel trims
 * title, subtitle and surtitle and parses them as legacy-mode HTML, and it sets the rubric as
 * plain text. It builds the reading-time and author line from whichever of the two is present and
 * ends by applying a selectability flag. applyDisplayMode recolors the same views independently of
 * setModel. It uses a table that turns the mode into one of three cases, and each case has its own
 * default, light or dark color resources. Both methods rely on the binding created by the
 * constructor, and a missing child aborts construction.
 */
package com.evdarix.onereader.feature.article.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.feature.article.model.ArticleNativeHeaderModel;
import com.evdarix.onereader.ui.text.WrapContentWidthTextView;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.BlankCheckUtils;
import evdarix.milibrisreader.DisplayModeMappings;
import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.OrArticleHeaderTextsViewBinding;
import evdarix.milibrisreader.ThrowHelper;
import evdarix.milibrisreader.ViewUtils2;

public final class ArticleHeaderTextsView extends ConstraintLayout {

    /**
     * Holds the children found in the constructor. setModel and applyDisplayMode dereference it
     * directly, so it must never be left unset.
     */
    public OrArticleHeaderTextsViewBinding binding;

    public final OrArticleHeaderTextsViewBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(OrArticleHeaderTextsViewBinding newBinding) {
        // getClass() serves only as a null check that throws NullPointerException before the field
        // is overwritten.
        newBinding.getClass();
        this.binding = newBinding;
    }

    public ArticleHeaderTextsView(Context context) {
        this(context, null);
    }

    public ArticleHeaderTextsView(Context context, AttributeSet attributeSet) {
        // The default style attribute is fixed at 0, so only the given attribute set affects
        // styling.
        super(context, attributeSet, 0);
        // Inflating with this as the root places the layout's children directly inside this view,
        // where the lookups below search for them.
        LayoutInflater.from(getContext()).inflate(R.layout.or_article_header_texts_view, this);
        // i starts as the time icon ID because a null icon is the one failure branch that leaves i
        // unchanged. i2, i3 and i4 are copied into i by other failure branches.
        int i = R.id.article_header_time_icon;
        int i2 = R.id.article_header_surtitle;
        int i3 = R.id.article_header_rubric;
        int i4 = R.id.article_header_author_text_invisible;
        // Lookups run in a fixed order, and the first missing child stops the chain. For example,
        // a missing rubric leaves the later views unchecked and sets i to i3, which is
        // R.id.article_header_rubric.
        TextView textView = (TextView) ViewUtils2.findChildView(this, R.id.article_header_author_text_invisible);
        if (textView != null) {
            WrapContentWidthTextView wrapContentWidthTextView = (WrapContentWidthTextView) ViewUtils2.findChildView(this, R.id.article_header_rubric);
            if (wrapContentWidthTextView != null) {
                // The rubric layout and barrier must be present, yet neither is passed to the
                // binding.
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
                                                // Reached only when all nine lookups succeed. The
                                                // return skips the error code below.
                                                this.binding = new OrArticleHeaderTextsViewBinding(this, textView, wrapContentWidthTextView, textView2, wrapContentWidthTextView2, group, textView3, imageView, textView4);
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
        // The message ends with the resource name of the first missing ID.
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(resources.getResourceName(i)));
        // If the helper returns, throw null still raises a NullPointerException, so the
        // constructor cannot finish without a binding.
        throw null;
    }

    private final void setTextIsSelectable(boolean z) {
        // The same flag is applied to every text view in the binding, including the invisible
        // author text.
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
            // Trimming affects only the parsed text, because visibility is decided on the original
            // str.
            String str2 = BlankCheckUtils.trim(str).toString();
            if (str2 != null) {
                fromHtml = Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY, null, null);
            }
        }
        // Null input sets null text, which clears an earlier surtitle before the view is hidden.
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
            // The title follows the same trim-then-parse rule, and a null or empty title hides its
            // view.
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
        // An empty subtitle is parsed and set, then hidden at once by the check below.
        textView.setText(fromHtml);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }

    }

    private final void setTag(String str) {
        TextView textView = this.binding.articleHeaderRubric;
        // The rubric is set without trimming or HTML parsing, so any tags appear as literal
        // characters.
        textView.setText(str);
        if (str == null || str.length() == 0) {
            ViewExtKt.hide(textView);
        } else {
            ViewExtKt.show(textView);
        }

    }

    public final void setModel(ArticleNativeHeaderModel articleNativeHeaderModel) {
        // A null model throws NullPointerException before any view changes.
        articleNativeHeaderModel.getClass();
        setTitle(articleNativeHeaderModel.getTitle());
        setSubtitle(articleNativeHeaderModel.getSubtitle());
        setSurtitle(articleNativeHeaderModel.getSurtitle());
        setTag(articleNativeHeaderModel.getRubric());
        String readingTime = articleNativeHeaderModel.getReadingTime();
        String author = articleNativeHeaderModel.getAuthor();
        OrArticleHeaderTextsViewBinding headerBinding = this.binding;
        // The line shows whichever of readingTime and author is non-empty. When both are empty,
        // the else branch hides the group and clears the text.
        if ((readingTime != null && readingTime.length() != 0) || (author != null && author.length() != 0)) {
            if (author != null && author.length() != 0) {
                if (readingTime != null && readingTime.length() != 0) {
                    ViewExtKt.show(headerBinding.articleHeaderTimeAndAuthorGroup);
                    ViewExtKt.show(headerBinding.articleHeaderAuthorTextInvisible);
                    ViewExtKt.show(headerBinding.articleHeaderTimeIcon);
                    TextView textView3 = headerBinding.articleHeaderTimeAndAuthorText;
                    // Four leading spaces appear only in branches that show the time icon. With
                    // readingTime "5" and author "<b>Desk</b>", the text is four spaces,
                    // getString(R.string.or_reading_time, "5"), " · " and "Desk".
                    StringBuilder sb2 = new StringBuilder("    ");
                    sb2.append(getContext().getString(R.string.or_reading_time, readingTime));
                    sb2.append(" · ");
                    // The Spanned is flattened by StringBuilder.toString, so author styling is
                    // lost in the combined line.
                    sb2.append(Html.fromHtml(author, Html.FROM_HTML_MODE_LEGACY, null, null));
                    textView3.setText(sb2.toString());
                } else {
                    ViewExtKt.show(headerBinding.articleHeaderTimeAndAuthorGroup);
                    ViewExtKt.show(headerBinding.articleHeaderAuthorTextInvisible);
                    ViewExtKt.hide(headerBinding.articleHeaderTimeIcon);
                    // In the author-only case the parsed Spanned is set directly, which keeps its
                    // styling. The icon is hidden and no prefix is used.
                    headerBinding.articleHeaderTimeAndAuthorText.setText(Html.fromHtml(author, Html.FROM_HTML_MODE_LEGACY, null, null));
                }
            } else {
                // Reached when only readingTime is non-empty. The icon stays visible and the text
                // is the spaced, formatted reading time.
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
            // The text is cleared too, so a previous model's line does not stay behind in the
            // hidden view.
            headerBinding.articleHeaderTimeAndAuthorText.setText(null);
            ViewExtKt.hide(headerBinding.articleHeaderAuthorTextInvisible);
        }
        // Selectability is set after all texts, and it covers every bound text view.
        setTextIsSelectable(articleNativeHeaderModel.isArticleTextSelectable());

    }

    /**
     * For each element this picks one color resource for table value 1, 2 or 3: the default,
     * _light or _dark variant. For example, value 2 colors the title with
     * or_article_header_title_text_light.
     */
    public final void applyDisplayMode(DisplayMode displayMode) {
        int i;
        // Throws NullPointerException on a null mode before the table is read.
        displayMode.getClass();
        OrArticleHeaderTextsViewBinding headerBinding = this.binding;
        // The table is indexed by ordinal, and every lookup below reads the same entry. An
        // unmatched mode therefore returns at the first lookup before any view changes, and the
        // later guards can never fail on their own.
        int[] switchMap = DisplayModeMappings.$SwitchMap$com$evdarix$onereader$data$DisplayMode;
        int i2 = switchMap[displayMode.ordinal()];
        // The time-and-author color is chosen first and kept in i, because it is applied twice
        // further down.
        if (i2 == 1) {
            i = R.color.or_article_header_time_and_author_text;
        } else if (i2 == 2) {
            i = R.color.or_article_header_time_and_author_text_light;
        } else if (i2 == 3) {
            i = R.color.or_article_header_time_and_author_text_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        TextView textView = headerBinding.articleHeaderRubric;
        Context context = getContext();
        // i3 first holds the table value and is then overwritten with the color resource ID. i4 to
        // i7 are reused the same way.
        int i3 = switchMap[displayMode.ordinal()];
        if (i3 == 1) {
            i3 = R.color.or_article_header_rubric_text;
        } else if (i3 == 2) {
            i3 = R.color.or_article_header_rubric_text_light;
        } else if (i3 == 3) {
            i3 = R.color.or_article_header_rubric_text_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        textView.setTextColor(context.getColor(i3));
        View view = headerBinding.articleHeaderRubric;
        Context context2 = getContext();
        int i4 = switchMap[displayMode.ordinal()];
        if (i4 == 1) {
            i4 = R.color.or_article_header_rubric_background;
        } else if (i4 == 2) {
            i4 = R.color.or_article_header_rubric_background_light;
        } else if (i4 == 3) {
            i4 = R.color.or_article_header_rubric_background_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        // The rubric background is tinted rather than replaced, so its drawable stays in place
        // while its color follows the mode.
        view.setBackgroundTintList(AppHelper.getColorStateListCompat(context2, i4));
        // Text and icon are colored from the same resource i, so the time-and-author text and its
        // icon always match.
        headerBinding.articleHeaderTimeAndAuthorText.setTextColor(getContext().getColor(i));
        headerBinding.articleHeaderTimeIcon.setImageTintList(AppHelper.getColorStateListCompat(getContext(), i));
        TextView subtitleView = headerBinding.articleHeaderSubtitle;
        Context context3 = getContext();
        int i5 = switchMap[displayMode.ordinal()];
        if (i5 == 1) {
            i5 = R.color.or_article_header_subtitle_text;
        } else if (i5 == 2) {
            i5 = R.color.or_article_header_subtitle_text_light;
        } else if (i5 == 3) {
            i5 = R.color.or_article_header_subtitle_text_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        // The subtitle, surtitle and title each get their own mode-specific text color. The
        // invisible author text is not recolored here.
        subtitleView.setTextColor(context3.getColor(i5));
        TextView surtitleView = headerBinding.articleHeaderSurtitle;
        Context context4 = getContext();
        int i6 = switchMap[displayMode.ordinal()];
        if (i6 == 1) {
            i6 = R.color.or_article_header_surtitle_text;
        } else if (i6 == 2) {
            i6 = R.color.or_article_header_surtitle_text_light;
        } else if (i6 == 3) {
            i6 = R.color.or_article_header_surtitle_text_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        // Surtitle text uses its own resource family, separate from the rubric colors applied
        // above.
        surtitleView.setTextColor(context4.getColor(i6));
        TextView titleView = headerBinding.articleHeaderTitle;
        Context context5 = getContext();
        int i7 = switchMap[displayMode.ordinal()];
        if (i7 == 1) {
            i7 = R.color.or_article_header_title_text;
        } else if (i7 == 2) {
            i7 = R.color.or_article_header_title_text_light;
        } else if (i7 == 3) {
            i7 = R.color.or_article_header_title_text_dark;
        } else {
            ExhaustiveGuard.noBranchMatched();
            return;
        }
        // The title is recolored last. A failed guard would have returned before this point, but
        // the shared table entry makes that unreachable once the first lookup has matched.
        titleView.setTextColor(context5.getColor(i7));

    }
}
