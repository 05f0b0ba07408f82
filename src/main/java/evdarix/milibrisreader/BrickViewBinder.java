/*
 * Binds Pleiads brick data onto Android views and, on each scroll pass, reacts to where each brick
 * sits on screen. trackScrollVisibility walks the fragment's brickList, videoViews and cache of
 * animated text views: it moves parallax background focus points, starts or hides autoplay videos,
 * sends display tracking once per brick, and shows or hides animated text. bindButton chains into
 * applyHeight, bindText, bindCta and bindBackground, and bindText calls bindTextStyle and tags
 * views whose text is animated. Every method is static and reads layout sizes from the fragment's
 * contentWidth and screenWidth fields.
 */
package evdarix.milibrisreader;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fenbelix.pleiads.data.model.Background;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Button;
import fr.fenbelix.pleiads.data.model.CTA;
import fr.fenbelix.pleiads.data.model.Height;
import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Text;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.ui.views.FocusPointImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no instance members; each method takes the fragment or sizes it needs as arguments.
 */
public abstract class BrickViewBinder {

    /**
     * Expects a fragment whose brickList, videoViews, cache, pleiads and screenWidth are set; a
     * holder whose brick is null is skipped entirely. Visibility tests use the center of each
     * view, clamped to the range 0 to screenWidth and counted as on screen only when strictly
     * inside it.
     */
    public static void trackScrollVisibility(final PleiadsFragment fragment) {

        final ArrayList<BrickViewHolder> brickList = fragment.brickList;
        final ArrayList<VideoView> videoViews = fragment.videoViews;
        for (final BrickViewHolder holder : brickList) {
            final Brick brick = holder.brick;
            View itemView = holder.itemView;

            if (brick != null) {
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int currentYPosition = location[1] + itemView.getHeight() / 2;      // center of brick in screen
                // Example: a view with top -300 and height 400 has its center at -100, which
                // clamps to 0 and so counts as off screen; clamping also keeps the parallax ratio
                // below between 0 and 1.
                if (currentYPosition < 0) {
                    currentYPosition = 0;
                }
                if (currentYPosition > fragment.screenWidth) {
                    currentYPosition = fragment.screenWidth;
                }

                if (holder.brick.getBackground() != null) {
                    if (holder.brick.getBackground().isParallax()) {
                        // The clamped center divided by screenWidth gives the vertical focus
                        // point, so the background image pans as the brick scrolls; with
                        // screenWidth 1000 and center 250 it is 0.25, while x stays at 0.5.
                        float relativeYPosition = (float) currentYPosition / fragment.screenWidth;
                        ((FocusPointImageView) itemView.findViewById(R.id.view_background).findViewById(R.id.image))
                                .setFocusPoint(0.5f, relativeYPosition);
                    }
                }

                // Only VIDEO and GRID bricks with a media list reach playback handling; VIDEO uses
                // the first media and the brick's own video_view, while GRID checks each cell
                // separately.
                if (holder.brick.getMedias() != null && (holder.brick.getType() == Brick.TYPE.VIDEO || holder.brick.getType() == Brick.TYPE.GRID)) {
                    if (holder.brick.getType() == Brick.TYPE.VIDEO) {
                        View bricklessVideoView;
                        if (holder.brick.getMedias().get(0) != null) {
                            bricklessVideoView = itemView.findViewById(R.id.video_view);
                            if (currentYPosition > 0 && currentYPosition < fragment.screenWidth) {
                                // Playback starts only while it is not playing and hiding happens
                                // only while it is, so repeated scroll passes do not restart or
                                // re-hide the same view.
                                if (!((VideoView) bricklessVideoView).isPlaying() && holder.brick.getMedias().get(0).isAutoPlay()) {
                                    VideoMediaUtils.playVideo(fragment.getActivity(), holder.brick.getType().getType(),
                                            videoViews, (VideoView) bricklessVideoView, holder.brick.getMedias().get(0));
                                }
                            } else if (((VideoView) bricklessVideoView).isPlaying()) {
                                VideoMediaUtils.hideVideo((VideoView) bricklessVideoView);
                            }
                        }
                    } else {
                        // Only the first two medias are checked, each mapped to the cell whose id
                        // is gridIds at the same index; a null media, a non-video media or a cell
                        // missing from the layout is skipped.
                        for (int j = 0; j < holder.brick.getMedias().size() && j < 2; j++) {
                            if (holder.brick.getMedias().get(j) != null
                                    && holder.brick.getMedias().get(j).getType() == PleiadsMedia.TYPE.VIDEO
                                    && itemView.findViewById(BrickAdapter.gridIds[j]) != null) {

                                View videoView = itemView.findViewById(BrickAdapter.gridIds[j])
                                        .findViewById(R.id.video_view);

                                int[] videoLocation = new int[2];
                                videoView.getLocationOnScreen(videoLocation);
                                // Grid cells use their own video's center rather than the brick's,
                                // so one cell can play while the other is hidden.
                                int currentVideoYPosition = videoLocation[1] + videoView.getHeight() / 2;            // center of brick in screen
                                if (currentVideoYPosition < 0) {
                                    currentVideoYPosition = 0;
                                }
                                if (currentVideoYPosition > fragment.screenWidth) {
                                    currentVideoYPosition = fragment.screenWidth;
                                }
                                if (currentVideoYPosition > 0 && currentVideoYPosition < fragment.screenWidth) {
                                    if (!((VideoView) videoView).isPlaying() && holder.brick.getMedias().get(j).isAutoPlay()) {
                                        VideoMediaUtils.playVideo(fragment.getActivity(), holder.brick.getType().getType(),
                                                videoViews, (VideoView) videoView, holder.brick.getMedias().get(j));
                                    }
                                } else if (((VideoView) videoView).isPlaying()) {
                                    VideoMediaUtils.hideVideo((VideoView) videoView);
                                }
                            }
                        }
                    }
                }

                // Display tracking fires once per brick. The wasPixelTracked flag is set after the
                // event is sent, so later scroll passes skip the brick event, while the per-media
                // tracking below still runs for cells that scroll in later.
                if (currentYPosition > 0 && currentYPosition < fragment.screenWidth) {
                    // Bricks with medias enter even when the brick itself was already tracked, so
                    // their media cells still get checked; bricks without medias enter only until
                    // their first display event.
                    if (holder.brick.getMedias() != null || !holder.brick.isWasPixelTracked()) {
                        FragmentActivity activity = fragment.getActivity();
                        Pleiads pleiads = fragment.pleiads;
                        Brick trackedBrick = holder.brick;
                        if (trackedBrick != null && !trackedBrick.isWasPixelTracked()) {
                            // An empty pixel tracker skips only the download; the counter, brick
                            // number and analytics event still go out.
                            if (!TextUtils.isEmpty(trackedBrick.getPixelTracker())) {
                                BaseDownloadService.startDownload(activity, trackedBrick.getPixelTracker());
                            }
                            // The shared counter on pleiads is incremented before it is read, so
                            // the first brick shown gets brick_number 1 and later ones follow
                            // display order, not list order.
                            pleiads.increaseSumOfBricksDisplayed();
                            trackedBrick.setBrickNumber(pleiads.getSumOfBricksDisplayed());
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("block_type", trackedBrick.getType().getType());
                            params.put("content_id", String.valueOf(trackedBrick.getId()));
                            params.put("brick_number", pleiads.getSumOfBricksDisplayed());
                            params.put("sum_of_bricks", pleiads.getTotalNumberOfBricks());
                            AnalyticsTracker.trackEvent(activity, 12002, params);
                            trackedBrick.setWasPixelTracked(true);
                        }
                        if (holder.brick.getMedias() != null &&
                                (holder.brick.getType() == Brick.TYPE.GRID || holder.brick.getType() == Brick.TYPE.DECISION_TREE)) {
                            for (int j = 0; j < holder.brick.getMedias().size() && j < 2; j++) {
                                // Stops when the items container has fewer children than medias,
                                // so getChildAt never runs past its end.
                                if (j >= ((ViewGroup) itemView.findViewById(R.id.items)).getChildCount()) {
                                    break;
                                }
                                // Medias already marked as tracked are skipped, and a cell is
                                // tracked only while its own clamped center is strictly on screen.
                                if (holder.brick.getMedias().get(j) != null
                                        && !holder.brick.getMedias().get(j).isWasPixelTracked()) {
                                    View media = ((ViewGroup) itemView.findViewById(R.id.items)).getChildAt(j);

                                    int[] mediaLocation = new int[2];
                                    media.getLocationOnScreen(mediaLocation);
                                    int currentMediaYPosition = mediaLocation[1] + media.getHeight() / 2;      // center of brick in screen
                                    if (currentMediaYPosition < 0) {
                                        currentMediaYPosition = 0;
                                    }
                                    if (currentMediaYPosition > fragment.screenWidth) {
                                        currentMediaYPosition = fragment.screenWidth;
                                    }
                                    if (currentMediaYPosition > 0 && currentMediaYPosition < fragment.screenWidth) {
                                        MediaVisibilityTracker.trackPixel(fragment.getActivity(), holder.brick.getMedias().get(j));
                                    }
                                }
                            }
                        } else {
                            // Other brick types track just the media at the active nested item
                            // index, after checking that the index is inside the list and that
                            // this media is non-null and not yet tracked.
                            if (holder.brick.getMedias() != null && holder.brick.getMedias().size() > holder.brick.getActiveNestedItem()
                                    && holder.brick.getMedias().get(holder.brick.getActiveNestedItem()) != null
                                    && !holder.brick.getMedias().get(holder.brick.getActiveNestedItem()).isWasPixelTracked()) {

                                MediaVisibilityTracker.trackPixel(fragment.getActivity(), holder.brick.getMedias().get(holder.brick.getActiveNestedItem()));
                            }
                        }
                    }
                }

                // Runs for every holder with a brick, on every pass, whether or not that brick is
                // on screen, and receives the whole brickList each time.
                MediaVisibilityTracker.updateVisibility(fragment.screenWidth, fragment.pleiads, brickList);
            }
        }

        // Handle text animations
        final HashMap<TextView, Text> cache = fragment.cache;
        // Each cached text view is paired with its Text; an INVISIBLE view entering the screen is
        // made VISIBLE and animated, and a view that has fully left is set INVISIBLE again so the
        // animation replays on its next entry.
        for (final TextView key : cache.keySet()) {
            final String keyText = cache.get(key).getText();

            int[] location = new int[2];
            key.getLocationOnScreen(location);

            int currentYPosition = location[1] + key.getHeight() / 2;      // center of brick in screen
            if (currentYPosition < 0) {
                currentYPosition = 0;
            }
            if (currentYPosition > fragment.screenWidth) {
                currentYPosition = fragment.screenWidth;
            }

            if (currentYPosition > 0 && currentYPosition < fragment.screenWidth) {
                // The INVISIBLE check keeps an already visible view from restarting its animation
                // on every scroll event.
                if (key.getVisibility() == View.INVISIBLE) {
                    key.setVisibility(View.VISIBLE);

                    if (cache.get(key).getAnimation() == Text.ANIMATION.TYPE_ON) {

                        final Handler myHandler = new Handler();
                        int[] i = {0};
                        final long delay = 50;

                        // The text is cleared before the runnable is posted 50 ms later, so the
                        // view starts empty; the runnable receives the full text in keyText along
                        // with the handler.
                        key.setText("");

                        Runnable typingThread = new PlaybackRunnable(key, i, keyText, myHandler,
                                13, false);

                        myHandler.postDelayed(typingThread, delay);
                    } else {
                        // Other animations are loaded as an AnimatorSet from the animator resource
                        // the Text animation provides and run on the text view.
                        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getActivity(),
                                cache.get(key).getAnimation().getAnimation());
                        set.setTarget(key);
                        set.start();
                    }
                }
            } else {
                // A view whose center is off screen stays visible while its top lies between minus
                // its height and screenWidth; with height 100, a top of -50 keeps it and a top of
                // -150 hides it.
                if (location[1] <= fragment.screenWidth && location[1] >= -key.getHeight()) {
                    // still partly on screen
                    continue;
                }
                key.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does nothing when background is null, so the views keep whatever an earlier binding set.
     * containerView must contain views with the ids background, border and image.
     */
    public static void bindBackground(PleiadsFragment fragment,
                                      final ViewGroup containerView, final Background background, boolean fullWidth) {
        if (background != null) {
            if (!TextUtils.isEmpty(background.getColor())) {
                int color;
                try {
                    // The background view is made visible before parsing, so a color that
                    // Color.parseColor rejects leaves it visible with its earlier color, and the
                    // exception is dropped.
                    containerView.findViewById(R.id.background).setVisibility(View.VISIBLE);
                    color = Color.parseColor(background.getColor());
                    containerView.findViewById(R.id.background).setBackgroundColor(color);
                } catch (Exception ignore) {

                }
            } else {
                containerView.findViewById(R.id.background).setVisibility(View.GONE);
            }

            // A border is drawn only with a non-empty color and a width above 0; the width is
            // rounded to whole pixels, so 1.5 becomes 2, and the fill is transparent so only the
            // stroke shows.
            if (background.getBorder() != null && !TextUtils.isEmpty(background.getBorder().getColor())
                    && background.getBorder().getWidth() > 0) {

                GradientDrawable shape;
                try {
                    shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setStroke(Math.round(background.getBorder().getWidth()),
                            Color.parseColor(background.getBorder().getColor()));

                    shape.setColor(Color.TRANSPARENT);

                    containerView.findViewById(R.id.border).setVisibility(View.VISIBLE);
                    containerView.findViewById(R.id.border).setBackgroundDrawable(shape);
                } catch (Exception ignore) {

                }
            } else {
                containerView.findViewById(R.id.border).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(background.getImage())) {
                containerView.findViewById(R.id.image).setVisibility(View.VISIBLE);

                FocusPointImageView image = (FocusPointImageView) containerView.findViewById(R.id.image);
                // The image URL is sized to the device's screen width for full-width backgrounds
                // and to the fragment's contentWidth otherwise; the focus point is set only when
                // one is given, so a reused view keeps an earlier one.
                AppHelper.loadImage(image, AppHelper.buildResizedImageUrl(background.getImage(),
                                fullWidth ? AppHelper.getScreenWidth(fragment.getActivity()) : fragment.contentWidth, 0, false, false),
                        R.drawable.placeholder);
                if (background.getFocusPoint() != null) {
                    image.setFocusPoint(background.getFocusPoint().getX(), background.getFocusPoint().getY());
                }
            } else {
                containerView.findViewById(R.id.image).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null text changes nothing. Missing values fall back to defaults: the grey pleiads color,
     * size 16, no extra line spacing, centered gravity and the default typeface, so a reused view
     * does not keep a previous brick's style.
     */
    public static void bindTextStyle(PleiadsFragment fragment,
                                     TextView textView, Text text) {
        if (text != null) {
            if (!TextUtils.isEmpty(text.getColor())) {
                try {
                    textView.setTextColor(Color.parseColor(text.getColor()));
                } catch (Exception ignore) {

                }
            } else {
                textView.setTextColor(fragment.getResources().getColor(R.color.pleiads_color_grey));
            }

            if (text.getSize() > 0) {
                textView.setTextSize(text.getSize());
            } else {
                textView.setTextSize(16f);
            }

            if (text.getLineSpacing() != 0f) {
                textView.setLineSpacing(text.getLineSpacing(), 1);
            } else {
                textView.setLineSpacing(0f, 1);
            }

            // The cast requires the text view's parent to be a FrameLayout; the parsed alignment
            // sets both the text's own gravity and its position inside that parent.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();

            if (!TextUtils.isEmpty(text.getAlignment())) {
                int gravity = AppHelper.parseAlignmentFlags(text.getAlignment());
                textView.setGravity(gravity);
                layoutParams.gravity = gravity;
            } else {
                textView.setGravity(Gravity.CENTER);
                layoutParams.gravity = Gravity.CENTER;
            }

            if (text.getFont(textView.getContext()) != null) {
                textView.setTypeface(text.getFont(textView.getContext()));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Starts from WRAP_CONTENT and a minimum height of 0, so values from an earlier binding are
     * cleared before the height rules apply; a null heightObject leaves the view at that reset.
     */
    public static void applyHeight(PleiadsFragment fragment, View view, Height heightObject, Brick brick) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setMinimumHeight(0);

        // BUTTON and TEXT bricks size through their align_layout, so its minimum height is reset
        // as well.
        if (brick != null && (brick.getType() == Brick.TYPE.BUTTON || brick.getType() == Brick.TYPE.TEXT)) {
            view.findViewById(R.id.align_layout).setMinimumHeight(0);
        }

        if (heightObject != null) {
            // The switch runs when the value is positive and either the type is a ratio or the
            // brick is not BUTTON or TEXT; types without a case keep WRAP_CONTENT.
            if (heightObject.getValue() > 0 && (heightObject.getType() == Height.TYPE.RATIO_WIDTH
                    || heightObject.getType() == Height.TYPE.RATIO_HEIGHT || brick == null
                    || !(brick.getType() == Brick.TYPE.BUTTON || brick.getType() == Brick.TYPE.TEXT))) {

                switch (heightObject.getType()) {
                    case RATIO_WIDTH:
                        // Example: contentWidth 1000 with 20 px margins on each side leaves 960,
                        // and a value of 0.5 gives a height of 480.
                        int width = fragment.contentWidth - layoutParams.leftMargin - layoutParams.rightMargin;
                        int height = (int) (heightObject.getValue() * width);
                        layoutParams.height = height;
                        break;
                    case RATIO_HEIGHT:
                        // Scales the fragment's screenWidth, not the content width, so a value of
                        // 0.25 with screenWidth 1000 gives 250.
                        layoutParams.height = (int) (heightObject.getValue() * fragment.screenWidth);
                        break;
                    case MIN_HEIGHT:
                        // The value is treated as dp and converted to pixels for the minimum
                        // height.
                        view.setMinimumHeight(AppHelper.dpToPx(fragment.getActivity(), heightObject.getValue()));
                        break;
                }
            } else if (brick != null && (brick.getType() == Brick.TYPE.BUTTON || brick.getType() == Brick.TYPE.TEXT)) {
                if (heightObject.getType() == Height.TYPE.MIN_HEIGHT) {
                    view.findViewById(R.id.align_layout).setMinimumHeight(AppHelper.dpToPx(fragment.getActivity(), heightObject.getValue()));
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_background).getLayoutParams();
                // For WRAP_CONTENT and MIN_HEIGHT the background is pinned to all four edges of
                // align_layout; any other type passes 0 as the anchor, which removes those
                // alignment rules.
                int field = heightObject.getType() == Height.TYPE.WRAP_CONTENT ||
                        heightObject.getType() == Height.TYPE.MIN_HEIGHT ? R.id.align_layout : 0;

                lp.addRule(RelativeLayout.ALIGN_LEFT, field);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, field);
                lp.addRule(RelativeLayout.ALIGN_TOP, field);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, field);
            }
        }
    }

    /**
     * Does nothing when the brick has no button. applyHeight gets a null brick, so every height
     * type with a positive value applies directly to text_layout.
     */
    public static void bindButton(final PleiadsFragment pleiadsFragment,
                                  final Brick brick, final View view) {
        if (brick.getButton() != null) {
            applyHeight(pleiadsFragment, view.findViewById(R.id.text_layout), brick.getButton().getHeight(), null);

            // WRAP sizes the button's text layout to its content; any other width type fills the
            // parent.
            view.findViewById(R.id.text_layout).getLayoutParams().width =
                    brick.getButton().getWidth() == Button.WIDTH_TYPE.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.findViewById(R.id.button).getLayoutParams();
            lp.gravity = AppHelper.parseAlignmentFlags(brick.getButton().getAlignment());

            bindText(pleiadsFragment, (TextView) view.findViewById(R.id.text), brick.getButton().getText());
            bindCta(pleiadsFragment, view.findViewById(R.id.clickable_button), brick.getButton().getCta());
            // The background is bound with fullWidth false, so its image is sized to contentWidth.
            bindBackground(pleiadsFragment, (ViewGroup) view.findViewById(R.id.button), brick.getButton().getBackground(), false);
        }
    }

    /**
     * A null or invalid CTA hides the view, which keeps any listener set by an earlier binding; a
     * valid one shows it and gets a fresh CtaClickListener for this fragment.
     */
    public static void bindCta(PleiadsFragment fragment, View view, CTA cta) {
        if (cta == null || !cta.isValid()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new CtaClickListener(cta, fragment));
        }
    }

    /**
     * Always makes media_layout visible and requests the image at contentWidth, or half of it when
     * halfWidth is true, so 1080 becomes 540; pleiadsMedia must not be null.
     */
    public static void bindMedia(int contentWidth, View view, PleiadsMedia pleiadsMedia, boolean halfWidth) {
        view.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);

        FocusPointImageView image = (FocusPointImageView) view.findViewById(R.id.media_layout).findViewById(R.id.image);

        AppHelper.loadImage(image,
                AppHelper.buildResizedImageUrl(pleiadsMedia.getUrl(), halfWidth ? (int) (contentWidth * 0.5) : contentWidth, 0, false, false),
                R.drawable.placeholder);

        if (pleiadsMedia.getFocusPoint() != null) {
            image.setFocusPoint(pleiadsMedia.getFocusPoint().getX(), pleiadsMedia.getFocusPoint().getY());
        }
    }

    /**
     * Null text leaves the view unchanged. Text is parsed as HTML and an empty value clears the
     * view; the tag marks views whose Text has an animation and is cleared otherwise, so reused
     * views lose a stale mark.
     */
    public static void bindText(PleiadsFragment fragment, TextView textView, Text text) {
        if (text != null) {
            bindTextStyle(fragment, textView, text);

            if (!TextUtils.isEmpty(text.getText())) {
                textView.setText(Html.fromHtml(text.getText()));
            } else {
                textView.setText("");
            }

            if (text.getAnimation() != Text.ANIMATION.NO_ANIMATION) {
                textView.setTag("Animation");
            } else {
                textView.setTag(null);
            }
        }
    }
}
