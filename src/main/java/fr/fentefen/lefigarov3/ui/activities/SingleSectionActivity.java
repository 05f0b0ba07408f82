/*
 * Shows a SectionContainerFragment for one category id, taken from the last segment of a VIEW URI
 * on a fresh start or from the saved bundle on recreation. Intents of any other action leave the
 * id at 0, since extras are not read here. If categories are not yet stored and the network is up,
 * it starts the configuration download and adds the fragment only when a status-12 broadcast
 * arrives. Otherwise it adds the fragment right away when the container is empty. An orientation
 * observer is registered in onResume and released in onPause.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseArticleHelper;
import fr.fentefen.lefigarov3.ui.activities.helper.SettingsContentObserver;
import fr.fentefen.lefigarov3.ui.fragments.SectionContainerFragment;
import fr.fentefen.lefigarov3.utils.Utils;

public class SingleSectionActivity extends FragmentActivity {

    long mCategoryId = 0;
    BroadcastReceiver mFeedbackReceiver;
    private SettingsContentObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlefragwithad);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted each time the activity is created.
        notificationManager.cancelAll();
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            mCategoryId = savedInstanceState.getLong("category_id", 0L);
        }
        // With categories missing but no network, control falls to the else branch and the
        // fragment is added without waiting for a download.
        if (!DatabaseArticleHelper.isCategoriesDownloaded(this) && Utils.isNetworkAvailable(this)){
            ArticleDownloadService.downloadConfiguration(this);
            // Register to download intent
            mFeedbackReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // The extras check keeps an empty broadcast from being read as status 0.
                    if (intent.getAction().equals("fenbelix.action.broadcast") && intent.getExtras() != null){
                        int statusCode = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
                        // 12: categories downloaded
                        if (statusCode == 12){
                            // commitAllowingStateLoss keeps a late broadcast, arriving after the
                            // state was saved, from throwing.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.container,
                                            SectionContainerFragment.newInstance(mCategoryId)).commitAllowingStateLoss();
                            // Unregistering here adds the fragment once; clearing the field keeps
                            // onDestroy from unregistering it again.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(mFeedbackReceiver);
                            mFeedbackReceiver = null;
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("fenbelix.action.broadcast");
            LocalBroadcastManager.getInstance(this).registerReceiver(mFeedbackReceiver, filter);
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {

            // Skipped on recreation, when FragmentManager has already restored the fragment into
            // the container.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,
                            SectionContainerFragment.newInstance(mCategoryId)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("category_id", mCategoryId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            try {
                // For "…/section/7" the id becomes 7; an unparsable tail is handled and leaves the
                // id unchanged.
                mCategoryId = Long.parseLong(data.substring(data.lastIndexOf("/") + 1));
            } catch (Exception e) {
                Utils.handleException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still set only if status 12 never arrived before the activity ended.
        if (mFeedbackReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mFeedbackReceiver);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //Set basic Portrait/Landscape Orientation listener
        mObserver = Utils.defineOrientationAndSetListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Unregister orientation listener
        Utils.unRegisterListener(this, mObserver);
    }

}
