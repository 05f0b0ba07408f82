package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.utils.ActivityHelper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fenbelix.crosswords.utils.NewGamesActivityHelper;

/**
 * Buttons of the solitaire screen: 0 closes the rules and 1 leaves (both as back), 2 opens the
 * new-game pop-up, 3 and 4 open the subscription offer, 5 ends the game and shows its result.
 */
public final class SolitaireClickListener implements View.OnClickListener {
    public final SolitaireFragment fragment;
    public final int kind;

    public SolitaireClickListener(SolitaireFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0:
            case 1:
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            case 2:
                fragment.showPopup();
                return;
            case 3:
            case 4:
                NewGamesActivityHelper.INSTANCE.openPremiumSubscribeActivity(activity);
                return;
            default:
                fragment.inProgress = false;
                fragment.showPopup();
        }
    }
}
