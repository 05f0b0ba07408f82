/*
 * Pager adapter over a GazetteActivity's slide list, whose page count is the size of that list. A
 * position holding a GazetteSlide becomes a GazetteStoryFragment, given its visibility, the push
 * title, its position and the gazette's story type in an argument bundle. Any other position
 * becomes an interstitial ad fragment. Page tags are the position written as a string, so position
 * 3 is tagged "3".
 */
package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

import java.util.HashMap;

public final class GazetteSlidesAdapter extends FragmentPagerAdapterBase {
    public final GazetteActivity activity;

    public GazetteSlidesAdapter(final GazetteActivity activity, final androidx.fragment.app.FragmentManager fragmentHost) {
        super(fragmentHost);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.slides.size();
    }

    @Override
    public final Fragment getItem(final int position) {
        final GazetteActivity activity = this.activity;
        if (activity.slides.get(position) instanceof GazetteSlide) {
            // visible is true only for the page the pager is showing when the fragment is created.
            final boolean visible = activity.pager.getCurrentItem() == position;
            final String pushTitle = activity.pushTitle;
            final String name = activity.gazette.getStoryType().name();
            final Fragment fragment = new GazetteStoryFragment();
            final Bundle arguments = new Bundle();
            arguments.putBoolean("visible", visible);
            arguments.putString("push_title", pushTitle);
            arguments.putInt("position", position);
            arguments.putString("story_type", name);
            fragment.setArguments(arguments);
            return fragment;
        }
        final String publisherSiteKey = AdsHelper.getPublisherSiteKey();
        final HashMap brandNames = AdConfig.BRAND_NAMES_SUBSECTION;
        brandNames.get("fr.fentefen.lefigarov3");
        // The ad unit path joins the publisher site key with the brand name mapped for the app
        // package, and ends with _app_android_story_display.
        return InterstitialAdFragment.create("/NETWORK_CODE/" + publisherSiteKey + "/" + (String)brandNames.get("fr.fentefen.lefigarov3") + "_app_android_story_display");
    }

    @Override
    public final String getPageTag(final int position) {
        return String.valueOf(position);
    }
}
