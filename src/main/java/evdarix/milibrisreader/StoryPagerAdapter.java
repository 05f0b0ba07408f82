package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;

/**
 * Pages of the welcome pack story: one card fragment per card of the story, given
 * its card, position, whether it is the last and the story's sequence number.
 */
public final class StoryPagerAdapter extends FragmentStatePagerAdapter {

    private final WelcomePackStoryActivity activity;

    public StoryPagerAdapter(WelcomePackStoryActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.storyData != null ? activity.storyData.getCards().size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        WelcomePackStoryFragment fragment = new WelcomePackStoryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putString("data", ConfigHolder.DEFAULT_CONFIG.toJson(activity.storyData.getCards().get(position)));
        arguments.putBoolean("is_last", position == getCount() - 1);
        arguments.putInt("sequence_number", activity.storyData.getPosition());
        fragment.setArguments(arguments);
        return fragment;
    }
}
