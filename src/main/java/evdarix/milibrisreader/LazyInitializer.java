package evdarix.milibrisreader;

import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A no-argument function whose variant says what it makes or does: the content service of an
 * HTML page, the shared tile scheduler, or a one-off UI refresh for its owner.
 */
public final class LazyInitializer implements VoidCallback2 {
    public final int variant;
    public final Object owner;

    public LazyInitializer(int variant) {
        this(null, variant);
    }

    public LazyInitializer(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        switch (variant) {
            case 2:
                // The page list asks again for window insets once it is attached.
                ((RecyclerView.ViewHolder) owner).itemView.requestApplyInsets();
                return kotlin.Unit.INSTANCE;
            case 9:
                return new PriorityTaskScheduler();
            case 10: {
                // A failed load still lets the postponed shared-element transition start.
                Object target = ((ImageZoomCallback) owner).owner;
                if (target instanceof ZoomableImageFullScreenActivity) {
                    ((ZoomableImageFullScreenActivity) target).startPostponedEnterTransition();
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                return new ContentService();
        }
    }
}
