/*
 * Handles clicks on the rate-me popup and its ad info panel, choosing behaviour from the action
 * code fixed at construction and acting on the view it was built with rather than the clicked
 * view. Codes 0 and 3 change visibility, 1 records a popup close, 2 records a positive vote and
 * opens the app's store page, and any other code forwards a click to the stored view.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;

public final class RateMePopupClickListener implements View.OnClickListener {

    public final int action;
    public final View view;

    public RateMePopupClickListener(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 toggles ad_full_info between View.VISIBLE and View.GONE.
        int visibility = View.VISIBLE;
        switch (this.action) {
            case 0:
                View adFullInfo = this.view.findViewById(R.id.ad_full_info);
                if (adFullInfo.getVisibility() != View.GONE) visibility = View.GONE;
                adFullInfo.setVisibility(visibility);
                return;
            case 1:
                Analytics2.trackEvent(this.view.getContext(), 5004, null);
                Context context = this.view.getContext();
                if (context != null) {
                    // If the context is null, the analytics event is still
                    // sent but nothing is stored.
                    SharedPreferences store = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
                    // The counter defaults to 0, so the first close stores 1 and the third stores
                    // 3; the close time and a build name are written in the same apply(), which
                    // saves asynchronously.
                    int closeCount = store.getInt("fr.fentefen.lefigarov3.data.rate_me_close_number", 0);
                    closeCount = closeCount + 1;
                    SharedPreferences.Editor editor = store.edit();
                    editor.putInt("fr.fentefen.lefigarov3.data.rate_me_close_number", closeCount);
                    editor.putLong("fr.fentefen.lefigarov3.data.rate_me_close_timestamp", System.currentTimeMillis());
                    editor.putString("fr.fentefen.lefigarov3.data.rate_me_close_build_version_name", "6.5.3");
                    editor.apply();
                    // Observers of the section URI built from that id are notified after the edit
                    // is queued.
                    context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
                }
                return;
            case 2:
                HashMap params = new HashMap();
                params.put("value", "satisfied");
                Analytics2.trackEvent(this.view.getContext(), 5002, params);
                // The vote is recorded before the app leaves for the store page.
                RateMeHelper.recordRateMeVote(this.view.getContext());
                AppHelper.openPlayStore(this.view.getContext(), "fr.fentefen.lefigarov3");
                return;
            case 3:
                View rateMePopUpBackground = this.view.findViewById(R.id.rate_me_pop_up_background);
                rateMePopUpBackground.setVisibility(View.GONE);
                return;
            default:
                this.view.performClick();
        }
    }
}
