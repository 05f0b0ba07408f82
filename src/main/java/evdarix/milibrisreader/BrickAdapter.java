/*
 * Turns the bricks of the fragment's pleiads model into RecyclerView rows. getItemViewType maps
 * each brick type to an integer code, onCreateViewHolder inflates one layout per code, and
 * onBindViewHolder fills that layout from the brick, so all three switches must agree on the
 * codes. Everything comes through the public fragment field: bricks are read from
 * fragment.pleiads, video views are registered in fragment.videoViews, attached holders are kept
 * in fragment.brickList, and text views waiting to be animated are keyed in fragment.cache.
 * Binding stores the brick on its BrickViewHolder so that the attach and detach callbacks can
 * later tell which texts to hide and cache and which media to stop watching.
 */
package evdarix.milibrisreader;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.gjiazhe.panoramaimageview.PanoramaImageView;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Option;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Pool;
import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;

/**
 * Rows are recycled between bricks of the same view type, so binding resets visibilities,
 * listeners and dynamically added children instead of assuming a freshly inflated layout.
 */
public final class BrickAdapter extends RecyclerView.Adapter {

    // ids of grid views
    public static final int[] gridIds = {R.id.grid_1, R.id.grid_2};
    /**
     * The two faces of a flip brick, indexed like the first two medias of the brick; the flip
     * branch binds media i into cardIds[i].
     */
    public static final int[] cardIds = {R.id.card_front, R.id.card_back};

    /**
     * Must be assigned before the RecyclerView first queries the adapter, since every override
     * dereferences it without a null check; it supplies the model, resources, context and the
     * shared collections.
     */
    public PleiadsFragment fragment;

    /**
     * Returns 0 while the model or its brick list is still null, so the list shows nothing rather
     * than throwing before data arrives.
     */
    @Override
    public int getItemCount() {
        return fragment.pleiads == null || fragment.pleiads.getBricks() == null ? 0 : fragment.pleiads.getBricks().size();
    }

    /**
     * Codes 1 to 6 and 9 to 15 are used; TEXT and any brick type not listed fall back to 1, the
     * plain text layout. Unlike getItemCount this reads fragment.pleiads without a null check, so
     * it relies on only being called for positions below a non-zero item count.
     */
    @Override
    public int getItemViewType(int position) {
        switch (fragment.pleiads.getBricks().get(position).getType()) {
            case CARROUSEL:
                return 4;
            case FLIP:
                return 10;
            case VIDEO:
                return 5;
            case BUTTON:
                return 2;
            case IMAGE:
                return 3;
            case POOL:
                return 13;
            case CUBE:
                return 11;
            case DECISION_TREE:
                return 15;
            case DIAPORAMA_ICONS:
                return 12;
            case MAGIC_BALL:
                return 14;
            case PANORAMA:
                return 9;
            case GRID:
                return 6;
            case TEXT:
            default:
                return 1;
        }
    }

    /**
     * Binds in two stages: steps every type shares (height, background, row-wide CTA), then a
     * switch on the view type code that fills the type-specific views from the brick's medias,
     * pools or text, and finally the top margin of the first row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        final int itemViewType = getItemViewType(position);
        final Brick brick = fragment.pleiads.getBricks().get(position);
        ((BrickViewHolder) holder).brick = brick;
        // Height, background and the row CTA are applied before the type switch because all
        // layouts are looked up through the same ids main_view, view_background and clickable.
        BrickViewBinder.applyHeight(fragment, itemView.findViewById(R.id.main_view), brick.getHeight(), brick);
        BrickViewBinder.bindBackground(fragment, (ViewGroup) itemView.findViewById(R.id.view_background), brick.getBackground(), false);
        BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable), brick.getCta());
        // The switch is on the integer code, not the brick type, so it must match the codes
        // returned by getItemViewType and handled in onCreateViewHolder.
        switch (itemViewType) {
            case 2: {
                BrickViewBinder.bindButton(fragment, brick, itemView);
                break;
            }
            case 3: {
                // An image is shown only when the first media exists and has a non-empty URL;
                // otherwise the whole media area is set to GONE rather than showing an empty
                // frame.
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getUrl())) {
                    BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 4:
            case 11: {
                // Carrousel (4) and cube (11) share this branch; they differ only in the pager
                // adapter and transformer set at creation time and in the starting page below.
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    ViewGroup dotsLayout = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.media_layout, 0, R.id.dots_layout, itemView);
                    // Dots are rebuilt from scratch on every bind so that a recycled row never
                    // keeps the dot count of its previous brick; one dot is added per media, null
                    // entries included.
                    dotsLayout.removeAllViews();
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        ImageView dot = new ImageView(fragment.getActivity());
                        dot.setImageResource(R.drawable.pleiads_sel_dot);
                        dotsLayout.addView(dot);
                    }
                    ViewPager pager = (ViewPager) itemView.findViewById(R.id.pager);
                    ((MediaPagerAdapter) pager.getAdapter()).setData(fragment.contentWidth, brick.getMedias());
                    // Clearing first is required because the pager belongs to a recycled row:
                    // without it, listeners from earlier bricks would keep updating their own
                    // brick and dots when this pager scrolls.
                    pager.clearOnPageChangeListeners();
                    pager.addOnPageChangeListener(new PagerChangeListener(this, brick, dotsLayout, itemView));
                    // the cube starts in the middle of its repeated pages
                    pager.setCurrentItem(itemViewType == 11 ? brick.getMedias().size() * 5 : 0);
                    // Whatever page the pager starts on, the brick is reset to its first media,
                    // and the CTA and the selected dot below are set to match media 0. For a cube
                    // with 3 medias the pager starts at item 15, which is five times the media
                    // count.
                    brick.setActiveNestedItem(0);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    // Exactly one dot is selected, the first, matching the active nested item
                    // reset just above.
                    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                        dotsLayout.getChildAt(i).setSelected(i == 0);
                    }
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                // A video brick needs a non-empty video id on its first media, not a URL; without
                // one the media area is hidden.
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getVideoId())) {
                    VideoMediaUtils.bindMedia(fragment, itemView, brick.getMedias().get(0), false);
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 6: {
                // The grid always has two cells; when there is only one media the loop leaves the
                // second cell as the layout or the previous bind left it.
                if (brick.getMedias() != null) {
                    for (int i = 0; i < 2; i++) {
                        if (i < brick.getMedias().size()) {
                            // Every sub view of the cell is hidden first, and the switch below
                            // re-shows only the ones the media type needs, so a cell that showed a
                            // video for one brick does not keep it for an image or text brick.
                            itemView.findViewById(gridIds[i]).findViewById(R.id.text).setVisibility(View.GONE);
                            itemView.findViewById(gridIds[i]).findViewById(R.id.media_layout).setVisibility(View.GONE);
                            itemView.findViewById(gridIds[i]).findViewById(R.id.image).setVisibility(View.GONE);
                            itemView.findViewById(gridIds[i]).findViewById(R.id.play_video).setVisibility(View.GONE);
                            itemView.findViewById(gridIds[i]).findViewById(R.id.video_view).setVisibility(View.GONE);
                            // The cell's video view is removed from the fragment's video list
                            // before the media type is checked, and added back only in the VIDEO
                            // case, so the list holds grid video views only while they show a
                            // video.
                            fragment.videoViews.remove(itemView.findViewById(gridIds[i]).findViewById(R.id.video_view));
                            switch (brick.getMedias().get(i).getType()) {
                                case TEXT: {
                                    if (brick.getMedias().get(i).getText() != null) {
                                        itemView.findViewById(gridIds[i]).findViewById(R.id.text).setVisibility(View.VISIBLE);
                                        BrickViewBinder.bindText(fragment, (TextView) itemView.findViewById(gridIds[i]).findViewById(R.id.text), brick.getMedias().get(i).getText());
                                    }
                                    break;
                                }
                                case IMAGE: {
                                    if (!TextUtils.isEmpty(brick.getMedias().get(i).getUrl())) {
                                        itemView.findViewById(gridIds[i]).findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                                        itemView.findViewById(gridIds[i]).findViewById(R.id.image).setVisibility(View.VISIBLE);
                                        BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(gridIds[i]).findViewById(R.id.media_layout), brick.getMedias().get(i), true);
                                    }
                                    break;
                                }
                                case VIDEO: {
                                    if (!TextUtils.isEmpty(brick.getMedias().get(i).getVideoId())) {
                                        itemView.findViewById(gridIds[i]).findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                                        itemView.findViewById(gridIds[i]).findViewById(R.id.play_video).setVisibility(View.VISIBLE);
                                        VideoMediaUtils.bindMedia(fragment, itemView.findViewById(gridIds[i]), brick.getMedias().get(i), true);
                                        // Grid video views are registered here rather than in
                                        // onCreateViewHolder, because a grid cell may show text or
                                        // an image instead.
                                        fragment.videoViews.add((VideoView) itemView.findViewById(gridIds[i]).findViewById(R.id.video_view));
                                    }
                                    break;
                                }
                            }
                            // The media CTA is bound for every existing media of the grid,
                            // whatever its type and whether or not it had content to show.
                            BrickViewBinder.bindCta(fragment, itemView.findViewById(gridIds[i]).findViewById(R.id.clickable_media), brick.getMedias().get(i).getCta());
                        }
                    }
                }
                break;
            }
            case 9: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getUrl())) {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    // The panorama image is requested at the row's current layout height with
                    // width 0, so it is sized by height and can be wider than the screen.
                    AppUtils.loadImage((ImageView) itemView.findViewById(R.id.media_layout).findViewById(R.id.image), AppUtils.buildResizedImageUrl(brick.getMedias().get(0).getUrl(), 0, itemView.getLayoutParams().height, false, false), R.drawable.placeholder);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 10: {
                // A flip needs at least two medias, one per face; with fewer the branch does
                // nothing and the row keeps whatever it showed before.
                if (brick.getMedias() != null && brick.getMedias().size() >= 2) {
                    for (int i = 0; i < 2; i++) {
                        if (brick.getMedias().get(i) != null && !TextUtils.isEmpty(brick.getMedias().get(i).getUrl())) {
                            // Alpha is reset to 1 before binding because the flip animation may
                            // have left this face transparent on a recycled row.
                            itemView.findViewById(cardIds[i]).setAlpha(1);
                            BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(cardIds[i]), brick.getMedias().get(i), false);
                        }
                    }
                    // Each bind restarts on the first face, media 0, whose CTA is bound below.
                    brick.setActiveNestedItem(0);
                    final View frontView = itemView.findViewById(R.id.card_back);
                    final View backView = itemView.findViewById(R.id.card_front);
                    final AnimatorSet setRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getActivity(), R.animator.pleiads_out_animation);
                    final AnimatorSet setRightIn = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getActivity(), R.animator.pleiads_in_animation);
                    // Camera distance is scaled by screen density so the 3D rotation looks the
                    // same on every screen; at density 2 this gives 16000. A large distance keeps
                    // the rotated card from being distorted by perspective during the flip.
                    final float scale = fragment.getResources().getDisplayMetrics().density * 8000;
                    backView.setCameraDistance(scale);
                    frontView.setCameraDistance(scale);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    // The animator sets are loaded fresh for each bind and owned by this listener,
                    // which receives backView (card_front) and frontView (card_back) in that
                    // order.
                    itemView.findViewById(R.id.media_layout).setOnClickListener(new FlipClickListener(this, setRightIn, setRightOut, brick, backView, frontView));
                }
                break;
            }
            case 12: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    ViewGroup iconsLayout = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.media_layout, 0, R.id.icons_layout, itemView);
                    // The icon strip is rebuilt on every bind; only medias with a non-empty icon
                    // URL get an icon, so there can be fewer icons than medias.
                    iconsLayout.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        if (brick.getMedias().get(i) != null && !TextUtils.isEmpty(brick.getMedias().get(i).getIconUrl())) {
                            View iconView = inflater.inflate(R.layout.pleiads_view_single_icon, null);
                            // Icons are requested at the diaporama icon dimension in width with
                            // height 0.
                            AppUtils.loadImage((ImageView) iconView.findViewById(R.id.icon), AppUtils.buildResizedImageUrl(brick.getMedias().get(i).getIconUrl(), fragment.getResources().getDimensionPixelSize(R.dimen.pleiads_diapoarama_icon_size), 0, false, false), R.drawable.placeholder);
                            // The listener gets i, the index in the media list, not the child
                            // position in iconsLayout; the two match only while no earlier media
                            // was skipped.
                            iconView.findViewById(R.id.icon_clickable).setOnClickListener(new DiaporamaIconClickListener(this, i, brick, itemView, iconsLayout));
                            iconsLayout.addView(iconView);
                        }
                    }
                    brick.setActiveNestedItem(0);
                    BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    // Only the first icon child shows its selection marker, in line with the
                    // active nested item being reset to 0 above.
                    for (int i = 0; i < iconsLayout.getChildCount(); i++) {
                        iconsLayout.getChildAt(i).findViewById(R.id.icon_selected).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 13: {
                // A pool brick is a small form: its text, a submit button and a list of questions
                // rebuilt from brick.getPools() on each bind.
                BrickViewBinder.bindText(fragment, ((TextView) itemView.findViewById(R.id.text_pool_layout).findViewById(R.id.text)), brick.getText());
                BrickViewBinder.bindButton(fragment, brick, itemView.findViewById(R.id.button_layout));
                // Passing the same id twice with 0, the value of View.VISIBLE, targets
                // clickable_button itself; its click submits the form through FormSubmitListener.
                ViewFinder.setVisibilityAndFind(R.id.clickable_button, 0, R.id.clickable_button, itemView).setOnClickListener(new FormSubmitListener(this, brick));
                ViewGroup poolsLayout = (ViewGroup) itemView.findViewById(R.id.items);
                View poolView;
                StateListDrawable icon;
                // Question views are cleared before the null check, so a brick without pools shows
                // an empty list rather than the questions of a recycled row.
                poolsLayout.removeAllViews();
                if (brick.getPools() != null) {
                    int color;
                    final LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                    for (final Pool pool : brick.getPools()) {
                        // Null pools and pools of UNDEFINED type are skipped entirely and get no
                        // view.
                        if (pool == null || pool.getType() == Pool.TYPE.UNDEFINED) {
                            continue;
                        }
                        switch (pool.getType()) {
                            case CHECKBOX:
                            case TICKER: {
                                // CHECKBOX and TICKER share one layout with one row per option;
                                // they differ only in the icon drawables and in the click listener
                                // attached to the icon.
                                poolView = inflater.inflate(R.layout.pleiads_view_pool_checkbox, null);
                                ViewGroup checkboxes = (ViewGroup) poolView.findViewById(R.id.checkbox_items);
                                if (pool.getOptions() != null) {
                                    for (final Option option : pool.getOptions()) {
                                        if (option != null) {
                                            View optionView = inflater.inflate(R.layout.pleiads_view_pool_checkbox_single, null);
                                            // Option text and error styles are applied only when
                                            // the brick has pool properties; otherwise the
                                            // layout's own styles stay.
                                            if (brick.getPoolProperties() != null) {
                                                BrickViewBinder.bindTextStyle(fragment, (TextView) optionView.findViewById(R.id.text), brick.getPoolProperties().getCheckboxAnswer());
                                                BrickViewBinder.bindTextStyle(fragment, (TextView) optionView.findViewById(R.id.error_checkbox), brick.getPoolProperties().getErrorInfo());
                                            }
                                            if (!TextUtils.isEmpty(option.getText())) {
                                                ((TextView) optionView.findViewById(R.id.text)).setText(Html.fromHtml(option.getText()));
                                                if (!TextUtils.isEmpty(option.getUrl())) {
                                                    optionView.findViewById(R.id.text).setOnClickListener(new ClickActionHandler(2, this, option));
                                                }
                                            }
                                            // The initial selection comes from
                                            // option.isDefaultSet(); the StateListDrawable built
                                            // below draws the on or off icon from this selected
                                            // state.
                                            optionView.findViewById(R.id.icon).setSelected(option.isDefaultSet());
                                            if (pool.getType() == Pool.TYPE.CHECKBOX) {
                                                // getDrawable can hand out drawables that share
                                                // state with other users of the same resource;
                                                // mutate() below gives this row its own copy before
                                                // the color filter is applied.
                                                Drawable selected = fragment.getResources().getDrawable(R.drawable.pleiads_checkbox_on);
                                                Drawable unselected = fragment.getResources().getDrawable(R.drawable.pleiads_checkbox_off);
                                                if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getCheckboxColor())) {
                                                    try {
                                                        color = Color.parseColor(brick.getPoolProperties().getCheckboxColor());
                                                        // SRC_IN keeps the icon's shape and replaces its
                                                        // colors with the pool color. A color string
                                                        // Color.parseColor rejects throws, and the catch
                                                        // leaves the default drawables untinted.
                                                        selected.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                        unselected.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                    } catch (Exception ex) {
                                                        // invalid color: keep the default drawables
                                                    }
                                                }
                                                // The selected state is added before the empty state
                                                // set, because StateListDrawable uses the first
                                                // entry that matches and an empty set matches every
                                                // state.
                                                icon = new StateListDrawable();
                                                icon.addState(new int[]{android.R.attr.state_selected}, selected);
                                                icon.addState(new int[0], unselected);
                                                ((ImageView) optionView.findViewById(R.id.icon)).setImageDrawable(icon);
                                                // Checkbox icons dispatch with the option only,
                                                // while ticker icons below also get the pool and the
                                                // whole option container.
                                                optionView.findViewById(R.id.icon).setOnClickListener(new ClickDispatcher(option, 4));
                                                // Only mandatory options get an error view, so
                                                // validation elsewhere can show errors only for
                                                // them.
                                                if (option.isMandatory()) {
                                                    option.setErrorView(optionView.findViewById(R.id.error_checkbox));
                                                }
                                            } else {
                                                Drawable selected = fragment.getResources().getDrawable(R.drawable.pleiads_ticker_on);
                                                Drawable unselected = fragment.getResources().getDrawable(R.drawable.pleiads_ticker_off);
                                                if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getCheckboxColor())) {
                                                    try {
                                                        color = Color.parseColor(brick.getPoolProperties().getCheckboxColor());
                                                        selected.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                        unselected.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                    } catch (Exception ex) {
                                                        // invalid color: keep the default drawables
                                                    }
                                                }
                                                icon = new StateListDrawable();
                                                icon.addState(new int[]{android.R.attr.state_selected}, selected);
                                                icon.addState(new int[0], unselected);
                                                ((ImageView) optionView.findViewById(R.id.icon)).setImageDrawable(icon);
                                                // The ticker listener receives the container of all
                                                // option rows in addition to its own option.
                                                optionView.findViewById(R.id.icon).setOnClickListener(new ClickHandler(pool, checkboxes, option));
                                            }
                                            checkboxes.addView(optionView);
                                        }
                                    }
                                }
                                break;
                            }
                            default: {
                                poolView = inflater.inflate(R.layout.pleiads_view_pool_text, null);
                                // All answer configuration sits inside this check, so without pool
                                // properties the text field keeps the layout's defaults: no length
                                // limit, hint, watcher or input type.
                                if (brick.getPoolProperties() != null) {
                                    BrickViewBinder.bindTextStyle(fragment, (TextView) poolView.findViewById(R.id.answer), brick.getPoolProperties().getEditAnswer());
                                    // The view is cast to EditText and stored as TextView; every
                                    // call made on it below is declared on TextView.
                                    TextView answerView = (EditText) poolView.findViewById(R.id.answer);
                                    if (!TextUtils.isEmpty(brick.getPoolProperties().getHintColor())) {
                                        try {
                                            answerView.setHintTextColor(Color.parseColor(brick.getPoolProperties().getHintColor()));
                                        } catch (Exception ex) {
                                            // invalid color: keep the default hint color
                                        }
                                    }
                                    if (pool.getAnswer() != null) {
                                        if (pool.getAnswer().getSize() != null) {
                                            // A non-positive max character count adds no length
                                            // filter; 200 would cap input at 200 characters.
                                            if (pool.getAnswer().getSize().getMaxCharacters() > 0) {
                                                answerView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pool.getAnswer().getSize().getMaxCharacters())});
                                            }
                                            // A non-positive min or max line count falls back to
                                            // 1, so an answer with size data but no line counts is
                                            // a single-line field.
                                            if (pool.getAnswer().getSize().getMinLines() > 0) {
                                                answerView.setMinLines(pool.getAnswer().getSize().getMinLines());
                                            } else {
                                                answerView.setMinLines(1);
                                            }
                                            if (pool.getAnswer().getSize().getMaxLines() > 0) {
                                                answerView.setMaxLines(pool.getAnswer().getSize().getMaxLines());
                                            } else {
                                                answerView.setMaxLines(1);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(pool.getAnswer().getHint())) {
                                            answerView.setHint(pool.getAnswer().getHint());
                                        }
                                        // The default answer is set as a hint, not as text, and
                                        // because it is set after the plain hint it replaces that
                                        // hint whenever both are present.
                                        if (!TextUtils.isEmpty(pool.getAnswer().getDefaultAnswer())) {
                                            answerView.setHint(pool.getAnswer().getDefaultAnswer());
                                        }
                                        // A new watcher is added on every bind of this freshly
                                        // inflated field, so watchers never pile up on one
                                        // EditText.
                                        answerView.addTextChangedListener(new SwitchingTextWatcher(pool, 1));
                                        // Answer types other than TEXT, NUMBER and MAIL leave the
                                        // input type from the layout.
                                        switch (pool.getAnswer().getType()) {
                                            case TEXT: {
                                                answerView.setInputType(InputType.TYPE_CLASS_TEXT);
                                                break;
                                            }
                                            case NUMBER: {
                                                answerView.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                break;
                                            }
                                            case MAIL: {
                                                answerView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Question and error styles and the question text are applied only with
                        // pool properties; an empty question hides its label in that case.
                        if (poolView != null) {
                            if (brick.getPoolProperties() != null) {
                                BrickViewBinder.bindTextStyle(fragment, (TextView) poolView.findViewById(R.id.question), brick.getPoolProperties().getQuestion());
                                BrickViewBinder.bindTextStyle(fragment, (TextView) poolView.findViewById(R.id.error), brick.getPoolProperties().getErrorInfo());
                                if (!TextUtils.isEmpty(pool.getQuestion())) {
                                    ((TextView) poolView.findViewById(R.id.question)).setText(Html.fromHtml(pool.getQuestion()));
                                } else {
                                    poolView.findViewById(R.id.question).setVisibility(View.GONE);
                                }
                            }
                            poolsLayout.addView(poolView);
                            // Only mandatory pools get an error view, mirroring mandatory options
                            // above.
                            if (pool.isMandatory()) {
                                pool.setErrorView(poolView.findViewById(R.id.error));
                            }
                        }
                    }
                }
                break;
            }
            case 14: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    // A magic ball starts on its first media every time it is bound, with the
                    // active nested item reset to match.
                    itemView.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    brick.setActiveNestedItem(0);
                    BrickViewBinder.bindMedia(fragment.contentWidth, itemView.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    BrickViewBinder.bindCta(fragment, itemView.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    itemView.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
                break;
            }
            case 15: {
                // The decision tree rebuilds one answer view per media; with no medias the old
                // answers stay in place.
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                    ViewGroup answersLayout = (ViewGroup) itemView.findViewById(R.id.items);
                    answersLayout.removeAllViews();
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        PleiadsMedia media = brick.getMedias().get(i);
                        View answerView = inflater.inflate(R.layout.pleiads_view_single_decision_tree, null);
                        // The answer is inflated without a parent, which drops the root layout
                        // params from the XML, so params are set here; weight 1 makes all answers
                        // share the container equally.
                        answerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                        switch (media.getType()) {
                            case TEXT: {
                                if (media.getText() != null) {
                                    TextView textView = (TextView) ViewFinder.setVisibilityAndFind(R.id.text, 0, R.id.text, answerView);
                                    BrickViewBinder.bindText(fragment, textView, media.getText());
                                }
                                break;
                            }
                            case IMAGE: {
                                if (!TextUtils.isEmpty(media.getUrl())) {
                                    ViewFinder.setVisibilities(answerView, R.id.media_layout, 0, R.id.image, 0);
                                    BrickViewBinder.bindMedia(fragment.contentWidth, answerView.findViewById(R.id.media_layout), media, true);
                                }
                                break;
                            }
                        }
                        BrickViewBinder.bindCta(fragment, answerView.findViewById(R.id.clickable_media), media.getCta());
                        // Every answer is clickable whatever its media type; the handler gets the
                        // brick and the chosen media.
                        answerView.findViewById(R.id.clickable_answer).setOnClickListener(new ClickHandler(1, this, brick, media));
                        answersLayout.addView(answerView);
                    }
                }
                break;
            }
            // Code 1 and any unknown code bind the brick's text into the plain text layout.
            default: {
                BrickViewBinder.bindText(fragment, ((TextView) itemView.findViewById(R.id.text)), brick.getText());
                break;
            }
        }
        /*
         * the first cell leaves room for the toolbar unless the header is drawn over the content
         */
        if (itemView.findViewById(R.id.main_view) != null) {
            ((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.main_view).getLayoutParams()).topMargin = position == 0 ? (fragment.pleiads == null || fragment.pleiads.getHeader() == null || !fragment.pleiads.getHeader().isOverContent() ? fragment.getResources().getDimensionPixelSize(R.dimen.pleiads_toolbar_default_height) : 0) : 0;
        }
    }

    /**
     * Inflates one layout per code and does one-time setup that must not be repeated on every
     * bind: pager adapters and transformers, video view settings and the panorama gyroscope
     * observer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View brickView;
        switch (viewType) {
            case 2: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_button);
                break;
            }
            case 3: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_image);
                break;
            }
            // The carrousel pager gets its adapter once here; binding only calls setData on it, so
            // the cast in onBindViewHolder depends on this step.
            case 4: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_carrousel);
                ((ViewPager) brickView.findViewById(R.id.pager)).setAdapter(new MediaPagerAdapter(fragment.getActivity(), false));
                ((ViewPager) brickView.findViewById(R.id.pager)).setPageTransformer(true, new ParallaxPageTransformer());
                break;
            }
            case 5: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_video);
                VideoView videoView = (VideoView) brickView.findViewById(R.id.video_view);
                // The video view is told not to release when detached from the window and is
                // registered with the fragment at creation, so it stays in the fragment's list for
                // the holder's whole lifetime.
                videoView.setReleaseOnDetachFromWindow(false);
                videoView.setScaleType(VideoScaleType.CENTER_CROP);
                fragment.videoViews.add(videoView);
                break;
            }
            case 6: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_grid);
                // Grid video views get the same settings but are not registered here; binding
                // registers them only when a cell shows a video.
                for (int i = 0; i < 2; i++) {
                    VideoView videoView = (VideoView) brickView.findViewById(gridIds[i]).findViewById(R.id.video_view);
                    videoView.setReleaseOnDetachFromWindow(false);
                    videoView.setScaleType(VideoScaleType.CENTER_CROP);
                }
                break;
            }
            case 9: {
                // The panorama image follows the fragment's shared motion listener, so every
                // panorama row reacts to the same device movement.
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_panorama);
                ((PanoramaImageView) brickView.findViewById(R.id.media_layout).findViewById(R.id.image)).setGyroscopeObserver(fragment.motionListener);
                break;
            }
            case 10: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_flip);
                break;
            }
            // The cube adapter is built with true where the carrousel passes false, and uses a
            // cube transformer instead of the parallax one.
            case 11: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_cube);
                ((ViewPager) brickView.findViewById(R.id.pager)).setAdapter(new MediaPagerAdapter(fragment.getContext(), true));
                ((ViewPager) brickView.findViewById(R.id.pager)).setPageTransformer(true, new CubePageTransformer());
                break;
            }
            case 12: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_diaporama_icons);
                break;
            }
            case 13: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_pool);
                break;
            }
            case 14: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_magic_ball);
                break;
            }
            case 15: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_decision_tree);
                break;
            }
            // Code 1 and any unknown code use the plain text layout, matching the default in
            // getItemViewType.
            case 1:
            default: {
                brickView = BooleanToStringHelper.inflate(parent, R.layout.pleiads_view_text);
                break;
            }
        }
        // Every row is wrapped in BrickViewHolder, which the attach, detach and bind methods cast
        // to without checking.
        return new BrickViewHolder(brickView);
    }

    /**
     * Runs every time a row becomes visible, registering the holder with the fragment and
     * preparing its text views for animation before visibility tracking is refreshed.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The holder stays in brickList until onViewDetachedFromWindow removes it.
        fragment.brickList.add((BrickViewHolder) holder);
        ArrayList<TextView> fullTextViews = AppUtils.findTextViews((ViewGroup) holder.itemView);
        for (TextView textView : fullTextViews) {
            // Text views tagged "Animation" are first made visible; for TEXT and BUTTON bricks
            // they are then hidden and stored in the cache with the content to show, keyed by the
            // view.
            if (textView.getTag() != null && textView.getTag().equals("Animation")) {
                textView.setVisibility(View.VISIBLE);
                Brick brick = ((BrickViewHolder) holder).brick;
                // A holder not yet bound has no brick; its tagged text views stay visible and
                // nothing is cached for them.
                if (brick == null) {
                    continue;
                }
                // Brick types other than TEXT and BUTTON leave tagged views visible and do not
                // touch their cache entries.
                switch (brick.getType()) {
                    case TEXT: {
                        textView.setVisibility(View.INVISIBLE);
                        fragment.cache.put(textView, brick.getText());
                        break;
                    }
                    case BUTTON: {
                        // A BUTTON brick without button data keeps its tagged view visible and
                        // uncached.
                        if (brick.getButton() != null) {
                            textView.setVisibility(View.INVISIBLE);
                            fragment.cache.put(textView, brick.getButton().getText());
                        }
                        break;
                    }
                }
            } else {
                // Untagged views are always shown and dropped from the cache, so a view reused
                // from an animated row never waits for an animation.
                textView.setVisibility(View.VISIBLE);
                fragment.cache.remove(textView);
            }
        }
        // Runs after the cache is updated so that tracking sees this row's final state.
        BrickViewBinder.trackScrollVisibility(fragment);
    }

    /**
     * Undoes what attaching set up: the holder leaves brickList, its brick stops being watched for
     * media visibility, and its text views leave the cache.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        fragment.brickList.remove((BrickViewHolder) holder);
        // Uses the brick stored during binding, so it acts on the brick the row last showed.
        MediaVisibilityTracker.stopWatching(((BrickViewHolder) holder).brick);
        ArrayList<TextView> fullTextViews = AppUtils.findTextViews((ViewGroup) holder.itemView);
        // All text views of the row are removed from the cache, tagged or not, so nothing waits to
        // animate on a row that is off screen.
        for (TextView textView : fullTextViews) {
            fragment.cache.remove(textView);
        }
        BrickViewBinder.trackScrollVisibility(fragment);
    }

}
