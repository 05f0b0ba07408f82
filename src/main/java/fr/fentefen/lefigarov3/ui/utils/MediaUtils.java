/*
 * Resolves the policy key for a video item. A key carried on the item itself is used first;
 * otherwise the key stored for the item's account id in a private preferences file is used;
 * failing that, the default constant is returned. The two methods share this logic, one taking a
 * BodyItem and the other a Media.
 */
package fr.fentefen.lefigarov3.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class MediaUtils extends UtilsBase {

    /**
     * Name of the preferences file in which each stored policy key is keyed by account id.
     */
    private static final String PREF_POLICY_KEYS = "fr.fentefen.lefigarov3.policy_keys";
    private static final String DEFAULT_POLICY_KEY = "YOUR_BRIGHTCOVE_POLICY_KEY";

    public static String getPolicyKeyByBodyItemOrAccountId(Context context, BodyItem bodyItemBaseData) {
        if (bodyItemBaseData != null) {
            String accountId = bodyItemBaseData.getAccountId();
            // A missing or empty account id is looked up under the fixed key "unknown".
            if (TextUtils.isEmpty(accountId)) {
                accountId = "unknown";
            }

            String policyKey = bodyItemBaseData.getPolicyKey();
            if (!TextUtils.isEmpty(policyKey)) {
                return policyKey;
            } else {
                SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_POLICY_KEYS, Context.MODE_PRIVATE);
                // For example, an item with account id A and no key of its own returns the string
                // stored under A, or the default if nothing is stored there.
                policyKey = preferences.getString(accountId, DEFAULT_POLICY_KEY);
                return policyKey;
            }
        } else {
            // A null item returns the default without touching the context or the preferences.
            return DEFAULT_POLICY_KEY;
        }
    }

    /**
     * Same resolution as above, applied to a Media item.
     */
    public static String getPolicyKeyByMediaOrAccountId(Context context, Media bodyItemBaseData) {
        if (bodyItemBaseData != null) {
            String accountId = bodyItemBaseData.getAccountId();
            if (TextUtils.isEmpty(accountId)) {
                accountId = "unknown";
            }

            String policyKey = bodyItemBaseData.getPolicyKey();
            if (!TextUtils.isEmpty(policyKey)) {
                return policyKey;
            } else {
                SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_POLICY_KEYS, Context.MODE_PRIVATE);
                policyKey = preferences.getString(accountId, DEFAULT_POLICY_KEY);
                return policyKey;
            }
        } else {
            return DEFAULT_POLICY_KEY;
        }
    }
}
