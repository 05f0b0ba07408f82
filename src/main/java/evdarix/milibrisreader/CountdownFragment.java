package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Comment;

import java.util.HashMap;

/**
 * The screen where a reader writes a comment on an article, or a reply to a comment. When comments
 * are for subscribers only, a reader without a subscription gets the subscription offers instead,
 * with the countdown of the half-price offer refreshed every second.
 */
public final class CountdownFragment extends BaseFragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable2 countdown = new TaskRunnable2(this, 12);
    public Comment parentComment;
    public String threadId;
    public String title;
    public String source;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String reply = args.getString("reply_to");
            // A reply carries its parent comment as JSON; a new comment carries "null".
            this.parentComment = reply != null ? ConfigHolder.DEFAULT_CONFIG.fromJson(Comment.class, reply) : null;
            this.threadId = args.getString("resource_id");
            this.title = args.getString("title");
            this.source = args.getString("source");
            this.url = args.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_comment, container, false);
        EditText editText = view.findViewById(R.id.user_text);
        view.findViewById(R.id.back).setOnClickListener(v -> {
            hideKeyboard();
            requireActivity().onBackPressed();
        });
        // Sending stays off until something is written; the watcher also enforces the length limit.
        view.findViewById(R.id.comments_send_layout).setEnabled(false);
        editText.addTextChangedListener(new InputTextWatcher(this, editText, 2));
        view.findViewById(R.id.comments_send_layout).setOnClickListener(new ClickActionHandler(7, this, editText));
        View.OnClickListener login = v -> {
            Analytics2.trackEvent(getActivity(), 43, AnalyticsParams.mapOf("location", "comment"));
            NavigationUtils.startLoginWebView(getActivity(), 3, 2);
        };
        View.OnClickListener subscribe = v -> {
            Analytics2.trackEvent(getActivity(), 6004, buildAnalyticsParams());
            HashMap data = new HashMap();
            data.put("location", 12);
            data.put("article_title", this.title);
            data.put("url", this.url);
            ((LeFenbelixApplication) requireActivity().getApplication()).openActivity(getActivity(), 15, data);
        };
        for (int id : new int[]{R.id.login_button_connect, R.id.login_button_connect_simple_subscribe, R.id.restriction_block_half_price_login, R.id.restriction_anniversary_connect}) {
            view.findViewById(id).setOnClickListener(login);
        }
        for (int id : new int[]{R.id.premium_create_account, R.id.premium_create_account_simple_subscribe, R.id.restriction_block_half_price_subscribe, R.id.restriction_anniversary_subscribe}) {
            view.findViewById(id).setOnClickListener(subscribe);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateRestriction();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.handler.removeCallbacks(this.countdown);
    }

    /** Shows the writing field, or the subscription offers when comments are for subscribers only. */
    public void updateRestriction() {
        View view = getView();
        if (view == null) {
            return;
        }
        this.handler.removeCallbacks(this.countdown);
        boolean restricted = AppConstants.appConfiguration.isCommentPremiumOnly() && !ConsentUtils.isPremium();
        view.findViewById(R.id.view_comments_restricted_layout).setVisibility(restricted ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.post_comment_write_layout).setVisibility(restricted ? View.GONE : View.VISIBLE);
        if (!restricted) {
            return;
        }
        // A signed-in reader only needs the offers; a signed-out one also gets the login buttons.
        int login = AppConstants.currentUser != null ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.login_button_connect_layout).setVisibility(login);
        view.findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(login);
        view.findViewById(R.id.restriction_block_half_price_login).setVisibility(login);
        view.findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(login);
        if (login == View.VISIBLE) {
            ((TextView) view.findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
        }
        boolean anniversary = AppConstants.appConfiguration.isAnniversaryOfferOn();
        boolean halfPrice = !anniversary && AppHelper.isHalfSubscriptionActive();
        view.findViewById(R.id.restriction_anniversary_block).setVisibility(anniversary ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.restriction_block_half_price).setVisibility(halfPrice ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.restriction_block).setVisibility(!anniversary && !halfPrice ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
        if (halfPrice) {
            ((TextView) view.findViewById(R.id.restriction_block_half_price_count_down)).setText(AppHelper.getCountdownText());
            this.handler.postDelayed(this.countdown, 1000L);
        }
    }

    /** The comment is on its way: sending is turned off until an answer comes. */
    public void showSending() {
        hideKeyboard();
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.comments_send_layout).setEnabled(false);
        }
    }

    /** Shows why the comment was not posted and lets the reader send it again. */
    public void showMessage(String message) {
        View view = getView();
        if (view == null || TextUtils.isEmpty(message)) {
            return;
        }
        view.findViewById(R.id.comments_send_layout).setEnabled(true);
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.comment_snack_error_background));
        snackbar.setTextColor(getResources().getColor(R.color.comment_snack_error_text));
        snackbar.show();
    }

    /** The article's details sent with the comment events. */
    public HashMap buildAnalyticsParams() {
        HashMap params = new HashMap();
        params.put("graphql_id", this.threadId);
        params.put("article_title", this.title);
        params.put("source", this.source);
        params.put("url", this.url);
        return params;
    }

    private void hideKeyboard() {
        View view = getView();
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.findViewById(R.id.user_text).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
