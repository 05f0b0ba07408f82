/*
 * Checks whether the device's network grants premium access and records the result in
 * AppConstants.ipCheckData; the check runs only over Wi-Fi without a VPN. doWork first drops
 * stored data whose premium access has expired. It then calls the IP service only when the user is
 * not premium and the minimum interval since the last check has passed. A positive answer sets an
 * expiry some hours ahead and picks a random partner id, and the data is then saved as JSON. When
 * the premium state differs from its value at the start of the run, section and article observers,
 * a local broadcast and analytics are notified.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.helper.CheckIpResponse;

import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AnalyticsTracker;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ConsentUtils;
import evdarix.milibrisreader.IpApi;
import evdarix.milibrisreader.IpCheckService;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.RandomProvider;
import evdarix.milibrisreader.RandomSource;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.AppUtils;

public final class CheckIpWorker extends Worker {
    public CheckIpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Reached as in Kotlin, through the companion object. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Queues one IP check, after a random delay of 5 to 15 seconds when asked. */
        public void scheduleWork(boolean withDelay) {
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(CheckIpWorker.class);
            if (withDelay) {
                builder.setInitialDelay(RandomSource.DEFAULT.between(5, 15), TimeUnit.SECONDS);
            }
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            // When no WorkManager instance exists, the request is dropped without notice.
            if (workManager != null) {
                workManager.enqueue(builder.build());
            }
        }
    }

    @Override
    public final Result doWork() {
        long currentTime = System.currentTimeMillis();
        long lastCheckTime = 0;
        // The app's access state is captured first so that a change during this run (a valid IP
        // answer) can be detected at the end.
        boolean hasConsent = ConsentUtils.isPremium();
        if (AppConstants.ipCheckData != null) {
            // Expired premium data is replaced by an empty record whose last-check time is 0,
            // which also lets the interval test below pass at once.
            if (AppConstants.ipCheckData.isPremium() && System.currentTimeMillis() > AppConstants.ipCheckData.getExpirationTimestamp()) {
                AppConstants.ipCheckData = new CheckIpData(0, 0, false, null, null, null);
            }
        } else {
            AppConstants.ipCheckData = new CheckIpData(0, 0, false, null, null, null);
        }
        if (AppConstants.ipCheckData != null) {
            // Example: with a minimum of 30 minutes, a check runs only when more than 1,800,000 ms
            // have passed since this timestamp. A fresh record with 0 always qualifies.
            lastCheckTime = AppConstants.ipCheckData.getLastCheckTimestamp();
        }
        // do not check ip while in consent
        if (!ConsentUtils.isPremium() && (currentTime - lastCheckTime > TimeUnit.MINUTES.toMillis(AppConstants.appConfiguration.getMinimumTimeBetweenIpCheck()))) {
            // only check over a wifi connection
            Context context = getApplicationContext();
            boolean hasWifiConnection;
            if (context != null) {
                try {
                    // Any failure while reading the active network, such as a missing
                    // ConnectivityManager, counts as no Wi-Fi, and so does having no active
                    // network.
                    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    if (networkCapabilities != null) {
                        hasWifiConnection = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    } else {
                        hasWifiConnection = false;
                    }
                } catch (Exception e) {
                    hasWifiConnection = false;
                }
            } else {
                hasWifiConnection = false;
            }
            if (hasWifiConnection) {
                // skip the check when connected through a VPN
                Context vpnContext = getApplicationContext();
                boolean hasVpnConnection;
                if (vpnContext != null) {
                    try {
                        // This is the same lookup as the Wi-Fi test. Any failure counts as no VPN,
                        // so the check then goes ahead.
                        ConnectivityManager manager = vpnContext.getSystemService(ConnectivityManager.class);
                        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                        if (networkCapabilities != null) {
                            hasVpnConnection = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        } else {
                            hasVpnConnection = false;
                        }
                    } catch (Exception e) {
                        hasVpnConnection = false;
                    }
                } else {
                    hasVpnConnection = false;
                }
                if (!hasVpnConnection) {
                    AppUtils.loadDeviceId(getApplicationContext());
                    long append = 0;
                    String partnerName = null;
                    IpCheckService ipCheckService = IpApi.service;
                    Call<CheckIpResponse> checkIpCall = ipCheckService != null ? ipCheckService.checkIp() : null;
                    CheckIpResponse ipResponse = null;
                    // A missing service or an empty response leaves ipCheckData and its timestamp
                    // unchanged, so the next run may check again without waiting for the interval.
                    if (checkIpCall != null) {
                        ApiResponse checkIpResponse = checkIpCall.execute();
                        if (checkIpResponse != null) {
                            ipResponse = (CheckIpResponse) checkIpResponse.body;
                        }
                    }
                    //on success
                    if (ipResponse != null) {
                        if (ipResponse.getAccess()) {
                            long val = AppConstants.appConfiguration.getAccessIpTimeAllowed();
                            // Example: with 2 hours allowed and currentTime T, access lasts until
                            // T + 7,200,000 ms. Without access, append stays 0.
                            append = currentTime + TimeUnit.HOURS.toMillis(val);
                            String[] partnerUuids = AppConstants.partnerUuids;
                            RandomSource defaultSource = RandomProvider.defaultSource;
                            // A partner id is drawn at random from partnerUuids. The array must
                            // not be empty, because nextInt(0) throws.
                            partnerName = partnerUuids[RandomProvider.source.getRandom().nextInt(partnerUuids.length)];
                        }

                        // The record is rebuilt on every answer. A negative answer therefore also
                        // stores currentTime as the last check and replaces any earlier access
                        // with false and an expiry of 0.
                        AppConstants.ipCheckData = new CheckIpData(currentTime, append, ipResponse.getAccess(),
                                ipResponse.getPartner() != null ? ipResponse.getPartner().getName() : null,
                                ipResponse.getPartner() != null ? ipResponse.getPartner().getLocation() : null,
                                partnerName);

                        // The premium push subscription is started whenever a run produces premium
                        // data, including repeated positive checks.
                        if (AppConstants.ipCheckData.isPremium() && this.getApplicationContext() instanceof AppApplication) {
                            LeFenbelixApplication application = (LeFenbelixApplication) getApplicationContext();
                            application.subscribeToPremiumPushes();
                        }
                    }
                }
            }
        }
        Context appContext = getApplicationContext();
        if (AppConstants.ipCheckData != null) {
            // The record is written on every run, including runs that only reset it or left it
            // unchanged, so the saved copy follows the in-memory state.
            appContext.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.data.check_ip_data", ConfigHolder.config.toJson(AppConstants.ipCheckData)).apply();
        }
        // if consent state has changed
        if (hasConsent != ConsentUtils.isPremium()) {
            // Observers and the premium broadcast are notified only when the access changed during
            // this run.
            getApplicationContext().getContentResolver().notifyChange(SectionColumns.CONTENT_URI, null);
            getApplicationContext().getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);
            Intent intent = new Intent();
            intent.setAction("fenbelix.action.PREMIUM");
            AppLocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            AnalyticsTracker.sendAnalytics(getApplicationContext());
        }

        // No path asks WorkManager for a retry, including runs where the check was skipped or
        // failed.
        return Result.success();
    }
}
