package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar a snackbar message is shown in: one line of text (id snackbar_text) on a dark
 * background.
 */
public final class SnackbarFrame extends FrameLayout {
    public final TextView textView;

    public SnackbarFrame(Context context) {
        super(context);
        setBackgroundColor(0xFF323232);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView = new TextView(context);
        textView.setId(fr.fentefen.lefigarov3.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(2);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }
}
