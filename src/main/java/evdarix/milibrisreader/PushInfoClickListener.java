package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Clicks of the push information pop-up shown over a bottom sheet: 0 the background and 1 cancel
 * close it, 2 ok closes it and asks for the notification permission. Cancel and ok are counted.
 */
public final class PushInfoClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final Runnable closeAction;
    public final int button;

    public PushInfoClickListener(Fragment fragment, Runnable closeAction, int button) {
        this.fragment = fragment;
        this.closeAction = closeAction;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (button) {
            case 1:
                Analytics2.trackEvent(view.getContext(), 23003, null);
                closeAction.run();
                return;
            case 2:
                Analytics2.trackEvent(view.getContext(), 23002, null);
                closeAction.run();
                AppHelper.requestPushPermissionIfNeeded(fragment.getActivity(), "modalArticlePush");
                return;
            default:
                closeAction.run();
        }
    }
}
