package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

import java.util.List;

/** Binds the podcast episode rows of the home feed. */
public final class ViewStyleUtils {
    private ViewStyleUtils() {
    }

    /**
     * Binds one episode row: image, title, date (or "today"), time left, and its taps: play or
     * pause through the controller, open the episode page, and the options sheet. A display helper
     * for another episode is replaced by one built from this episode.
     */
    public static void bindEpisodeView(View rootView, PodcastEpisode episode, List episodes, PodcastEpisodeController controller,
                                       PodcastEpisodeDisplayHelper helper, FragmentActivity activity, PodcastPlayerView player,
                                       boolean showRemoveAction) {
        if (rootView == null || episode == null) {
            return;
        }
        rootView.setTag(episode.getSlug());
        rootView.setVisibility(View.VISIBLE);
        ImageView image = rootView.findViewById(R.id.image);
        if (episode.getPhoto() != null && !TextUtils.isEmpty(episode.getPhoto().getImage().getUrl())) {
            AppHelper.loadImage(image, episode.getPhoto().getImage().getUrl(), R.drawable.placeholder);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        ((TextView) rootView.findViewById(R.id.title)).setText(Html.fromHtml(episode.getTitle()));
        TextView date = rootView.findViewById(R.id.date);
        if (episode.getPublishDate() > 0) {
            date.setVisibility(View.VISIBLE);
            date.setText(AppHelper.isSameDay(episode.getPublishDate()) ? rootView.getContext().getString(R.string.podcast_episodes_today)
                    : AppConstants.frenchDateFormat.printer.format(episode.getPublishDate()));
        } else {
            date.setVisibility(View.GONE);
        }
        if (helper == null || !episode.getSlug().equals(helper.getId())) {
            helper = new PodcastEpisodeDisplayHelper(episode.getSlug(), episode.getDuration(), episode.getUserPositionInSeconds(), false, 3);
        }
        rootView.findViewById(R.id.play_pause).setSelected(helper.isReallyPlaying());
        TextView time = rootView.findViewById(R.id.time);
        if (time != null) {
            time.setText(helper.getState() == PodcastEpisodeDisplayHelper.STATE_NOT_STARTED ? helper.getTimeDisplay() : helper.getRemainingTimeDisplay());
        }
        rootView.findViewById(R.id.play_pause).setOnClickListener(new ClickActionListener(18, controller, episodes, episode));
        rootView.findViewById(R.id.clickable).setOnClickListener(new ClickActionListener(19, activity, player, episode));
        View dots = rootView.findViewById(R.id.dots);
        if (dots != null) {
            dots.setOnClickListener(v -> player.showPodcastOptions(episode, episodes, showRemoveAction));
        }
    }
}
