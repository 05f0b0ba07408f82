package tv.melsadex.sdk;

import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.MelsadexAd;
import tv.melsadex.sdk.core.components.AssetComponent;
import tv.melsadex.sdk.renderer.MediaView;

/**
 * A received native ad: its text, image and video assets, each reporting clicks to the ad's
 * script, and the container view it is shown in once registered.
 */
public class NativeAd implements MelsadexAd {
    public Text title;
    public Text body;
    public Text advertiser;
    public Text callToAction;
    public Text price;
    public Text starRating;
    public Image icon;
    public Image mainImage;
    public Image adChoices;
    public Video videoComponent;
    public int mediaScale;
    private View containerView;

    /** Notes the view the ad is shown in. */
    public void registerContainerView(View containerView) {
        this.containerView = containerView;
    }

    public View getContainerView() {
        return containerView;
    }

    /** Takes the ad's asset views out of the views they were attached to. */
    @Override
    public void clean() {
        for (AssetComponent asset : new AssetComponent[] {icon, mainImage, adChoices, videoComponent}) {
            View view = asset == null ? null : asset.getView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        containerView = null;
    }

    /** Moves an asset's view into the target view when it is a group, and reports clicks on the target. */
    static void show(AssetComponent asset, View target) {
        View view = asset.getView();
        if (view != null && target instanceof ViewGroup && view != target) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((ViewGroup) target).addView(view);
        }
        target.setOnClickListener(clicked -> AssetComponent.a(asset, clicked));
    }

    /** A text asset: title, body, advertiser, call to action, price or rating. */
    public static class Text extends AssetComponent {
        public final String text;

        public Text(String id, AdCore adCore, String text) {
            super(id, adCore, null);
            this.text = text;
        }
    }

    /** An image asset, with the address of its picture. */
    public static class Image extends AssetComponent {
        public final String url;

        public Image(String id, AdCore adCore, View view, String url) {
            super(id, adCore, view);
            this.url = url;
        }

        public void attach(View target) {
            show(this, target);
        }
    }

    /** The video asset, played in the ad's media view. */
    public static class Video extends AssetComponent {
        public Video(String id, AdCore adCore, View playerView) {
            super(id, adCore, playerView);
        }

        public void b(MediaView mediaView) {
            show(this, mediaView);
        }
    }
}
