/*
 * Sends page-view analytics through the Ope SDK and keeps the SDK's visitor attributes in step
 * with the signed-in user; the class also carries index checks that build out-of-bounds messages.
 * sendEvent and updateUserAttributes act only when AppConstants.hasLiveSupport and enabled are
 * both true. Both swallow any exception raised inside their try block, so a call made before
 * OpeClient is initialized is dropped without notice. updateUserAttributes sets fullDomain, which
 * sendEvent uses as the default page domain, so events sent before it runs carry an empty domain.
 * flattenLists turns list values into comma-joined strings.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import com.obverel.mobile.android.Ope;
import com.obverel.mobile.android.external.OpeKey;

import android.content.Context;
import android.content.SharedPreferences;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AnalyticsTracker3 {
    public static ConsentClient tracker;
    public static String appTitle = "";
    /**
     * Empty until updateUserAttributes runs; sendEvent copies it into page_attr_domain when the
     * caller supplied none.
     */
    public static String fullDomain = "";
    public static HashMap cachedParams = null;
    public static boolean enabled;
    public static final String[] callbackNames;

    static {
        String[] strArr = {"initDone", "saveSharedPrefsDone", "saveSharedPrefsFail", "cmpLoaded", "cmpError", "", "cmpDisplay", "cmpNotDisplay", "cmpClose", "deleteState", "saveFail", "clearConsentDone", "clearConsentFail", "setMetaDataFail", "setConsentInfoFail", "forceAcceptAllDone", "forceAcceptAllFail", "forceDenyAllDone", "forceDenyAllFail", "overwriteConsentDone", "overwriteConsentFail", "saveFloatingPurposesDone", "saveFloatingPurposesFail", "isFloatingNeedUpdateReply", "isFloatingNeedUpdateFail", "setExternalIdsDone", "setExternalIdsFail", "getExternalIdsReply", "getExternalIdsFail", "saveExternalIdsDone", "saveExternalIdsFail"};
        callbackNames = strArr;
    }

    /**
     * Builds a new map from only those entries whose value is a non-null List, joining each list
     * with commas, e.g. [a, b] gives "a,b"; null input gives an empty map, and a non-String key
     * throws ClassCastException.
     */
    public static HashMap flattenLists(Map input) {
        HashMap newMap = new HashMap();
        if (input != null) {
            Set keys = input.keySet();
            for (Object obj2 : keys) {
                String k = (String) obj2;
                if (!(input.get(k) == null || !(input.get(k) instanceof List))) {
                    Object value = input.get(k);
                    value.getClass();
                    String str5 = CollectionUtils.joinToString((Iterable) (List) value, ",", null, null, null, 62);
                    if (Intrinsics.areEqual(k, "")) {
                        newMap.put("", str5);
                        continue;
                    }
                    if (Intrinsics.areEqual(k, "")) {
                        newMap.put("", str5);
                    }
                }
            }
        }
        return newMap;
    }

    public static void sendEvent(String id, HashMap parameters) {
        // A null map throws here, outside the try, so unlike later failures it reaches the caller.
        parameters.getClass();
        try {
            if (AppConstants.hasLiveSupport && enabled) {
                // Defaults are written into the caller's own map, so that map is changed as a side
                // effect.
                if (parameters.get("page_attr_domain") == null) {
                    parameters.put("page_attr_domain", fullDomain);
                }
                HashMap itemMetadata2 = new HashMap();
                // When defaultDmpUrlsByPackage has no entry for the package, null is stored and
                // the next check then skips ITEM_URI.
                if (parameters.get("page_attr_url_cleaned") == null) {
                    HashMap dmpUrls = AppConstants.defaultDmpUrlsByPackage;
                    dmpUrls.get("fr.fentefen.lefigarov3");
                    parameters.put("page_attr_url_cleaned", (String) dmpUrls.get("fr.fentefen.lefigarov3"));
                }
                if (parameters.get("page_attr_url_cleaned") != null) {
                    itemMetadata2.put(OpeKey.ITEM_URI, String.valueOf(parameters.get("page_attr_url_cleaned")));
                }
                // This exception is caught below, so an event sent before the SDK starts is lost
                // silently.
                if (!OpeClient.initialized) {
                    throw new IllegalStateException("Sdk was not initialized. Please call Ope.start() first");
                }
                Ope.trackPageView("default", itemMetadata2, parameters, false);
            }
        } catch (Exception e) {
        }
    }

    public static void updateUserAttributes(Context context) {
        context.getClass();
        String consentStatus;
        try {
            if (AppConstants.hasLiveSupport && enabled) {
                if (!OpeClient.initialized) {
                    throw new IllegalStateException("Sdk was not initialized. Please call Ope.start() first");
                }
                // Clearing first keeps properties left by a previous user out of the new set.
                Ope.clearAllCustomProperties();
                User currentUser = AppConstants.currentUser;
                if (currentUser != null) {
                    String id = currentUser.getId();
                    OpeClient.setVisitorId(id);
                    String userId = AppConstants.currentUser.getId();
                    OpeClient.setAttribute("page_attr_visitor_id", userId);
                    boolean isPremium = AppConstants.currentUser.isPremium();
                    String status = (isPremium) ? "abonne" : "inscrit";
                    OpeClient.setAttribute("page_attr_userstatus", status);
                    String state = "connecte\u0301";
                    OpeClient.setAttribute("page_attr_userstate", state);
                } else {
                    // Signed-out path: forget the stored visitor id, remove the saved preference
                    // entry and dispatch SessionState.CLEARED before tagging the visitor as
                    // anonymous or unknown.
                    DispatcherSource localSessionStore = CoroutineHolder.getSessionStore();
                    String id2 = null;
                    localSessionStore.visitorId = null;
                    SharedPreferences preferenceManager = PrefsHolder.preferenceManager;
                    // A missing preferenceManager throws, but the catch below swallows it, so the
                    // status, state and shared attributes are then never set.
                    if (preferenceManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceManager");
                        throw null;
                    }
                    preferenceManager.edit().remove("").apply();
                    SessionState sessionState = SessionState.CLEARED;
                    localSessionStore.dispatch(sessionState);
                    OpeClient.setAttribute("page_attr_visitor_id", id2);
                    consentStatus = (ConsentUtils.isStatusUnknown()) ? "inconnu" : "anonyme";
                    OpeClient.setAttribute("page_attr_userstatus", consentStatus);
                    OpeClient.setAttribute("page_attr_userstate", "non-connecte\u0301");
                }
                // Attributes from here on are set for signed-in and signed-out users alike;
                // fullDomain is refreshed for later sendEvent calls.
                OpeClient.setAttribute("page_attr_subscription", AnalyticsTracker.subscriptionStatus);
                String id3 = context.getString(R.string.main_app_title);
                id3.getClass();
                appTitle = id3;
                String full = "publisher.example";
                fullDomain = full;
                OpeClient.setAttribute("page_attr_full_domain", full);
                String platform = "android";
                OpeClient.setAttribute("page_attr_url_path_4", platform);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Accepts 0 <= index < size. Index -1 gives "index (-1) must not be negative"; index 5 with
     * size 3 gives "index (5) must be less than size (3)"; a negative size with a non-negative
     * index goes to LogHelper.throwIllegalArgument instead.
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                LogHelper.throwIllegalArgument(MiscUtils.concatWithInt(size, "negative size: "));
                return;
            }
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
        } else {
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts index from 0 through size inclusive, so index == size passes; index 4 with size 3
     * fails with "index (4) must not be greater than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index > size) {
            String lenientFormat = AnalyticsTracker3.outOfBoundsMessage(index, size, "index");
            throw new IndexOutOfBoundsException(lenientFormat);
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The start is blamed first, then the end, then their
     * order: start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? com.google.common.base.Strings.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{Integer.valueOf(end), Integer.valueOf(start)})
                    : AnalyticsTracker3.outOfBoundsMessage(end, size, "end index")
                    : AnalyticsTracker3.outOfBoundsMessage(start, size, "start index"));
        }
    }

    /**
     * Builds the message for an index already known to be out of range; a negative index is
     * reported before size is looked at, and a negative size goes to
     * LogHelper.throwIllegalArgument, returning null if that call comes back.
     */
    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", new Object[]{description, Integer.valueOf(index)});
        }
        if (size >= 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{description, Integer.valueOf(index), Integer.valueOf(size)});
        }
        LogHelper.throwIllegalArgument(MiscUtils.concatWithInt(size, "negative size: "));
        return null;
    }
}
