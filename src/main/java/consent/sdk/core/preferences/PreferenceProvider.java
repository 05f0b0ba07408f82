package consent.sdk.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnozo.appconsentlibrary.model.ConsentStatus;
import com.valnozo.appconsentlibrary.model.Notice;
import com.valnozo.appconsentlibrary.model.StoreBody;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The consent SDK's storage: the IAB keys and the SDK's own keys, in the app's default
 * shared preferences where other IAB readers look for them.
 */
public class PreferenceProvider {

    private static final String KEY_IDFA = "appconsent_idfa";
    private static final String KEY_APPCONSENT_ID = "appconsent_id";
    private static final String KEY_NOTICE = "appconsent_notice";
    private static final String KEY_NOTICE_VERSION = "appconsent_notice_version";
    private static final String KEY_STORE_BODY = "appconsent_store_body";
    private static final String KEY_SYNC_NEEDED = "appconsent_sync_needed";
    private static final String KEY_EXTRA_PURPOSES = "appconsent_extra_purposes";
    private static final String KEY_EXTRA_VENDORS = "appconsent_extra_vendors";
    private static final String KEY_CONSENT_STATUSES = "appconsent_consent_statuses";
    private static final String KEY_GEOLOCATION_PURPOSES = "appconsent_geolocation_purposes";
    private static final String KEY_GEOLOCATION_NEXT_TIME = "appconsent_geolocation_next_time";
    private static final String KEY_NOTICE_NEXT_TIME = "appconsent_notice_next_time";
    private static final String KEY_GVL_VERSION = "appconsent_gvl_version";
    private static final String KEY_CONSENT_STRING = "IABConsent_ConsentString";

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    /**
     * The advertising id, read off the calling thread on each subscription; a random id kept in
     * preferences stands in when the device gives none.
     */
    public final Single<String> idfa;

    public PreferenceProvider(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.idfa = Single.fromCallable(this::readAdvertisingId);
    }

    private String readAdvertisingId() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info.getId() != null && !info.isLimitAdTrackingEnabled()) {
                return info.getId();
            }
        } catch (Exception e) {
            // No Play services or no id: the stored id is used below.
        }
        String stored = getIdfa();
        return stored.isEmpty() ? UUID.randomUUID().toString() : stored;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getIdfa() {
        return preferences.getString(KEY_IDFA, "");
    }

    public void setIdfa(String idfa) {
        preferences.edit().putString(KEY_IDFA, idfa).apply();
    }

    /**
     * The id the collector knows this install by, made once and kept.
     */
    public String getAppConsentId() {
        String id = preferences.getString(KEY_APPCONSENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_APPCONSENT_ID, id).apply();
        }
        return id;
    }

    public Notice getNotice() {
        String json = preferences.getString(KEY_NOTICE, null);
        return json == null ? null : gson.fromJson(json, Notice.class);
    }

    /**
     * Keeps the notice and its build id, the version later notices are compared with.
     */
    public void setNotice(Notice notice) {
        preferences.edit().putString(KEY_NOTICE, gson.toJson(notice))
                .putInt(KEY_NOTICE_VERSION, notice.getBuildId()).apply();
    }

    public int getStoredVersion() {
        return preferences.getInt(KEY_NOTICE_VERSION, 0);
    }

    public StoreBody getStoreBody() {
        String json = preferences.getString(KEY_STORE_BODY, null);
        return json == null ? null : gson.fromJson(json, StoreBody.class);
    }

    /**
     * Keeps a body until the collector has taken it; null clears it and the pending-sync flag.
     */
    public void setStoreBody(StoreBody body) {
        if (body == null) {
            preferences.edit().remove(KEY_STORE_BODY).putBoolean(KEY_SYNC_NEEDED, false).apply();
        } else {
            preferences.edit().putString(KEY_STORE_BODY, gson.toJson(body)).putBoolean(KEY_SYNC_NEEDED, true).apply();
        }
    }

    /**
     * Removes every key of the SDK and every IAB key it wrote.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("appconsent_") || key.startsWith("IABConsent_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public String getConsentString() {
        return preferences.getString(KEY_CONSENT_STRING, null);
    }

    /**
     * Writes the IAB consent data and sets when the notice is due again.
     */
    public void setConsentData(int gvlVersion, String consentString, String vendorsString, String purposesString, long expiry) {
        preferences.edit()
                .putString(KEY_CONSENT_STRING, consentString)
                .putString("IABConsent_ParsedVendorConsents", vendorsString)
                .putString("IABConsent_ParsedPurposeConsents", purposesString)
                .putBoolean("IABConsent_CMPPresent", true)
                .putInt(KEY_GVL_VERSION, gvlVersion)
                .putLong(KEY_NOTICE_NEXT_TIME, expiry)
                .apply();
    }

    public long getNoticeNextTime() {
        return preferences.getLong(KEY_NOTICE_NEXT_TIME, -1L);
    }

    /** Purpose consents as "purposeId_statusId;" entries. */
    public String getPurposeConsents() {
        return preferences.getString(KEY_EXTRA_PURPOSES, "");
    }

    public String getExtraPurposes() {
        return getPurposeConsents();
    }

    public void setPurposeConsents(String consents) {
        preferences.edit().putString(KEY_EXTRA_PURPOSES, consents).apply();
    }

    public void setPurposesConsent(String consents) {
        setPurposeConsents(consents);
    }

    public void setPurposeSummary(String consents) {
        setPurposeConsents(consents);
    }

    /** Vendor consents as "purposeId_vendorId_statusId;" entries. */
    public String getExtraVendors() {
        return preferences.getString(KEY_EXTRA_VENDORS, "");
    }

    public void setExtraVendors(String vendors) {
        preferences.edit().putString(KEY_EXTRA_VENDORS, vendors).apply();
    }

    public void setVendorConsents(String vendors) {
        setExtraVendors(vendors);
    }

    public void setVendorsConsent(String vendors) {
        setExtraVendors(vendors);
    }

    public void setVendorSummary(String vendors) {
        setExtraVendors(vendors);
    }

    /** Statuses of the geolocation purposes, by banner type. */
    public Map<String, ConsentStatus> getConsentStatuses() {
        String json = preferences.getString(KEY_CONSENT_STATUSES, null);
        Map<String, ConsentStatus> statuses = new HashMap<>();
        if (json != null) {
            Map<String, Integer> ids = gson.fromJson(json, new TypeToken<Map<String, Integer>>() { }.getType());
            for (Map.Entry<String, Integer> entry : ids.entrySet()) {
                statuses.put(entry.getKey(), ConsentStatus.valueOf(entry.getValue()));
            }
        }
        return statuses;
    }

    public Map<String, ConsentStatus> consentStatuses() {
        return getConsentStatuses();
    }

    public void setConsentStatuses(Map<String, ConsentStatus> statuses) {
        Map<String, Integer> ids = new HashMap<>();
        for (Map.Entry<String, ConsentStatus> entry : statuses.entrySet()) {
            ids.put(entry.getKey(), entry.getValue().getId());
        }
        preferences.edit().putString(KEY_CONSENT_STATUSES, gson.toJson(ids)).apply();
    }

    public void setGeolocationStatuses(Map<String, ConsentStatus> statuses) {
        setConsentStatuses(statuses);
    }

    public void setCustomStatuses(Map<String, ConsentStatus> statuses) {
        setConsentStatuses(statuses);
    }

    /**
     * True once a geolocation purpose holds an answer other than pending.
     */
    public boolean isGeolocationConsentGiven() {
        for (ConsentStatus status : getConsentStatuses().values()) {
            if (status != ConsentStatus.PENDING && status != ConsentStatus.UNDEFINED) {
                return true;
            }
        }
        return false;
    }

    public long getGeolocationNextTime() {
        return preferences.getLong(KEY_GEOLOCATION_NEXT_TIME, -1L);
    }

    public void setGeolocationNextTime(long time) {
        preferences.edit().putLong(KEY_GEOLOCATION_NEXT_TIME, time).apply();
    }

    public void setExpiration(long time) {
        setGeolocationNextTime(time);
    }

    public void setExpiryTime(long time) {
        setGeolocationNextTime(time);
    }

    public void setGeolocationPurposes(String purposes) {
        preferences.edit().putString(KEY_GEOLOCATION_PURPOSES, purposes).apply();
    }

    public void setGeolocationSummary(String purposes) {
        setGeolocationPurposes(purposes);
    }
}
