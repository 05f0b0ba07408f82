/*
 * Base card for one gazette story slide: the constructor inflates the subclass layout into this
 * FrameLayout, finds the title and calls setupViews. Later, setViewVisibility shows or hides the
 * registered animation items and then refreshes the related-article arrow and detail. Subclasses
 * supply the layout and the bind hooks, and onBound runs bindCaption. The slide and visible fields
 * are state shared by the update methods; while slide is null, both update methods do nothing.
 */
package evdarix.milibrisreader;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.gazette.StoryType;
import fr.fentefen.lefigarov3.data.model.gazette.ViewAnimationItem;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;

import java.util.ArrayList;

public abstract class GazetteCardView extends FrameLayout
{

    public GazetteSlide slide;
    public final TextView titleView;
    public StoryType storyType = StoryType.REGULAR;
    public boolean visible;
    /**
     * Items that setViewVisibility shows or hides together; with an empty list only the three
     * update calls run.
     */
    public final ArrayList<ViewAnimationItem> animationItems = new ArrayList<>();

    public GazetteCardView( androidx.fragment.app.FragmentActivity context )
    {
        super( context );

        // getLayoutId and setupViews are called from this superclass constructor, so a subclass's
        // own field initializers and constructor body have not run yet when they execute.
        inflate( getContext(), getLayoutId(), this );

        titleView = findViewById( R.id.title );

        // When AppConstants.debugEnabled is set, the title block is pushed down by the activity
        // margin, but only if the layout has a title_layout.
        if ( AppConstants.debugEnabled )
        {
            if ( findViewById( R.id.title_layout ) != null )
            {
                var titleLayoutParam = (MarginLayoutParams) findViewById( R.id.title_layout ).getLayoutParams();
                titleLayoutParam.topMargin = getResources().getDimensionPixelSize( R.dimen.activity_margin );
            }
        }

        setupViews();
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void bindImage();

    public abstract void bindLinks();

    public abstract void bindCaption();

    public void setViewVisibility( boolean visible )
    {
        // Stored first because updateArticleArrow and updateArticleDetail below read it.
        this.visible = visible;

        for ( var item : this.animationItems )
        {
            if ( this.visible )
            {
                item.getView().setVisibility( VISIBLE );
                AnimatorSet animatorSet;

                switch ( item.getType() )
                {
                    case TYPE_ON:
                        item.startTyping();
                        break;
                    default:
                        // Every type other than TYPE_ON inflates a new AnimatorSet from its
                        // animation resource on each call and aims it at the item's view.
                        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator( getContext(), item.getType().getAnimation() );
                        animatorSet.setTarget( item.getView() );
                        animatorSet.start();
                }
            }
            else
            {
                item.getView().setVisibility( INVISIBLE );
            }
        }

        this.updateArticleArrow();
        this.updateArticleDetail();
        this.onVisibilityChanged();
    }

    public abstract void onVisibilityChanged();

    /** Run once the story fragment has bound the slide: the caption step, before the card is first shown. */
    public void onBound()
    {
        bindCaption();
    }

    /**
     * Pulses the arrow with the heart-beat animation while visible and clears it when hidden.
     * Nothing happens unless both detail views exist and the slide has a related article with a
     * non-empty URL.
     */
    public final void updateArticleArrow()
    {
        if ( ( findViewById( R.id.article_detail ) != null ) && ( findViewById( R.id.article_detail_arrow ) != null ) )
        {
            if ( ( this.slide != null ) && ( this.slide.getRelatedArticle() != null ) && ! TextUtils.isEmpty( this.slide.getRelatedArticle().getUrl() ) )
            {
                if ( this.visible )
                {
                    Animation animation = AnimationUtils.loadAnimation( getContext(), R.anim.hearth_beat );
                    this.findViewById( R.id.article_detail_arrow ).startAnimation( animation );
                }
                else
                {
                    this.findViewById( R.id.article_detail_arrow ).clearAnimation();
                }
            }
        }
    }

    public final void updateArticleDetail()
    {
        if ( this.slide != null && findViewById( R.id.article_detail ) != null )
        {
            // Hidden when there is no related-article URL, and also when the card is not visible
            // while debugging is enabled. For example, with visible false and debugging off, the
            // detail stays VISIBLE as long as a URL exists.
            if ( this.slide.getRelatedArticle() == null || TextUtils.isEmpty( this.slide.getRelatedArticle().getUrl() ) || ( ! this.visible && AppConstants.debugEnabled ) )
            {
                findViewById( R.id.article_detail ).setVisibility( INVISIBLE );
            }
            else
            {
                findViewById( R.id.article_detail ).setVisibility( VISIBLE );
            }
        }
    }

    /**
     * Walks the chain of base contexts until one is an Activity, and returns null if the chain
     * ends without one.
     */
    public Activity getActivity()
    {
        Context context = getContext();

        while ( context instanceof ContextWrapper )
        {
            if ( context instanceof Activity )
            {
                return (Activity) context;
            }
            context = ( (ContextWrapper) context ).getBaseContext();
        }

        return null;
    }
}
