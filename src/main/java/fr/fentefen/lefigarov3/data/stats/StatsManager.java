package fr.fentefen.lefigarov3.data.stats;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.StatsConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the analytics: screens and actions are reported with one of the
 * {@link StatsConstants} TYPE_ codes and their parameters, and go to the analytics SDKs the user
 * consented to. Also holds the consent switches read by the ad and tracking code.
 */
public class StatsManager {

    /** "npa" value of the ad requests: 1 asks for non-personalised ads. */
    public static int sAdConsentValue = 1;
    public static boolean sGPRDAllowed;
    public static boolean sCanUseAdjust;
    public static boolean sCanUseAmazon;
    public static boolean sCanUseFacebook;
    public static boolean sCanUseTaboola;
    public static boolean sCanPossiblyHideRedactionBlock;

    /** Event name of every TYPE_ code, e.g. TYPE_HP_ADD_FAB_PRESSED gives "hp_add_fab_pressed". */
    private static SparseArray<String> sEventNames;

    /**
     * Reports an event. Codes whose name marks a screen (VIEW, SEEN, SCREEN, PAGE) are sent as
     * screen views, the others as actions. Unknown codes are sent as "event_" and the code.
     */
    public static void handleStat(Context context, int type, Map<String, ?> params) {
        if (context == null) {
            return;
        }
        String name = getEventName(type);
        Bundle bundle = toBundle(params);
        if (name.contains("view") || name.contains("seen") || name.contains("screen") || name.contains("page")) {
            FirebaseStats.logScreenEvent(context, name, bundle);
        } else {
            FirebaseStats.logActionEvent(context, name, bundle);
        }
    }

    /**
     * Sends the user properties again after a change of account, subscription or settings.
     */
    public static void setGlobalProperties(Context context) {
        if (context == null) {
            return;
        }
        FirebaseStats.setGlobalProperties(context);
        OnePlusXStats.INSTANCE.setGlobalProperties(context);
    }

    /**
     * Applies the user's consent to every SDK: without it ads are non-personalised and only the
     * analytics collection itself stays on.
     */
    public static void initGprd(Context context) {
        boolean consent = CommonsBase.sAppConsent != null && CommonsBase.sAppConsent.consentGiven();
        sGPRDAllowed = consent;
        sAdConsentValue = consent ? 0 : 1;
        sCanUseAdjust = consent;
        sCanUseAmazon = consent;
        sCanUseFacebook = consent;
        sCanUseTaboola = consent;
        sCanPossiblyHideRedactionBlock = consent;
        if (CommonsBase.sAppConsent != null) {
            CommonsBase.sConsentString = CommonsBase.sAppConsent.getConsentString();
        }
        FirebaseStats.setAnalyticsCollectionEnabled(true, consent);
        FacebookStats.INSTANCE.setAdvertiserIDCollectionEnabled(consent);
        GalrerelStats.INSTANCE.setConsent(consent);
        setGlobalProperties(context);
    }

    private static synchronized String getEventName(int type) {
        if (sEventNames == null) {
            sEventNames = new SparseArray<>();
            for (Field field : StatsConstants.class.getFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("TYPE_")) {
                    try {
                        sEventNames.put(field.getInt(null), field.getName().substring(5).toLowerCase(Locale.US));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        String name = sEventNames.get(type);
        return name != null ? name : "event_" + type;
    }

    /**
     * Numbers are kept; other values, booleans included, are sent as their text.
     */
    private static Bundle toBundle(Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
