package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;

/**
 * Clicks of the push information pop-up set up by {@link AppHelper#setupPushInfoPopup}: 0 the
 * background and 1 cancel hide it, 2 ok hides it and asks for the notification permission for
 * the location the pop-up was shown from. Cancel and ok are counted.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final View popup;
    public final FragmentActivity activity;
    public final int button;

    public PopupClickListener(View popup, FragmentActivity activity) {
        this(popup, activity, 0);
    }

    public PopupClickListener(View popup, FragmentActivity activity, int button) {
        this.popup = popup;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        View background = popup.findViewById(R.id.push_info_pop_up_background);
        if (button == 1) {
            Analytics2.trackEvent(view.getContext(), 23003, null);
        } else if (button == 2) {
            Analytics2.trackEvent(view.getContext(), 23002, null);
        }
        background.setVisibility(View.GONE);
        if (button == 2) {
            AppHelper.requestPushPermissionIfNeeded(activity, (String) background.getTag(R.id.push_info_pop_up_ok));
        }
    }
}
