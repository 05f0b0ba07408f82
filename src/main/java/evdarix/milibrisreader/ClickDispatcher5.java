package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Click listener of the close, back and refresh buttons of several screens; {@code index} picks
 * the screen and so the action.
 */
public final class ClickDispatcher5 implements View.OnClickListener {
    public final Object owner;
    public final int index;

    public ClickDispatcher5(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 12:
                // refresh button of the flash list: reload its first page
                ((FlashListFragment) owner).loadPage(0);
                return;
            case 19:
                // close button of the YouTube player screen
                ((Activity) owner).finish();
                return;
            default:
                // back and close buttons of the podcast show, news cards, HTML and video screens
                Activity activity = ((Fragment) owner).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
        }
    }
}
