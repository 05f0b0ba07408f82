/*
 * Runs a WebView account flow after a subscription purchase: it logs the web session out,
 * validates the stored purchase with the backend, opens the account page for that transaction, and
 * ends with an OAuth code exchange. onCreateView starts two tasks at once: loading the logout
 * page, and the getToken then getTransactionId request chain. The WebView client and the
 * validation callback both call possiblyMoveForward, which continues only once isLogout and
 * transactionId are both set. The WebViewClient intercepts redirects to start the OAuth request,
 * check the returned state and exchange the code for tokens. A local LOGIN broadcast, received
 * between onStart and onStop, records a stat and finishes the activity.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.fentefen.base.R
import fr.fentefen.lefigarov3.AgoraCommons
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.communication.AgoraRestClient
import fr.fentefen.lefigarov3.data.model.agora.helper.PlayValidationResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseData
import fr.fentefen.lefigarov3.data.model.agora.helper.PurchaseInnerData
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker
import fr.fentefen.lefigarov3.utils.UtilsBase

import java.security.SecureRandom
import java.util.HashMap

import evdarix.milibrisreader.xs1

import org.apache.commons.lang3.RandomStringUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCreateSubscriptionFragment : BaseFragment() {
    private var webView: WebView? = null
    private var feedbackReceiver: BroadcastReceiver? = null

    /**
     * Set by the WebView client once the logout page redirects to the bare server URL; one of the
     * two gates checked in possiblyMoveForward.
     */
    private var isLogout = false
    /**
     * Bearer token from getToken, used only for the purchase validation call.
     */
    private var agoraToken: String? = null
    /**
     * Id returned by purchase validation; the second gate in possiblyMoveForward and the trans_id
     * in the account page URL.
     */
    private var transactionId: String? = null

    /**
     * Carried into both stat events and into AgoraLoginFromTokenWorker.scheduleWork, and kept
     * across state saves under "login_from".
     */
    var loginFrom = 0

    /**
     * First step of the request chain: fetch a client token, then validate the purchase with it.
     * An empty token or a network failure backs out of the screen. If REST_CONNECT is null, no
     * request is sent and the flow stops here.
     */
    private fun getToken() {
        val call = AgoraRestClient.REST_CONNECT?.getCreateAccountToken(AgoraCommons.clientId, AgoraCommons.secretId)
        if (call != null) {
            call.enqueue(object : Callback<TokenResponse?> {
                override fun onResponse(call: Call<TokenResponse?>, response: Response<TokenResponse?>) {
                    if (!TextUtils.isEmpty(response.body()?.token)) {
                        agoraToken = response.body()?.token
                        getTransactionId()
                    }
                    else{
                        activity?.onBackPressed()
                    }
                }

                override fun onFailure(call: Call<TokenResponse?>, t: Throwable) {
                    activity?.onBackPressed()
                }
            })
        }
    }

    /**
     * Builds a PurchaseData from the stored offer token and subscription id and posts it for
     * validation. If the token from getToken, the activity, the offer token or the subscription id
     * is missing or empty, nothing is sent and no later step runs.
     */
    private fun getTransactionId() {
        val sharedPreferences: SharedPreferences? =  if (activity != null) activity!!.getSharedPreferences(
            "fr.fentefen.lefigarov3.settings",
            Context.MODE_PRIVATE
        ) else null

        // An absent offer token becomes "", which fails the check below, so no purchase stored
        // means no validation request.
        val offerToken = sharedPreferences?.getString("fr.fentefen.lefigarov3.settings.subscription_token", "") ?: ""
        // Falls back to the weekly subscription id when the key is absent; "" only when there is
        // no activity.
        val subscriptionId = sharedPreferences?.getString("fr.fentefen.lefigarov3.settings.subscription_id", "fr.fentefen.lefigarov3.abo_hebdo") ?: ""
        if(!TextUtils.isEmpty(agoraToken) && activity != null && !TextUtils.isEmpty(offerToken) && !TextUtils.isEmpty(subscriptionId)){
            var data: PurchaseInnerData? = null
            val purchaseSource = sharedPreferences?.getString("fr.fentefen.lefigarov3.settings.purchase_source", null)
            // Purchase source details are attached only when a source was stored; the URL may
            // still be null.
            if(!TextUtils.isEmpty(purchaseSource)){
                val purchaseUrl = sharedPreferences?.getString("fr.fentefen.lefigarov3.settings.purchase_url", null)
                data = PurchaseInnerData(purchaseUrl, purchaseSource!!)
            }

            val purchaseData = PurchaseData(
                offerToken,
                subscriptionId,
                "fr.fentefen.lefigarov3",
                data
            )
            val call = AgoraRestClient.REST_PRIME?.playValidation("Bearer $agoraToken", purchaseData.requestBody)
            if (call != null) {
                call.enqueue(object : Callback<PlayValidationResponse?> {
                    override fun onResponse(call: Call<PlayValidationResponse?>, response: Response<PlayValidationResponse?>) {
                        // A response without an id is treated like a failure and backs out.
                        if (!TextUtils.isEmpty(response.body()?.id)) {
                            transactionId = response.body()?.id
                            // This may run before or after the logout redirect; whichever finishes
                            // last lets the flow continue.
                            possiblyMoveForward()
                        }
                        else{
                            activity?.onBackPressed()
                        }
                    }

                    override fun onFailure(call: Call<PlayValidationResponse?>, t: Throwable) {
                        activity?.onBackPressed()
                    }
                })
            }
        }
    }

    /**
     * Called from both the validation callback and the logout redirect, so it must do nothing
     * until both have happened. This means the account page is loaded only after the old web
     * session is gone and a transaction exists.
     */
    private fun possiblyMoveForward(){
        if(isLogout && !TextUtils.isEmpty(transactionId) && activity != null) {
            var url = CommonsBase.AGORA_CONNECT_SERVER + "extension/app?trans_id=" + transactionId + "&client=" + AgoraCommons.client + "&redirect_uri=" + AgoraCommons.redirectUri + "login"
            // When xs1.a is true, type=secondary is appended to the account page URL.
            if(xs1.a) {
                url += "&type=secondary"
            }
            makeLog(url)
            webView?.loadUrl(url)
        }
    }

    private fun makeLog(string: String) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_login_webview, container, false)
        // The close button backs out just like a failed request.
        view.findViewById<View>(R.id.close).setOnClickListener { v: View? -> activity?.onBackPressed() }
        webView = view.findViewById(R.id.webview)
        webView?.settings?.javaScriptEnabled = true
        webView?.webChromeClient = WebChromeClient()
        webView?.settings?.userAgentString = "Mozilla/5.0 Google"
        // Created here but registered only in onStart and unregistered in onStop, so broadcasts
        // are handled only while the fragment is started.
        feedbackReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The activity closes only on a LOGIN broadcast that arrives while
                // AppConstants.currentUser is set.
                if (intent.action == "fenbelix.action.LOGIN" && AppConstants.currentUser != null) {
                    if(activity != null) {
                        val data: MutableMap<String, Any> = HashMap()
                        data["login_from"] = loginFrom
                        // Stat 17 marks the completed login; stat 18 in onStart marks the screen
                        // being shown.
                        StatsManager.handleStat(activity, 17, data)
                        activity!!.finish()
                    }
                }
            }
        }
        val server: String = CommonsBase.AGORA_CONNECT_SERVER
        webView?.webViewClient = object : WebViewClient() {

            // Random OAuth state, checked again when the callback URL comes back
            var state: String = ""
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                makeLog("Got: $url")
                // When the fragment has no view or activity, every URL falls through to default
                // WebView handling.
                if (this@LoginCreateSubscriptionFragment.view != null && activity != null) {
                    // An exact match on the server URL is taken as the end of the logout, so the
                    // redirect is swallowed and the flow tries to continue.
                    if (url == server) {
                        isLogout = true
                        possiblyMoveForward()
                        return true
                    }
                    val loginUrl = AgoraCommons.redirectUri + "login"
                    // The login redirect arrives in three forms: plain, with "#_=_" or with "#".
                    // All three start the same OAuth request.
                    if (url.equals(loginUrl, ignoreCase = false) || url == AgoraCommons.redirectUri + "login#_=_" || url == AgoraCommons.redirectUri + "login#") {
                        // When the page that led here was the forgot-password page, the activity
                        // finishes instead of starting OAuth.
                        if(activity != null && view?.originalUrl == server + "forgot-password?redirect_uri=" + AgoraCommons.redirectUri + "login&client=" + AgoraCommons.client){
                            activity!!.finish()
                            return true
                        }

                        requireView().findViewById<View>(R.id.spinner).visibility = View.VISIBLE
                        // A new state is made for each login redirect: 10 characters from letters
                        // and digits, drawn with SecureRandom. A callback carrying an older state
                        // is therefore ignored.
                        state = RandomStringUtils.random(10, 0, 0, true, true, null, SecureRandom())
                        val requestUrl =
                            server + "oauth/v2/auth?state=" + state + "&response_type=code&client_id=" + AgoraCommons.clientId + "&redirect_uri=" + AgoraCommons.redirectUri + "callback"
                        makeLog(requestUrl)
                        webView?.loadUrl(requestUrl)
                        return true
                    }
                    // The callback URL is consumed here whatever its content, so the WebView never
                    // loads it.
                    if (url!!.contains(AgoraCommons.redirectUri + "callback") && url.contains("code=") && url.contains("state=")) {
                        if(activity != null) {
                            val sharedPreferences = activity!!.getSharedPreferences(
                                "fr.fentefen.lefigarov3.settings",
                                Context.MODE_PRIVATE
                            )
                            // The flag is set as soon as a callback arrives, before the code or
                            // state is checked; commit writes it synchronously.
                            sharedPreferences?.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", true)?.commit()
                        }
                        val code = Uri.parse(url).getQueryParameter("code")
                        val stateRetrieved = Uri.parse(url).getQueryParameter("state")
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(stateRetrieved)) {
                            // On a state mismatch no request is sent and the spinner is left as it
                            // is.
                            if (stateRetrieved == state) {
                                val loginRequest =
                                    AgoraRestClient.REST_CONNECT!!.getLoginTokenFromCode(
                                        code!!,
                                        AgoraCommons.clientId,
                                        AgoraCommons.secretId,
                                        "authorization_code",
                                        AgoraCommons.redirectUri + "callback"
                                    )
                                loginRequest.enqueue(object : Callback<TokenResponse?> {
                                    override fun onResponse(call: Call<TokenResponse?>, response: Response<TokenResponse?>) {
                                        // A missing body, token or refresh token, or a detached
                                        // fragment, only hides the spinner; nothing is stored.
                                        if (response.body() == null || TextUtils.isEmpty(response.body()
                                                !!.token) || TextUtils.isEmpty(response.body()!!.refreshToken) || activity == null
                                        ) {
                                            this@LoginCreateSubscriptionFragment.view?.findViewById<View>(R.id.spinner)?.visibility = View.GONE
                                            return
                                        }
                                        // The access token, refresh token and expiration are kept
                                        // in these AppConstants fields as they stand, before
                                        // UtilsBase.saveAgoraToken is called and the worker is
                                        // scheduled.
                                        AppConstants.currentArticleId = response.body()!!.token
                                        AppConstants.currentProgramId = response.body()!!.refreshToken
                                        AppConstants.sessionStartTime =
                                            response.body()!!.expirationTimestamp
                                        UtilsBase.saveAgoraToken(activity)
                                        AgoraLoginFromTokenWorker.scheduleWork(loginFrom)
                                    }

                                    override fun onFailure(call: Call<TokenResponse?>, t: Throwable) {
                                        this@LoginCreateSubscriptionFragment.view?.findViewById<View>(R.id.spinner)?.visibility = View.GONE
                                    }
                                })
                            }
                        }
                        return true
                    }
                }
                makeLog("Default: $url")
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Loading the logout page and calling getToken run in parallel. Their results meet in
        // possiblyMoveForward.
        val requestUrl = server + ACTION_LOGOUT
        makeLog(requestUrl)
        webView?.loadUrl(requestUrl)
        getToken()

        // Pads the top bar by the system bar's top inset and the WebView container by its bottom
        // inset, so the content stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0)
            view.findViewById<View>(R.id.webview_container).setPadding(0, 0, 0, insets.bottom)
            windowInsets
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // WebView resume and pause follow the fragment's start and stop, as does the receiver
        // registration.
        webView?.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fenbelix.action.LOGIN")
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(feedbackReceiver!!, intentFilter)

        val data: MutableMap<String, Any> = HashMap()
        data["login_from"] = loginFrom
        StatsManager.handleStat(activity, 18, data)
    }

    override fun onStop() {
        super.onStop()
        webView!!.onPause()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(feedbackReceiver!!)
    }

    /**
     * Arguments and saved state both go through restoreState, so "login_from" is read with the
     * same key either way.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, or one without the key, gives 0.
        loginFrom = savedInstanceState?.getInt("login_from") ?: 0
    }

    override fun saveState(outState: Bundle?) {
        outState?.putInt("login_from", loginFrom)
    }

    companion object {

        private const val ACTION_LOGOUT = "logout"

        /**
         * Stores loginFrom under the same "login_from" key that restoreState reads.
         */
        fun newInstance(loginFrom: Int): LoginCreateSubscriptionFragment {
            val loginCreateSubscriptionFragment = LoginCreateSubscriptionFragment()
            val bundle = Bundle()
            bundle.putInt(
                "login_from",
                loginFrom
            )
            loginCreateSubscriptionFragment.arguments = bundle
            return loginCreateSubscriptionFragment
        }
    }
}
