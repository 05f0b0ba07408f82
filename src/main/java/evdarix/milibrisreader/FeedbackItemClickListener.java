package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import fr.fentefen.lefigarov3.R;

/**
 * Click on one option of the home page's rate-me feedback pop-up: records the feedback, opens a
 * support mail with the option's subject, closes the pop-up and confirms the feedback was sent.
 */
public final class FeedbackItemClickListener implements View.OnClickListener {
    public final View popUp;
    public final int subjectsArray;
    public final int index;
    public final HomeSectionFragment fragment;
    public final boolean neutral;

    public FeedbackItemClickListener(View popUp, int subjectsArray, int index, HomeSectionFragment fragment, boolean neutral) {
        this.popUp = popUp;
        this.subjectsArray = subjectsArray;
        this.index = index;
        this.fragment = fragment;
        this.neutral = neutral;
    }

    @Override
    public void onClick(View clicked) {
        Context context = popUp.getContext();
        HashMap params = new HashMap();
        params.put("value", neutral ? "unsatisfied" : "very unsatisfied");
        Analytics2.trackEvent(context, 5003, params);
        // Each subject is a format that receives the app name.
        String subject = String.format(popUp.getResources().getStringArray(subjectsArray)[index],
                popUp.getResources().getString(R.string.help_app_name));
        AppHelper.sendSupportEmail(context, subject, null);
        popUp.findViewById(R.id.rate_me_pop_up_background).setVisibility(View.GONE);
        if (fragment != null && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.hp_rate_me_feedback_sent, Toast.LENGTH_SHORT).show();
        }
    }
}
