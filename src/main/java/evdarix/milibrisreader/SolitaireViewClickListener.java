package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.stats.FirebaseStats;

/**
 * Pop-up and rules controls of the solitaire screen: 0 restarts a game from the pop-up, 1 shows
 * the rules, 2 (the pop-up background) and 3 (return) close the pop-up during a game; after the
 * game, return leaves the screen.
 */
public final class SolitaireViewClickListener implements View.OnClickListener {
    public final SolitaireFragment fragment;
    public final View layout;
    public final int kind;

    public SolitaireViewClickListener(View layout, SolitaireFragment fragment, int kind) {
        this.layout = layout;
        this.fragment = fragment;
        this.kind = kind;
    }

    public SolitaireViewClickListener(SolitaireFragment fragment, View layout, int kind) {
        this(layout, fragment, kind);
    }

    @Override
    public void onClick(View view) {
        View popup = layout.findViewById(R.id.solitaire_pop_up_background);
        switch (kind) {
            case 0:
                if (popup != null) {
                    popup.setVisibility(View.GONE);
                }
                Bundle bundle = new Bundle();
                bundle.putString("gameLabel", "Entrainement");
                bundle.putString("gameType", "solitaire");
                bundle.putString("source", "InGame");
                FirebaseStats.logActionEvent(fragment.getActivity(), "level_start", bundle);
                fragment.dealNewGame();
                fragment.layoutCards();
                return;
            case 1:
                View rules = layout.findViewById(R.id.solitaire_rules);
                if (rules != null) {
                    rules.setVisibility(View.VISIBLE);
                }
                fragment.trackScreen();
                return;
            case 2:
                if (fragment.inProgress && popup != null) {
                    popup.setVisibility(View.GONE);
                }
                return;
            default:
                if (fragment.inProgress) {
                    if (popup != null) {
                        popup.setVisibility(View.GONE);
                    }
                } else if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
        }
    }
}
