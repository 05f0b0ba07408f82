package evdarix.milibrisreader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The underlined "cancel anytime" link under a subscription offer: it opens the store page where
 * the reader manages subscriptions. fromSettings tells where the notice is shown.
 */
public final class CancelInfoSpan extends ClickableSpan {
    public final FragmentActivity activity;
    public final boolean fromSettings;

    public CancelInfoSpan(FragmentActivity activity, boolean fromSettings) {
        this.activity = activity;
        this.fromSettings = fromSettings;
    }

    @Override
    public void onClick(View widget) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.w("CancelInfoSpan", "no app opens the subscriptions page", e);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(true);
    }
}
