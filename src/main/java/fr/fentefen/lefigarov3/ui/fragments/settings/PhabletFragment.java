/*
 * Settings screen where the user picks between the smartphone and tablet layouts. The pending
 * choice lives in mIsTabletCurrent: it is seeded from CommonsBase.sIsTabletVersion when the view
 * is built, changed by taps and shown as the selected state of two checkboxes. Nothing is written
 * until onDestroyView, which stores and broadcasts the choice only when it differs from the global
 * flag.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class PhabletFragment extends BaseSettingsFragment implements View.OnClickListener {

    /**
     * True means the tablet layout. Tapping tablet and then smartphone puts it back to its
     * starting value, so leaving the screen then writes nothing.
     */
    private boolean mIsTabletCurrent;

    public static PhabletFragment newInstance() {
        return new PhabletFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This callback runs after onCreateView has returned and seeded the field, so
        // handleSelection finds a non-null view and shows the starting selection.
        super.onActivityCreated(savedInstanceState);
        handleSelection();
    }

    private void handleSelection() {
        if (getView() != null) {
            getView().findViewById(R.id.phablet_smartphone_checkbox).setSelected(!mIsTabletCurrent);
            getView().findViewById(R.id.phablet_tablet_checkbox).setSelected(mIsTabletCurrent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phablet, container, false);
        initializeView(view);
        // Re-reading the global every time the view is built lets a choice survive view
        // recreation, because onDestroyView has already copied any change into sIsTabletVersion.
        mIsTabletCurrent = CommonsBase.sIsTabletVersion;
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.phablet_small_header));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.phablet_smartphone_info));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.phablet_tablet_info));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.phablet_smartphone_header));
        FontUtils.applyLatoLightFont(view.findViewById(R.id.phablet_tablet_header));
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.smartphone_layout).setOnClickListener(this);
        view.findViewById(R.id.tablet_layout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tablet_layout:
                mIsTabletCurrent = true;
                handleSelection();
                break;
            case R.id.smartphone_layout:
                mIsTabletCurrent = false;
                handleSelection();
                break;
            case R.id.back:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Example: the global is false and the user taps tablet_layout. True differs from false,
        // so the flag is stored in memory and in preferences; commit writes synchronously.
        // Observers of the section URI are then told to reload, and the orientation is redefined.
        if (mIsTabletCurrent != CommonsBase.sIsTabletVersion) {
            CommonsBase.sIsTabletVersion = mIsTabletCurrent;
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.tablet_version", mIsTabletCurrent)
                    .commit();
            getActivity().getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.getCONTENT_URI(), null);
            UtilsBase.defineOrientation(getActivity());
        }
        // stat action: leaving the device type screen
        StatsManager.handleStat(getActivity(), 129, null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // stat action: entering the device type screen
        StatsManager.handleStat(getActivity(), 128, null);
    }
}
