/*
 * Sends analytics events and user properties to Firebase Analytics and keeps a trail of what was
 * sent. initialize must run first: until it sets the shared FirebaseAnalytics instance, event
 * logging, consent changes and global properties do nothing. Event bundles are copied and
 * truncated by formatBundle before sending, and the url, title, category and article type of the
 * last event carrying them are kept in static fields. In debug, preprod and dev builds each sent
 * event and user property is also appended to an in-memory log that sendAdsDebugMail mails, newest
 * first.
 */
package fr.fentefen.lefigarov3.data.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.fentefen.base.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.AppConstants;

public class FirebaseStats {
    // taille max des valeurs d'un bundle
    private static final int MAX_CHAR_VALUE = 100;
    // taille max des valeurs d'une user property firebase
    private static final int MAX_USER_PROPERTY_VALUE = 24;

    private static final String[] FONT_SIZES = {"small", "normal", "big"};
    /**
     * Indexed by the stored night-mode setting, which defaults to 1, so an unset preference
     * reports "automatic".
     */
    private static final String[] NIGHT_MODE = {"alwaysDisabled", "automatic", "alwaysEnabled"};

    private static FirebaseAnalytics sFirebaseAnalytics = null;
    /**
     * Both statuses start as "pasAbonne" and are recomputed by each setGlobalProperties call made
     * after initialize; being public, any caller can read or overwrite them.
     */
    public static String SUBSCRIPTION_STATUS = "pasAbonne";
    public static String USER_STATUS = "pasAbonne";
    /**
     * Grows for the life of the process in debug, preprod and dev builds; only initialize clears
     * it.
     */
    private static List<String> sDebugLogs = new ArrayList<>();

    /**
     * These four fields describe the last event with a non-empty url, title or page category;
     * events with none of these leave the previous values in place.
     */
    public static String sLastUrl = null;
    public static String sLastPageCategory = null;
    public static String sLastTitle = null;
    public static String sLastArticleType = null;



    /**
     * Records a timestamped entry with the event name and only the String-valued bundle entries,
     * so numbers and arrays are left out. logEvent passes the formatted bundle, so the strings
     * logged are the truncated ones actually sent.
     */
    public static void addDebugLogEvent(String eventName, Bundle bundle) {
        if (CommonsBase.DEBUG || CommonsBase.IS_PREPROD || CommonsBase.IS_DEV) {
            StringBuilder sb = new StringBuilder();
            sb.append(CommonsBase.ARTICLE_WS_DATA_FORMAT.format(new Date()) + "\n");
            sb.append("Event name: ");
            sb.append(eventName);
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (bundle.get(key) != null && bundle.get(key) instanceof String) {
                        sb.append("\n" + key + ": " + bundle.get(key));
                    }
                }
            }
            sb.append("\n\n");
            sDebugLogs.add(sb.toString());
        }
    }

    /**
     * Appends one line per user property change; a cleared property shows with the value null.
     */
    public static void addDebugLogUserProperty(String eventName, String value) {
        if (CommonsBase.DEBUG || CommonsBase.IS_PREPROD || CommonsBase.IS_DEV) {
            sDebugLogs.add("\nUser property: " + eventName + " - " + value);
        }
    }

    /**
     * redimensionne la taille des valeurs d'un bundle
     */
    private static Bundle formatBundle(Bundle bundle) {
        // Builds a new bundle rather than editing the caller's, dropping null values; a null
        // bundle gives null back.
        if (bundle != null) {
            Bundle newBundle = new Bundle();

            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (bundle.get(key) != null) {
                    // Double, Long and Parcelable[] values keep their type, strings are truncated,
                    // and any other type becomes its toString form, so an Integer 5 becomes "5"
                    // and a Boolean true becomes "true"; those converted strings are not
                    // truncated.
                    if (bundle.get(key) instanceof String) {
                        if (bundle.get(key).toString().length() < MAX_CHAR_VALUE) {
                            newBundle.putString(key, bundle.get(key).toString());
                        } else {
                            newBundle.putString(key, bundle.get(key).toString().substring(0, MAX_CHAR_VALUE));
                        }
                    } else if (bundle.get(key) instanceof Double) {
                        newBundle.putDouble(key, bundle.getDouble(key));
                    } else if (bundle.get(key) instanceof Long) {
                        newBundle.putLong(key, bundle.getLong(key));
                    } else if (bundle.get(key) instanceof Parcelable[]) {
                        newBundle.putParcelableArray(key, bundle.getParcelableArray(key));
                    } else {
                        newBundle.putString(key, bundle.get(key).toString());
                    }
                }
            }

            return newBundle;
        } else {
            return null;
        }
    }

    /**
     * initialisation de firebase
     */
    public static void initialize(Context context) {
        // The other methods check this field and silently skip their work while it is null;
        // calling this again also discards the previous debug log.
        sFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        sDebugLogs.clear();
    }

    /**
     * Sends to Firebase only, unlike logScreenEvent, which also forwards to the other trackers.
     */
    public static void logActionEvent(Context context, String actionName, Bundle bundle) {
        logEvent(context, actionName, bundle);
    }

    /**
     * Formats first so the debug log and Firebase see the same truncated values, then derives the
     * last-page context from that formatted bundle.
     */
    private static void logEvent(Context context, String eventName, Bundle bundle) {
        if (sFirebaseAnalytics != null) {
            bundle = formatBundle(bundle);
            addDebugLogEvent(eventName, bundle);
            sFirebaseAnalytics.logEvent(eventName, bundle);

            if (bundle != null) {
                try {
                    String url = bundle.getString("url");
                    String title = bundle.getString("articleTitle");
                    String pageCategory = bundle.getString("pageCategory");

                    // The title falls back from articleTitle to pageName to flashCategory; only a
                    // missing key triggers the fallback, so an empty articleTitle is kept as is.
                    if (title == null) {
                        title = bundle.getString("pageName");
                    }

                    if (title == null) {
                        title = bundle.getString("flashCategory");
                    }

                    // All four fields are overwritten together, so a later event carrying only a
                    // url sets the stored title and category to null.
                    if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(pageCategory)) {
                        sLastUrl = url;
                        sLastTitle = title;
                        sLastPageCategory = pageCategory;
                        sLastArticleType = bundle.getString("articleContentType");
                    }
                } catch (Exception e) {
                    // A failure here only affects the stored context; the event has already been
                    // sent above.
                    UtilsBase.handleException(e);
                }
            }
        }
    }

    /**
     * pushHour and pushDate are added only when both are present, as their toString forms; the
     * other fields are put even when null and are then dropped by formatBundle.
     */
    public static void logPushOpen(Context context, String pushTitle, String pushChannel, String pushSource, String pushFormat, String pushId, Object pushHour, Object pushDate, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("pushTitle", pushTitle);
        bundle.putString("pushChannel", pushChannel);
        bundle.putString("pushSource", pushSource);
        bundle.putString("pushFormat", pushFormat);
        bundle.putString("pushId", pushId);
        bundle.putString("url", url);
        if (pushHour != null && pushDate != null) {
            bundle.putString("pushHour", pushHour.toString());
            bundle.putString("pushDate", pushDate.toString());
        }
        logEvent(context, "OpenPush", bundle);
    }

    public static void logScreenEvent(Context context, String name, Bundle bundle) {
        // The other three trackers receive the caller's original bundle, not the truncated copy,
        // because logEvent only reassigns its own parameter.
        logEvent(context, name, bundle);
        TreasureStats.INSTANCE.possiblySendEvent(name, bundle);
        GalrerelStats.INSTANCE.sendEvent(name, bundle);
        WysiStats.INSTANCE.log(name, bundle);
    }

    /**
     * créé un mail avec les informations de debuggage
     */
    public static void sendAdsDebugMail(final Context context) {
        String subject = "debug analytics " + CommonsBase.ADS_TOPIC_DATE_FORMAT.format(new Date());
        // Copies before reversing so the stored log keeps its order while the mail lists the
        // newest entries first.
        List<String> tempList = new ArrayList<>(sDebugLogs);
        Collections.reverse(tempList);
        String body = CommonsBase.sUserAgentAppName + " - " + CommonsBase.sUserAgentAppVersion + "\n\n" + TextUtils.join("", tempList);
        UtilsBase.sendMail(context, new String[]{"analytics-debug@mail.example"}, subject, body);
    }

    /* ------------------------------------------------------------ Consentement */
    public static void setAnalyticsCollectionEnabled(boolean acpm, boolean consentIsGiven) {
        // acpm alone switches collection on or off; consentIsGiven sets all four consent types to
        // the same granted or denied status.
        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.setAnalyticsCollectionEnabled(acpm);

            FirebaseAnalytics.ConsentStatus status = consentIsGiven ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentStatus = new HashMap<>();
            consentStatus.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status);
            consentStatus.put(FirebaseAnalytics.ConsentType.AD_STORAGE, status);

            consentStatus.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, status);
            consentStatus.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, status);
            sFirebaseAnalytics.setConsent(consentStatus);
        }
    }

    /* ------------------------------------------------------------ User properties */
    /**
     * envoi de variables globales à Firebase
     */
    protected static void setGlobalProperties(Context context) {
        // Each call recomputes both statuses and resends every global property, overwriting the
        // values Firebase held before.
        if (sFirebaseAnalytics != null) {
            setSingleUserProperty(context, sFirebaseAnalytics, "environnement", CommonsBase.IS_PREPROD ? "preproduction" : "production");
            setSingleUserProperty(context, sFirebaseAnalytics, "deviceType", CommonsBase.sIsTabletVersion ? "tablet" : "mobile");
            setSingleUserProperty(context, sFirebaseAnalytics, "screenOrientation", UtilsBase.isLandscapeOrientation(context) ? "paysage" : "portrait");
            setSingleUserProperty(context, sFirebaseAnalytics, "Preprod", String.valueOf(CommonsBase.IS_PREPROD));

            String googleSubscriptionName = UtilsBase.getPremiumSubscriptionName(CommonsBase.sPremiumSubscriptionWithGoogleLevel);
            String ipSubscriptionName = UtilsBase.getPremiumSubscriptionName(CommonsBase.sPremiumLevelFromSubscription);

            String userId = null;
            String fenbelixUserId = null;
            String userRole = null;

            if (AppConstants.currentUser != null) {
                // IP-based premium access wins over everything; otherwise a logged-in user is
                // "abonne" or "inscrit" and a logged-out one "abonneNonEtendu" or
                // "simpleInternaute", depending on ConsentUtils.isSubscriber().
                USER_STATUS = AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium() ? "abonneIP" : ConsentUtils.isSubscriber() ? "abonne" : "inscrit";

                userId = AppConstants.currentUser.getId();
                // Concatenating with an empty string turns the legacy id into a String.
                fenbelixUserId = AppConstants.currentUser.getLegacyId() + "";
                userRole = AppConstants.currentUser.getStatRoles();
            } else {
                USER_STATUS = AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium() ? "abonneIP" : ConsentUtils.isSubscriber() ? "abonneNonEtendu" : "simpleInternaute";
            }

            // With no user logged in both ids stay null, which removes these properties in
            // Firebase instead of keeping a previous user's ids.
            setSingleUserProperty(context, sFirebaseAnalytics, "aId", userId);
            setSingleUserProperty(context, sFirebaseAnalytics, "fenbelixUserId", fenbelixUserId);
            setSingleUserProperty(context, sFirebaseAnalytics, "userStatus", USER_STATUS);

            if (AppConstants.ipCheckData != null && !TextUtils.isEmpty(AppConstants.ipCheckData.getPartnerName())) {
                setSingleUserProperty(context, sFirebaseAnalytics, "partnerName", AppConstants.ipCheckData.getPartnerName());
            } else {
                setSingleUserProperty(context, sFirebaseAnalytics, "partnerName" ,null);
            }

            // Starts from the role and appends each subscription name not already contained in the
            // status, joined by underscores. Example: role "r", Google name "g" and IP name "g"
            // give "r_g", since the second "g" is already a substring; no role and only IP name
            // "i" give "i"; nothing at all gives "pasAbonne".
            String currentStatus = TextUtils.isEmpty(userRole) ? "" : userRole;
            if (!TextUtils.isEmpty(googleSubscriptionName)) {
                if (!TextUtils.isEmpty(currentStatus)) {
                    if (!currentStatus.contains(googleSubscriptionName)) {
                        currentStatus += "_" + googleSubscriptionName;
                    }
                } else {
                    currentStatus = googleSubscriptionName;
                }
            }
            if (!TextUtils.isEmpty(ipSubscriptionName)) {
                if (!TextUtils.isEmpty(currentStatus)) {
                    if (!currentStatus.contains(ipSubscriptionName)) {
                        currentStatus += "_" + ipSubscriptionName;
                    }
                } else {
                    currentStatus = ipSubscriptionName;
                }
            }
            if (TextUtils.isEmpty(currentStatus)) {
                currentStatus = "pasAbonne";
            }
            SUBSCRIPTION_STATUS = currentStatus;

            // Sent truncated to 24 characters by setSingleUserProperty, while SUBSCRIPTION_STATUS
            // keeps the full string.
            setSingleUserProperty(context, sFirebaseAnalytics, "subscriptionStatus", SUBSCRIPTION_STATUS);
            setSingleUserProperty(context, sFirebaseAnalytics, "hasPremiumAccess", String.valueOf(ConsentUtils.isSubscriber()));

            setSingleUserProperty(context, sFirebaseAnalytics, "loggedIn", AppConstants.currentUser != null ? "true" : "false");
            setSingleUserProperty(context, sFirebaseAnalytics, "userRole", AppConstants.currentUser != null ? AppConstants.currentUser.getStatRoles() : null);

            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            // Notifications count as enabled when the preference has never been written.
            setSingleUserProperty(context, sFirebaseAnalytics, "registeredToPush", String.valueOf(sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)));

            // The index from UtilsBase.getFontSizeIndex selects an entry of the font resource
            // array, so it must stay within that array's bounds.
            setSingleUserProperty(context, sFirebaseAnalytics, "fontSize", context.getResources().getStringArray(R.array.article_more_font)[UtilsBase.getFontSizeIndex(context)]);
            setSingleUserProperty(context, sFirebaseAnalytics, "nightMode", NIGHT_MODE[sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.night_mode", 1)]);

            // A start date of zero or less clears the property instead of sending a date.
            setSingleUserProperty(context, sFirebaseAnalytics, "subscriptionDate", CommonsBase.sPremiumSubscriptionStartDate > 0 ? CommonsBase.SUBSCRIPTION_START_DATE_FORMAT.format(CommonsBase.sPremiumSubscriptionStartDate) : null);
            setSingleUserProperty(context, sFirebaseAnalytics, "subscriptionPeriodicity", UtilsBase.getSubscriptionPeriod());

            // Lets the application add its own properties last, using the same FirebaseAnalytics
            // instance.
            if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).setFirebaseUserProperties(sFirebaseAnalytics);
            }
        }
    }

    /**
     * change la propriété de l'utilisateur
     */
    public static void setSingleUserProperty(Context context, FirebaseAnalytics analytics, String key, String value) {
        // Does nothing without a context or an analytics instance; null and empty values pass
        // through untouched, and the debug log records the value after truncation.
        if (context != null && analytics != null) {
            if (!TextUtils.isEmpty(value) && value.length() > MAX_USER_PROPERTY_VALUE) {
                value = value.substring(0, MAX_USER_PROPERTY_VALUE);
            }

            addDebugLogUserProperty(key, value);
            analytics.setUserProperty(key, value);
        }
    }
}
