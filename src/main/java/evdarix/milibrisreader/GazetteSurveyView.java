package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/**
 * A story card inviting the reader to a survey; a tap records that it was clicked and opens the
 * survey page.
 */
public final class GazetteSurveyView extends GazetteCardView {

    public GazetteSurveyView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_survey;
    }

    @Override
    public void setupViews() {
        setOnClickListener(new ToggleListenerWrapper(this, 15));
    }

    @Override
    public void bindImage() {
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
    }

    @Override
    public void onVisibilityChanged() {
    }
}
