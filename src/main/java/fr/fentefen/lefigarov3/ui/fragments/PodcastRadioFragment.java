/*
 * Hosts the section feed for a fixed section id in its container and pads its top bar below the
 * system bars. The child feed is added in onActivityCreated, once the view exists. The section
 * worker is scheduled for the same id on every start.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.ui.fragments.helpers.StatsSender;

public class PodcastRadioFragment extends Fragment implements StatsSender {
    public static PodcastRadioFragment newInstance() {
        return new PodcastRadioFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SectionsGraphQLFragment fragment = SectionsGraphQLFragment.newInstance(74110L, true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.category_container, fragment);
        // commitAllowingStateLoss lets this commit run even if state was already saved.
        transaction.commitAllowingStateLoss();
        // Sent here once per activity creation, not on every start. sendStat sends nothing if the
        // view is missing.
        sendStat();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_podcast, container, false);
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            return windowInsets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scheduled on every start with the same id that the child feed shows; the two null
        // arguments are passed as they are.
        GraphQLSectionWorker.Companion.scheduleWork(74110L, null, null);
    }

    @Override
    public void sendStat() {
        if (getView() != null) {
            StatsManager.handleStat(getActivity(), 26013, null);
        }
    }
}
