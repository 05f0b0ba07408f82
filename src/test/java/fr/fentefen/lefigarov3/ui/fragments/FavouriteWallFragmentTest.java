package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.LoginWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites login wall: with the wall on in the stored configuration and no user, the menu's favourites entry shows it, and its login button opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteWallFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetConfiguration() {
        AppConstants.appConfiguration = new Configuration();
        AppConstants.initialized2 = false;
        CommonsBase.sConfiguration = AppConstants.appConfiguration;
    }

    @Test
    public void menuFavouritesShowsTheWallAndLoginOpensTheLoginScreen() {
        app.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.data.configuration_file", "{\"favoriteApiEnabled\":true,\"isFavouriteLoginWallActive\":true}").commit();
        LeFenbelixApplication.isInitialized = false;
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_favourites).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FavouriteWallFragment wall = (FavouriteWallFragment) activity.getSupportFragmentManager().findFragmentByTag("xi2");
        View root = wall.requireView();
        assertEquals(app.getString(R.string.article_favourite_wall_header_from_other), ((TextView) root.findViewById(R.id.favourite_wall_header)).getText().toString());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        root.findViewById(R.id.favourite_wall_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6, login.getIntExtra("type", 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("xi2"));
    }
}
