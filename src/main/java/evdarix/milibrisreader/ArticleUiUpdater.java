/*
 * Applies one kind of update to an article fragment, chosen by an integer fixed at construction:
 * window insets, line spacing, display mode, toolbar model, audio player offset, error message, a
 * new article list, or text size. invoke casts its single argument to the type that kind expects
 * and returns Unit.INSTANCE. Several kinds push a value into each article model in the adapter's
 * current list and then call that model's alert-model-updated callback. The article-list kind is
 * the one that fills that list and wires the models back to the fragment, so the per-model kinds
 * change nothing until it has run.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.evdarix.onereader.audio.ORAudioPlayerInteractor;
import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.data.session.ReaderSettings;
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.BaseArticleFragment;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import java.util.Iterator;
import java.util.List;

/**
 * One class serves many callbacks: the same fragment can be wrapped several times with different
 * kind values.
 */
public final class ArticleUiUpdater implements SingleArgFunction {

    /**
     * Chooses the branch of invoke: 0 insets, 1 line spacing, 2 display mode, 3 toolbar model, 4
     * and 5 audio player offset, 6 error, 7 article list; any other value falls to the text-size
     * branch.
     */
    public final int kind;
    /**
     * Fragment whose views, view model and articles adapter every branch reads; it is held for as
     * long as this object lives.
     */
    public final BaseArticleFragment fragment;

    public ArticleUiUpdater(BaseArticleFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        BaseArticleFragment articleFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // Spreads the system insets over the fragment's views; each view is optional and
                // is skipped when its binding or view is null.
                EdgeInsets edgeInsets = (EdgeInsets) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                // getClass() here makes a null insets argument fail at once with
                // NullPointerException.
                edgeInsets.getClass();
                // The app bar root takes the top inset as top padding. The close button takes the
                // left inset as a margin and the summary button the right inset.
                OrToolbarBinding toolbarBinding = articleFragment.getToolbar();
                if (toolbarBinding != null) {
                    AppBarLayout root = toolbarBinding.getRoot();
                    if (root != null) {
                        ViewMarginUtils.updatePaddings(root, 0, 0, edgeInsets.top, 0, 11);
                    }
                }
                OrToolbarBinding toolbarBinding2 = articleFragment.getToolbar();
                if (toolbarBinding2 != null) {
                    AppCompatImageView appCompatImageView = toolbarBinding2.closeButton;
                    if (appCompatImageView != null) {
                        ViewMarginUtils.updateMargins(appCompatImageView, edgeInsets.left, 0, 0, 0, 14);
                    }
                }
                OrToolbarBinding toolbarBinding3 = articleFragment.getToolbar();
                if (toolbarBinding3 != null) {
                    AppCompatImageView appCompatImageView2 = toolbarBinding3.summaryButton;
                    if (appCompatImageView2 != null) {
                        ViewMarginUtils.updateMargins(appCompatImageView2, 0, edgeInsets.right, 0, 0, 13);
                    }
                }
                // The article list gets both side insets as margins, so it keeps clear of the left
                // and right edges.
                RecyclerView recyclerView = articleFragment.getArticlesRecycler();
                if (recyclerView != null) {
                    ViewMarginUtils.updateMargins(recyclerView, edgeInsets.left, edgeInsets.right, 0, 0, 12);
                }
                // The bottom button bar is padded on the left, right and bottom, but not on the
                // top.
                OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding = articleFragment.personalizeBinding;
                if (orArticlesPersonalizeButtonsBinding != null) {
                    LinearLayout linearLayout = orArticlesPersonalizeButtonsBinding.personalizeBottomButtons;
                    if (linearLayout != null) {
                        ViewMarginUtils.updatePaddings(linearLayout, edgeInsets.left, edgeInsets.right, 0, edgeInsets.bottom, 4);
                    }
                }
                return unitValue;
            }
            case 1: {
                // Line spacing is set on every model the adapter currently holds; a null Double is
                // passed through unchanged.
                Double lineSpacing = (Double) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                // Reads the list held by the adapter's differ, not the fragment's articles field.
                // Before any list is submitted it is empty, and the loop does nothing.
                Iterable articleList = ((ArticleListState) articleFragment.articlesAdapter.getValue()).differ.getCurrentList();
                for (ArticleModel next : (Iterable<ArticleModel>) articleList) {
                    next.setLineSpacingMultiplier(lineSpacing);
                    // Each model's update callback is optional; when it is present it runs right
                    // after the value is set.
                    Function0 last = next.getAlertModelUpdated();
                    if (last != null) {
                        last.invoke();
                    }
                }
                return unitValue;
            }
            case 2: {
                // Restyles the audio player, toolbar, bottom buttons, background and every article
                // for the new display mode, in that order.
                DisplayMode displayMode = (DisplayMode) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                FragmentActivity requireActivity = articleFragment.requireActivity();
                requireActivity.getClass();
                // Only DARK counts as dark here; AUTO and LIGHT both pass false to the audio
                // player.
                boolean isDark = displayMode == DisplayMode.DARK;
                // The activity is told only if it implements ORAudioPlayerInteractor; any other
                // activity is left alone.
                if (requireActivity instanceof ORAudioPlayerInteractor) {
                    ((ORAudioPlayerInteractor) requireActivity).updateAudioPlayerDisplayMode(isDark);
                }
                ReaderSession readerSession = articleFragment.getReaderSession();
                if (readerSession != null) {
                    ReaderSettings readerSettings = readerSession.getReaderSettings();
                    if (readerSettings != null) {
                        // The toolbar model carries only the three logos from the reader settings;
                        // its first three fields are null. It is used only for theming.
                        ToolbarModel toolbarModel = new ToolbarModel(null, null, null, readerSettings.getLogo(), readerSettings.getLogoLight(), readerSettings.getLogoDark());
                        OrToolbarBinding toolbarBinding4 = articleFragment.getToolbar();
                        if (toolbarBinding4 != null) {
                            FragmentActivity activity = articleFragment.requireActivity();
                            activity.getClass();
                            ToolbarUtils.applyToolbarTheme(toolbarBinding4, toolbarModel, displayMode, activity);
                        }
                    }
                }
                OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding2 = articleFragment.personalizeBinding;
                if (orArticlesPersonalizeButtonsBinding2 != null) {
                    Context context = orArticlesPersonalizeButtonsBinding2.getRoot().getContext();
                    int backgroundColorRes;
                    // Each of the three switches maps AUTO, LIGHT and DARK to its own color
                    // resource. Any other constant calls ExhaustiveGuard.noBranchMatched and
                    // returns null, which skips every later step, including the article loop.
                    switch (displayMode) {
                        case AUTO:
                            backgroundColorRes = R.color.or_articles_bottom_button_background;
                            break;
                        case LIGHT:
                            backgroundColorRes = R.color.or_articles_bottom_button_background_light;
                            break;
                        case DARK:
                            backgroundColorRes = R.color.or_articles_bottom_button_background_dark;
                            break;
                        default:
                            ExhaustiveGuard.noBranchMatched();
                            return null;
                    }
                    ColorStateList valueOf = ColorStateList.valueOf(context.getColor(backgroundColorRes));
                    orArticlesPersonalizeButtonsBinding2.personalizeBottomButtons.setBackgroundTintList(valueOf);
                    int tintRes;
                    switch (displayMode) {
                        case AUTO:
                            tintRes = R.color.or_articles_bottom_button_tint;
                            break;
                        case LIGHT:
                            tintRes = R.color.or_articles_bottom_button_tint_light;
                            break;
                        case DARK:
                            tintRes = R.color.or_articles_bottom_button_tint_dark;
                            break;
                        default:
                            ExhaustiveGuard.noBranchMatched();
                            return null;
                    }
                    // All five buttons get the same tint resource on their icon, text and
                    // foreground. The listen progress bar below then takes that tint too.
                    for (MaterialButton button : ImmutableLists.listOf(new MaterialButton[]{orArticlesPersonalizeButtonsBinding2.personalizeButton, orArticlesPersonalizeButtonsBinding2.bookmarkButton, orArticlesPersonalizeButtonsBinding2.shareButton, orArticlesPersonalizeButtonsBinding2.listenButton, orArticlesPersonalizeButtonsBinding2.audioButton})) {
                        button.setIconTintResource(tintRes);
                        button.setTextColor(AppHelper.getColorStateListCompat(context, tintRes));
                        button.setForegroundTintList(AppHelper.getColorStateListCompat(context, tintRes));
                    }
                    orArticlesPersonalizeButtonsBinding2.listenProgressBar.setIndeterminateTintList(AppHelper.getColorStateListCompat(context, tintRes));
                }
                // The articles container gets a plain background color taken from the
                // summary-background resource for the mode.
                View articlesConstraintLayout = articleFragment.getArticlesConstraintLayout();
                if (articlesConstraintLayout != null) {
                    Context requireContext = articleFragment.requireContext();
                    int summaryColorRes;
                    switch (displayMode) {
                        case AUTO:
                            summaryColorRes = R.color.or_summary_background;
                            break;
                        case LIGHT:
                            summaryColorRes = R.color.or_summary_background_light;
                            break;
                        case DARK:
                            summaryColorRes = R.color.or_summary_background_dark;
                            break;
                        default:
                            ExhaustiveGuard.noBranchMatched();
                            return null;
                    }
                    articlesConstraintLayout.setBackgroundColor(requireContext.getColor(summaryColorRes));
                }
                // Articles are updated last, after the views above, and each model's callback runs
                // after its display mode is set.
                Iterable articleList = ((ArticleListState) articleFragment.articlesAdapter.getValue()).differ.getCurrentList();
                Iterator it3 = articleList.iterator();
                while (it3.hasNext()) {
                    ArticleModel next2 = (ArticleModel) it3.next();
                    next2.setDisplayMode(displayMode);
                    Function0 voidCallback = next2.getAlertModelUpdated();
                    if (voidCallback != null) {
                        voidCallback.invoke();
                    }
                }
                return unitValue;
            }
            case 3: {
                ToolbarModel toolbarModel2 = (ToolbarModel) obj;
                // The toolbar is bound only when the view model, its reader session and the reader
                // settings are all present; otherwise nothing happens.
                PersonalizeViewModel personalizeViewModel = articleFragment.viewModel;
                if (personalizeViewModel != null) {
                    ReaderSession readerSession2 = personalizeViewModel.readerSession;
                    if (readerSession2 != null) {
                        ReaderSettings readerSettings2 = readerSession2.getReaderSettings();
                        if (readerSettings2 != null) {
                            PersonalizeViewModel personalizeViewModel2 = articleFragment.viewModel;
                            LiveDataHolder displayModeValue;
                            DisplayMode d;
                            // The display mode comes from the view model's current value. If any
                            // link in that chain is null, it falls back to
                            // DisplayMode.Companion.defaultFrom(readerSettings2).
                            if (personalizeViewModel2 == null || (displayModeValue = personalizeViewModel2.displayMode) == null || (d = (DisplayMode) displayModeValue.getValue()) == null) {
                                d = DisplayMode.Companion.defaultFrom(readerSettings2);
                            }
                            // A null toolbar model skips binding, even though the display mode has
                            // already been worked out.
                            if (toolbarModel2 != null) {
                                OrToolbarBinding toolbarBinding5 = articleFragment.getToolbar();
                                if (toolbarBinding5 != null) {
                                    ToolbarUtils.bindToolbar(toolbarBinding5, toolbarModel2, d);
                                }
                            }
                        }
                    }
                }
                return unitValue;
            }
            case 4: {
                float floatValue = (Float) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                // Moves the audio player by the bottom bar's height minus the offset; with no
                // activity attached, nothing happens.
                FragmentActivity activity = articleFragment.getActivity();
                if (activity != null) {
                    // The float is truncated and then negated. For example, 120.5f with a
                    // 150-pixel button bar gives -120 + 150 = 30. With no bar, the height stays 0
                    // and the margin is -120.
                    int i3 = -(int) floatValue;
                    int buttonsHeight = 0;
                    OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding3 = articleFragment.personalizeBinding;
                    if (orArticlesPersonalizeButtonsBinding3 != null) {
                        View personalizeBottomButtons = orArticlesPersonalizeButtonsBinding3.personalizeBottomButtons;
                        if (personalizeBottomButtons != null) {
                            buttonsHeight = personalizeBottomButtons.getHeight();
                        }
                    }
                    AudioPlayerUtils.updateBottomMargin(activity, i3 + buttonsHeight);
                }
                return unitValue;
            }
            case 5: {
                float floatValue2 = (Float) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                // Same computation as kind 4, applied to the same bottom margin.
                FragmentActivity activity2 = articleFragment.getActivity();
                if (activity2 != null) {
                    int i4 = -(int) floatValue2;
                    int buttonsHeight = 0;
                    OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding4 = articleFragment.personalizeBinding;
                    if (orArticlesPersonalizeButtonsBinding4 != null) {
                        View personalizeBottomButtons = orArticlesPersonalizeButtonsBinding4.personalizeBottomButtons;
                        if (personalizeBottomButtons != null) {
                            buttonsHeight = personalizeBottomButtons.getHeight();
                        }
                    }
                    AudioPlayerUtils.updateBottomMargin(activity2, i4 + buttonsHeight);
                }
                return unitValue;
            }
            case 6: {
                ReaderError readerError = (ReaderError) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                // A toast appears only when there is a context, an error, a message resource on
                // that error, and a non-blank string for it; any missing piece means it is
                // silently skipped.
                Context context2 = articleFragment.getContext();
                if (context2 != null) {
                    Context applicationContext = context2.getApplicationContext();
                    if (applicationContext != null && readerError != null) {
                        Number messageStringRes = readerError.getMessageStringRes();
                        if (messageStringRes != null) {
                            String text = applicationContext.getString(messageStringRes.intValue());
                            if (text != null && !BlankCheckUtils.isBlank(text)) {
                                // The toast is shown with the application context rather than the
                                // fragment's context.
                                Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return unitValue;
            }
            case 7: {
                List list = (List) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                BaseArticleFragment baseArticleFragment2 = this.fragment;
                // The loading indicator is hidden as soon as any list arrives, even an empty one.
                ProgressBar progressBar = baseArticleFragment2.getProgressBar();
                if (progressBar != null) {
                    ViewExtKt.hide(progressBar);
                }
                // Each model is given three callbacks bound to this fragment: nav visibility,
                // toggleNavViewsVisibility and onArticleViewClickListener. This happens before the
                // list is submitted, so the models are wired before the adapter receives them.
                for (ArticleModel articleModel : (List<ArticleModel>) list) {
                    articleModel.setNavVisible(new NavVisibilityLambda(baseArticleFragment2, 1));
                    articleModel.setOnToggleNavListener(new ReaderFunctionAdapter(1, baseArticleFragment2, BaseArticleFragment.class, "toggleNavViewsVisibility", "toggleNavViewsVisibility(Ljava/lang/Boolean;)V", 0, 1));
                    articleModel.setOnClickListener(new ArticleClickAdapter(2, baseArticleFragment2, BaseArticleFragment.class, "onArticleViewClickListener", "onArticleViewClickListener(Landroid/view/View;Ljava/lang/Object;)V", 0, 2));
                }
                // The fragment's articles field takes the same list instance that is submitted
                // just below.
                baseArticleFragment2.articles = list;
                ItemListUpdater itemListUpdater = (ArticleListState) baseArticleFragment2.articlesAdapter.getValue();
                List articles = baseArticleFragment2.articles;
                TaskDispatcher3 taskDispatcher3 = new TaskDispatcher3(baseArticleFragment2, 19);
                // The TaskDispatcher3 built on the line above is passed as the second argument of
                // submitList.
                itemListUpdater.differ.submitList(articles, taskDispatcher3);
                // The bottom button bar is shown only after the new list has been handed to the
                // differ.
                OrArticlesPersonalizeButtonsBinding orArticlesPersonalizeButtonsBinding5 = baseArticleFragment2.personalizeBinding;
                if (orArticlesPersonalizeButtonsBinding5 != null) {
                    View root4 = orArticlesPersonalizeButtonsBinding5.getRoot();
                    if (root4 != null) {
                        ViewExtKt.show(root4);
                    }
                }
                return unitValue;
            }
            default: {
                // Text size works like line spacing: the multiplier is set on each current model,
                // then that model's callback runs if it has one.
                Double textSize = (Double) obj;
                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;
                Iterable articleList = ((ArticleListState) articleFragment.articlesAdapter.getValue()).differ.getCurrentList();
                for (ArticleModel next3 : (Iterable<ArticleModel>) articleList) {
                    next3.setTextSizeMultiplier(textSize);
                    Function0 last2 = next3.getAlertModelUpdated();
                    if (last2 != null) {
                        last2.invoke();
                    }
                }
                return unitValue;
            }
        }
    }
}
