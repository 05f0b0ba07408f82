package evdarix.milibrisreader;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of the vertical video pager: one single-video page a link profile, told whether to
 * skip its ads by the flag at the same position.
 */
public final class VideoPagerAdapter extends FragmentStateAdapter {
    public final MultiVideoFragment source;

    public VideoPagerAdapter(Fragment owner, MultiVideoFragment source) {
        super(owner);
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return this.source.linkProfiles.size();
    }

    @Override
    public Fragment createFragment(int position) {
        SingleVideoFragment fragment = new SingleVideoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("link_profile", ConfigHolder.DEFAULT_CONFIG.toJson(this.source.linkProfiles.get(position)));
        arguments.putBoolean("is_from_playlist_download", false);
        arguments.putBoolean("skip_ads", position < this.source.adFlags.size() && this.source.adFlags.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }
}
