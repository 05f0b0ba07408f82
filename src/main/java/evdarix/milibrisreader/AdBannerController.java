/*
 * Holds what a banner ad needs and works out its display mode and its size. computeAdSize picks a
 * size in a fixed order. First comes a size already loaded into the loaded field. Next, when the
 * configuration is adaptive and no adapter name contains "FirstParty", it uses the view's current
 * width and height. Otherwise it takes the first configured size. release hands a cleanup action
 * to the executor before the base class releases.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.Executor;

/** Controller for an ad banner. */
public final class AdBannerController extends BaseAdController {
    public final Context context;
    public final View view;
    public final BannerRenderer bannerLoader;
    public final AdSize adSize;
    public final ImpressionTracker impressionTracker;
    public final AdEventLogger eventLogger;
    public final VisibilityTracker visibilityTracker;
    public final LazyValue scheduler;
    public final Executor executor;
    /**
     * Null until a size is loaded; once set, it takes priority over the configuration in
     * computeAdSize.
     */
    public AdSizeParcel loaded;

    public AdBannerController(
            ArticlesViewBinding binding,
            Context context,
            AdSize adSize,
            View view,
            BannerRenderer bannerLoader,
            ImpressionTracker impressionTracker,
            AdEventLogger eventLogger,
            VisibilityTracker visibilityTracker,
            LazyValue scheduler,
            Executor executor) {
        super(binding);
        this.context = context;
        this.view = view;
        this.bannerLoader = bannerLoader;
        this.adSize = adSize;
        this.impressionTracker = impressionTracker;
        this.eventLogger = eventLogger;
        this.visibilityTracker = visibilityTracker;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void release() {
        // The executor decides when this action runs, so it may still be pending after
        // super.release() returns.
        this.executor.execute(new ActionRunnable(this, 28));
        super.release();
    }

    public final int computeDisplayMode() {
        ConfigKey checkKey = ConfigKeys.DISPLAY_MODE_CHECK;
        // Mode 0 is forced only when the check flag is on, the configuration asks for the fallback
        // and the override flag is off; in every other case the response's own display mode is
        // used.
        if ((Boolean) checkKey.get()
                && configuration.fallbackDisplayMode
                && !((Boolean) ConfigKeys.DISPLAY_MODE_OVERRIDE.get()).booleanValue()) {
            return 0;
        } else {
            return ((SizeInfo) this.response.details.sizeInfo).displayMode;
        }
    }

    public final AdSize computeAdSize() {
        AdSizeParcel loadedSize = this.loaded;
        if (loadedSize != null) {
            return loadedSize.isFluid ? new AdSize(-3, 0, true) : new AdSize(loadedSize.width, loadedSize.height, false);
        } else {
            AdConfiguration configuration = this.configuration;
            if (configuration.adaptiveSize) {
                Iterator iterator = configuration.adapterNames.iterator();

                String name;
                do {
                    if (!iterator.hasNext()) {
                        View bannerView = this.view;
                        return new AdSize(bannerView.getWidth(), bannerView.getHeight(), false);
                    }

                    name = (String) iterator.next();
                } while (name == null || !name.contains("FirstParty"));
            }

            // Needs at least one configured size, since the first entry is read without a check.
            return (AdSize) configuration.sizes.get(0);
        }
    }
}
