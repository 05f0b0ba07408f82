package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryData;
import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackStoryResponse;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;
import fr.fentefen.lefigarov3.utils.WelcomePackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the welcome pack story downloaded for a position: stores it and opens it, or marks the
 * pack done when no card is left. A failure is dropped; the next start retries.
 */
public final class WelcomePackCallback implements Callback<WelcomePackStoryResponse> {
    public final SharedPreferences preferences;
    public final int position;
    public final Activity activity;
    public final int kind;

    public WelcomePackCallback(SharedPreferences preferences, int position, Activity activity, int kind) {
        this.preferences = preferences;
        this.position = position;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<WelcomePackStoryResponse> call, Response<WelcomePackStoryResponse> response) {
        WelcomePackStoryResponse body = response.body();
        if (body == null || !body.isValid()) {
            return;
        }
        if (body.getCards().isEmpty()) {
            preferences.edit().clear().putBoolean("fr.fentefen.lefigarov3.welcome_pack.is_fully_done", true).apply();
            return;
        }
        WelcomePackStoryData data = new WelcomePackStoryData(body.getReminderDelay(), body.getNextSequenceDelay(), position, body.getCards());
        preferences.edit()
                .putString("fr.fentefen.lefigarov3.welcome_pack.data", CommonsLowerBase.sGson.toJson(data))
                .putLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", 0L)
                .putLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", WelcomePackUtils.INSTANCE.getNextTimestamp(data.getReminderDelay()))
                .putInt("fr.fentefen.lefigarov3.welcome_pack.subscription_level", fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription)
                .apply();
        activity.startActivity(new Intent(activity, WelcomePackStoryActivity.class));
    }

    @Override
    public void onFailure(Call<WelcomePackStoryResponse> call, Throwable t) {
        Analytics.log("Welcome pack download failed: " + t);
    }
}
