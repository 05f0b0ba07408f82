package evdarix.milibrisreader;

import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/** The closing card of a story; its text depends on the story type, not on the slide. */
public final class GazetteEndingView extends GazetteCardView {

    public GazetteEndingView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_ending_card;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindImage() {
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
        if (storyType != null) {
            ((TextView) findViewById(R.id.gazette_ending_card_text)).setText(storyType.getEndingCardTextId());
        }
    }

    @Override
    public void onVisibilityChanged() {
    }
}
