/*
 * An androidx Observer whose kind, fixed at construction, picks the reaction to each new value.
 * Kinds 0 and 1 refresh the playback state of a HomeSectionFragment, expecting media metadata and
 * playback state values respectively; any other kind rebuilds the comments view of an
 * ArticleFragment3 from its current view.
 */
package evdarix.milibrisreader;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

public final class SwitchingCallback implements androidx.lifecycle.Observer<Object> {
    public final int kind;
    public final BaseFragment target;

    /**
     * The target must be the fragment type the kind expects, or onChanged throws
     * ClassCastException.
     */
    public SwitchingCallback(BaseFragment homeSectionFragment, int i) {
        this.kind =i;
        this.target =homeSectionFragment;
    }

    @Override
    public void onChanged(Object result) {
        switch (this.kind){
            case 0:
           {
                HomeSectionFragment fragment = (HomeSectionFragment) this.target;
                // The value itself is not used, but the cast still throws ClassCastException if a
                // different type arrives; null passes.
                MediaMetadataCompat metadata = (MediaMetadataCompat) result;
                ArrayList arrayList = HomeSectionFragment.emptyItems;
                fragment.updatePlaybackState();
                break;
            }
            case 1:        {
                HomeSectionFragment fragment = (HomeSectionFragment) this.target;
                PlaybackStateCompat state = (PlaybackStateCompat) result;
                ArrayList arrayList = HomeSectionFragment.emptyItems;
                fragment.updatePlaybackState();
                break;
            }
            default:{
                ArticleFragment3 fragment = (ArticleFragment3)
                        this.target;
                PlaybackStateCompat state = (PlaybackStateCompat) result;
                DateFormatter dateFormatter = ArticleFragment3.logger;
                fragment.setupCommentsView(fragment.getView());
                break;
            }
        }
    }
}
