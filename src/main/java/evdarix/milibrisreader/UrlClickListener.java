package evdarix.milibrisreader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens a link clicked in a reader text view (kind 0) in the app that shows such links.
 */
public final class UrlClickListener implements Function1<String, Unit> {
    public final TextView textView;
    public final int kind;

    public UrlClickListener(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String url) {
        try {
            textView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("UrlClickListener", "No app opens " + url);
        }
        return Unit.INSTANCE;
    }
}
