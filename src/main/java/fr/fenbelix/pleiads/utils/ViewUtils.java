package fr.fenbelix.pleiads.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fenbelix.pleiads.data.adapters.BricksAdapter;
import fr.fenbelix.pleiads.data.model.Background;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Button;
import fr.fenbelix.pleiads.data.model.CTA;
import fr.fenbelix.pleiads.data.model.Height;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Text;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lays out the bricks of a pleiads page: sizes, backgrounds, texts, buttons, images, the links
 * they open, and which bricks and texts are on screen.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sizes a brick's main view from its height rule; the first brick leaves room for the header. */
    public static void handleBrickSize(PleiadsFragment fragment, View view, Height height, Brick brick) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.setMinimumHeight(0);
        Height.TYPE type = height == null ? Height.TYPE.WRAP_CONTENT : height.getType();
        switch (type) {
            case MIN_HEIGHT:
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setMinimumHeight(UtilsBase.dpToPx(context, height.getValue()));
                break;
            case RATIO_WIDTH:
                params.height = (int) (fragment.getWidth() * height.getValue());
                break;
            case RATIO_HEIGHT:
                params.height = (int) (fragment.getHeight() * height.getValue());
                break;
            default:
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            View header = fragment.getView() == null ? null : (View) fragment.getView().findViewById(R.id.mute).getParent();
            int top = brick != null && brick.getBrickNumber() == 0 && fragment.isFirstBrickWithMargin() && header != null
                    ? header.getHeight() : 0;
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
        }
        view.setLayoutParams(params);
    }

    /** Paints a background: its colour, its border, and its image when it has one. */
    public static void handleBackground(PleiadsFragment fragment, View view, Background background, boolean isMain) {
        if (view == null) {
            return;
        }
        if (background == null) {
            view.setBackground(null);
            setBackgroundImage(view, null);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor(background.getColor(), Color.TRANSPARENT));
        if (background.getBorder() != null && background.getBorder().getWidth() > 0) {
            drawable.setStroke(UtilsBase.dpToPx(view.getContext(), background.getBorder().getWidth()),
                    parseColor(background.getBorder().getColor(), Color.TRANSPARENT));
        }
        view.setBackground(drawable);
        if (!isMain || !TextUtils.isEmpty(background.getImage())) {
            setBackgroundImage(view, background.getImage());
        }
    }

    private static void setBackgroundImage(View view, String url) {
        ImageView image = view instanceof ImageView ? (ImageView) view : view.findViewById(R.id.image);
        if (image == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            image.setImageDrawable(null);
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            UtilsBase.setImage(image, url, false);
        }
    }

    /** Makes the view open the link on a tap, or leaves it inert when the link is not valid. */
    public static void handleCTA(final PleiadsFragment fragment, View view, final CTA cta) {
        if (view == null) {
            return;
        }
        if (cta == null || !cta.isValid()) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return;
        }
        view.setOnClickListener(v -> openCTA(v.getContext(), cta));
    }

    private static void openCTA(Context context, CTA cta) {
        if (cta.getType() == CTA.TYPE.INTERNAL) {
            PleiadsActivityHelper.openPleiadsActivity(context, cta.getUrl());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cta.getUrl()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Shows a brick's button in the given container: its text, background, width, alignment and link. */
    public static void handleButton(PleiadsFragment fragment, Brick brick, View root) {
        if (root == null) {
            return;
        }
        Button button = brick.getButton();
        if (button == null) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        View clickable = root.findViewById(R.id.clickable_button);
        TextView text = root.findViewById(R.id.text);
        handleText(fragment, text, button.getText());
        if (clickable != null) {
            handleBackground(fragment, clickable, button.getBackground(), false);
            ViewGroup.LayoutParams params = clickable.getLayoutParams();
            params.width = button.getWidth() == Button.WIDTH_TYPE.FULL_WIDTH
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (button.getHeight() != null && button.getHeight().getType() == Height.TYPE.MIN_HEIGHT) {
                clickable.setMinimumHeight(UtilsBase.dpToPx(clickable.getContext(), button.getHeight().getValue()));
            }
            clickable.setLayoutParams(params);
            handleCTA(fragment, clickable, button.getCta());
        }
        if (root instanceof android.widget.LinearLayout) {
            ((android.widget.LinearLayout) root).setGravity(gravity(button.getAlignment()));
        }
    }

    /** Loads a media's image into its layout, sized to the page width (half of it in a grid). */
    public static void handleImageMedia(int width, View mediaLayout, PleiadsMedia media, boolean isGrid) {
        if (mediaLayout == null || media == null || TextUtils.isEmpty(media.getUrl())) {
            if (mediaLayout != null) {
                mediaLayout.setVisibility(View.GONE);
            }
            return;
        }
        mediaLayout.setVisibility(View.VISIBLE);
        ImageView image = mediaLayout.findViewById(R.id.image);
        if (image == null) {
            return;
        }
        image.setVisibility(View.VISIBLE);
        int imageWidth = isGrid ? width / 2 : width;
        UtilsBase.setImage(image, UtilsBase.buildImageUrl(media.getUrl(), imageWidth, 0, false, false), false);
    }

    /** Marks the dot of the shown page as selected. */
    public static void handleDots(ViewGroup dots, int selected) {
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == selected);
        }
    }

    /** Marks the icon of the shown media as selected. */
    public static void handleSelectedIcon(ViewGroup icons, int selected) {
        handleDots(icons, selected);
    }

    /** Sets a text view's text and its style; hidden when there is no text. */
    public static void handleText(PleiadsFragment fragment, TextView view, Text text) {
        if (view == null) {
            return;
        }
        if (text == null || TextUtils.isEmpty(text.getText())) {
            view.setVisibility(View.GONE);
            return;
        }
        if (!"Animation".equals(view.getTag())) {
            view.setVisibility(View.VISIBLE);
        }
        handleBaseTextOption(fragment, view, text);
        view.setText(text.getText());
    }

    /** Applies a text's style (size, colour, font, spacing, alignment) without changing the text. */
    public static void handleBaseTextOption(PleiadsFragment fragment, TextView view, Text text) {
        if (view == null || text == null) {
            return;
        }
        if (text.getSize() > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getSize());
        }
        view.setTextColor(parseColor(text.getColor(), view.getCurrentTextColor()));
        view.setTypeface(text.getFont(view.getContext()));
        if (text.getLineSpacing() > 0) {
            view.setLineSpacing(0, text.getLineSpacing());
        }
        view.setGravity(gravity(text.getAlignment()));
    }

    /** Shows the mute button when a video has sound, and puts the content under the header unless it overlays it. */
    public static void loadHeader(PleiadsFragment fragment) {
        View root = fragment.getView();
        if (root == null || fragment.getPleiads() == null) {
            return;
        }
        root.findViewById(R.id.mute).setVisibility(fragment.getPleiads().isThereNeedForMuteIcon() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.mute).setSelected(fragment.isSoundOption());
        root.findViewById(R.id.mute).setOnClickListener(v -> fragment.handleMute());
    }

    /**
     * Finds which bricks are on screen: a brick coming into view starts its watching clock and
     * sends its tracker, one leaving it stops the clock; animated texts now on screen play once.
     */
    public static void calculateViews(PleiadsFragment fragment) {
        RecyclerView recycler = fragment.getRecyclerView();
        if (recycler == null || fragment.getPleiads() == null) {
            return;
        }
        int top = 0;
        int bottom = recycler.getHeight();
        for (BricksAdapter.ViewHolder holder : new ArrayList<>(fragment.getViewHolders())) {
            Brick brick = holder.getBrick();
            if (brick == null) {
                continue;
            }
            View item = holder.itemView;
            boolean visible = item.getBottom() > top && item.getTop() < bottom;
            if (visible && !brick.isVisible()) {
                // A brick shown for the first time has never started its clock.
                if (brick.getStartWatchingTime() == 0) {
                    fragment.getPleiads().increaseSumOfBricksDisplayed();
                }
                StatsUtils.startMeasureBrick(brick);
                StatsUtils.sendPixelTracker(fragment.getActivity(), brick);
            } else if (!visible && brick.isVisible()) {
                StatsUtils.stopMeasureBrick(brick);
            }
        }
        int[] recyclerLocation = new int[2];
        recycler.getLocationOnScreen(recyclerLocation);
        List<TextView> shown = new ArrayList<>();
        for (Map.Entry<TextView, Text> entry : fragment.getTexts().entrySet()) {
            TextView view = entry.getKey();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = location[1] - recyclerLocation[1];
            if (view.isAttachedToWindow() && y + view.getHeight() > top && y < bottom) {
                shown.add(view);
                animateText(view, entry.getValue());
            }
        }
        for (TextView view : shown) {
            fragment.getTexts().remove(view);
        }
    }

    private static void animateText(TextView view, Text text) {
        view.setVisibility(View.VISIBLE);
        if (text == null || text.getAnimation().getAnimation() == 0) {
            return;
        }
        android.animation.Animator animator = android.animation.AnimatorInflater.loadAnimator(view.getContext(), text.getAnimation().getAnimation());
        animator.setTarget(view);
        animator.start();
    }

    private static int gravity(String alignment) {
        if ("left".equals(alignment)) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }
        if ("right".equals(alignment)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER;
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
