/*
 * Listens to the consent notice: when consent is given it calls StatsManager.initGprd, broadcasts
 * a consent-changed action, and tells the application if it implements
 * LeFenbelixApplicationInterface.
 */
package fr.fentefen.lefigarov3.data.stats;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenmelio.appconsentv3.ui.listener.OnPresentNoticeListener;

import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsBase;

class StatsConsentListener implements OnPresentNoticeListener {

    final Context context;

    StatsConsentListener(Context context) {
        this.context = context;
    }


    @Override
    public void presentConsentGiven() {
        // StatsManager is updated first, so broadcast receivers and the application only hear of
        // the change after that step.
        StatsManager.initGprd(context);

        UtilsBase.sendBroadcast(context, "fenbelix.action.CONSENT_CHANGED");

        if (context != null && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
            ((LeFenbelixApplicationInterface) context.getApplicationContext()).consentInfoChanged();
        }
    }

    @Override
    public void presentConsentError(@Nullable Throwable throwable) {
    }
}
