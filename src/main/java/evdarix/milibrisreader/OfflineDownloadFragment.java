/*
 * Screen for choosing which categories to download for offline reading. onCreateView builds one
 * row per category, first the widget categories and then those from BookletRepository, all checked
 * at first, and gives each row's view the category id as its view id. Clicks toggle one row or all
 * rows, and updateDownloadAllState keeps the master checkbox and the download button in step. The
 * download button logs the selected ids, enqueues a one-time GraphQLDownloadAllWorker with them,
 * stores the current time in shared preferences and goes back. onCreateView reads that stored time
 * to show the last-download line.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.helper.WidgetOfflineCategory;
import fr.fentefen.lefigarov3.data.work.GraphQLDownloadAllWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class OfflineDownloadFragment extends Fragment implements View.OnClickListener {
    /**
     * Row views in display order, filled by onCreateView and null before it runs. Each view's id
     * is its category id, which onClick relies on.
     */
    public View[] categoryViews;
    /**
     * True while every row is checked. updateDownloadAllState recomputes it, and the master toggle
     * inverts it.
     */
    public boolean allSelected = true;

    /**
     * Derives the master state from the rows: z records whether any row is checked, and
     * allSelected whether all are.
     */
    public final void updateDownloadAllState() {
        // The view is null before creation or after destruction, and then nothing is updated.
        if (getView() != null) {
            this.allSelected = true;
            boolean z = false;
            for (View view : this.categoryViews) {
                if (view.findViewById(R.id.checkbox).isSelected()) {
                    z = true;
                } else {
                    this.allSelected = false;
                }
                // Scanning stops once both a checked and an unchecked row are seen, since the
                // result is then partial whatever follows. For rows [on, off, on], the scan ends
                // after the second row.
                if (z && !this.allSelected) {
                    break;
                }
            }
            // All rows checked shows the on image, some checked shows the middle image, and none
            // shows off. With no rows the loop never runs, so allSelected stays true and the image
            // is on, while z is false and the button stays disabled.
            if (this.allSelected) {
                ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_on);
            } else if (z) {
                ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_middle);
            } else {
                ((ImageView) getView().findViewById(R.id.download_all_checkbox)).setImageResource(R.drawable.download_checkbox_off);
            }
            // The download button is enabled only if at least one row is checked. When disabled,
            // its layout is dimmed to half alpha.
            if (z) {
                getView().findViewById(R.id.download_all_button).setEnabled(true);
                getView().findViewById(R.id.download_all_button_layout).setAlpha(1.0f);
            } else {
                getView().findViewById(R.id.download_all_button).setEnabled(false);
                getView().findViewById(R.id.download_all_button_layout).setAlpha(0.5f);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.download_all_layout) {
            // With a partial selection, allSelected is false, so tapping the master toggle checks
            // every row. With all rows checked, it unchecks them all.
            this.allSelected = !this.allSelected;
            for (View view2 : this.categoryViews) {
                view2.findViewById(R.id.checkbox).setSelected(this.allSelected);
            }
            updateDownloadAllState();
        } else if (view.getId() == R.id.download_all_button) {
            // Builds the analytics value by joining the checked ids with underscores. For example,
            // checked rows 3 and 7 give "3_7".
            StringBuilder sb = new StringBuilder();
            ArrayList arrayList = new ArrayList();
            for (View view3 : this.categoryViews) {
                if (view3.findViewById(R.id.checkbox).isSelected()) {
                    arrayList.add(new Long(view3.getId()));
                    if (sb.length() > 0) {
                        sb.append("_");
                    }
                    sb.append(view3.getId());
                }
            }
            HashMap hashMap = new HashMap();
            hashMap.put("value", sb.toString());
            AnalyticsTracker.sendEvent(getActivity(), 127, hashMap);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            int size = arrayList.size();
            // The ids are moved into a long array and then boxed into a Long[], which is the form
            // stored under category_ids in the work data.
            long[] jArr = new long[size];
            int i = 0;
            for (Object item : arrayList) {
                jArr[i] = ((Number) item).longValue();
                i++;
            }
            Long[] lArr = new Long[size];
            for (int j = 0; j < size; j++) {
                lArr[j] = jArr[j];
            }
            linkedHashMap.put("category_ids", lArr);
            WorkData workData = new WorkData(linkedHashMap);
            // The work data is validated before a request is built from it.
            WorkRequestHelper.validate(workData);
            OneTimeWorkBuilder oneTimeWorkBuilder = new OneTimeWorkBuilder(GraphQLDownloadAllWorker.class);
            WorkSpec workSpec = oneTimeWorkBuilder.workSpec;
            // The input must be attached to the work spec before build(), or the worker would
            // receive no category_ids.
            workSpec.input = workData;
            WorkRequestHandle workRequest = oneTimeWorkBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            // A null instance means WorkManager is not initialized. In that case the problem is
            // only reported, no time is saved, and the screen stays open.
            if (workManager != null) {
                workManager.enqueue(workRequest);
                // The time is stored only after a successful enqueue. onCreateView later shows it
                // as the last download.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putLong("fr.fentefen.lefigarov3.settings.download_all_time", System.currentTimeMillis()).apply();
                getActivity().onBackPressed();
                return;
            }
            IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        } else {
            View[] viewArr = this.categoryViews;
            // Any other click comes from a category row. The first row whose id matches has its
            // checkbox toggled, and then the master state is refreshed.
            for (View view4 : viewArr) {
                if (view4.getId() == view.getId()) {
                    view4.findViewById(R.id.checkbox).setSelected(!view4.findViewById(R.id.checkbox).isSelected());
                    updateDownloadAllState();
                    return;
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Margins are reapplied because a configuration change can switch between tablet and phone
        // layouts.
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_offline, viewGroup, false);
        ArrayList arrayList = new ArrayList();
        // Each entry of ReaderBase.listeners is cast to WidgetOfflineCategory. These categories
        // are listed ahead of the repository ones.
        for (int i = 0; i < ReaderBase.listeners.size(); i++) {
            Category category = new Category();
            category.setId(((WidgetOfflineCategory) ReaderBase.listeners.get(i)).getCategoryId());
            category.setName(((WidgetOfflineCategory) ReaderBase.listeners.get(i)).getName());
            arrayList.add(category);
        }
        arrayList.addAll(BookletRepository.getCategories(getActivity()));
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(R.id.category_layout);
        viewGroup2.removeAllViews();
        this.categoryViews = new View[arrayList.size()];
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            Category category2 = (Category) arrayList.get(i3);
            View inflate2 = layoutInflater.inflate(R.layout.view_offline_category_item, null);
            this.categoryViews[i3] = inflate2.findViewById(R.id.layout);
            ((TextView) inflate2.findViewById(R.id.text)).setText(category2.getName());
            inflate2.findViewById(R.id.layout).setOnClickListener(this);
            // The long category id is cast to int for the view id, which keeps only its low 32
            // bits. onClick later reads that id back as the category id.
            inflate2.findViewById(R.id.layout).setId((int) category2.getId());
            // Every row starts checked, which matches allSelected's initial value of true.
            inflate2.findViewById(R.id.checkbox).setSelected(true);
            viewGroup2.addView(inflate2);
        }
        long j = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getLong("fr.fentefen.lefigarov3.settings.download_all_time", 0L);
        // 0 is the default when no download time has been saved, and in that case the info line is
        // hidden.
        if (j > 0) {
            TextView textView = (TextView) ViewFinder.setVisibilityAndFind(R.id.download_last_info, 0, R.id.download_last_info, inflate);
            Object[] objArr = new Object[1];
            objArr[0] = AppConstants.longFrenchFormat.printer.format(new Date(j)).toLowerCase();
            textView.setText(getString(R.string.settings_offline_last_download, objArr));
        } else {
            inflate.findViewById(R.id.download_last_info).setVisibility(View.GONE);
        }
        inflate.findViewById(R.id.back).setOnClickListener(new ClickAdapter(this, 24));
        inflate.findViewById(R.id.download_all_button).setOnClickListener(this);
        inflate.findViewById(R.id.download_all_layout).setOnClickListener(this);
        View topBar = inflate.findViewById(R.id.top_bar_layout);
        InsetsListener insetsListener = new InsetsListener(inflate, 22);
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        ViewInsetsHelper.setInsetsListener(topBar, insetsListener);
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The event is sent on every start, so each return to this screen is logged again.
        AnalyticsTracker.sendEvent(getActivity(), 126, null);
        AppUtils.applyTabletMargins(getView());
    }
}
