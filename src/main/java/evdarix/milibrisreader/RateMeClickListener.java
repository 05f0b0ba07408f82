package evdarix.milibrisreader;

import android.view.View;

import java.util.HashMap;

/**
 * The rate-me card's unhappy (0) and neutral (1) answers: reports the answer, records the vote so
 * the card stays hidden, and opens the feedback pop-up.
 */
public final class RateMeClickListener implements View.OnClickListener {
    public final View view;
    public final View popUpBackground;
    public final HomeSectionFragment fragment;
    public final int answer;

    public RateMeClickListener(View view, View popUpBackground, HomeSectionFragment fragment, int answer) {
        this.view = view;
        this.popUpBackground = popUpBackground;
        this.fragment = fragment;
        this.answer = answer;
    }

    @Override
    public void onClick(View clicked) {
        boolean neutral = answer == 1;
        HashMap params = new HashMap();
        params.put("value", neutral ? "unsatisfied" : "very unsatisfied");
        Analytics2.trackEvent(view.getContext(), 5002, params);
        RateMeHelper.recordRateMeVote(view.getContext());
        RateMeHelper.showRateMePopup(popUpBackground, neutral, fragment);
    }
}
