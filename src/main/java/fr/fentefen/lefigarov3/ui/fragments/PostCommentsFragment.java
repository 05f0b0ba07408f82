/*
 * Shows a screen for writing a comment or a reply on an article and posting it as a GraphQL
 * AddComment mutation. When commenting needs a premium subscription, a restriction panel with
 * login and subscribe offers takes the editor's place. newInstance packs the reply target and
 * article data into arguments, and restoreState unpacks them into fields that onCreateView,
 * onClick and getBaseMap read. onCreateView wires the editor, length counter and send button;
 * onStart registers a local LOGIN receiver and runs proceedWithRestrictionBlock, and onStop undoes
 * both and stops the offer countdown. A successful post reports the server message to the host
 * activity and closes the screen.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.comments.R;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.communication.CommentsGraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.PostCommentResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.data.workers.AgoraRefreshTokenWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.CommentsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the eight login and subscribe buttons registered at the end of onCreateView; back, the
 * moderation link and send use their own anonymous listeners.
 */
public class PostCommentsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = PostCommentsFragment.class.getSimpleName();
    /**
     * Null means a new top-level comment; non-null switches the header, shows the quoted comment
     * and adds parentId to the mutation.
     */
    private Comment mReplyComment;
    private String mResourceId;
    private String mTitle;
    private String mSource;
    private String mUrl;
    /**
     * Built in onCreateView, registered in onStart and unregistered in onStop, so a login only
     * updates the screen while the fragment is started.
     */
    private BroadcastReceiver mFeedbackReceiver;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the countdown runnable runs there.
     */
    Handler mTimerHandler = new Handler();
    /**
     * Refreshes the countdown and re-posts itself every second; the loop ends when the view is
     * gone, in onStop, or when removeCallbacks runs in proceedWithRestrictionBlock.
     */
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                updateTimeInChurnOffer();
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds a new map on each call, so the subscribe handler can add churn_offer without touching
     * the maps used for other stats.
     */
    private Map<String, Object> getBaseMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("graphql_id", mResourceId);
        map.put("article_title", mTitle);
        map.put("source", mSource);
        map.put("url", mUrl);
        return map;
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * Uses the comment field's window token; does nothing once the view is destroyed.
     */
    private void hideKeyboard() {
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().findViewById(R.id.user_text).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The reply comment goes through Gson because a Bundle cannot hold it directly; a null reply
     * is written as the JSON text null and read back as null.
     */
    public static PostCommentsFragment newInstance(Comment replyComment, String resourceId, String title, String source, String url) {
        PostCommentsFragment fragment = new PostCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reply_to", CommonsLowerBase.sGson.toJson(replyComment));
        bundle.putString("resource_id", resourceId);
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onStart and again on each LOGIN broadcast, so it sets every visibility it touches
     * explicitly. With comments open to all and a user signed in, neither branch runs and the
     * inflated layout stands.
     */
    private void proceedWithRestrictionBlock() {
        // With nobody signed in, the screen closes if comments are open to all or ConsentUtils.isPremiumSubscriber() holds.
        // The toast shows only in the open-to-all case. The back press is posted so it runs after
        // the current lifecycle call returns rather than inside it.
        if (AppConstants.currentUser == null && (!CommonsBase.sConfiguration.isCommentPremiumOnly() || ConsentUtils.isPremiumSubscriber())) {
            new Handler().post(() -> getActivity().onBackPressed());
            if (!CommonsBase.sConfiguration.isCommentPremiumOnly()) {
                UtilsBase.showToast(getActivity(), 3);
            }
        } else if (CommonsBase.sConfiguration.isCommentPremiumOnly() && getView() != null) {
            // Reached only when comments are premium-only: by any signed-in user, or with nobody
            // signed in and no premium subscription. Subscribers get the editor; everyone else
            // gets the restriction panel.
            if (ConsentUtils.isPremiumSubscriber()) {
                getView().findViewById(R.id.view_comments_restricted_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.post_comment_write_layout).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.view_comments_restricted_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.post_comment_write_layout).setVisibility(View.GONE);
                // Cancels any pending countdown first, so repeated calls do not stack timers; only
                // the half-price branch posts it again.
                mTimerHandler.removeCallbacks(mTimerRunnable);
                // A signed-in non-subscriber sees only the subscribe options; all four login
                // prompts are hidden.
                if (AppConstants.currentUser != null) {
                    getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.GONE);
                    getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.GONE);
                } else {
                    ((TextView) getView().findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
                    // With nobody signed in, every login prompt is shown beside the subscribe
                    // offers.
                    getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
                }
                // Offers are tried in a fixed order (simple subscription, anniversary offer, plain
                // block when the half-price offer is off, else half-price), and each branch shows
                // exactly one of the four blocks.
                if (CommentsCommons.SIMPLE_SUBSCRIPTION) {
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                } else if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
                    if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        // Both calls ask for the same product; the boolean picks the intro price
                        // or the regular price.
                        String introPrice = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
                        String normalPrice = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
                        // If either price is empty, the price views keep whatever text and
                        // visibility they already had.
                        if (!TextUtils.isEmpty(introPrice) && !TextUtils.isEmpty(normalPrice)) {
                            // Differing prices show a two-line discount. For example, intro "1 €"
                            // and regular "9,99 €" put "1 €" in place of $intro_price in the top
                            // title and "9,99 €" in place of $full_price in the bottom one.
                            if (!introPrice.equals(normalPrice)) {
                                getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
                                // Titles from the remote offer take precedence over the bundled
                                // strings; String.replace substitutes every literal occurrence of
                                // the placeholder.
                                if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", introPrice));
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", normalPrice));
                                } else {
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, introPrice));
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, normalPrice));
                                }
                            } else {
                                // Equal prices mean no discount, so only the regular price shows,
                                // using the "used" string.
                                getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                                ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, normalPrice));
                            }
                        }
                        // Set whether or not prices were available; without an offer object the
                        // subtitle is hidden.
                        if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
                            ((TextView) getView().findViewById(R.id.restriction_anniversary_subtitle)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getSubtitle());
                        } else {
                            getView().findViewById(R.id.restriction_anniversary_subtitle).setVisibility(View.GONE);
                        }
                    }
                } else if (!UtilsBase.isHalfSubscriptionOfferEnable()) {
                    // With the half-price offer off, the generic restriction block is shown.
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                    // Writes the remaining time at once so the first second does not show a stale
                    // value, then starts the one-second loop.
                    updateTimeInChurnOffer();
                    mTimerHandler.postDelayed(mTimerRunnable, 1000);
                }
            }
        }
    }

    /**
     * Every post failure goes through here, styled with the error colours and font; nothing is
     * shown once the view is gone.
     */
    private void showSnackMessage(String message) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar
                    .make(getView(), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(UtilsBase.getColor(sbView.getResources(), R.color.comment_snack_error_background));
            ((TextView) sbView.findViewById(fr.fentefen.base.R.id.snackbar_text))
                    .setTextColor(UtilsBase.getColor(sbView.getResources(), R.color.comment_snack_error_text));
            ((TextView) sbView.findViewById(fr.fentefen.base.R.id.snackbar_text))
                    .setTypeface(ResourcesCompat.getFont(getActivity(), R.font.sourcesanspro_regular));
            snackbar.show();
        }
    }

    /**
     * The text comes ready-formatted from UtilsBase; this only copies it into the countdown view
     * when a view exists.
     */
    private void updateTimeInChurnOffer() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(UtilsBase.getTimeRemainingOfSpecialOffer());
        }
    }

    @Override
    public void onClick(View v) {
        // The first group holds the four login buttons and the second the four subscribe buttons,
        // matching the listeners set in onCreateView.
        int id = v.getId();
        if (id == R.id.login_button_connect
                || id == R.id.login_button_connect_simple_subscribe
                || id == R.id.restriction_block_half_price_login
                || id == R.id.restriction_anniversary_connect) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("location", "comment");
            // After this stat, the login screen opens; if a LOGIN broadcast arrives later, the
            // receiver runs proceedWithRestrictionBlock again.
            StatsManager.handleStat(getActivity(), 43, properties);
            BaseActivityHelper.openLoginWebViewActivity(getActivity(), 3, 2);
        } else if (id == R.id.premium_create_account
                || id == R.id.premium_create_account_simple_subscribe
                || id == R.id.restriction_block_half_price_subscribe
                || id == R.id.restriction_anniversary_subscribe) {
            // Nothing happens, not even the stat, if the application does not implement
            // LeFenbelixApplicationInterface.
            if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                Map<String, Object> statsData = getBaseMap();
                // churn_offer comes from the anniversary id, then the churn offer, then the
                // special offer's promo id; in simple-subscription mode only the promo id is used.
                // If none applies, the key is left out.
                if (!CommentsCommons.SIMPLE_SUBSCRIPTION) {
                    if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
                        statsData.put("churn_offer", UtilsBase.getAnniversaryOfferChurnId());
                    } else if (UtilsBase.getChurnOffer() != null) {
                        statsData.put("churn_offer", UtilsBase.getChurnOffer());
                    } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                        statsData.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                    }
                } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                    statsData.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                }
                StatsManager.handleStat(getActivity(), 6004, statsData);
                // A separate map is used here: it carries the numeric location and only the title
                // and url, not the graphql_id or source.
                Map<String, Object> data = new HashMap<>();
                data.put("location", 12);
                data.put("article_title", mTitle);
                data.put("url", mUrl);
                ((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins depend on the new orientation or size, so they are applied again here as well as
        // in onStart.
        handleDimensions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_post_comment, container, false);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                getActivity().onBackPressed();
            }
        });

        // Opens the moderation charter as an external link through the application's openActivity.
        view.findViewById(R.id.comment_post_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("url", "http://mentions-legales.newspaper.example/page/charte-de-moderation");
                data.put("type", "externalLink");
                ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 3, data);
            }
        });

        // In reply mode the quoted comment is drawn by the same helper CommentsFragment uses for
        // its own comment rows.
        if (mReplyComment != null) {
            ((TextView) view.findViewById(R.id.comments_header)).setText(R.string.comment_post_reply);

            view.findViewById(R.id.comment_post_comment).setVisibility(View.VISIBLE);
            CommentsFragment.fillBaseCommentInfo(view.findViewById(R.id.comment_post_comment), mReplyComment);
        } else {
            ((TextView) view.findViewById(R.id.comments_header)).setText(R.string.comment_post_write);
        }

        // The username shows only when someone is signed in and the
        // HIDE_USER_NAME_IN_POST_COMMENTS flag is off.
        if (AppConstants.currentUser != null && !CommentsCommons.HIDE_USER_NAME_IN_POST_COMMENTS) {
            ((TextView) view.findViewById(R.id.user_user_name)).setText(AppConstants.currentUser.getUsername());
        } else {
            view.findViewById(R.id.user_user_name).setVisibility(View.GONE);
        }

        // Starts disabled because the field is empty; the text watcher turns it on once there is
        // at least one character.
        view.findViewById(R.id.comments_send_layout).setEnabled(false);

        // The counter starts at the current length over the limit, e.g. "0" over the max for a
        // fresh field.
        EditText userText = view.findViewById(R.id.user_text);
        ((TextView) view.findViewById(R.id.text_limit)).setText(getString(R.string.article_comments_limit, userText.getText().length(), getResources().getInteger(R.integer.max_characters_comment)));

        userText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getView() != null) {
                    getView().findViewById(R.id.comments_send_layout).setEnabled(userText.getText().length() > 0);
                    // Over the limit, the counter is pinned at max over max and the text is cut to
                    // its first max characters. The setText call runs this watcher again with
                    // length equal to the limit, which takes the else branch. With a limit of 500,
                    // pasting 505 characters keeps 500 and then opens the dialog.
                    if (userText.getText().length() > getResources().getInteger(R.integer.max_characters_comment)) {
                        ((TextView) getView().findViewById(R.id.text_limit)).setText(getString(R.string.article_comments_limit, getResources().getInteger(R.integer.max_characters_comment), getResources().getInteger(R.integer.max_characters_comment)));
                        userText.setText(userText.getText().toString().substring(0, getResources().getInteger(R.integer.max_characters_comment)));
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder
                                .setMessage(getString(R.string.article_comments_limit_info, getResources().getInteger(R.integer.max_characters_comment)))
                                .setPositiveButton(R.string.ok, null)
                                .show();

                    } else {
                        ((TextView) getView().findViewById(R.id.text_limit)).setText(getString(R.string.article_comments_limit, userText.getText().length(), getResources().getInteger(R.integer.max_characters_comment)));
                    }
                }
            }
        });

        view.findViewById(R.id.comments_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getView() != null) {
                    // JSONObject.quote escapes quotes, backslashes and control characters and
                    // wraps the result in double quotes, so He said "hi" becomes "He said \"hi\"".
                    String data = JSONObject.quote(userText.getText().toString());
                    // An empty field sends nothing and shows no message.
                    if (!TextUtils.isEmpty(userText.getText())) {
                        hideKeyboard();
                        // The text goes in through an unquoted %s because data already carries its
                        // quotes; the ids and token sit inside quotes in the template. Only
                        // replies send parentId; the token is whatever AppConstants.currentArticleId
                        // holds at the moment of sending.
                        String resourceIdString = mReplyComment != null ? String.format("{\"variables\":{\"addCommentInput\":{\"text\":%s,\"id\":\"%s\",\"parentId\":\"%s\"},\"token\":\"%s\"},\"query\":\"mutation AddComment($token: String!, $addCommentInput: AddCommentInput!) {addComment(token: $token, input: $addCommentInput)}\"}", data, mResourceId, mReplyComment.getId(), AppConstants.currentArticleId)
                                : String.format("{\"variables\":{\"addCommentInput\":{\"text\":%s,\"id\":\"%s\"},\"token\":\"%s\"},\"query\":\"mutation AddComment($token: String!, $addCommentInput: AddCommentInput!) {addComment(token: $token, input: $addCommentInput)}\"}", data, mResourceId, AppConstants.currentArticleId);
                        // The body is the hand-built JSON string sent as UTF-8 JSON.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), resourceIdString);
                        // The call is asynchronous; Retrofit on Android delivers the callback on
                        // the main thread, which may be after the user has left, so both callbacks
                        // check the fragment first.
                        CommentsGraphQLRestClient.getRestGraphQL().postComment(body).enqueue(new Callback<PostCommentResponse>() {
                            @Override
                            public void onResponse(Call<PostCommentResponse> call, Response<PostCommentResponse> response) {
                                if (getActivity() != null && !isDetached()) {
                                    // Success needs a body that reports itself valid; the host is
                                    // then told the server message with true, and the screen pops
                                    // back.
                                    if (response.body() != null && response.body().isValid()) {
                                        Map<String, Object> data = getBaseMap();
                                        StatsManager.handleStat(getActivity(), 20013, data);
                                        if (getActivity() instanceof ArticleFragmentHostActivity) {
                                            ((ArticleFragmentHostActivity) getActivity()).informComments(response.body().getMessage(), true);
                                        }
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    } else {
                                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                                            String message = response.body().getMessage();
                                            // When the server asks for a token refresh, a worker
                                            // is scheduled and the server text is replaced by a
                                            // retry message; the comment is not resent
                                            // automatically.
                                            if(response.body().needRefreshToken()){
                                                AgoraLoginFromTokenWorker.Companion.scheduleWork(15);
                                                message = getString(R.string.comment_post_error_try_again);
                                            }
                                            showSnackMessage(message);
                                        } else {
                                            // Retrofit gives a null body for non-2xx responses, so
                                            // HTTP errors end here, as do bodies with no message.
                                            showSnackMessage(getString(R.string.comment_post_error));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<PostCommentResponse> call, Throwable t) {
                                if (getActivity() != null && !isDetached()) {
                                    // Transport failures show the network error text followed by
                                    // the exception message.
                                    showSnackMessage(getString(R.string.comment_post_error_network) + t.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        });

        view.findViewById(R.id.login_button_connect).setOnClickListener(this);
        view.findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener(this);
        view.findViewById(R.id.premium_create_account).setOnClickListener(this);
        view.findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(this);
        view.findViewById(R.id.restriction_block_half_price_login).setOnClickListener(this);
        view.findViewById(R.id.restriction_anniversary_connect).setOnClickListener(this);
        // Reacts only to the LOGIN action and reruns the whole restriction decision.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("fenbelix.action.LOGIN")) {
                    proceedWithRestrictionBlock();
                }
            }
        };
        // Colours and texts of the restricted layouts are set once here; which block is visible is
        // decided later, in proceedWithRestrictionBlock.
        CommentsUtils.setColorsAndTextInRestrictedLayout(view);
        CommentsUtils.setTextInSimpleRestrictedLayout(view);

        // The top system-bar inset pads the app bar spacer and the bottom inset pads the send bar,
        // keeping it above the navigation bar. The insets are returned unconsumed so other views
        // still get them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.app_bar_layout), (v, windowInsets) -> {
            Insets statusInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.app_bar_layout_inset).setPadding(0, statusInsets.top, 0 ,0);
            view.findViewById(R.id.comments_send_full_bottom_layout).setPadding(0, 0, 0 ,statusInsets.bottom);
            return windowInsets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Schedules the token refresh worker each time the screen starts.
        AgoraRefreshTokenWorker.Companion.scheduleWork(false, false, -1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        // Registering here pairs with unregistering in onStop. proceedWithRestrictionBlock runs
        // afterwards, when the view from onCreateView already exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, filter);
        proceedWithRestrictionBlock();
        StatsManager.handleStat(getActivity(), 6005, null);
        handleDimensions();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
        // Stops the countdown while hidden; the next onStart restarts it if the half-price block
        // is chosen again.
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        // Arguments and saved state use the same keys, so one method reads both.
        restoreState(arguments);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Keys must match newInstance and saveState; a missing reply_to gives a null string, which
        // Gson turns into a null reply, meaning top-level mode.
        mReplyComment = CommonsLowerBase.sGson.fromJson(savedInstanceState.getString("reply_to"), Comment.class);
        mResourceId = savedInstanceState.getString("resource_id");
        mTitle = savedInstanceState.getString("title");
        mSource = savedInstanceState.getString("source");
        mUrl = savedInstanceState.getString("url");
    }

    @Override
    protected void saveState(Bundle outState) {
        // Writes the same five keys that restoreState reads, so a recreated fragment keeps its
        // reply mode and article data.
        outState.putString("reply_to", CommonsLowerBase.sGson.toJson(mReplyComment));
        outState.putString("resource_id", mResourceId);
        outState.putString("title", mTitle);
        outState.putString("source", mSource);
        outState.putString("url", mUrl);
    }
}
