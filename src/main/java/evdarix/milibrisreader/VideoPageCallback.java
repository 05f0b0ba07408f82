package evdarix.milibrisreader;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Follows the page shown in the vertical video pager: the fragment's current video and index
 * follow the page, and the background image is loaded for it.
 */
public final class VideoPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MultiVideoFragment fragment;
    public final int kind;

    public VideoPageCallback(MultiVideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        MultiVideoFragment fragment = this.fragment;
        if (position < 0 || position >= fragment.linkProfiles.size()) {
            return;
        }
        fragment.videoId = fragment.linkProfiles.get(position).getVideoId();
        fragment.currentIndex = position;
        fragment.loadBackgroundImage();
    }
}
