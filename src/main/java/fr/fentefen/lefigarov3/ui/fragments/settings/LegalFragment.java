/*
 * Shows the legal text, rendered from an HTML string resource, under a top bar with a back button.
 * It pads around the system bars and reapplies the tablet margin on start and on every
 * configuration change.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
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

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class LegalFragment extends Fragment {
    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    public static LegalFragment newInstance() {
        return new LegalFragment();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The string resource holds HTML, so Html.fromHtml turns its tags into styled text rather
        // than showing them literally.
        final View view = inflater.inflate(R.layout.fragment_legal, container, false);
        ((TextView)view.findViewById(R.id.legal_text)).setText(Html.fromHtml(getString(R.string.settings_legal_text)));
        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

        // Only the top bar receives this listener; it forwards the systemBars top inset to the top
        // bar and the bottom inset to the main layout, then passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event 112 is logged on every start, which includes returning to this screen, not just
        // the first display.
        StatsManager.handleStat(getActivity(), 112, null);
        handleDimensions();
    }
}
