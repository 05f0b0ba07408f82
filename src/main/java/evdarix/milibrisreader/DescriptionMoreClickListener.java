package evdarix.milibrisreader;

import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * "Read more" of a keyword page's description: opens the text to its full length or cuts it back
 * to 6 lines, turning the arrow, the label and the bottom fade to match.
 */
public final class DescriptionMoreClickListener implements View.OnClickListener {

    private final TextView textView;
    private final View rootView;

    public DescriptionMoreClickListener(TextView textView, View rootView) {
        this.textView = textView;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        if (textView.getMaxLines() == Integer.MAX_VALUE) {
            textView.setMaxLines(6);
            rootView.findViewById(R.id.description_more_arrow).setSelected(false);
            ((TextView) rootView.findViewById(R.id.description_more_text)).setText(R.string.podcast_show_read_more);
            rootView.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
            rootView.findViewById(R.id.description_more_arrow).setSelected(true);
            ((TextView) rootView.findViewById(R.id.description_more_text)).setText(R.string.podcast_show_read_less);
            rootView.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.GONE);
        }
    }
}
