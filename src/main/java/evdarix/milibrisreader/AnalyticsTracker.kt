/*
 * Sends the app's analytics to several sinks and holds the state they share. trackEvent(Bundle,
 * String) copies and trims a bundle, logs it to FirebaseAnalytics and remembers the last page it
 * describes in pageUrl, pageTitle, pageCategory and articleContentType. trackPageView builds on
 * that call and also sends a TdTracker hit, Compass page tracking and an Elnovel send. setConsent
 * and setUserProperties push consent and user properties, and the latter also updates userStatus
 * and subscriptionStatus. Each method that uses analytics returns without effect while it is null,
 * so analytics must be assigned before these calls.
 */
package evdarix.milibrisreader

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus as ConsentState
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.R
import java.net.URL
import net.elnovel.sdk.Elnovel

object AnalyticsTracker {

    /**
     * Indexed by the stored night mode preference in setUserProperties. Stored values 0, 1 (the
     * default) and 2 map to these three names, so the stored value must stay within 0..2.
     */
    val nightModeOptions: Array<String?> =
            arrayOf("alwaysDisabled", "automatic", "alwaysEnabled")
    /**
     * Firebase instance used by every Firebase call here; nothing in this object assigns it. While
     * it is null, trackEvent(Bundle, String), setConsent, setUserProperties and setUserProperty
     * return without effect.
     */
    var analytics: FirebaseAnalytics? = null

    /**
     * Both start as pasAbonne. setUserProperties overwrites subscriptionStatus with the combined
     * rights string and userStatus with the status it computes.
     */
    @JvmField var subscriptionStatus: String? = "pasAbonne"
    @JvmField var userStatus: String? = "pasAbonne"

    val pendingEvents: ArrayList<Any?> = ArrayList();

    /**
     * Written together by trackEvent(Bundle, String) from its trimmed copy, so each string holds
     * at most 100 characters. A field absent from the event that set them becomes null.
     */
    var pageUrl: String? = null
    var pageTitle: String? = null
    var pageCategory: String? = null
    var articleContentType: String? = null




    /** Sends the app's numbered statistics event with its parameters. */
    @JvmStatic
    fun trackEvent(context: Context?, eventId: Int, params: Map<*, *>?) {
        Analytics2.trackEvent(context, eventId, params)
    }

    /**
     * Alias of trackEvent(context, eventId, params) with the same arguments.
     */
    @JvmStatic
    fun track(context: Context?, eventId: Int, params: Map<*, *>?) = trackEvent(context, eventId, params)

    /** Reached where a type has its own registered instance creator; no file gives an event for it. */
    @JvmStatic
    fun track() {}

    /**
     * Alias of trackEvent(context, eventId, params) with the same arguments.
     */
    @JvmStatic
    fun sendEvent(context: Context?, eventId: Int, params: Map<*, *>?) = trackEvent(context, eventId, params)

    /** Sends the user properties again after the account or subscription changed. */
    @JvmStatic
    fun sendAnalytics(c: Context) = setUserProperties(c)

    /**
     * Logs evt to Firebase with a typed copy of params, then records the page it describes. Null
     * values are dropped, while Double, Long and Parcelable arrays keep their type. Every other
     * value is sent as its toString, so an Int 3 arrives as the string 3. A null params logs the
     * event with no parameters and leaves the page fields unchanged.
     */
    @JvmStatic
    fun trackEvent(params: Bundle?, evt: String) {
        val firebaseAnalytics = analytics

        if (firebaseAnalytics != null) {
            val b: Bundle?
            if (params != null) {
                b = Bundle()
                for (key in params.keySet()) {
                    val obj = params[key] ?: continue
                    // String values are cut to 100 characters
                    if (obj is String) {
                        // A 150-character value keeps its first 100. A value of exactly 100 goes
                        // to the else branch, where substring(0, 100) returns it whole.
                        if (obj.length < 100) {
                            b.putString(key, obj)
                        } else {
                            b.putString(key, obj.substring(0, 100))
                        }

                    } else if (obj is Double) {
                        b.putDouble(key, params.getDouble(key))
                    } else if (obj is Long) {
                        b.putLong(key, params.getLong(key))
                    } else if (obj is Array<*> && obj.isArrayOf<Parcelable>()) {
                        b.putParcelableArray(key, params.getParcelableArray(key))
                    } else {
                        b.putString(key, obj.toString())
                    }
                }
            } else {
                b = null
            }

            val adsEnabled = AppConstants.adsEnabled

            // The event is logged before the page fields are read, so an exception in the page
            // step below cannot stop it.
            firebaseAnalytics.logEvent(evt, b)

            if (b != null) {
                try {
                    val u = b.getString("url")
                    var t = b.getString("articleTitle")
                    val c = b.getString("pageCategory")

                    // The title falls back from articleTitle to pageName to flashCategory, and the
                    // first non-null one wins. An empty articleTitle is non-null, so it still
                    // wins.
                    if (t == null) {
                        t = b.getString("pageName")
                    }

                    if (t == null) {
                        t = b.getString("flashCategory")
                    }

                    // Remember the last page only when the event describes one
                    if (TextUtils.isEmpty(u) && TextUtils.isEmpty(t) && TextUtils.isEmpty(c)) {
                    } else {
                        // All four fields are replaced together, so an event with a url but no
                        // pageCategory clears the stored category.
                        pageUrl = u
                        pageTitle = t
                        pageCategory = c
                        articleContentType = b.getString("articleContentType")
                    }
                } catch (ignored: Exception) {
                    AppUtils.logError(ignored)
                }

            }
        }
    }

    /**
     * Logs an OpenPush event through trackEvent. Because pushUrl travels under the url key, a
     * non-empty pushUrl also becomes pageUrl. pushTitle is not a key trackEvent reads for a page,
     * so it never becomes pageTitle.
     */
    fun trackPushOpen(pushTitle:String, pushChannel:String,pushSource:String,pushFormat:String,pushId:String,pushHour:Any?,  pushDate:Any?, pushUrl:String)
    {
        val bundle = Bundle();
        bundle.putString("pushTitle",pushTitle);
        bundle.putString("pushChannel",pushChannel);
        bundle.putString("pushSource",pushSource);
        bundle.putString("pushFormat",pushFormat);
        bundle.putString("pushId",pushId);
        bundle.putString("url",pushUrl);

        // Hour and date are sent only as a pair, so if either is null both are omitted. Each is
        // sent as its toString.
        if(pushDate != null && pushHour != null) {
            bundle.putString("pushHour",pushHour.toString());
            bundle.putString("pushDate",pushDate.toString());
        }

        trackEvent(bundle, "OpenPush");
    }

    /**
     * Feeds one page view to Firebase through trackEvent, then to TdTracker, Compass and Elnovel
     * in that order. A failure in the TdTracker part is caught and logged, so Compass and Elnovel
     * still run.
     */
    @JvmStatic
    fun trackPageView(eventParams: Bundle?, evt: String) {
        trackEvent(eventParams, evt)

        try {
            // The TdTracker hit needs a gId or a url string. A page view with neither only reaches
            // the other sinks.
            if (eventParams != null && (eventParams.getString("gId") != null || eventParams.getString(
                            "url"
                        ) != null)
            ) {

                if (Analytics2.enabled) {

                    // Starts from AnalyticsHelper's user parameters and adds pv_ keys from
                    // eventParams. Keys missing from eventParams are left out rather than sent as
                    // null.
                    val pvs = AnalyticsHelper.buildUserParams()

                    pvs["pv_event"] = evt;

                    if (eventParams.getString("gId") != null) {
                        pvs["pv_article_id"] = eventParams.getString("gId")!!
                    }

                    if (eventParams.getString("url") != null) {
                        val urlString = eventParams.getString("url")!!
                        // A malformed url throws here, which drops the whole TdTracker hit;
                        // Compass and Elnovel below still run.
                        val url = URL(urlString)

                        // The host goes to pv_full_domain as it is and to pv_domain after
                        // DomainParser reduces it. pv_url is the url with its query removed.
                        val domain: String = url.host
                        val rootDomain = DomainParser(domain).rootDomain()
                        val cleanedUrl = AppUtils.stripQueryFromUrl(urlString)

                        pvs["pv_domain"] = rootDomain;
                        pvs["pv_full_domain"] = domain;
                        pvs["pv_url"] = cleanedUrl;
                    }

                    if (eventParams.getString("pageCategory") != null) {
                        pvs["pv_category"] = eventParams.getString("pageCategory")!!
                    }

                    // pv_title is overwritten in this order, so liveTitle beats articleTitle,
                    // which beats pageName. For example, with pageName Home and articleTitle News
                    // the hit carries News.
                    if (eventParams.getString("pageName") != null) {
                        pvs["pv_title"] = eventParams.getString("pageName")!!
                    }

                    if (eventParams.getString("articleTitle") != null) {
                        pvs["pv_title"] = eventParams.getString("articleTitle")!!;
                    }

                    if (eventParams.getString("liveTitle") != null) {
                        pvs["pv_title"] = eventParams.getString("liveTitle")!!
                    }

                    if (eventParams.getString("level1") != null) {
                        pvs["pv_level1"] = eventParams.getString("level1")!!
                    }

                    if (eventParams.getString("level2") != null) {
                        pvs["pv_level2"] = eventParams.getString("level2")!!
                    }

                    if (eventParams.getString("level3") != null) {
                        pvs["pv_level3"] = eventParams.getString("level3")!!
                    }

                    if (eventParams.getString("tag1") != null) {
                        pvs["pv_tagname1"] = eventParams.getString("tag1")!!
                    }

                    if (eventParams.getString("tag2") != null) {
                        pvs["pv_tagname2"] = eventParams.getString("tag2")!!
                    }

                    if (eventParams.getString("tag3") != null) {
                        pvs["pv_tagname3"] = eventParams.getString("tag3")!!
                    }

                    if (eventParams.getString("author") != null) {
                        pvs["pv_author"] = eventParams.getString("author")!!
                    }


                    if (eventParams.getString("articleContentType") != null) {
                        pvs["pv_subscription_content_type"] =
                                eventParams.getString("articleContentType")!!
                    }

                    if (eventParams.getString("articleContentState") != null) {
                        pvs["pv_subscription_content_state"] =
                                eventParams.getString("articleContentState")!!
                    }

                    // Values pass through normalizeValues, and startSession runs just before each
                    // hit is handed to TdTracker.
                    val safePvs = AnalyticsHelper.normalizeValues(pvs);
                    AnalyticsHelper.startSession();

                    TdTracker.instance().track(safePvs);
                }
            }
        } catch (ex: Exception) {
            AppUtils.logError(ex);
        }

        // u starts as the event name and is replaced by the url only for Elnovel below.
        var u = evt
        // Compass gets nothing when evt is empty, even if eventParams has a url.
        if (u.isNotEmpty()) {

            var l: String? = null
            if (eventParams != null) {
                // The url key is kept in l. Every other key whose value is a non-empty String
                // becomes a Compass page variable. Long, Double and other non-string values, nulls
                // and empty strings are skipped.
                for (key in eventParams.keySet()) {
                    if (key == "url") {
                        l = eventParams.getString(key)
                    } else {
                        try {
                            val obj = eventParams.get(key)

                            if (obj == null || obj is String) {
                                val v = eventParams.getString(key)

                                if (v != null && v.isNotEmpty()) {
                                    if (CompassHolder.compass != null) {
                                        CompassHolder.compass!!.setPageVar(key, v)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {

                        }

                    }
                }
            }

            // A non-empty url starts a new page in Compass; without one, the event name is tracked
            // as a screen.
            if (l != null && l.isNotEmpty()) {
                if (CompassHolder.compass != null) {
                    CompassHolder.compass!!.trackNewPage(l)
                }
            } else if (CompassHolder.compass != null) {
                CompassHolder.compass!!.trackScreen(u)
            }
        }

        try {
            // Elnovel receives the url when present, otherwise the event name; with both empty
            // nothing is sent.
            if (eventParams != null && !TextUtils.isEmpty(eventParams.getString("url"))) {
                u = eventParams.getString("url")!!
            }

            if (u != null && u.isNotEmpty()) {
                Elnovel.Companion.send_IoAF18A(u)
            }
        } catch (ignored: Exception) {
            AppUtils.logError(ignored)
        }

    }

    /**
     * Sets Firebase collection from trackingAllowed. Every consent type in the map, including
     * ANALYTICS_STORAGE, takes its state from adsAllowed alone. Does nothing while analytics is
     * null.
     */
    fun setConsent(trackingAllowed: Boolean, adsAllowed: Boolean) {
        val mAnalytics = analytics

        if (mAnalytics != null) {
            mAnalytics.setAnalyticsCollectionEnabled(trackingAllowed)

            val consentMap = HashMap<ConsentType, ConsentState>()
            val adsConsentStatus = if (adsAllowed) ConsentState.GRANTED else ConsentState.DENIED
            consentMap[ConsentType.ANALYTICS_STORAGE] = adsConsentStatus
            consentMap[ConsentType.AD_STORAGE] = adsConsentStatus
            consentMap[ConsentType.AD_USER_DATA] = adsConsentStatus
            consentMap[ConsentType.AD_PERSONALIZATION] = adsConsentStatus

            val consentSetting = Bundle()

            when (consentMap[ConsentType.AD_STORAGE]) {
                ConsentState.GRANTED -> consentSetting.putString("ad_storage", "granted")
                ConsentState.DENIED -> consentSetting.putString("ad_storage", "denied")
                else -> {
                }
            }

            when (consentMap[ConsentType.ANALYTICS_STORAGE]) {
                ConsentState.GRANTED -> consentSetting.putString("analytics_storage", "granted")
                ConsentState.DENIED -> consentSetting.putString("analytics_storage", "denied")
                else -> {
                }
            }

            when (consentMap[ConsentType.AD_USER_DATA]) {
                ConsentState.GRANTED -> consentSetting.putString("ad_user_data", "granted")
                ConsentState.DENIED -> consentSetting.putString("ad_user_data", "denied")
                else -> {
                }
            }

            when (consentMap[ConsentType.AD_PERSONALIZATION]) {
                ConsentState.GRANTED -> consentSetting.putString(
                    "ad_personalization",
                    "granted"
                )
                ConsentState.DENIED -> consentSetting.putString("ad_personalization", "denied")
                else -> {
                }
            }


            mAnalytics.setConsent(consentMap)
        }
    }

    /**
     * Pushes the user profile to Firebase as user properties, updating userStatus and
     * subscriptionStatus as it goes. It reads login, subscription levels, the IP check, the
     * settings preferences and resources at call time, so the values sent are a snapshot.
     * sendAnalytics reruns it.
     */
    fun setUserProperties(c: Context) {
        val mAnalytics = analytics

        if (mAnalytics != null) {
            val adsAllowed = AppConstants.adsEnabled
            setUserProperty(c, mAnalytics, "environnement", "production")
            setUserProperty(
                c,
                mAnalytics,
                "deviceType",
                if (AppConstants.debugEnabled) "tablet" else "mobile"
            )
            setUserProperty(
                c,
                mAnalytics,
                "screenOrientation",
                if (AppUtils.isLandscape(c)) "paysage" else "portrait"
            )
            setUserProperty(c, mAnalytics, "Preprod", false.toString())

            // Levels 1, 2 and 3 map to access, premium and premium_plus. Any other level, 0
            // included, gives null and adds nothing to the rights. ag3 uses the same mapping.
            val ag2 = when (fr.fentefen.lefigarov3.CommonsBase.sPremiumSubscriptionWithGoogleLevel) {
                1 -> "access"
                2 -> "premium"
                3 -> "premium_plus"
                else -> null
            }

            val ag3 = when (fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription) {
                1 -> "access"
                2 -> "premium"
                3 -> "premium_plus"
                else -> null
            }

            val u = AppConstants.currentUser

            var rights = ""
            var roles: String? = null

            // An IP check with isPremium gives abonneIP whether or not a user is logged in.
            // Otherwise the status depends on login and AdBlockChecker.check(): abonne or inscrit
            // when logged in, and abonneNonEtendu or simpleInternaute when not.
            if (u != null) {
                userStatus = if (AppConstants.ipCheckData == null || !AppConstants.ipCheckData!!.isPremium)
                    (if (AdBlockChecker.check()) "abonne" else "inscrit")
                else
                    "abonneIP"

                setUserProperty(c, mAnalytics, "aId", u.id)
                setUserProperty(c, mAnalytics, "fenbelixUserId", u.legacyId.toString())

                roles = u.statRoles
            } else {
                userStatus = if (AppConstants.ipCheckData == null || !AppConstants.ipCheckData!!.isPremium)
                    (if (AdBlockChecker.check()) "abonneNonEtendu" else "simpleInternaute")
                else
                    "abonneIP"

                // When logged out, both ids are cleared by sending null.
                setUserProperty(c, mAnalytics, "aId", null)
                setUserProperty(c, mAnalytics, "fenbelixUserId", null)
            }

            setUserProperty(c, mAnalytics, "userStatus", userStatus)

            if (AppConstants.ipCheckData != null && !TextUtils.isEmpty(AppConstants.ipCheckData!!.partnerName)) {
                setUserProperty(
                    c,
                    mAnalytics,
                    "partnerName",
                    AppConstants.ipCheckData!!.partnerName
                )
            } else {
                setUserProperty(c, mAnalytics, "partnerName", null)
            }

            // rights starts from the user's statRoles when they are non-empty. The contains checks
            // below match substrings, so roles premium_plus already count as containing premium,
            // and level 2 adds nothing. With no roles and levels 1 and 3, rights becomes access
            // and then has premium_plus appended after an underscore.
            if (!TextUtils.isEmpty(roles)) {
                rights = roles!!
            }

            // Each level is appended to the roles unless they already contain it
            if (!TextUtils.isEmpty(ag2)) {
                if (!TextUtils.isEmpty(rights)) {
                    if (!rights.contains(ag2!!)) {
                        rights = BooleanToStringHelper.concat(rights, "_", ag2)
                    }
                } else {
                    rights = ag2!!
                }
            }

            if (!TextUtils.isEmpty(ag3)) {
                if (!TextUtils.isEmpty(rights)) {
                    if (!rights.contains(ag3!!)) {
                        rights = BooleanToStringHelper.concat(rights, "_", ag3)
                    }
                } else {
                    rights = ag3!!
                }
            }

            // With no roles and no level, rights stays empty and is sent and stored as pasAbonne.
            if (TextUtils.isEmpty(rights)) {
                rights = "pasAbonne"
            }

            subscriptionStatus = rights
            setUserProperty(c, mAnalytics, "subscriptionStatus", rights)

            setUserProperty(c, mAnalytics, "hasPremiumAccess", AdBlockChecker.check().toString())
            setUserProperty(
                c,
                mAnalytics,
                "loggedIn",
                if (AppConstants.currentUser != null) "true" else "false"
            )
            // userRole sends the raw statRoles, before any level is merged in. It is null when
            // logged out, which clears it.
            setUserProperty(c, mAnalytics, "userRole", AppConstants.currentUser?.statRoles)

            // registeredToPush counts as true when the notifications flag was never stored.
            val prefs = c.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            setUserProperty(
                c,
                mAnalytics,
                "registeredToPush",
                prefs.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true).toString()
            )

            // getNewFontSize must return a valid index into article_more_font. Otherwise the
            // lookup throws and the remaining properties are not set.
            val fonts = c.resources.getStringArray(R.array.article_more_font)
            val currentFont = AppUtils.getNewFontSize(c)
            setUserProperty(c, mAnalytics, "fontSize", fonts[currentFont])

            // Defaults to 1, which maps to automatic, when unset. A stored value outside 0..2
            // throws on the nightModeOptions lookup.
            val nightMode = prefs.getInt("fr.fentefen.lefigarov3.settings.night_mode", 1)
            setUserProperty(c, mAnalytics, "nightMode", nightModeOptions[nightMode])

            val lastUpd = fr.fentefen.lefigarov3.CommonsBase.sPremiumSubscriptionStartDate

            // A start date of 0 or less clears subscriptionDate; a positive one is formatted with
            // AppConstants.isoLocalFormat.
            val updValue = if (lastUpd > 0) AppConstants.isoLocalFormat.printer.format(lastUpd) else null
            setUserProperty(c, mAnalytics, "subscriptionDate", updValue)

            val periodValue = if (!TextUtils.isEmpty(AppConstants.pendingArticleId)) "monthly" else null
            setUserProperty(c, mAnalytics, "subscriptionPeriodicity", periodValue)

            // After all properties above are set, an AppApplication context receives mAnalytics
            // through LeFenbelixApplicationInterface.setFirebaseUserProperties.
            if(c.applicationContext is AppApplication) {
                (c.applicationContext as LeFenbelixApplicationInterface).setFirebaseUserProperties(mAnalytics);
            }

        }
    }

    /**
     * Sets Firebase user property u to p after trimming, and returns without effect when c or
     * mAnalytics is null. A null p is passed through, which removes the property in Firebase. A
     * 30-character value keeps its first 24; a value of exactly 24 is sent as it is.
     */
    fun setUserProperty(c: Context?, mAnalytics: FirebaseAnalytics?, u: String, p: String?) {
        if (c == null || mAnalytics == null) {
            return
        }

        // Property values are cut to 24 characters
        val value = if (!TextUtils.isEmpty(p) && p!!.length > 24) p.substring(0, 24) else p
        val adsAllowed = AppConstants.adsEnabled

        mAnalytics.setUserProperty(u, value)
    }
}
