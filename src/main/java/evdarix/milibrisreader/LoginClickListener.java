package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * The buttons of the favourites' sign-in card: kind 0 signs in, kind 1 creates an account. Both
 * are tracked and open the login web view from the favourites (origin 13).
 */
public final class LoginClickListener implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final int kind;

    public LoginClickListener(MixedItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = ((Fragment) adapter.data).getActivity();
        if (activity == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_from", 13);
        Analytics2.trackEvent(activity, kind == 0 ? 53 : 54, params);
        Navigator.startLoginWebView(activity, kind == 0 ? 6 : 5, 13);
    }
}
