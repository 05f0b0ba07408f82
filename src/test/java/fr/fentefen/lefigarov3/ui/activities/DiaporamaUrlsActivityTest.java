package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery of an article's photo urls, opened on the photo that was tapped, with its credit and caption. */
@RunWith(RobolectricTestRunner.class)
public class DiaporamaUrlsActivityTest {

    @Test
    public void opensOnTheTappedPhotoAndPagesOn() {
        Activity host = TestHost.start();
        String[] urls = {"https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg"};
        MediaActivityHelper.openDiaporamaUrlsActivity(host, urls[1], urls, new String[]{"A", "B", " "}, new String[]{"Premier", "Deuxième", "Troisième"});

        DiaporamaUrlsActivity activity = Robolectric.buildActivity(DiaporamaUrlsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        Fragment photo = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(urls[1], photo.requireArguments().getString("url"));
        assertEquals("2 / 3", ((TextView) activity.findViewById(R.id.page_indicator)).getText().toString());
        assertEquals("Crédit : B", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        assertEquals("Deuxième", ((TextView) activity.findViewById(R.id.legend)).getText().toString().trim());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", ((TextView) activity.findViewById(R.id.page_indicator)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.author)).getText().toString());
    }
}
