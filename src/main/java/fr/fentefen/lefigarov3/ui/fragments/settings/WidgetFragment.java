/*
 * Builds a settings screen that lists widget categories as tappable rows and saves the chosen one
 * when the view is torn down. onCreateView merges the fixed additional categories with the menu
 * categories from the local database, inflates one row per category and sets each row's view id to
 * its category id. onClick and handleCategoryChosen use those ids to move the checkbox selection.
 * onDestroyView writes the choice to shared preferences and, only if it differs from the value
 * read at creation, reschedules widget updates and section work, sends a local broadcast and logs
 * a stat with the category's label. mViews is filled in onCreateView, so that must run before any
 * of the other methods read it.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetFragment extends Fragment implements View.OnClickListener {

    /**
     * Category read when the view was created; onDestroyView compares against it to decide whether
     * a refresh is needed.
     */
    private int mOriginalCategory;
    /**
     * Category currently selected; it is written to preferences on every destroy, even when it has
     * not changed.
     */
    private int mCurrentCategory;

    /**
     * One entry per row: index 0 is the clickable layout, whose id is the category id, and index 1
     * is the checkbox whose selected state marks the choice.
     */
    private View[][] mViews;

    public static WidgetFragment newInstance() {
        return new WidgetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget, container, false);

        // Narrowed to int, matching the int cast applied to category ids at setId, so the later id
        // comparisons line up.
        mOriginalCategory = (int) UtilsBase.getWidgetCategory(getActivity());

        List<Category> categories = new ArrayList<>();
        // The additional categories are added first, so their rows appear above the database menu
        // categories.
        for (int index = 0; index < ArticleHpCommons.WIDGET_ADDITIONAL_CATEGORIES.size(); index++) {
            Category category = new Category();
            category.setId(ArticleHpCommons.WIDGET_ADDITIONAL_CATEGORIES.get(index).getCategoryId());
            category.setName(ArticleHpCommons.WIDGET_ADDITIONAL_CATEGORIES.get(index).getName());
            categories.add(category);
        }
        categories.addAll(ArticleDirectDatabase.getMenuGraphQLCategories(getActivity()));

        mCurrentCategory = mOriginalCategory;

        ViewGroup category_layout = (ViewGroup) view.findViewById(R.id.category_layout);
        category_layout.removeAllViews();
        // Sized from the merged list so every row has a slot; position advances in step with i.
        mViews = new View[categories.size()][2];
        int position = 0;

        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            // Inflated without a parent and attached explicitly by addView at the end of the loop.
            View item = inflater.inflate(R.layout.view_widget_category_item, null);
            mViews[position][0] = item.findViewById(R.id.layout);
            mViews[position][1] = item.findViewById(R.id.checkbox);
            position++;
            ((TextView) item.findViewById(R.id.text)).setText(category.getName());
            item.findViewById(R.id.layout).setOnClickListener(this);
            // Replacing the layout's id with the category id lets clicks map straight to a
            // category; if two categories share an id, both rows show as selected.
            item.findViewById(R.id.layout).setId((int) category.getId());
            // Only the last row loses its separator, so no divider hangs below the list.
            if (i == categories.size() - 1) {
                item.findViewById(R.id.separator).setVisibility(View.GONE);
            }
            category_layout.addView(item);
        }

        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // apply the insets as padding to the top bar and the main view
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            // The bottom system-bar inset pads the main content so the last rows are not hidden
            // behind the navigation bar.
            view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);

            // return CONSUMED if you don't want want the window insets to keep passing
            // down to descendant views.
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the rows exist, so the saved category's checkbox is shown selected; if no row
        // has that id, nothing is selected.
        handleCategoryChosen();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends stat event 124 on every start, including returns to this screen.
        StatsManager.handleStat(getActivity(), 124, null);
        // Tablet margins are applied here and again in onConfigurationChanged, so they follow
        // rotation.
        handleDimensions();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mViews.length; i++) {
            // Rows are matched by their category id; for example, if the saved category is 12 and
            // the user taps row 30 and then row 12, mCurrentCategory ends at 12 and no refresh
            // happens on destroy.
            if (mViews[i][0].getId() == v.getId()) {
                mCurrentCategory = v.getId();
                handleCategoryChosen();
                break;
            }
        }
    }

    private void handleCategoryChosen() {
        // Exactly the rows whose id equals mCurrentCategory are selected, and every other row is
        // cleared, so a previous choice never stays lit.
        for (int i = 0; i < mViews.length; i++) {
            if (mViews[i][0].getId() == mCurrentCategory) {
                mViews[i][1].setSelected(true);
            }
            else {
                mViews[i][1].setSelected(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    @Override
    public void onDestroyView() {
        // The choice is persisted with commit before any comparison, so it is on disk before the
        // update work below runs.
        SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fr.fentefen.lefigarov3.settings.notifications.widget_category", mCurrentCategory);
        editor.commit();

        // The widget setup, the section work and the broadcast happen only when the user actually
        // changed category.
        if (mOriginalCategory != mCurrentCategory) {
            if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface)getActivity().getApplication()).setupWidgetUpdate();
            }

            // Schedules section loading for the newly chosen category id.
            GraphQLSectionWorker.Companion.scheduleWork(mCurrentCategory, null, null);

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
            Intent intent = new Intent();
            intent.setAction("widget.category.changed");
            broadcastManager.sendBroadcast(intent);
        }
        try {
            if (getView() != null && mOriginalCategory != mCurrentCategory) {
                // Stays empty when no row carries the chosen id, and is then sent as the stat
                // value.
                String category = "";
                for (int i = 0; i < mViews.length; i++) {
                    if (mViews[i][0].getId() == mCurrentCategory) {
                        TextView textView = (TextView) mViews[i][0].findViewById(R.id.text);
                        category = textView.getText().toString();
                        break;
                    }
                }
                Map<String, Object> params = new HashMap<>();
                params.put("value", category);
                StatsManager.handleStat(getActivity(), 125, params);
            }
        }
        catch (Exception e) {
            if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface)getActivity().getApplication()).handleException(e);
            }
        }
        // The parent is called last so the row views can still be read for the category label
        // above.
        super.onDestroyView();
    }

}
