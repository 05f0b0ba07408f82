/*
 * Static helpers for a media cell. bindMedia loads the image and wires the video view; playVideo
 * hides the other videos, shows a spinner and loads the clip; hideVideo returns a cell to its
 * image with the play button. The video view's parent is treated as the cell holding the spinner,
 * image and play button. The prepared listener set in bindMedia is what starts playback of the
 * clip that playVideo loads. doubleBlock is a separate byte helper that doubles a 16-byte block as
 * in the CMAC subkey step.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.views.FocusPointImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class VideoMediaUtils {

    public static void bindMedia(final PleiadsFragment fragment, View root, final PleiadsMedia media, boolean isHalfWidth) {
        root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
        // With no image URL the image view is left untouched. For half-width cells the requested
        // width is halved, e.g. contentWidth 1080 gives 540.
        if (!TextUtils.isEmpty(media.getUrl())) {
            FocusPointImageView img = root.findViewById(R.id.media_layout).findViewById(R.id.image);
            AppHelper.loadImage(
                    img,
                    AppHelper.buildResizedImageUrl(media.getUrl(), isHalfWidth ? (int) (0.5 * fragment.contentWidth) : fragment.contentWidth, 0, false, false),
                    R.drawable.placeholder);
            if (media.getFocusPoint() != null) {
                img.setFocusPoint(media.getFocusPoint().getX(), media.getFocusPoint().getY());
            }
        }
        BrickViewBinder.bindCta(fragment, root.findViewById(R.id.clickable_media), media.getCta());

        // Each bind starts from the image state: video hidden, image shown, play button hidden.
        VideoView videoView = root.findViewById(R.id.video_view);
        videoView.setVisibility(View.GONE);
        root.findViewById(R.id.media_layout).findViewById(R.id.image).setVisibility(View.VISIBLE);
        root.findViewById(R.id.play_video).setVisibility(View.GONE);
        // Once prepared, the video replaces the image and spinner, if the page is still shown.
        videoView.setOnPreparedListener(() -> {
            // isAdded avoids touching views when the callback arrives after the fragment is
            // detached.
            if (fragment.isAdded()) {
                View cell = (View) videoView.getParent();
                ((LottieAnimationView) cell.findViewById(R.id.spinner)).pauseAnimation();
                cell.findViewById(R.id.spinner).setVisibility(View.GONE);
                cell.findViewById(R.id.image).setVisibility(View.GONE);
                videoView.start();
            }
        });
        // When playback finishes, the cell goes back to the image with the play button shown.
        videoView.setOnCompletionListener(() -> hideVideo(videoView));
        root.findViewById(R.id.play_video).setVisibility(View.GONE);
    }

    public static void playVideo(androidx.fragment.app.FragmentActivity activity, String str, ArrayList arrayList, VideoView videoView, PleiadsMedia media) {
        String url = media.getFinalVideoUrl();
        String anl = str;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The other videos in the list are stopped first, so only one plays at a time.
        hideVideos(arrayList);
        ((View) videoView.getParent()).findViewById(R.id.play_video).setVisibility(View.GONE);
        ((View) videoView.getParent()).findViewById(R.id.spinner).setVisibility(View.VISIBLE);
        ((LottieAnimationView) ((View) videoView.getParent()).findViewById(R.id.spinner)).playAnimation();

        videoView.setVisibility(View.VISIBLE);
        // Loading starts here; the spinner stays until the prepared listener from bindMedia hides
        // it and starts playback.
        videoView.setMedia(Uri.parse(url));
        // The play event is sent only once per media object, guarded by its wasVideoStatSent flag.
        if (!media.isWasVideoStatSent()) {
            HashMap hashMap = new HashMap();
            hashMap.put("video_id", media.getVideoId());
            hashMap.put("video_action", "play");
            hashMap.put("block_type", anl);
            Analytics2.trackEvent(activity, 12005, hashMap);
            media.setWasVideoStatSent(true);
        }
    }


    public static void hideVideo(VideoView videoView) {
        videoView.pause(true);
        videoView.setVisibility(View.GONE);
        ((View) videoView.getParent()).findViewById(R.id.image).setVisibility(View.VISIBLE);
        ((LottieAnimationView) ((View) videoView.getParent()).findViewById(R.id.spinner)).pauseAnimation();
        ((View) videoView.getParent()).findViewById(R.id.spinner).setVisibility(View.GONE);
        ((View) videoView.getParent()).findViewById(R.id.play_video).setVisibility(View.VISIBLE);
    }

    /**
     * Every element must be a VideoView, otherwise the cast throws.
     */
    public static void hideVideos(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            hideVideo((VideoView) it.next());
        }
    }
    public static byte[] doubleBlock(byte[] value) {
        // Any length other than 16 goes to the error helper, and null is returned if the helper
        // comes back.
        if (value.length != 16) {
            BundleRestorer.throwIllegalArgument("value must be a block.");
            return null;
        }

        int repsLength = 16;
        byte[] out = new byte[repsLength];

        // Shift the whole block left by one bit, carrying the top bit of the next byte.
        for (int i = 0; i < repsLength; i++) {
            out[i] = (byte) ((value[i] << 1) & 0xFE);
            if (i < (repsLength - 1)) {
                out[i] = (byte) (((value[i + 1] >> 7) & 1) | out[i]);
            }
        }

        // value[0] >> 7 sign-extends, so the mask gives 0x87 when the top bit was set and 0
        // otherwise. E.g. 0x80 followed by zeros doubles to fifteen zero bytes and a final 0x87.
        out[(repsLength - 1)] = (byte) ((out[(repsLength - 1)]) ^ ((value[0] >> 7) & 0x87));

        return out;
    }

}
