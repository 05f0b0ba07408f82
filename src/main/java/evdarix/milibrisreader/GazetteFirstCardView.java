/*
 * First gazette card: it inflates view_gazette_first_card and binds only the slide image, leaving
 * the setup, links, caption and visibility hooks empty.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import fr.fentefen.lefigarov3.R;

public final class GazetteFirstCardView extends GazetteCardView
{

    public GazetteFirstCardView( androidx.fragment.app.FragmentActivity context )
    {
        super( context );
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_gazette_first_card;
    }

    @Override
    public final void setupViews()
    {
    }

    @Override
    public final void bindImage()
    {
        // With no slide, the image view is removed from layout; a slide whose media lacks an image
        // URL leaves the view as it is.
        if ( this.slide != null )
        {
            if ( this.slide.getMedia() != null && ! TextUtils.isEmpty( this.slide.getMedia().getImageUrl() ) )
            {
                // Requests the image resized to the screen's pixel width, with
                // story_new_placeholder passed as the placeholder.
                AppUtils.loadImage( (ImageView) this.findViewById( R.id.image ),
                        AppUtils.buildResizedImageUrl(
                                this.slide.getMedia().getImageUrl(),
                                AppUtils.getScreenWidth( getContext() ),
                                0,
                                false,
                                false ),
                        R.drawable.story_new_placeholder );
            }
        }
        else
        {
            findViewById( R.id.image ).setVisibility( View.GONE );
        }
    }

    @Override
    public final void bindLinks()
    {

    }

    @Override
    public final void bindCaption()
    {
    }

    @Override
    public final void onVisibilityChanged()
    {

    }
}
