package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.ui.activities.AdSplashscreenActivity;

/**
 * Click listener shared by several screens; {@code kind} picks the action: 2 closes the splash
 * ad, 6 copies the last purchase JSON, 9 closes the activity, 13, 21 and 23 go back, 20 closes the
 * video screen, 25 hands a text view's click to its parent row.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((AdSplashscreenActivity) this.owner).closeAd();
                return;
            case 6: {
                Fragment fragment = (Fragment) this.owner;
                AppHelper.copyToClipboard(fragment.getContext(), AppConstants.pendingProgramId);
                Toast.makeText(fragment.getContext(), "Copied", Toast.LENGTH_SHORT).show();
                return;
            }
            case 9:
                ((Activity) this.owner).finish();
                return;
            case 20: {
                Activity activity = ((Fragment) this.owner).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 25: {
                Object parent = ((View) this.owner).getParent();
                if (parent instanceof View) {
                    ((View) parent).performClick();
                }
                return;
            }
            default: {
                Activity activity = ((Fragment) this.owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
    }
}
