/*
 * Shows one home-page category inside a title bar with a back button and a "ma une" toggle, and
 * hosts the category's HPFragment as a child. Arguments set by newInstance are read back by
 * populateArguments, and saveState writes the same keys so that restoreState can reuse it.
 * onCreateView sets the title, the stat parameters and the toggle from the category id.
 * onActivityCreated schedules a GraphQL download worker chosen by that id. onStart may repeat the
 * download and always sends the page stat. Topic and keyword pages delay their stat until
 * addTopicStat or addKeywordStats allows it.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLKeywordWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLMaUneWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLRecipeDishTypeBySlugWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchAuthorWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchChiefWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLTagWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLTopicWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentStatsHost;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class SectionContainerFragment extends BaseFragment implements View.OnClickListener, HpFragmentContainer, HpFragmentStatsHost {
    private long mCategoryId;
    private String mLabel;
    private String mDisplayLabel;
    private String mUrl;
    private String mTypeRanking;
    private String mLocation;
    /**
     * Topic pages hold back their page stat until addTopicStat sets this, so the stat can carry
     * the series title.
     */
    private boolean mCanSendTopicalStat = false;
    private boolean mIsTopic = false;
    private Category mCategory;
    private String mSubCategoryName;
    /**
     * Resting top margin of the "ma une" pop-up, used as the base when the app bar offset moves
     * it.
     */
    private int mOriginalPopUpMargin = 0;
    /**
     * Shared stat parameters: filled in onCreateView, replaced by addKeywordStats, sent by
     * sendStat and handed out as is by geStatsMap.
     */
    private Map<String, Object> mStatParams = new HashMap<>();
    private boolean mHideBackButton = false;
    /**
     * Static, so shared by every instance: the topic url that makeDownload last scheduled,
     * compared in onStart.
     */
    private static String LAST_DOWNLOAD_TOPIC;
    private static String LAST_DOWNLOAD_KEYWORD;
    /**
     * Keyword pages send nothing from sendStat until addKeywordStats sets this.
     */
    private boolean mCanSendKeywordStat = false;

    /**
     * Stores every argument under the same keys that populateArguments and saveState use.
     */
    public static SectionContainerFragment newInstance(long categoryId, String label, String displayLabel, String url, String typeRanking, String location, boolean hideBackButton) {
        SectionContainerFragment fragment = new SectionContainerFragment();
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        args.putString("label", label);
        args.putString("display_label", displayLabel);
        args.putString("url", url);
        args.putString("type_ranking", typeRanking);
        args.putString("location", location);
        args.putBoolean("hide_back_button", hideBackButton);
        fragment.setArguments(args);
        return fragment;
    }

    /** A section by its id alone, with the back button shown. */
    public static SectionContainerFragment newInstance(long categoryId) {
        return newInstance(categoryId, null, null, null, null, null, false);
    }

    /**
     * Fills in a missing title later, from ArticleCommons.sSectionsNames keyed by url, only when
     * there is no label but there is a url. It does nothing once the view is gone or the url is
     * unknown.
     */
    public void itemsRefreshed() {
        if (getView() != null) {
            if (TextUtils.isEmpty(mLabel) && !TextUtils.isEmpty(mUrl)) {
                Map<String, String> sectionsNames = ArticleCommons.sSectionsNames;
                if (sectionsNames.get(mUrl) != null) {
                    mLabel = sectionsNames.get(mUrl);
                    ((TextView) getView().findViewById(R.id.category_title)).setText(Html.fromHtml(mLabel));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_container, container, false);
        // Defaults go in first; the later put calls, including a second "ranking_type", overwrite
        // them with argument or category values.
        mStatParams.put("source", "");
        mStatParams.put("ranking_type", "");
        mStatParams.put("page_category", "homepage");
        mStatParams.put("is_topic", Boolean.FALSE);
        mStatParams.put("url", mUrl);
        mStatParams.put("ranking_type", mTypeRanking);
        mStatParams.put("title", mLabel);

        // These ids take their title and stats from the arguments rather than from a stored
        // category, and never show the "ma une" toggle.
        if (mCategoryId == 74097L ||
                mCategoryId == 74094L ||
                mCategoryId == 74107L ||
                mCategoryId == 74108L ||
                mCategoryId == 74096L ||
                mCategoryId == 74095L ||
                mCategoryId == 74112L ||
                mCategoryId == 74114L) {
            // This id takes its label from the daily-notification string resource, which then also
            // becomes the stat title and remote_id below.
            if (mCategoryId == 74095L) {
                mLabel = getResources().getString(R.string.settings_notifications_option_daily);
            } else {
                // Clear the previously stored sections of this category
                getActivity().getContentResolver().delete(ArticleDatabaseContract.SectionEntry.INSTANCE.getCONTENT_URI(), "category_id = ?", new String[]{String.valueOf(mCategoryId)});
            }
            if (mCategoryId == 74096L) {
                mStatParams.put("is_topic", Boolean.TRUE);
                mIsTopic = true;
            }
            view.findViewById(R.id.hp_ma_une_add).setVisibility(View.GONE);

            // These two ids keep whatever title the layout defines; the others prefer the display
            // label over the label.
            if (mCategoryId != 74107L && mCategoryId != 74112L) {
                if (!TextUtils.isEmpty(mDisplayLabel)) {
                    ((TextView) view.findViewById(R.id.category_title)).setText(Html.fromHtml(mDisplayLabel));
                } else if (!TextUtils.isEmpty(mLabel)) {
                    ((TextView) view.findViewById(R.id.category_title)).setText(Html.fromHtml(mLabel));
                }
            }
            // The sub-category name is reused by onClick for the snack text and stat values.
            mSubCategoryName = mLabel;
            mStatParams.put("title", mSubCategoryName);
            mStatParams.put("remote_id", mLabel);
        } else {
            // Any other id is looked up as a stored category; if none is found, the title and the
            // toggle stay as the layout defines them.
            mCategory = ArticleUtils.getGraphQLCategory(getActivity(), mCategoryId);
            if (mCategory != null) {
                ((TextView) view.findViewById(R.id.category_title)).setText(mCategory.getName());
                mSubCategoryName = mCategory.getName();
                mStatParams.put("title", mSubCategoryName);
                mStatParams.put("url", mCategory.getUrl());
                mStatParams.put("graphql_id", mCategory.getServerId());
                mStatParams.put("ranking_type", mCategory.getRankingType());

                if (mCategoryId == 74111L) {
                    mStatParams.put("page_category", "diaporama");
                    mStatParams.put("title", "diaporamaHP");
                }

                if (mCategory.isTopic()) {
                    mStatParams.put("is_topic", Boolean.TRUE);
                    mIsTopic = true;
                }

                // The toggle works only for a "ma une" category, while the feature flag is on and
                // the configuration does not hide it. Its selected state mirrors the stored chosen
                // flag.
                if (mCategory.isMaUne() && ArticleHpCommons.HAS_MA_UNE && !CommonsBase.sConfiguration.isHideMaUne()) {
                    view.findViewById(R.id.hp_ma_une_add).setSelected(mCategory.isChosen());

                    // The hint pop-up appears only while the preference flag is unset and
                    // ArticleDirectDatabase reports no "ma une" category.
                    if (!getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.ma_une_pop_up_shown", false) && !ArticleDirectDatabase.isThereAnyMauUneCategory(getActivity())) {
                        view.findViewById(R.id.ma_une_pop_up_layout).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.pop_up_text)).setText(R.string.section_pop_up_add_ma_une);
                        mOriginalPopUpMargin = getResources().getDimensionPixelSize(R.dimen.activity_double_and_half_margin);

                        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                            if (getView() != null) {
                                // Any collapse (negative offset) hides the pop-up; at offset 0 its
                                // margin goes back to exactly mOriginalPopUpMargin.
                                if (verticalOffset < 0) {
                                    getView().findViewById(R.id.ma_une_pop_up_layout).setVisibility(View.GONE);
                                } else {
                                    ((ViewGroup.MarginLayoutParams) getView().findViewById(R.id.ma_une_pop_up_layout).getLayoutParams()).topMargin = mOriginalPopUpMargin + verticalOffset;
                                    getView().findViewById(R.id.ma_une_pop_up_layout).requestLayout();
                                }
                            }
                        });
                        // The flag is saved as soon as the pop-up is shown, so it appears on at
                        // most one screen.
                        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.ma_une_pop_up_shown", true).apply();
                    }
                } else {
                    view.findViewById(R.id.hp_ma_une_add).setVisibility(View.GONE);
                }
            }
        }
        view.findViewById(R.id.hp_back).setOnClickListener(this);
        view.findViewById(R.id.hp_ma_une_add).setOnClickListener(this);

        if (mHideBackButton) {
            view.findViewById(R.id.hp_back).setVisibility(View.GONE);
        }
        // The application must implement HPFragment.HPFragmentInterface. Committing with state
        // loss allowed keeps the child replace from throwing if state was already saved.
        HPFragment hpFragment = ((HPFragment.HPFragmentInterface) getActivity().getApplication()).getHPFragment(mCategoryId, true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.category_container, hpFragment);
        transaction.commitAllowingStateLoss();
        // Pads the inset view by the status bar height and returns the insets unconsumed, so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.app_bar_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.app_bar_layout_inset).setPadding(0, systemBars.top, 0, 0);
            return insets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets a fixed title for this id right before sendStat uses it.
        if (mCategoryId == 74100L) {
            mStatParams.put("title", "Abonnes_Premium");
        }
        // On first creation onActivityCreated has already set LAST_DOWNLOAD_TOPIC to this url, so
        // nothing repeats. Suppose topic A is opened, then topic B, then the user returns to A:
        // the static holds B's url, so A downloads again.
        if (mCategoryId == 74096L && !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(LAST_DOWNLOAD_TOPIC) && !mUrl.equals(LAST_DOWNLOAD_TOPIC)) {
            makeDownload();
        }
        if (mCategoryId == 74112L && !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(LAST_DOWNLOAD_KEYWORD) && !mUrl.equals(LAST_DOWNLOAD_KEYWORD)) {
            makeDownload();
        }
        sendStat();
    }

    @Override
    public void makeDownload() {
        if (mCategoryId == 74096L) {
            GraphQLTopicWorker.Companion.scheduleWork(mCategoryId, LAST_DOWNLOAD_TOPIC = mUrl, mTypeRanking);
        } else if (mCategoryId == 74097L) {
            GraphQLSectionWorker.Companion.scheduleWork(74097L, mUrl, mTypeRanking);
        } else if (mCategoryId == 74094L) {
            GraphQLTagWorker.Companion.scheduleWork(mLabel, 0, 74094L);
        } else if (mCategoryId == 74112L) {
            GraphQLKeywordWorker.Companion.scheduleWork(LAST_DOWNLOAD_KEYWORD = mUrl, 0);
        } else if (mCategoryId == 74111L) {
            GraphQLSearchWorker.Companion.scheduleWork(null, 0, mCategoryId);
        } else if (mCategoryId == 74107L) {
            GraphQLSearchAuthorWorker.Companion.scheduleWork(mLabel, 0);
        } else if (mCategoryId == 74108L) {
            GraphQLSearchChiefWorker.Companion.scheduleWork(mLabel, 0);
        } else if (mCategoryId == 74114L) {
            GraphQLRecipeDishTypeBySlugWorker.Companion.scheduleWork(mLabel, 0);
        } else if (mCategory != null) {
            if (mCategory.isTopic()) {
                GraphQLTopicWorker.Companion.scheduleWork(mCategoryId, mCategory.getUrl(), mCategory.getRankingType());
            } else {
                GraphQLSectionWorker.Companion.scheduleWork(mCategoryId, mCategory.getUrl(), mCategory.getRankingType());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first download is scheduled here, before onStart runs its url comparison.
        makeDownload();
    }

    /**
     * Does nothing once the view is destroyed, since the snack is anchored to a view inside it.
     */
    private void showSnackMessage(String text) {
        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.nested_container), -1, 0, text, false);
        }
    }

    /**
     * Author and chief pages send their own map as event 90023. Topic and keyword pages send only
     * after their flag is set. Id 74114 uses event 91039, and every other page uses event 13006.
     */
    public void sendStat() {
        if (mCategoryId == 74107L || mCategoryId == 74108L) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("page_name", mDisplayLabel);
            hashMap.put("graphql_id", mLabel);
            hashMap.put("location", mLocation);
            StatsManager.handleStat(getActivity(), 90023, hashMap);
        } else {
            if (mIsTopic) {
                if (mCanSendTopicalStat) {
                    StatsManager.handleStat(getActivity(), 13006, mStatParams);
                }
            } else if (mCategoryId == 74112L) {
                if (mCanSendKeywordStat) {
                    StatsManager.handleStat(getActivity(), 27008, mStatParams);
                }
            } else if (mCategoryId == 74114L) {
                StatsManager.handleStat(getActivity(), 91039, mStatParams);
            } else {
                StatsManager.handleStat(getActivity(), 13006, mStatParams);
            }
        }
    }

    /**
     * Replaces all stat parameters with three keys, dropping url, title and the others. A forced
     * call always sends once; an unforced call sends only the first time, because the flag is set
     * before the check below.
     */
    public void addKeywordStats(String aaName, String pageCategory, String label, boolean forceSend) {
        mStatParams.clear();
        mStatParams.put("page_name", aaName);
        mStatParams.put("page_category", pageCategory);
        mStatParams.put("location", label);
        if (forceSend) {
            mCanSendKeywordStat = true;
            sendStat();
        }
        if (!mCanSendKeywordStat) {
            mCanSendKeywordStat = true;
            sendStat();
        }
    }

    /**
     * Acts once per instance and only on topic pages. A non-empty series title switches the stat
     * to the "serie" category before the delayed stat is finally sent.
     */
    public void addTopicStat(String serieTitle) {
        if (mIsTopic) {
            if (!mCanSendTopicalStat) {
                mCanSendTopicalStat = true;
                if (!TextUtils.isEmpty(serieTitle)) {
                    mStatParams.put("serie_title", serieTitle);
                    mStatParams.put("page_category", "serie");
                    // With ArticleCommons.SPECIAL_MADAME_CHANGES set and the view still attached,
                    // the title bar turns white on black.
                    if (ArticleCommons.SPECIAL_MADAME_CHANGES && getView() != null && getActivity() != null) {
                        ((TextView) getView().findViewById(R.id.category_title)).setTextColor(Color.WHITE);
                        ((ImageView) getView().findViewById(R.id.hp_back)).setColorFilter(Color.WHITE);
                        getView().findViewById(R.id.app_bar_layout).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
                sendStat();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hp_back) {
            // Uses the normal back path when the main activity is in the stack or the application
            // does not implement LeFenbelixApplicationInterface.
            if (CommonsBase.isMainActivityInStack || !(getActivity().getApplication() instanceof LeFenbelixApplicationInterface)) {
                getActivity().onBackPressed();
            } else {
                ((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 2, null);
            }
        } else if (id == R.id.hp_ma_une_add) {
            // The selection is flipped first, so every isSelected() read below already reflects
            // the user's new choice.
            v.setSelected(!v.isSelected());
            ContentValues values = new ContentValues();
            values.put("chosen", v.isSelected());
            // The current time is stored as the user position, which places the most recently
            // toggled category last by value.
            values.put("user_position", System.currentTimeMillis());
            getActivity().getContentResolver().update(ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), values, "_id = ?", new String[]{String.valueOf(mCategoryId)});
            // Index 0 of CATEGORY_POP_UP_BODY is used for an addition and index 1 for a removal,
            // each formatted with the sub-category name.
            showSnackMessage(getString(CommonsBase.CATEGORY_POP_UP_BODY[v.isSelected() ? 0 : 1], mSubCategoryName));
            // e.g. adding "Sport" records "Ajout_Sport" and removing it records
            // "Suppression_Sport".
            String value = (v.isSelected() ? "Ajout_" : "Suppression_") + mSubCategoryName;
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("value", value);
            StatsManager.handleStat(getActivity(), 13010, hashMap);
            if (v.isSelected()) {
                Map<String, Object> hashMap1 = new HashMap<>();
                hashMap1.put("page_name", mSubCategoryName);
                hashMap1.put("page_category", "homepage");
                StatsManager.handleStat(getActivity(), 20014, hashMap1);
            }
            // Listeners are told of the change locally, and the "ma une" content is fetched again
            // in the background.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("ma_une.category.changed"));
            GraphQLMaUneWorker.Companion.scheduleWork();
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Works because saveState writes exactly the keys populateArguments reads.
        populateArguments(savedInstanceState);
    }

    @Override
    public Map<String, Object> geStatsMap() {
        return mStatParams;
    }

    @Override
    public String getSearchTag() {
        return mLabel;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    protected void populateArguments(Bundle bundle) {
        // Missing keys give id 0, null strings and a shown back button.
        mCategoryId = bundle.getLong("category_id");
        mLabel = bundle.getString("label");
        mDisplayLabel = bundle.getString("display_label");
        mUrl = bundle.getString("url");
        mTypeRanking = bundle.getString("type_ranking");
        mLocation = bundle.getString("location");
        mHideBackButton = bundle.getBoolean("hide_back_button", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        // Saves the current label rather than the argument one, so a label derived in onCreateView
        // or itemsRefreshed survives recreation.
        outState.putLong("category_id", mCategoryId);
        outState.putString("label", mLabel);
        outState.putString("display_label", mDisplayLabel);
        outState.putString("url", mUrl);
        outState.putString("type_ranking", mTypeRanking);
        outState.putString("location", mLocation);
        outState.putBoolean("hide_back_button", mHideBackButton);
    }
}
