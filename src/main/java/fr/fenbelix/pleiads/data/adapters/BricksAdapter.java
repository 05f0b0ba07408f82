/*
 * Binds a fragment's list of Brick models to RecyclerView rows, one layout per brick type, and
 * wires each row's media, click actions, forms and animations. getItemViewType maps the brick type
 * to a view-type constant, onCreateViewHolder inflates the matching layout once per holder, and
 * onBindViewHolder fills it from the brick at that position and stores the brick on the holder.
 * The fragment holds the shared state: the brick list, which form submission and decision-tree
 * taps edit in place before notifying the adapter, and the collections of videos, holders and
 * animated texts that the create, bind, attach and detach callbacks add to and remove from.
 * Whenever a multi-media brick switches its active item while visible, the time spent on each
 * media is added up on the models.
 */
package fr.fenbelix.pleiads.data.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.gjiazhe.panoramaimageview.PanoramaImageView;
import com.google.gson.Gson;

import fr.fenbelix.pleiads.R;
import fr.fenbelix.pleiads.communication.PleiadsRestClient;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Option;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Pool;
import fr.fenbelix.pleiads.data.model.ServerAnswers;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fenbelix.pleiads.ui.transform.CubeOutTransformer;
import fr.fenbelix.pleiads.ui.transform.DrawerTransformer;
import fr.fenbelix.pleiads.utils.StatsUtils;
import fr.fenbelix.pleiads.utils.VideoUtils;
import fr.fenbelix.pleiads.utils.ViewUtils;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each adapter position is one brick in the fragment's list, read through the fragment on every
 * callback, so any change to that list must be followed by the matching notify call for positions
 * to stay in step.
 */
public class BricksAdapter extends RecyclerView.Adapter<BricksAdapter.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each must stay distinct, and a value not matched in either switch falls
     * back to the text layout.
     */
    private static final int CARD_TYPE_TEXT = 1;
    private static final int CARD_TYPE_BUTTON = 2;
    private static final int CARD_TYPE_IMAGE = 3;
    private static final int CARD_TYPE_CARROUSEL = 4;
    private static final int CARD_TYPE_VIDEO = 5;
    private static final int CARD_TYPE_GRID = 6;
    private static final int CARD_TYPE_PANORAMA = 9;
    private static final int CARD_TYPE_FLIP = 10;
    private static final int CARD_TYPE_CUBE = 11;
    private static final int CARD_TYPE_DIAPORAMA_ICONS = 12;
    private static final int CARD_TYPE_POOL = 13;
    private static final int CARD_TYPE_MAGIC_BALL = 14;
    private static final int CARD_TYPE_DECISION_TREE = 15;

    /**
     * Ids of the grid cells; the array length, here two, caps how many medias a grid brick can
     * show, and both the create-time video setup and the bind loop walk it.
     */
    public static final int[] GRID_IDS = new int[]{R.id.grid_1, R.id.grid_2};
    /**
     * Index 0 receives the first media and index 1 the second, which is why a flip brick is only
     * bound when it has at least two medias.
     */
    private static final int[] FLIP_IDS = new int[]{R.id.card_front, R.id.card_back};

    /**
     * Multiplier for the cube's starting page: with 4 medias the pager opens at page 20, and 20 %
     * 4 maps back to media 0 in onPageSelected.
     */
    public static final int CUBE_MAX_LOOP = 5;

    /**
     * Supplies the brick list, screen width, gyroscope observer and the shared collections
     * (videos, view holders, animated texts) that this adapter reads and updates.
     */
    private PleiadsFragment pleiadFragment;

    /**
     * Common setup for size, background and the brick-wide CTA runs for every type before the type
     * switch; each case must set back whatever it may hide, because a holder is reused for other
     * bricks of the same view type.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View root = holder.itemView;
        int type = getItemViewType(position);
        // Looked up fresh by position, so after inserts or removals the holder receives whatever
        // brick now sits at that index.
        final Brick brick = pleiadFragment.getPleiads().getBricks().get(position);
        // Kept on the holder because the attach and detach callbacks get no position and need to
        // know which brick the row shows.
        holder.setBrick(brick);
        // Size + marge
        ViewUtils.handleBrickSize(pleiadFragment, root.findViewById(R.id.main_view), brick.getHeight(), brick);
        // Background
        ViewUtils.handleBackground(pleiadFragment, (ViewGroup) root.findViewById(R.id.view_background), brick.getBackground(), false);
        // Clickable
        ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable), brick.getCta());
        // Contenu
        switch (type) {
            // The whole row is handed over, so the button helper finds its own child views inside
            // it.
            case CARD_TYPE_BUTTON: {
                ViewUtils.handleButton(pleiadFragment, brick, root);
            }
            break;
            case CARD_TYPE_IMAGE: {
                // The checks short-circuit in order, so get(0) and getUrl run only when the list
                // exists, is non-empty and its first entry is non-null; any failed check hides the
                // media area instead of leaving a recycled row's old image.
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getUrl())) {
                    ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    // The media CTA sits on its own clickable layer, separate from the brick-wide
                    // CTA set above, so the image can lead to a different target than the card.
                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            case CARD_TYPE_PANORAMA: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getUrl())) {
                    // Made visible explicitly because a recycled panorama row may have been hidden
                    // by an earlier bind that had no usable media.
                    root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    ImageView view = root.findViewById(R.id.media_layout).findViewById(R.id.image);
                    // A width of 0 with the row's layout height asks for an image sized by height;
                    // the gyroscope observer driving the panorama view is attached once, in
                    // onCreateViewHolder.
                    UtilsBase.setImage(view, UtilsBase.buildImageUrl(brick.getMedias().get(0).getUrl(), 0, root.getLayoutParams().height, false, false), false);
                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            // Carrousel and cube share this binding; they differ only in the pager adapter and
            // transformer set at creation and in the start page chosen below.
            case CARD_TYPE_CARROUSEL:
            case CARD_TYPE_CUBE: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    final ViewGroup dots = root.findViewById(R.id.dots_layout);
                    // Dots are rebuilt on every bind, one per media, so a recycled row never keeps
                    // the dot count of a previous brick.
                    dots.removeAllViews();
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        ImageView imageView = new ImageView(pleiadFragment.getActivity());
                        imageView.setImageResource(R.drawable.pleiads_sel_dot);
                        dots.addView(imageView);
                    }
                    // The pager keeps the adapter created with the holder, and only its data is
                    // replaced here with the current brick's medias and the screen width.
                    ViewPager carrousel = root.findViewById(R.id.pager);
                    ((CarrouselAdapter) carrousel.getAdapter()).setData(pleiadFragment.getWidth(), brick.getMedias());
                    // Old listeners are removed first so a recycled pager does not fire callbacks
                    // that still refer to a brick it no longer shows.
                    carrousel.clearOnPageChangeListeners();
                    carrousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            // Reduces the pager index to a media index, which matters for the cube
                            // starting far past the last media; with 3 medias, page 16 gives media
                            // 1.
                            final int nb = arg0 % brick.getMedias().size();
                            ViewUtils.handleDots((ViewGroup) root.findViewById(R.id.dots_layout), nb);
                            ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(nb).getCta());
                            // Time is counted only while the brick is on screen: the span since
                            // the old media's start is added to its total, e.g. started at 10000
                            // ms and left at 13500 ms adds 3500 ms, and the new media's clock
                            // starts at that same instant.
                            if (brick.isVisible()) {
                                long time = System.currentTimeMillis();
                                brick.getMedias().get(brick.getActiveNestedItem()).setWatchingTime(brick.getMedias().get(brick.getActiveNestedItem()).getWatchingTime() + (time - brick.getMedias().get(brick.getActiveNestedItem()).getStartWatchingTime()));
                                brick.getMedias().get(brick.getActiveNestedItem()).setVisible(false);
                                brick.getMedias().get(nb).setStartWatchingTime(time);
                                brick.getMedias().get(nb).setVisible(true);
                            }
                            // Updated only after the time accounting, which must still read the
                            // previous index to credit the media that was just left.
                            brick.setActiveNestedItem(nb);
                            // The pixel tracker is called only for a media whose flag shows no
                            // earlier tracking.
                            if (!brick.getMedias().get(nb).isWasPixelTracked()) {
                                StatsUtils.sendPixelTracker(pleiadFragment.getActivity(), brick.getMedias().get(nb));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });
                    // The cube opens on a page that the modulo in onPageSelected maps to media 0,
                    // while the carrousel opens directly at page 0.
                    carrousel.setCurrentItem(type == BricksAdapter.CARD_TYPE_CUBE ? brick.getMedias().size() * CUBE_MAX_LOOP : 0);
                    // Resets the active index so time accounting and the CTA start from the first
                    // media, matching the CTA and dots set just after.
                    brick.setActiveNestedItem(0);
                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    ViewUtils.handleDots((ViewGroup) root.findViewById(R.id.dots_layout), 0);
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            case CARD_TYPE_GRID: {
                // At most GRID_IDS.length cells are filled, so extra medias are ignored. Cells at
                // indexes past the media count are made invisible.
                if (brick.getMedias() != null) {
                    // Walks cells rather than medias, so a brick with more medias than cells shows
                    // only the first GRID_IDS.length of them.
                    for (int i = 0; i < GRID_IDS.length; i++) {
                        if (i < brick.getMedias().size()) {
                            root.findViewById(GRID_IDS[i]).setVisibility(View.VISIBLE);
                            // Every child of the cell is hidden first, so a recycled cell shows
                            // only what the current media type turns back on.
                            root.findViewById(GRID_IDS[i]).findViewById(R.id.text).setVisibility(View.GONE);
                            root.findViewById(GRID_IDS[i]).findViewById(R.id.media_layout).setVisibility(View.GONE);
                            root.findViewById(GRID_IDS[i]).findViewById(R.id.image).setVisibility(View.GONE);
                            root.findViewById(GRID_IDS[i]).findViewById(R.id.play_video).setVisibility(View.GONE);
                            root.findViewById(GRID_IDS[i]).findViewById(R.id.video_view).setVisibility(View.GONE);
                            // The cell's video view is removed from the fragment's list and added
                            // back only for a VIDEO media with an id, so the list holds just the
                            // grid videos actually displayed.
                            pleiadFragment.getVideos().remove(root.findViewById(GRID_IDS[i]).findViewById(R.id.video_view));
                            // Media types other than TEXT, IMAGE and VIDEO leave the cell with all
                            // content hidden, though the CTA below is still applied.
                            switch (brick.getMedias().get(i).getType()) {
                                case TEXT: {
                                    if (brick.getMedias().get(i).getText() != null) {
                                        root.findViewById(GRID_IDS[i]).findViewById(R.id.text).setVisibility(View.VISIBLE);
                                        ViewUtils.handleText(pleiadFragment, root.findViewById(GRID_IDS[i]).findViewById(R.id.text), brick.getMedias().get(i).getText());
                                    }
                                }
                                break;
                                case IMAGE: {
                                    if (!TextUtils.isEmpty(brick.getMedias().get(i).getUrl())) {
                                        root.findViewById(GRID_IDS[i]).findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                                        root.findViewById(GRID_IDS[i]).findViewById(R.id.image).setVisibility(View.VISIBLE);
                                        ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(GRID_IDS[i]).findViewById(R.id.media_layout), brick.getMedias().get(i), true);
                                    }
                                }
                                break;
                                case VIDEO: {
                                    if (!TextUtils.isEmpty(brick.getMedias().get(i).getVideoId())) {
                                        root.findViewById(GRID_IDS[i]).findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                                        root.findViewById(GRID_IDS[i]).findViewById(R.id.play_video).setVisibility(View.VISIBLE);
                                        // Receives the whole cell, not only its media layout, so
                                        // the helper can reach the play button and video view
                                        // inside it.
                                        VideoUtils.handleVideoMedia(pleiadFragment, brick.getType().getType(), root.findViewById(GRID_IDS[i]), brick.getMedias().get(i), true);
                                        pleiadFragment.getVideos().add((VideoView) root.findViewById(GRID_IDS[i]).findViewById(R.id.video_view));
                                    }
                                }
                                break;
                            }
                            ViewUtils.handleCTA(pleiadFragment, root.findViewById(GRID_IDS[i]).findViewById(R.id.clickable_media), brick.getMedias().get(i).getCta());
                        } else {
                            // INVISIBLE rather than GONE keeps the empty cell's space, so the
                            // filled cell keeps its size and position.
                            root.findViewById(GRID_IDS[i]).setVisibility(View.INVISIBLE);
                            pleiadFragment.getVideos().remove(root.findViewById(GRID_IDS[i]).findViewById(R.id.video_view));
                        }
                    }
                }
            }
            break;
            case CARD_TYPE_POOL: {
                // Texte
                ViewUtils.handleText(pleiadFragment, (TextView) root.findViewById(R.id.text_pool_layout).findViewById(R.id.text), brick.getText());
                // Bouton
                ViewUtils.handleButton(pleiadFragment, brick, root.findViewById(R.id.button_layout));
                // The submit listener is replaced on each bind and closes over the current brick,
                // so a recycled row submits only the pools of the brick it shows.
                root.findViewById(R.id.clickable_button).setVisibility(View.VISIBLE);
                root.findViewById(R.id.clickable_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without pools a tap does nothing: no validation, no stat and no request.
                        if (brick.getPools() == null) {
                            return;
                        }
                        // check des erreurs
                        boolean isError = false;
                        // All pools are checked without stopping at the first failure, so every
                        // invalid field shows its message in one pass and isError ends true if any
                        // check fails.
                        for (Pool pool : brick.getPools()) {
                            if (pool == null) {
                                continue;
                            }
                            // Cas du Pool
                            if (pool.isMandatory() && pool.getErrorView() != null) {
                                // Only pools that received an error view at bind time, which
                                // happens only for mandatory ones, reach this status check; the
                                // error text sits in a container, and it is the parent that is
                                // shown or hidden.
                                int poolStatus = pool.getStatus();
                                if (poolStatus == 0) {
                                    // 0 = ok
                                    ((View) pool.getErrorView().getParent()).setVisibility(View.GONE);
                                } else {
                                    // 1 = pas de texte, 2 = texte trop court, 3 = pas format email
                                    ((View) pool.getErrorView().getParent()).setVisibility(View.VISIBLE);
                                    isError = true;
                                    // Starts empty, so an unmatched status, or a pool type outside
                                    // the three listed, shows a blank message while its container
                                    // still appears.
                                    String textError = "";
                                    switch (poolStatus) {
                                        case 1: {
                                            switch (pool.getType()) {
                                                case TICKER:
                                                    textError = pleiadFragment.getString(R.string.pleiads_error_no_checked_ticker);
                                                    break;
                                                case TEXT:
                                                    textError = pleiadFragment.getString(R.string.pleiads_error_no_filled);
                                                    break;
                                                case CHECKBOX:
                                                    textError = pleiadFragment.getString(R.string.pleiads_error_no_checked_any_checkbox);
                                                    break;
                                            }
                                        }
                                        break;
                                        case 2: {
                                            // The minimum length is formatted into the message
                                            // only when the answer carries size settings;
                                            // otherwise the message stays blank.
                                            if (pool.getAnswer() != null && pool.getAnswer().getSize() != null) {
                                                textError = pleiadFragment.getString(R.string.pleiads_error_too_short, pool.getAnswer().getSize().getMinCharacters());
                                            }
                                        }
                                        break;
                                        case 3: {
                                            textError = pleiadFragment.getString(R.string.pleiads_error_not_mail);
                                        }
                                        break;
                                    }
                                    ((TextView) pool.getErrorView()).setText(textError);
                                }
                            }
                            // Cas des Checkboxes
                            if (pool.getType() == Pool.TYPE.CHECKBOX && pool.getOptions() != null) {
                                // Each mandatory option of a checkbox pool must itself be
                                // selected, separately from the pool-level status; a selected
                                // option hides its own error.
                                for (Option option : pool.getOptions()) {
                                    if (option != null && option.isMandatory() && option.getErrorView() != null) {
                                        if (option.isDefaultSet()) {
                                            ((View) option.getErrorView().getParent()).setVisibility(View.GONE);
                                        } else {
                                            isError = true;
                                            ((View) option.getErrorView().getParent()).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        if (isError) {
                            // Nothing is sent while any error remains; a general snackbar adds to
                            // the per-field messages.
                            pleiadFragment.showSnack(pleiadFragment.getString(R.string.pleiads_error_full_form));
                        } else {
                            // Sends a stat through StatsManager carrying the brick id as
                            // content_id, before the request is built.
                            Map<String, Object> params = new HashMap<>();
                            params.put("content_id", String.valueOf(brick.getId()));
                            StatsManager.handleStat(v.getContext(), 12006, params);
                            // OK, Requete WS
                            ServerAnswers serverAnswers = new ServerAnswers();
                            serverAnswers.setId(String.valueOf(pleiadFragment.getPleiads().getId()));
                            serverAnswers.setBrickId(String.valueOf(brick.getId()));
                            // The user id is read from a static field on CommonsBase at tap time.
                            serverAnswers.setUserId(CommonsBase.sIdfa);
                            if (brick.getPools() != null) {
                                for (Pool pool : brick.getPools()) {
                                    if (pool == null) {
                                        continue;
                                    }
                                    // Pools whose serialized answer is empty are left out, and the
                                    // rest are stored under their pool id.
                                    String jsonObject = pool.getServerAnswer();
                                    if (!TextUtils.isEmpty(jsonObject)) {
                                        serverAnswers.getAnswers().put(pool.getId(), jsonObject);
                                    }
                                }
                            }
                            // Gson serializes the whole ServerAnswers object, id, brick id, user
                            // id and answers, into the JSON request body sent with a UTF-8 JSON
                            // media type.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(serverAnswers));
                            // enqueue runs the call asynchronously; on Android, Retrofit delivers
                            // onResponse and onFailure on the main thread, so the callbacks can
                            // update views and the adapter directly.
                            PleiadsRestClient.getPool().sentPool(body).enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    // Retrofit calls onResponse for any HTTP status, so error
                                    // codes are reported and stop here.
                                    if (!response.isSuccessful()) {
                                        pleiadFragment.showSnack(response.toString());
                                        return;
                                    }
                                    // The brick is looked up again by id
                                    // because positions may have shifted since binding, for
                                    // instance after a decision tree inserted bricks. If the brick
                                    // is no longer in the list, nothing is removed, but the
                                    // snackbar still shows.
                                    int index = -1;
                                    for (int i = 0; i < pleiadFragment.getPleiads().getBricks().size(); i++) {
                                        if (pleiadFragment.getPleiads().getBricks().get(i).getId() == brick.getId()) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index >= 0) {
                                        pleiadFragment.getPleiads().getBricks().remove(index);
                                        pleiadFragment.getRecyclerView().getAdapter().notifyItemRemoved(index);
                                    }
                                    // A custom response text from the pool properties takes
                                    // precedence over the default sent message.
                                    if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getPoolResponse())) {
                                        pleiadFragment.showSnack(brick.getPoolProperties().getPoolResponse());
                                    } else {
                                        pleiadFragment.showSnack(pleiadFragment.getString(R.string.pleiads_form_sent));
                                    }
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    // A network or conversion failure shows the throwable's own
                                    // text in the snackbar.
                                    pleiadFragment.showSnack(t.toString());
                                }
                            });
                        }
                    }
                });
                // Pools
                final ViewGroup poolsLayout = root.findViewById(R.id.items);
                // Pool views are inflated anew on each bind, so listeners and error-view links
                // made for a previous brick do not carry over to this row.
                poolsLayout.removeAllViews();
                if (brick.getPools() != null) {
                    LayoutInflater inflater = LayoutInflater.from(pleiadFragment.getActivity());
                    for (final Pool pool : brick.getPools()) {
                        // Null and UNDEFINED pools get no view, and since they get no error view
                        // either, the submit check skips them even when mandatory.
                        if (pool != null && pool.getType() != Pool.TYPE.UNDEFINED) {
                            View view = null;
                            switch (pool.getType()) {
                                case CHECKBOX:
                                // Checkbox and ticker pools share their layouts and differ only in
                                // icons and in how a tap changes selection.
                                case TICKER: {
                                    view = inflater.inflate(R.layout.pleiads_view_pool_checkbox, null);
                                    final ViewGroup checkboxLayout = view.findViewById(R.id.checkbox_items);
                                    if (pool.getOptions() != null) {
                                        for (final Option option : pool.getOptions()) {
                                            if (option != null) {
                                                View optionView = inflater.inflate(R.layout.pleiads_view_pool_checkbox_single, null);
                                                // Pool properties style each option's text and its
                                                // error label; without them the layout's defaults
                                                // stay.
                                                if (brick.getPoolProperties() != null) {
                                                    ViewUtils.handleBaseTextOption(pleiadFragment, optionView.findViewById(R.id.text), brick.getPoolProperties().getCheckboxAnswer());
                                                    ViewUtils.handleBaseTextOption(pleiadFragment, optionView.findViewById(R.id.error_checkbox), brick.getPoolProperties().getErrorInfo());
                                                }
                                                if (!TextUtils.isEmpty(option.getText())) {
                                                    ((TextView) optionView.findViewById(R.id.text)).setText(Html.fromHtml(option.getText()));
                                                    // A link is attached only to an option that has
                                                    // text; ACTION_VIEW lets the system choose the app
                                                    // that opens the URL.
                                                    if (!TextUtils.isEmpty(option.getUrl())) {
                                                        optionView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                pleiadFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(option.getUrl())));
                                                            }
                                                        });
                                                    }
                                                }
                                                // The icon's selected state mirrors the model's
                                                // isDefaultSet, the same flag the submit check
                                                // reads.
                                                optionView.findViewById(R.id.icon).setSelected(option.isDefaultSet());
                                                if (pool.getType() == Pool.TYPE.CHECKBOX) {
                                                    Drawable on = pleiadFragment.getResources().getDrawable(R.drawable.pleiads_checkbox_on);
                                                    Drawable off = pleiadFragment.getResources().getDrawable(R.drawable.pleiads_checkbox_off);
                                                    // Gestion de la couleur
                                                    if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getCheckboxColor())) {
                                                        // Color.parseColor throws on a malformed string and
                                                        // the catch leaves the icons untinted; mutate()
                                                        // gives these drawables their own state so the tint
                                                        // does not spread to other uses of the same
                                                        // resource.
                                                        try {
                                                            int color = Color.parseColor(brick.getPoolProperties().getCheckboxColor());
                                                            on.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                            off.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    // The selected state is added before the empty state
                                                    // set because StateListDrawable uses the first
                                                    // match, and an empty set matches every state.
                                                    final StateListDrawable stateListDrawable = new StateListDrawable();
                                                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, on);
                                                    stateListDrawable.addState(new int[]{}, off);
                                                    ((ImageView) optionView.findViewById(R.id.icon)).setImageDrawable(stateListDrawable);
                                                    // A checkbox tap toggles only this option, so any
                                                    // number of options can be selected at once.
                                                    optionView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            option.setDefaultSet(!option.isDefaultSet());
                                                            v.setSelected(option.isDefaultSet());
                                                        }
                                                    });
                                                    // Only mandatory options get an error view, which is
                                                    // the condition the submit check uses to decide
                                                    // which options to validate.
                                                    if (option.isMandatory()) {
                                                        option.setErrorView(optionView.findViewById(R.id.error_checkbox));
                                                    }
                                                } else {
                                                    // Ticker options never receive an error view here,
                                                    // so validating a ticker rests only on the
                                                    // pool-level status.
                                                    Drawable on = pleiadFragment.getResources().getDrawable(R.drawable.pleiads_ticker_on);
                                                    Drawable off = pleiadFragment.getResources().getDrawable(R.drawable.pleiads_ticker_off);
                                                    // Gestion de la couleur
                                                    if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getCheckboxColor())) {
                                                        try {
                                                            int color = Color.parseColor(brick.getPoolProperties().getCheckboxColor());
                                                            on.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                            off.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    final StateListDrawable stateListDrawable = new StateListDrawable();
                                                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, on);
                                                    stateListDrawable.addState(new int[]{}, off);
                                                    ((ImageView) optionView.findViewById(R.id.icon)).setImageDrawable(stateListDrawable);
                                                    // A ticker tap works like a radio button: every
                                                    // option of the pool and every icon in this pool's
                                                    // layout are cleared, then only the tapped one is
                                                    // set, so exactly one stays selected after any tap.
                                                    optionView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            for (Option option : pool.getOptions()) {
                                                                option.setDefaultSet(false);
                                                            }
                                                            for (int i = 0; i < checkboxLayout.getChildCount(); i++) {
                                                                checkboxLayout.getChildAt(i).findViewById(R.id.icon).setSelected(false);
                                                            }
                                                            option.setDefaultSet(true);
                                                            v.setSelected(true);
                                                        }
                                                    });
                                                }
                                                checkboxLayout.addView(optionView);
                                            }
                                        }
                                    }
                                }
                                break;
                                default: {
                                    // Any other pool type, TEXT included, gets a free-text field.
                                    view = inflater.inflate(R.layout.pleiads_view_pool_text, null);
                                    // With neither pool properties nor an answer, the field keeps
                                    // its layout defaults and gets no watcher, so typed text is
                                    // not stored anywhere.
                                    if (brick.getPoolProperties() != null || pool.getAnswer() != null) {
                                        ViewUtils.handleBaseTextOption(pleiadFragment, view.findViewById(R.id.answer), brick.getPoolProperties() != null ? brick.getPoolProperties().getEditAnswer() : null);
                                        // Pool properties only style the field; the answer's
                                        // settings and the watcher that stores typed text need
                                        // only the answer.
                                        EditText editText = view.findViewById(R.id.answer);
                                        // Same handling as the checkbox color: a malformed hint
                                        // color is ignored and the layout's hint color stays.
                                        if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getHintColor())) {
                                            try {
                                                int color = Color.parseColor(brick.getPoolProperties().getHintColor());
                                                editText.setHintTextColor(color);
                                            } catch (Exception ee) {

                                            }
                                        }
                                        if (pool.getAnswer() != null) {
                                            // Taille du texte à saisir
                                            if (pool.getAnswer().getSize() != null) {
                                                if (pool.getAnswer().getSize().getMaxCharacters() > 0) {
                                                    // setFilters replaces any filters already on the
                                                    // field; a maximum of 0 or less leaves the length
                                                    // unlimited.
                                                    InputFilter[] FilterArray = new InputFilter[1];
                                                    FilterArray[0] = new InputFilter.LengthFilter(pool.getAnswer().getSize().getMaxCharacters());
                                                    editText.setFilters(FilterArray);
                                                }
                                                // Both line bounds fall back to 1 when not positive,
                                                // so an answer with size settings but no line values
                                                // becomes a single-line field.
                                                if (pool.getAnswer().getSize().getMinLines() > 0) {
                                                    editText.setMinLines(pool.getAnswer().getSize().getMinLines());
                                                } else {
                                                    editText.setMinLines(1);
                                                }
                                                if (pool.getAnswer().getSize().getMaxLines() > 0) {
                                                    editText.setMaxLines(pool.getAnswer().getSize().getMaxLines());
                                                } else {
                                                    editText.setMaxLines(1);
                                                }
                                            }
                                            // Hint
                                            if (!TextUtils.isEmpty(pool.getAnswer().getHint())) {
                                                editText.setHint(pool.getAnswer().getHint());
                                            }
                                            // Both branches set the hint, so a non-empty default
                                            // answer replaces the plain hint in the field rather
                                            // than being filled in as text.
                                            if (!TextUtils.isEmpty(pool.getAnswer().getDefaultAnswer())) {
                                                editText.setHint(pool.getAnswer().getDefaultAnswer());
                                            }
                                            // Each change writes the current text into the answer
                                            // model's defaultAnswer, so the typed value is kept on
                                            // the model; since the EditText is freshly inflated on
                                            // every bind, only one watcher is ever attached to it.
                                            editText.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                    pool.getAnswer().setDefaultAnswer(s.toString());
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {

                                                }
                                            });
                                            // Type
                                            switch (pool.getAnswer().getType()) {
                                                // Answer types outside TEXT, MAIL and NUMBER leave
                                                // the input type that the layout defines.
                                                case TEXT: {
                                                    // Simple texte
                                                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                                }
                                                break;
                                                case MAIL: {
                                                    // MAIL
                                                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                                }
                                                break;
                                                case NUMBER: {
                                                    // NUMBER
                                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            if (view != null) {
                                // Question and error styling, and the question text itself, are
                                // applied only when pool properties exist; with them, a pool
                                // without a question hides its label.
                                if (brick.getPoolProperties() != null) {
                                    ViewUtils.handleBaseTextOption(pleiadFragment, view.findViewById(R.id.question), brick.getPoolProperties().getQuestion());
                                    ViewUtils.handleBaseTextOption(pleiadFragment, view.findViewById(R.id.error), brick.getPoolProperties().getErrorInfo());
                                    if (!TextUtils.isEmpty(pool.getQuestion())) {
                                        ((TextView) view.findViewById(R.id.question)).setText(Html.fromHtml(pool.getQuestion()));
                                    } else {
                                        view.findViewById(R.id.question).setVisibility(View.GONE);
                                    }
                                }
                                poolsLayout.addView(view);
                                // Linking the error view only for mandatory pools is what makes
                                // the submit check validate them.
                                if (pool.isMandatory()) {
                                    pool.setErrorView(view.findViewById(R.id.error));
                                }
                            }
                        }
                    }
                }
            }
            break;
            case CARD_TYPE_MAGIC_BALL: {
                // Only the first media is shown and made active at bind time; nothing in this
                // adapter changes it afterwards.
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    brick.setActiveNestedItem(0);
                    ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            case CARD_TYPE_DECISION_TREE: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(pleiadFragment.getActivity());
                    final ViewGroup decisionTreeLayout = root.findViewById(R.id.items);
                    decisionTreeLayout.removeAllViews();
                    // One answer view per media; the weight of 1 shares the container's space
                    // evenly among them.
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        final PleiadsMedia pleiadsMedia = brick.getMedias().get(i);
                        View mediaView = inflater.inflate(R.layout.pleiads_view_single_decision_tree, null);
                        mediaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        // Media types other than TEXT and IMAGE get only the CTA and the answer
                        // click.
                        switch (pleiadsMedia.getType()) {
                            case TEXT: {
                                if (pleiadsMedia.getText() != null) {
                                    mediaView.findViewById(R.id.text).setVisibility(View.VISIBLE);
                                    ViewUtils.handleText(pleiadFragment, mediaView.findViewById(R.id.text), pleiadsMedia.getText());
                                }
                            }
                            break;
                            case IMAGE: {
                                if (!TextUtils.isEmpty(pleiadsMedia.getUrl())) {
                                    mediaView.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                                    mediaView.findViewById(R.id.image).setVisibility(View.VISIBLE);
                                    ViewUtils.handleImageMedia(pleiadFragment.getWidth(), mediaView.findViewById(R.id.media_layout), pleiadsMedia, true);
                                }
                            }
                            break;
                        }
                        ViewUtils.handleCTA(pleiadFragment, mediaView.findViewById(R.id.clickable_media), pleiadsMedia.getCta());
                        mediaView.findViewById(R.id.clickable_answer).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag lives on the model, so the tree can be answered once:
                                // later taps on any answer of this brick do nothing, even after
                                // the row is bound again.
                                if (!brick.isWasAnswerChosen()) {
                                    brick.setWasAnswerChosen(true);
                                    // The position is found at tap time because earlier inserts or
                                    // removals may have moved the brick; if it has left the list,
                                    // the flag is still set but nothing is inserted.
                                    int index = pleiadFragment.getPleiads().getBricks().indexOf(brick);
                                    if (index >= 0) {
                                        // The chosen media's bricks go right after this one, and
                                        // the range notification binds only the new rows; e.g. a
                                        // brick at index 2 with 3 associated bricks inserts rows 3
                                        // to 5.
                                        pleiadFragment.getPleiads().getBricks().addAll(index + 1, pleiadsMedia.getRealBrickAssociated());
                                        pleiadFragment.getRecyclerView().getAdapter().notifyItemRangeInserted(index + 1, pleiadsMedia.getRealBrickAssociated().size());
                                    }
                                }
                            }
                        });
                        decisionTreeLayout.addView(mediaView);
                    }
                }
            }
            break;
            case CARD_TYPE_FLIP: {
                // Only the first two medias are used; extra medias are ignored, and fewer than two
                // leave the flip unbound.
                if (brick.getMedias() != null && brick.getMedias().size() >= 2) {
                    for (int f = 0; f < FLIP_IDS.length; f++) {
                        if (brick.getMedias().get(f) != null && !TextUtils.isEmpty(brick.getMedias().get(f).getUrl())) {
                            root.findViewById(FLIP_IDS[f]).setAlpha(1.0f);
                            ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(FLIP_IDS[f]), brick.getMedias().get(f), false);
                        }
                    }
                    // Each bind restarts the flip on the first media, whose CTA is set below.
                    brick.setActiveNestedItem(0);
                    final View front = root.findViewById(R.id.card_back);
                    final View back = root.findViewById(R.id.card_front);
                    // Animation
                    final AnimatorSet out = (AnimatorSet) AnimatorInflater.loadAnimator(pleiadFragment.getActivity(), R.animator.pleiads_out_animation);
                    // Both animators are loaded per bind and captured by this row's click
                    // listener, which retargets them on every tap.
                    final AnimatorSet in = (AnimatorSet) AnimatorInflater.loadAnimator(pleiadFragment.getActivity(), R.animator.pleiads_in_animation);
                    // Distance de la caméra
                    float distance = pleiadFragment.getResources().getDisplayMetrics().density * 8000;
                    back.setCameraDistance(distance);
                    front.setCameraDistance(distance);

                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    root.findViewById(R.id.media_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Taps during a running flip are ignored, keeping the active index in
                            // step with the face actually shown.
                            if (in.isRunning() || out.isRunning()) {
                                return;
                            }
                            if (brick.isVisible()) {
                                long time = System.currentTimeMillis();
                                brick.getMedias().get(brick.getActiveNestedItem()).setWatchingTime(brick.getMedias().get(brick.getActiveNestedItem()).getWatchingTime() + (time - brick.getMedias().get(brick.getActiveNestedItem()).getStartWatchingTime()));
                                brick.getMedias().get(brick.getActiveNestedItem()).setVisible(false);
                                // (active + 1) % 2 names the other face: from 0 it gives 1, and
                                // from 1 it gives 0.
                                brick.getMedias().get((brick.getActiveNestedItem() + 1) % 2).setStartWatchingTime(time);
                                brick.getMedias().get((brick.getActiveNestedItem() + 1) % 2).setVisible(true);
                            }
                            // The two faces swap roles as targets of the out and in animations
                            // according to the active index, which flips right after both start.
                            if (brick.getActiveNestedItem() == 0) {
                                out.setTarget(back);
                                in.setTarget(front);
                                out.start();
                                in.start();
                                brick.setActiveNestedItem(1);
                            } else {
                                out.setTarget(front);
                                in.setTarget(back);
                                out.start();
                                in.start();
                                brick.setActiveNestedItem(0);
                            }
                            // The CTA is looked up inside the tapped media layout, so its
                            // clickable layer now follows the newly active media.
                            ViewUtils.handleCTA(pleiadFragment, view.findViewById(R.id.clickable_media), brick.getMedias().get(brick.getActiveNestedItem()).getCta());
                        }
                    });
                }
            }
            break;
            case CARD_TYPE_DIAPORAMA_ICONS: {
                if (brick.getMedias() != null && brick.getMedias().size() > 0) {
                    root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
                    ViewGroup iconsLayout = root.findViewById(R.id.icons_layout);
                    iconsLayout.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(pleiadFragment.getActivity());
                    for (int i = 0; i < brick.getMedias().size(); i++) {
                        // Only medias with an icon URL get an icon; finalI captures the media
                        // index that each icon selects.
                        if (brick.getMedias().get(i) != null && !TextUtils.isEmpty(brick.getMedias().get(i).getIconUrl())) {
                            View view = inflater.inflate(R.layout.pleiads_view_single_icon, null);
                            // Icons are requested at the fixed icon dimension as width, with a
                            // height of 0.
                            UtilsBase.setImage((ImageView) view.findViewById(R.id.icon), UtilsBase.buildImageUrl(brick.getMedias().get(i).getIconUrl(), pleiadFragment.getResources().getDimensionPixelSize(R.dimen.pleiads_diapoarama_icon_size), 0, false, false), false);
                            final int finalI = i;
                            view.findViewById(R.id.icon_clickable).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the already active icon does nothing; otherwise time
                                    // accounting, the image, the CTA and the icon highlight all
                                    // move to the tapped media.
                                    if (finalI != brick.getActiveNestedItem()) {
                                        if (brick.isVisible()) {
                                            long time = System.currentTimeMillis();
                                            brick.getMedias().get(brick.getActiveNestedItem()).setWatchingTime(brick.getMedias().get(brick.getActiveNestedItem()).getWatchingTime() + (time - brick.getMedias().get(brick.getActiveNestedItem()).getStartWatchingTime()));
                                            brick.getMedias().get(brick.getActiveNestedItem()).setVisible(false);
                                            brick.getMedias().get(finalI).setStartWatchingTime(time);
                                            brick.getMedias().get(finalI).setVisible(true);
                                        }
                                        brick.setActiveNestedItem(finalI);
                                        ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(R.id.media_layout), brick.getMedias().get(finalI), false);
                                        ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(finalI).getCta());
                                        ViewUtils.handleSelectedIcon(iconsLayout, finalI);
                                        if(!brick.getMedias().get(finalI).isWasPixelTracked()) {
                                            StatsUtils.sendPixelTracker(pleiadFragment.getActivity(), brick.getMedias().get(finalI));
                                        }
                                    }
                                }
                            });
                            iconsLayout.addView(view);
                        }
                    }
                    // Binding always resets to the first media, so a recycled row shows media 0
                    // with its CTA and highlighted icon.
                    brick.setActiveNestedItem(0);
                    ViewUtils.handleImageMedia(pleiadFragment.getWidth(), root.findViewById(R.id.media_layout), brick.getMedias().get(0), false);
                    ViewUtils.handleCTA(pleiadFragment, root.findViewById(R.id.clickable_media), brick.getMedias().get(0).getCta());
                    ViewUtils.handleSelectedIcon(iconsLayout, 0);
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            case CARD_TYPE_VIDEO: {
                // Needs a non-null first media with a video id; the helper receives the whole row,
                // and the video view was registered with the fragment at creation.
                if (brick.getMedias() != null && brick.getMedias().size() > 0 && brick.getMedias().get(0) != null && !TextUtils.isEmpty(brick.getMedias().get(0).getVideoId())) {
                    VideoUtils.handleVideoMedia(pleiadFragment, brick.getType().getType(), root, brick.getMedias().get(0), false);
                } else {
                    root.findViewById(R.id.media_layout).setVisibility(View.GONE);
                }
            }
            break;
            // Text bricks and any brick type mapped to CARD_TYPE_TEXT show the brick text in the
            // text layout.
            default: {
                ViewUtils.handleText(pleiadFragment, (TextView) root.findViewById(R.id.text), brick.getText());
            }
            break;
        }
        // Marge (si première Brick, on prend en compte la Toolbar, sinon 0)
        if (root.findViewById(R.id.main_view) != null) {
            // The top margin is written on every bind, either the toolbar height or 0, so a
            // recycled first row does not pass its margin on to another position.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.main_view).getLayoutParams();
            layoutParams.topMargin = position == 0 && pleiadFragment != null && pleiadFragment.isFirstBrickWithMargin() ? pleiadFragment.getResources().getDimensionPixelSize(R.dimen.pleiads_toolbar_default_height) : 0;
        }
    }

    /**
     * Each holder gets its view type's layout once; pagers receive their adapter and transformer
     * here, so binds only replace their data.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View root = null;
        switch (viewType) {
            case CARD_TYPE_CUBE: {
                // Inflating with attachToRoot false uses the parent's layout params while leaving
                // RecyclerView to add the view itself.
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_cube, parent, false);
                ((ViewPager) root.findViewById(R.id.pager)).setAdapter(new CarrouselAdapter(pleiadFragment.getContext(), true));
                ((ViewPager) root.findViewById(R.id.pager)).setPageTransformer(true, new CubeOutTransformer());
            }
            break;
            case CARD_TYPE_CARROUSEL: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_carrousel, parent, false);
                ((ViewPager) root.findViewById(R.id.pager)).setAdapter(new CarrouselAdapter(pleiadFragment.getActivity(), false));
                ((ViewPager) root.findViewById(R.id.pager)).setPageTransformer(true, new DrawerTransformer());
            }
            break;
            case CARD_TYPE_BUTTON: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_button, parent, false);
            }
            break;
            case CARD_TYPE_IMAGE: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_image, parent, false);
            }
            break;
            case CARD_TYPE_PANORAMA: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_panorama, parent, false);
                ((PanoramaImageView) root.findViewById(R.id.media_layout).findViewById(R.id.image)).setGyroscopeObserver(pleiadFragment.getGyroscopeObserver());
            }
            break;
            case CARD_TYPE_VIDEO: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_video, parent, false);
                final VideoView videoView = root.findViewById(R.id.video_view);
                // The player is kept when the view leaves the window, and the video view is
                // registered with the fragment once per holder rather than on each bind.
                videoView.setReleaseOnDetachFromWindow(false);
                videoView.setScaleType(ScaleType.CENTER_CROP);
                pleiadFragment.getVideos().add(videoView);
            }
            break;
            case CARD_TYPE_GRID: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_grid, parent, false);
                // Grid cells get the same player settings, but their registration with the
                // fragment happens at bind time, per displayed video.
                for (int i = 0; i < GRID_IDS.length; i++) {
                    final VideoView videoView = root.findViewById(GRID_IDS[i]).findViewById(R.id.video_view);
                    videoView.setReleaseOnDetachFromWindow(false);
                    videoView.setScaleType(ScaleType.CENTER_CROP);
                }
            }
            break;
            case CARD_TYPE_FLIP: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_flip, parent, false);
            }
            break;
            case CARD_TYPE_DIAPORAMA_ICONS: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_diaporama_icons, parent, false);
            }
            break;
            case CARD_TYPE_POOL: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_pool, parent, false);
            }
            break;
            case CARD_TYPE_MAGIC_BALL: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_magic_ball, parent, false);
            }
            break;
            case CARD_TYPE_DECISION_TREE: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_decision_tree, parent, false);
            }
            break;
            // Unknown view types fall back to the text layout, matching getItemViewType's default.
            case CARD_TYPE_TEXT:
            default: {
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pleiads_view_text, parent, false);
            }
            break;
        }
        return new ViewHolder(root);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registers the visible holder with the fragment; onViewDetachedFromWindow removes it
        // again.
        pleiadFragment.getViewHolders().add(holder);
        // Every TextView in the row is visited; views tagged "Animation" are hidden and paired in
        // the fragment's texts map with the brick's text, for button bricks that have a button and
        // for text bricks.
        List<TextView> views = UtilsBase.getAllTextViews((ViewGroup) holder.itemView);
        for (TextView view : views) {
            // Tagged views of other brick types, or of a button brick without a button, stay
            // visible and are not added to the map.
            if (view.getTag() != null && view.getTag().equals("Animation")) {
                view.setVisibility(View.VISIBLE);
                Brick brick = holder.getBrick();
                if (brick != null) {
                    switch (brick.getType()) {
                        case BUTTON: {
                            if (brick.getButton() != null) {
                                view.setVisibility(View.INVISIBLE);
                                pleiadFragment.getTexts().put(view, brick.getButton().getText());
                            }
                        }
                        break;
                        case TEXT: {
                            view.setVisibility(View.INVISIBLE);
                            pleiadFragment.getTexts().put(view, brick.getText());
                        }
                    }
                }
            } else {
                // Untagged views are shown and dropped from the map in case an earlier binding of
                // this recycled row had put them there.
                view.setVisibility(View.VISIBLE);
                pleiadFragment.getTexts().remove(view);
            }
        }
        // Coordonnees a des fins de detecteur de views
        ViewUtils.calculateViews(pleiadFragment);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Unregisters the holder and ends the time measured for the brick it showed.
        pleiadFragment.getViewHolders().remove(holder);
        // STaT : fin de calcul de temps passe sur cette brick
        StatsUtils.stopMeasureBrick(holder.getBrick());
        // Remove des listes
        List<TextView> views = UtilsBase.getAllTextViews((ViewGroup) holder.itemView);
        // Every TextView of the row leaves the texts map, whatever its tag, so no detached view
        // stays paired with a text.
        for (TextView view : views) {
            pleiadFragment.getTexts().remove(view);
        }
        // Coordonnees a des fins de detecteur de views
        ViewUtils.calculateViews(pleiadFragment);
    }

    /**
     * Every callback reads the fragment before any null check, so the fragment passed here must be
     * non-null.
     */
    public BricksAdapter(PleiadsFragment pleiadFragment) {
        this.pleiadFragment = pleiadFragment;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until the fragment has pleiads with a brick list, so the adapter can exist
        // before data arrives.
        if (pleiadFragment.getPleiads() != null && pleiadFragment.getPleiads().getBricks() != null) {
            return pleiadFragment.getPleiads().getBricks().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this reads the list without null checks; RecyclerView only asks for
        // positions below the count it reported.
        switch (pleiadFragment.getPleiads().getBricks().get(position).getType()) {
            case BUTTON:
                return CARD_TYPE_BUTTON;
            case IMAGE:
                return CARD_TYPE_IMAGE;
            case FLIP:
                return CARD_TYPE_FLIP;
            case DECISION_TREE:
                return CARD_TYPE_DECISION_TREE;
            case MAGIC_BALL:
                return CARD_TYPE_MAGIC_BALL;
            case POOL:
                return CARD_TYPE_POOL;
            case CUBE:
                return CARD_TYPE_CUBE;
            case VIDEO:
                return CARD_TYPE_VIDEO;
            case PANORAMA:
                return CARD_TYPE_PANORAMA;
            case GRID:
                return CARD_TYPE_GRID;
            case CARROUSEL:
                return CARD_TYPE_CARROUSEL;
            case DIAPORAMA_ICONS:
                return CARD_TYPE_DIAPORAMA_ICONS;
            // Brick types without a layout of their own, text included, use the text view type.
            default:
                return CARD_TYPE_TEXT;
        }
    }

    /**
     * Carries only the brick last bound to the row, which stays null until the first bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Brick brick;

        public ViewHolder(View root) {
            super(root);
        }

        public Brick getBrick() {
            return brick;
        }

        public void setBrick(Brick brick) {
            this.brick = brick;
        }
    }
}
