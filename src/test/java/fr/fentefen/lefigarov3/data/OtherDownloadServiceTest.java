package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import evdarix.milibrisreader.CategoryData;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push registration: each main category's topic follows the reader's setting for it. */
@RunWith(RobolectricTestRunner.class)
public class OtherDownloadServiceTest {
    @Test
    public void pushRegistrationFollowsEachMainCategorySetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit()
                .putBoolean("fr.fentefen.lefigarov3.settings.notifications.actu", true)
                .putBoolean("fr.fentefen.lefigarov3.settings.notifications.eco", false).commit();
        String[][] mainCategories = CategoryData.mainCategories;
        CategoryData.mainCategories = new String[][]{{"fr.fentefen.lefigarov3.settings.notifications.actu", "actu"}, {"fr.fentefen.lefigarov3.settings.notifications.eco", "eco"}};
        ExecutorService pool = TestHost.startWorkManager();
        try {
            Intent register = new Intent(app, OtherDownloadService.class).putExtra(Intent.EXTRA_TEXT, OtherDownloadService.PUSH_REGISTER);
            Robolectric.buildService(OtherDownloadService.class, register).create().get().onHandleIntent(register);
        } finally {
            CategoryData.mainCategories = mainCategories;
            pool.shutdownNow();
        }
        Map<String, Boolean> topics = new HashMap<>();
        for (Intent sent = shadowOf(app).getNextStartedService(); sent != null; sent = shadowOf(app).getNextStartedService()) {
            if (sent.getIntExtra(Intent.EXTRA_TEXT, 0) == OtherDownloadService.TOPIC_SUBSCRIPTION) {
                topics.put(sent.getStringExtra("category_id"), sent.getBooleanExtra("subscribe", false));
            }
        }
        assertEquals(Boolean.TRUE, topics.get("actu"));
        assertEquals(Boolean.FALSE, topics.get("eco"));
    }
}
