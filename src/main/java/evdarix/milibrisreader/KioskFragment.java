package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;
import fr.fentefen.lefigarov3.data.workers.KioskRemoveOldIssuesWorker;
import fr.fentefen.lefigarov3.ui.fragments.KioskDayFragment;

/**
 * The digital edition's kiosk: the day's issue and the downloaded issues, in two tabs. On the
 * issues tab, issues can be picked and removed. Once more than seven issues are downloaded, it
 * offers once to remove old issues automatically.
 */
public class KioskFragment extends NestedParentFragment implements View.OnClickListener {
    private static final int ISSUES_BEFORE_REMOVE_OFFER = 7;
    private static final String SETTINGS = "fr.fentefen.lefigarov3.settings";

    public final Fragment dayFragment = new KioskDayFragment();
    public final KioskIssuesFragment issuesFragment = new KioskIssuesFragment();
    private boolean removeMode;
    private boolean dayPage = true;

    public static KioskFragment newInstance() {
        return new KioskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kiosk, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.kiosk_remove).setOnClickListener(this);
        view.findViewById(R.id.kiosk_modify).setOnClickListener(this);
        View topBar = view.findViewById(R.id.top_bar_layout);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(topBar, (v, insets) -> {
            topBar.setPadding(0, insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top, 0, 0);
            return insets;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new MultiSourcePagerAdapter(this, getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.tab)).setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dayPage = position == 0;
                updateButtons();
            }
        });
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager != null) {
            workManager.enqueue(WorkRequests.oneTime(KioskRemoveOldIssuesWorker.class));
        }
        offerToRemoveOldIssues();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            requireActivity().onBackPressed();
        } else if (id == R.id.kiosk_modify || id == R.id.kiosk_remove) {
            // Leaving remove mode makes the issues page delete the issues picked.
            removeMode = id == R.id.kiosk_modify;
            issuesFragment.setRemoveMode(removeMode);
            updateButtons();
        }
    }

    /** The modify and remove buttons show on the issues tab only, when there are issues. */
    private void updateButtons() {
        View view = getView();
        if (view == null) {
            return;
        }
        boolean shown = hasContent && !dayPage;
        view.findViewById(R.id.kiosk_remove).setVisibility(shown && removeMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.kiosk_modify).setVisibility(shown && !removeMode ? View.VISIBLE : View.GONE);
    }

    /** The flag is stored before the dialog opens, so the offer is made only once. */
    private void offerToRemoveOldIssues() {
        SharedPreferences preferences = requireActivity().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (preferences.getBoolean(SETTINGS + ".kiosk_auto_remove_was_shown", false)
                || KioskDatabaseDirect.INSTANCE.getNumberOfDownloadedIssues(requireContext()) <= ISSUES_BEFORE_REMOVE_OFFER) {
            return;
        }
        preferences.edit().putBoolean(SETTINGS + ".kiosk_auto_remove_was_shown", true).apply();
        new AlertDialog.Builder(requireActivity(), R.style.DefaultDialogTheme)
                .setTitle(R.string.menu_kiosk_auto_remove_pop_in_header)
                .setMessage(R.string.menu_kiosk_auto_remove_pop_in_info)
                .setPositiveButton(R.string.menu_kiosk_auto_remove_pop_in_ok, (dialog, which) -> {
                    preferences.edit().putBoolean(SETTINGS + ".kiosk_auto_remove", true).commit();
                    issuesFragment.restoreAutoRemoveSwitch();
                })
                .setNegativeButton(R.string.menu_kiosk_auto_remove_pop_in_cancel, null)
                .show();
    }
}
