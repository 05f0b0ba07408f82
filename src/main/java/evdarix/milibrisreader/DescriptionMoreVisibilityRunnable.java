package evdarix.milibrisreader;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * Run once the keyword description is laid out: shows "read more" and the bottom fade only when
 * the text runs over 6 lines.
 */
public final class DescriptionMoreVisibilityRunnable implements Runnable {

    private final TextView textView;
    private final View moreView;
    private final View rootView;

    public DescriptionMoreVisibilityRunnable(TextView textView, View moreView, View rootView) {
        this.textView = textView;
        this.moreView = moreView;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        Layout layout = textView.getLayout();
        if (layout != null && layout.getLineCount() > 6) {
            moreView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
        }
    }
}
