/*
 * Keeps the persisted dynamic splash in AppConstants.currentSplash in line with the splash JSON in
 * the app configuration, and downloads its day and night assets. If the configuration is missing,
 * empty or unparsable, the current splash and its folder are cleared. If there is no current
 * splash, the new one is adopted. If the JSON changed, the old folder is deleted and the new
 * splash replaces it. Assets go into a folder named after the splash id inside the private
 * dynamic_splash directory.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashAsset;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashProcessed;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashResponse;

import java.io.File;
import java.util.List;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.Result;

public final class DynamicSplashWorker extends Worker {
    public DynamicSplashWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        boolean flag;
        File splashDir = getApplicationContext().getDir("dynamic_splash", 0);
        if (AppConstants.currentSplash == null) {
            // Loading the saved copy first lets the comparison below keep an unchanged splash,
            // with its downloaded flags, instead of treating it as new.
            AppHelper.loadDynamicSplash(getApplicationContext());
        }

        DynamicSplashProcessed splashDataNew = null;
        String splashConf = AppConstants.appConfiguration.getDynamicSplashConf();
        if (splashConf != null && splashConf.length() > 0) {
            try {
                splashDataNew = null;
                DynamicSplashResponse data = ConfigHolder.DEFAULT_CONFIG.fromJson(DynamicSplashResponse.class, splashConf);
                if (data != null) {
                    splashDataNew = data.getDynamicSplash(splashConf);
                }
            } catch (Exception e) {
                splashDataNew = null;
            }
        } else {
            splashDataNew = null;
        }

        if (splashDataNew == null) {
            if (AppConstants.currentSplash != null) {
                AppHelper.clearDirectory(new File(splashDir, AppConstants.currentSplash.getId()));
                AppConstants.currentSplash = null;
                AppHelper.saveDynamicSplash(getApplicationContext());
            }
        } else if (AppConstants.currentSplash == null) {
            AppConstants.currentSplash = splashDataNew;
            AppHelper.saveDynamicSplash(getApplicationContext());
        } else if (!Equality.areEqual(AppConstants.currentSplash.getOriginalJson(), splashConf)) {
            AppHelper.clearDirectory(new File(splashDir, AppConstants.currentSplash.getId()));
            AppConstants.currentSplash = splashDataNew;
            AppHelper.saveDynamicSplash(getApplicationContext());
        }

        if (AppConstants.currentSplash != null) {
            File splashFolder = new File(splashDir, AppConstants.currentSplash.getId());
            DynamicSplashProcessed currentSplash = AppConstants.currentSplash;
            List<DynamicSplashAsset> dayAssets = currentSplash.getDay().getAssets();
            List[] assetLists = new List[]{dayAssets, currentSplash.getNight().getAssets()};
            flag = false;

            for (int index = 0; index < assetLists.length; index++) {
                for (Object item : assetLists[index]) {
                    DynamicSplashAsset asset = (DynamicSplashAsset) item;
                    // An asset is marked downloaded only when the hash returned by
                    // downloadFileWithHash matches its MD5. Assets already downloaded skip the
                    // network check entirely. A mismatch or no network leaves the flag false, so a
                    // later run tries again.
                    if (!asset.isDownloaded()
                            && AppHelper.isNetworkAvailable(getApplicationContext())
                            && Equality.areEqual(AppHelper
                            .downloadFileWithHash(new File(splashFolder, asset.getName()), asset.getUrl()), asset.getMd5())) {
                        asset.setDownloaded(true);
                        flag = true;
                    }
                }
            }

            // The splash is saved once, after both lists, and only if at least one asset changed.
            if (flag) {
                AppHelper.saveDynamicSplash(getApplicationContext());
            }
        }

        return Result.success();
    }
}
