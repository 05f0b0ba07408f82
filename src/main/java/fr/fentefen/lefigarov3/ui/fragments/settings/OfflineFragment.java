/*
 * Lists the downloadable categories with a checkbox each, adds a tri-state "select all" control,
 * and a button that schedules a background download of the checked ones. onCreateView builds one
 * row per category, with the extra offline categories first and the database menu categories after
 * them, and gives each row its category id as its view id. Every click goes through onClick, and
 * each change to the checkboxes is followed by handleDownloadAllLayout, which recomputes the
 * select-all icon and the button state from the rows. Starting a download logs the chosen ids,
 * stores the current time, which is shown on the next visit, and navigates back.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLDownloadAllWorker;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineFragment extends Fragment implements View.OnClickListener {
    /**
     * True when every row checkbox is selected. It starts true to match the rows, which are all
     * created checked, and is recomputed by handleDownloadAllLayout.
     */
    private boolean isAllSelected = true;
    /**
     * Category row views in display order; each view's id is its category id, which both click
     * matching and the download list rely on.
     */
    private View[] mViews;

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * Scans the rows until it knows that at least one is checked and at least one is not, then
     * shows on, middle or off. With no rows, isAllSelected stays true and isOneSelected false, so
     * the icon shows on while the button is disabled.
     */
    private void handleDownloadAllLayout() {
        if (getView() != null) {
            isAllSelected = true;
            boolean isOneSelected = false;
            for (View view : mViews) {
                if (view.findViewById(R.id.checkbox).isSelected()) {
                    isOneSelected = true;
                } else {
                    isAllSelected = false;
                }
                // Once one row is checked and another is not, the state is partial, and no further
                // row can change that.
                if (isOneSelected && !isAllSelected) {
                    break;
                }
            }
            if (isAllSelected) {
                ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_on);
            } else {
                if (isOneSelected) {
                    ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_middle);
                } else {
                    ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_off);
                }
            }

            // The download button is enabled and fully opaque only when at least one category is
            // checked; otherwise it is disabled and dimmed to half opacity.
            if (isOneSelected) {
                getView().findViewById(R.id.download_all_button).setEnabled(true);
                getView().findViewById(R.id.download_all_button_layout).setAlpha(1f);
            } else {
                getView().findViewById(R.id.download_all_button).setEnabled(false);
                getView().findViewById(R.id.download_all_button_layout).setAlpha(0.5f);
            }
        }
    }

    public static OfflineFragment newInstance() {
        return new OfflineFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download_all_layout) {
            // select / deselect all
            isAllSelected = !isAllSelected;
            for (View view : mViews) {
                view.findViewById(R.id.checkbox).setSelected(isAllSelected);
            }
            handleDownloadAllLayout();
        } else if (v.getId() == R.id.download_all_button) {
            // The stat value joins the checked ids with underscores, so checked ids 3 and 7 give
            // "3_7"; an empty string is not possible here, because the button is disabled when
            // nothing is checked.
            StringBuilder statValue = new StringBuilder();
            List<Long> categoryIds = new ArrayList<>();
            // récupération liste des catégories cochées
            for (View view : mViews) {
                if (view.findViewById(R.id.checkbox).isSelected()) {
                    // The id comes back from the view as an int, so the worker receives each
                    // category id as it was cast to int when the row was built.
                    categoryIds.add(new Long(view.getId()));

                    if (statValue.length() > 0) {
                        statValue.append("_");
                    }
                    statValue.append(view.getId());
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("value", statValue.toString());
            StatsManager.handleStat(getActivity(), 127, params);

            GraphQLDownloadAllWorker.Companion.scheduleWork(categoryIds);

            // apply writes asynchronously, which is enough because the timestamp is read only when
            // this screen is built again.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putLong("fr.fentefen.lefigarov3.settings.download_all_time", System.currentTimeMillis()).apply();
            getActivity().onBackPressed();
        } else {
            // Any other click is matched against the rows by view id, and the matching row's
            // checkbox is toggled.
            for (View view : mViews) {
                if (view.getId() == v.getId()) {
                    view.findViewById(R.id.checkbox).setSelected(!view.findViewById(R.id.checkbox).isSelected());
                    handleDownloadAllLayout();
                    break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_offline, container, false);
        // The extra offline categories are copied into new Category objects carrying only an id
        // and a name, so both sources can be built the same way.
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < ArticleHpCommons.OFFLINE_ADDITIONAL_CATEGORIES.size(); i++) {
            Category category = new Category();
            category.setId(ArticleHpCommons.OFFLINE_ADDITIONAL_CATEGORIES.get(i).getCategoryId());
            category.setName(ArticleHpCommons.OFFLINE_ADDITIONAL_CATEGORIES.get(i).getName());
            categories.add(category);
        }
        categories.addAll(ArticleDirectDatabase.getMenuGraphQLCategories(getActivity()));

        ViewGroup mLayout = view.findViewById(R.id.category_layout);
        mLayout.removeAllViews();
        mViews = new View[categories.size()];
        for (int iCategory = 0; iCategory < categories.size(); iCategory++) {
            Category category = categories.get(iCategory);
            View layout = inflater.inflate(R.layout.view_offline_category_item, mLayout, false);
            // The inner layout, not the inflated root, is stored, because it carries the click
            // listener, the id and the checkbox looked up later.
            mViews[iCategory] = layout.findViewById(R.id.layout);
            ((TextView) layout.findViewById(R.id.text)).setText(category.getName());
            layout.findViewById(R.id.layout).setOnClickListener(this);
            // Replacing the layout's resource id with the category id is what lets onClick and the
            // download branch recover the category from the clicked view.
            layout.findViewById(R.id.layout).setId((int) category.getId());
            layout.findViewById(R.id.checkbox).setSelected(true);
            mLayout.addView(layout);
        }

        // last info
        long timeLastDownloadAll = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getLong("fr.fentefen.lefigarov3.settings.download_all_time", 0);
        // A stored time of 0, which is the default when no download was ever started, hides the
        // line; otherwise it shows the time formatted with DOWNLOAD_ALL_FORMAT and lowercased.
        if (timeLastDownloadAll > 0) {
            view.findViewById(R.id.download_last_info).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.download_last_info)).setText(getString(R.string.settings_offline_last_download, CommonsBase.DOWNLOAD_ALL_FORMAT.format(new Date(timeLastDownloadAll)).toLowerCase()));
        } else {
            view.findViewById(R.id.download_last_info).setVisibility(View.GONE);
        }


        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.download_all_button).setOnClickListener(this);
        view.findViewById(R.id.download_all_layout).setOnClickListener(this);

        // The systemBars top inset pads the top bar, and the bottom inset pads the main layout and
        // the tablet margin layout; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
            view.findViewById(R.id.tablet_layout_margin_2).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event 126 is logged on each start, and the tablet margin is reapplied because the window
        // size may differ since the last start.
        StatsManager.handleStat(getActivity(), 126, null);
        handleDimensions();
    }
}
