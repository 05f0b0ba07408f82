/*
 * Runs a login, sign-up or forgot-password flow in a WebView, then an OAuth authorization-code
 * exchange, and finishes the activity once a login broadcast arrives. The WebView first loads the
 * server's logout URL. When it is later sent to the bare server URL, the client loads the action
 * page instead. When that page returns to the action's redirect URI, the client starts an
 * authorization request carrying a random state. The callback's code is exchanged through
 * AgoraRestClient, the tokens are stored and AgoraLoginFromTokenWorker is scheduled. The
 * "fenbelix.action.LOGIN" receiver is active only between onStart and onStop.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.base.R;
import fr.fentefen.lefigarov3.AgoraCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.communication.AgoraRestClient;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWebViewFragment extends BaseFragment implements View.OnClickListener {
    public static final String FORGOT_ACTION = "forgot-password";
    /**
     * Appended to the server URL to form the first page this screen loads.
     */
    private final String ACTION_LOGOUT = "logout";

    /**
     * Only TYPE_CREATE, TYPE_CREATE_FROM_BOOKMARKS and TYPE_FORGOT change the action name. The
     * comment, sondage and bookmark types add a type parameter to the action URL.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_FORGOT = 2;
    public static final int TYPE_LOGIN_FROM_COMMENT = 3;
    public static final int TYPE_LOGIN_FROM_SONDAGE = 4;
    public static final int TYPE_CREATE_FROM_BOOKMARKS = 5;
    public static final int TYPE_LOGIN_FROM_BOOKMARKS = 6;

    private int mType = TYPE_LOGIN;
    /**
     * An origin code passed unchanged to both stats calls and to the token worker; it defaults to
     * 0.
     */
    private int mLoginFrom = 0;

    private WebView mWebView;

    private BroadcastReceiver mFeedbackReceiver;

    public static LoginWebViewFragment newInstance(int type, int loginFrom) {
        LoginWebViewFragment fragment = new LoginWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("login_from", loginFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the close view uses this listener, and it ends the whole activity, not just the
        // fragment.
        if (v.getId() == R.id.close) {
            getActivity().finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity's inflater rather than the one passed in, so the fragment
        // must be attached here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_webview, container, false);

        view.findViewById(R.id.close).setOnClickListener(this);

        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Every request from this WebView carries this fixed user agent instead of the default
        // one.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 Google");

        // Created here but registered only in onStart and unregistered in onStop, so any broadcast
        // sent while the fragment is stopped is not seen.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes only when a current user is set and the fragment is still attached; a
                // broadcast that arrives before the user is set is ignored.
                if (intent.getAction().equals("fenbelix.action.LOGIN")
                        && AppConstants.currentUser != null && getActivity() != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("login_from", mLoginFrom);
                    StatsManager.handleStat(getActivity(), 17, params);

                    getActivity().finish();
                }
            }
        };

        // Any type not listed below keeps "login", including the comment, sondage and bookmark
        // logins. For example, TYPE_CREATE_FROM_BOOKMARKS gives "register".
        String actionName = "login"; // default
        switch (mType) {
            case TYPE_CREATE:
            case TYPE_CREATE_FROM_BOOKMARKS:
                actionName = "register";
                break;
            case TYPE_FORGOT:
                actionName = "forgot-password";
                break;
        }
        final String action = actionName;

        final String server = CommonsBase.AGORA_CONNECT_SERVER;
        final String callback = "callback";
        mWebView.setWebViewClient(new WebViewClient() {
            // Held by this client instance, so the state sent with the authorization request is
            // the one compared when the callback returns.
            private String state = "";
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                makeLog("Got: "+url);
                // Once the fragment has lost its view or activity, no URL is rewritten and every
                // URL takes the default path at the end.
                if (getView() != null && getActivity() != null) {
                    final String REDIRECT_URI = AgoraCommons.INSTANCE.getRedirectUri();
                    // The bare server URL is replaced by the action page, carrying the client and
                    // a redirect URI that ends with the action name. For example, "register" gives
                    // server+"register?client=..."+"&redirect_uri="+REDIRECT_URI+"register".
                    if (url.equals(server)) {
                        String loginUrl = server+action+"?client="+AgoraCommons.INSTANCE.getClient()+
                                "&redirect_uri="+REDIRECT_URI+action;

                        if(mType == TYPE_LOGIN_FROM_COMMENT) {
                            loginUrl += "&type=comment";
                        } else if(mType == TYPE_LOGIN_FROM_SONDAGE) {
                            loginUrl += "&type=sondage";
                        } else if(mType == TYPE_LOGIN_FROM_BOOKMARKS || mType == TYPE_CREATE_FROM_BOOKMARKS) {
                            loginUrl += "&type=saved_article";
                        }
                        makeLog(loginUrl);
                        mWebView.loadUrl(loginUrl);
                        return true;
                    } else if (url.equals(REDIRECT_URI + action) || url.equals(REDIRECT_URI + action + "#_=_") || url.equals(REDIRECT_URI + action + "#")) {
                        if(getActivity() != null) {
                            // If the original URL was one of the two forgot-password forms, with
                            // or without the comment type, the screen just closes and no login
                            // starts.
                            if (view.getOriginalUrl().equals(server + "forgot-password?redirect_uri=" + REDIRECT_URI + action + "&client=" + AgoraCommons.INSTANCE.getClient()) ||
                                    view.getOriginalUrl().equals(server + "forgot-password?redirect_uri=" + REDIRECT_URI + action + "&type=comment&client=" + AgoraCommons.INSTANCE.getClient())
                            ) {
                                getActivity().finish();
                                return true;
                            }
                        }

                        // The spinner stays up after a successful exchange and is hidden only when
                        // the exchange fails or returns incomplete tokens.
                        getView().findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                        // OAuth state value, checked again when the callback comes back
                        state = RandomStringUtils.random(10, 0, 0, true, true, null, new SecureRandom());
                        // The authorization request redirects to the callback path, which the next
                        // branch catches.
                        String connectUrl = server+"oauth/v2/auth?state="+state+"&response_type=code&client_id="+ AgoraCommons.INSTANCE.getClientId()+"&redirect_uri="+REDIRECT_URI+callback;
                        makeLog(connectUrl);
                        mWebView.loadUrl(connectUrl);
                        return true;
                    } else if(url.contains(REDIRECT_URI+callback) && url.contains("code=") && url.contains("state=")) {
                        final String code = Uri.parse(url).getQueryParameter("code");
                        final String stateCode = Uri.parse(url).getQueryParameter("state");
                        if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(stateCode) && stateCode.equals(state)){
                            AgoraRestClient.INSTANCE.getREST_CONNECT().getLoginTokenFromCode(code, AgoraCommons.INSTANCE.getClientId(), AgoraCommons.INSTANCE.getSecretId(), "authorization_code", REDIRECT_URI+callback)
                                    .enqueue(new Callback<TokenResponse>() {
                                        @Override
                                        public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                                            // Needs a body, a non-empty access token, a non-empty
                                            // refresh token and an attached fragment; if any is
                                            // missing, the spinner is hidden.
                                            if(response.body() != null && !TextUtils.isEmpty(response.body().getToken()) && !TextUtils.isEmpty(response.body().getRefreshToken()) && getActivity() != null) {
                                                // The token, refresh token and expiry go into these
                                                // AppConstants fields before saveAgoraToken is
                                                // called and the worker is scheduled with the origin
                                                // code.
                                                AppConstants.currentArticleId = response.body().getToken();
                                                AppConstants.currentProgramId = response.body().getRefreshToken();
                                                AppConstants.sessionStartTime = response.body().getExpirationTimestamp();
                                                UtilsBase.saveAgoraToken(getActivity());
                                                AgoraLoginFromTokenWorker.Companion.scheduleWork(mLoginFrom);
                                            } else {
                                                if(getView() != null)
                                                    getView().findViewById(R.id.spinner).setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<TokenResponse> call, Throwable t) {
                                            if(getView() != null)
                                                getView().findViewById(R.id.spinner).setVisibility(View.GONE);
                                        }
                                    });
                        }
                        return true;
                    }
                }

                makeLog( "Default: " + url);
                // Any URL not matched above goes to WebViewClient's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The flow starts from the server's logout page; the branches above act on the URLs the
        // WebView is sent to afterwards.
        String url = server+ACTION_LOGOUT;
        makeLog(url);
        mWebView.loadUrl(url);

        // The top bar takes the status-bar inset as top padding, and the WebView container takes
        // the navigation inset as bottom padding. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.findViewById(R.id.top_bar_layout).setPadding(0, systemInsets.top, 0, 0);
            view.findViewById(R.id.webview_container).setPadding(0, 0, 0, systemInsets.bottom);
            return insets;
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mWebView.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside the app
        // reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, filter);

        Map<String, Object> params = new HashMap<>();
        params.put("login_from", mLoginFrom);
        // Stat 18 is sent on every start with the origin code; stat 17 is sent only when a login
        // completes.
        StatsManager.handleStat(getActivity(), 18, params);
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        // Arguments and saved state share the same keys, so both go through restoreState. A
        // missing key reads as 0, which is TYPE_LOGIN.
        restoreState(arguments);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mType = savedInstanceState.getInt("type");
        mLoginFrom = savedInstanceState.getInt("login_from");
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putInt("type", mType);
        outState.putInt("login_from", mLoginFrom);
    }

    private void makeLog(String message){
    }
}
