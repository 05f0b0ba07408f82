package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;

import android.view.ViewGroup;
import android.widget.TextView;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The newsletter screen (opened as ActivityHelper.openNewsletterActivity does) lists the favourite sections the newsletter worker keeps. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProvidersAndMediaService() {
        TestHost.start();
    }

    @After
    public void clearFavourites() {
        AppConstants.favoriteSections.clear();
    }

    @Test
    public void listsFavouriteNewsletters() {
        AppConstants.favoriteSections.add(new Newsletter("n1", "Nom NL", "Desc", "Hebdo", null));
        NewsletterActivity activity = Robolectric.buildActivity(NewsletterActivity.class, new Intent(app, NewsletterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = activity.findViewById(R.id.newsletter_items);
        assertEquals(1, items.getChildCount());
        assertEquals("Nom NL", ((TextView) items.getChildAt(0).findViewById(R.id.menu_newsletter_item_title)).getText().toString());
    }
}
