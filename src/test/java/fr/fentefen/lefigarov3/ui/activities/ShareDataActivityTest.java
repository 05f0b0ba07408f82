package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;
import fr.fentefen.lefigarov3.data.workers.CheckOtherAppsSubscriptionWorker;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offer to share a subscription: it closes at once without a sibling app's premium, and opens with one. */
@RunWith(RobolectricTestRunner.class)
public class ShareDataActivityTest {

    /** The sibling app's subscription provider, answering a level-2 subscription bought in that app. */
    public static class SiblingProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new SubscriptionStatus(true, true, 2, 0L, 0L, false, 0, true, null).getCursor();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ExecutorService pool;

    @Before
    public void startWork() throws ReflectiveOperationException {
        pool = TestHost.startWorkManager();
    }

    @After
    public void stopWork() {
        AppConstants.bookmarkMap.clear();
        pool.shutdownNow();
    }

    @Test
    public void closesWithoutPremium() {
        ShareDataActivity share = Robolectric.buildActivity(ShareDataActivity.class).setup().get();
        assertTrue(share.isFinishing());
    }

    @Test
    public void opensWithTheSiblingAppsPremium() throws Exception {
        Robolectric.setupContentProvider(SiblingProvider.class, "com.evdarix.standalone.app.lefigaro.SubscriptionProvider");
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(OneTimeWorkRequest.from(CheckOtherAppsSubscriptionWorker.class)).getResult().get();
        for (int i = 0; i < 100 && AppConstants.bookmarkMap.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShareDataActivity share = Robolectric.buildActivity(ShareDataActivity.class).setup().get();
        assertFalse(share.isFinishing());
    }
}
