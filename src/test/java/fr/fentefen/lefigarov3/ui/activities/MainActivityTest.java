package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AudioFragment;
import evdarix.milibrisreader.FlashFragment;
import evdarix.milibrisreader.HomeFragment;
import evdarix.milibrisreader.HomeSectionFragment;
import evdarix.milibrisreader.HomepageFragment;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.MenuFragment;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivityTest;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivityTest;
import fr.fentefen.lefigarov3.ui.fragments.settings.LegalFragment;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: its tabs, the video tab's live TV card and anniversary video, and the menu tab's entries, with their words, and the settings rows (the host starts the providers and binds the media service). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class MainActivityTest {
    private MainActivity activity;
    /** The main screen opened by openHomeUntil, to pause and resume it. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void openMainScreen() {
        TestHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown(int container) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The tab's screen fills the space above the bottom bar, which shows at the foot of the screen. */
    private void assertTabShown() {
        View tab = shown(R.id.container).requireView();
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(tab) && TestHost.onScreen(activity.bottomNav));
        int[] bar = new int[2];
        activity.bottomNav.getLocationInWindow(bar);
        assertEquals(1560, bar[1] + activity.bottomNav.getHeight());
        assertEquals(bar[1], tab.getHeight());
    }

    @Test
    public void tabsShowTheirScreens() {
        assertTrue(shown(R.id.container) instanceof HomeFragment);
        assertTabShown();
        // every tab shows its icon
        for (int tab : MainActivity.tabIds) assertNotNull(activity.bottomNav.getMenu().findItem(tab).getIcon());
        activity.bottomNav.setSelectedItemId(R.id.tab_flash);
        assertTrue(shown(R.id.container) instanceof FlashFragment);
        assertTabShown();
        activity.bottomNav.setSelectedItemId(R.id.tab_audio);
        assertTrue(shown(R.id.container) instanceof AudioFragment);
        assertTabShown();
        // the videos list starts right under its section's bar
        activity.bottomNav.setSelectedItemId(R.id.tab_video);
        assertTabShown();
        int[] list = new int[2];
        shown(R.id.container).requireView().findViewById(R.id.recycler).getLocationInWindow(list);
        assertTrue(list[1] > 0 && list[1] < 250);
    }

    @Test
    public void menuOpensSettingsAndPodcasts() {
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        MenuFragment menu = (MenuFragment) shown(R.id.container);

        TextView entry = menu.requireView().findViewById(R.id.menu_settings);
        assertEquals(activity.getString(R.string.tab_settings), entry.getText().toString());
        entry.performClick();
        Fragment settings = shown(R.id.fragment_container);
        assertEquals("SettingsFragment", settings.getClass().getSimpleName());
        View root = settings.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1560);
        TextView legal = root.findViewById(R.id.settings_legales);
        assertEquals(activity.getString(R.string.settings_legales_text), legal.getText().toString());
        assertTrue(legal.getHeight() > 0 && legal.getHeight() < 300);
        legal.performClick();
        assertTrue(shown(R.id.fragment_container) instanceof LegalFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();
        shown(R.id.fragment_container).requireView().findViewById(R.id.settings_text_size).performClick();
        assertEquals("FontSizeFragment", shown(R.id.fragment_container).getClass().getSimpleName());

        menu.requireView().findViewById(R.id.menu_podcast).performClick();
        assertEquals(R.id.tab_audio, activity.bottomNav.getSelectedItemId());
        assertTrue(shown(R.id.container) instanceof AudioFragment);
    }

    /**
     * With the configuration and the video section served, the video tab's live TV card plays the configured stream, its
     * play word stops it and starts it again; the anniversary card's MP4 gets ready (its play word shows).
     */
    @Test
    public void videoTabPlaysTheLiveStreamAndTheAnniversaryVideo() throws Exception {
        HttpServer server = MultiVideoActivityTest.serveVideoTab();
        ExecutorService pool = MultiVideoActivityTest.configure();
        try {
            activity.bottomNav.setSelectedItemId(R.id.tab_video);
            HomeSectionFragment tab = null;
            for (int i = 0; i < 100 && (tab == null || tab.fenbelixTvPlayer == null || !tab.fenbelixTvPlayer.isPlayerPlaying()); i++) {
                MultiVideoActivityTest.settle();
                TestHost.draw(activity);
                for (Fragment child : shown(R.id.container).getChildFragmentManager().getFragments())
                    if (child instanceof HomeSectionFragment) tab = (HomeSectionFragment) child;
            }
            assertTrue(tab.fenbelixTvPlayer.isPlayerPlaying());
            assertEquals("http://localhost:18471/live.m3u8", tab.fenbelixTvPlayer.contentUrl);
            assertTrue(UnifiedVideoActivityTest.requested.contains("/live.m3u8"));
            for (int i = 0; i < 100 && activity.findViewById(R.id.anniversary_video_card_play_pause).getVisibility() != View.VISIBLE; i++) MultiVideoActivityTest.settle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.anniversary_video_card_play_pause).getVisibility());

            View play = activity.findViewById(R.id.live_video_play);
            play.performClick();
            MultiVideoActivityTest.settle();
            assertFalse(tab.fenbelixTvPlayer.isPlayerPlaying());
            play.performClick();
            for (int i = 0; i < 100 && !tab.fenbelixTvPlayer.isPlayerPlaying(); i++) MultiVideoActivityTest.settle();
            assertTrue(tab.fenbelixTvPlayer.isPlayerPlaying());
        } finally {
            server.stop(0);
            pool.shutdownNow();
            AppConstants.appConfiguration = new Configuration();
            CommonsBase.sConfiguration = AppConstants.appConfiguration;
        }
    }

    /** The video tab's anniversary card, laid out anew when its row changes, lets the player it had before go. */
    @Test
    public void anniversaryCardLaidOutAnewReleasesItsOldPlayer() throws Exception {
        HttpServer server = MultiVideoActivityTest.serveVideoTab();
        ExecutorService pool = MultiVideoActivityTest.configure();
        try {
            activity.bottomNav.setSelectedItemId(R.id.tab_video);
            HomepageFragment tab = null;
            for (int i = 0; i < 100 && (tab == null || tab.videoPlayer == null || tab.videoPlayer.localPlayer == null); i++) {
                MultiVideoActivityTest.settle();
                TestHost.draw(activity);
                for (Fragment child : shown(R.id.container).getChildFragmentManager().getFragments())
                    if (child instanceof HomepageFragment) tab = (HomepageFragment) child;
            }
            ExoPlayer old = (ExoPlayer) tab.videoPlayer.localPlayer.getWrappedPlayer();
            View card = activity.findViewById(R.id.anniversary_video_card_overlay);
            tab.adapter.notifyItemChanged(tab.recyclerView.findContainingViewHolder(card).getBindingAdapterPosition());
            MultiVideoActivityTest.settle();
            TestHost.draw(activity);
            assertTrue(old != tab.videoPlayer.localPlayer.getWrappedPlayer() && old.isReleased());
        } finally {
            server.stop(0);
            pool.shutdownNow();
            AppConstants.appConfiguration = new Configuration();
            CommonsBase.sConfiguration = AppConstants.appConfiguration;
        }
    }

    /** The live TV card's sound word, tapped where it shows, turns the sound on and looks on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveSoundWordLooksOnOnceTurnedOn() throws Exception {
        HttpServer server = MultiVideoActivityTest.serveVideoTab();
        ExecutorService pool = MultiVideoActivityTest.configure();
        try {
            activity.bottomNav.setSelectedItemId(R.id.tab_video);
            for (int i = 0; i < 100 && activity.findViewById(R.id.live_video_volume) == null; i++) {
                MultiVideoActivityTest.settle();
                TestHost.draw(activity);
            }
            View sound = activity.findViewById(R.id.live_video_volume);
            Bitmap off = TestHost.drawn(activity, sound);
            assertTrue(TestHost.tap(activity, sound));
            assertTrue(sound.isSelected());
            assertFalse(TestHost.drawn(activity, sound).sameAs(off));
        } finally {
            server.stop(0);
            pool.shutdownNow();
            AppConstants.appConfiguration = new Configuration();
            CommonsBase.sConfiguration = AppConstants.appConfiguration;
        }
    }

    /**
     * A live TV card ranked on the home plays the stream its element names, asked of the server; its "Lecture" word stops it,
     * and tapped again asks for the stream again and plays it; "Son" turns its sound on and off, "Plein écran" and "Réduire"
     * play it full screen and in picture-in-picture, under which the resumed or restarted home keeps the card stopped until
     * "Lecture"; a restarted home plays a playing card again and keeps one stopped by "Lecture" stopped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeLiveTvCardPlaysItsStream() throws Exception {
        byte[] sections = "{\"sections\":[{\"id\":74088,\"name\":\"A la une\",\"url\":\"https://www.example.fr/\",\"rankingType\":\"DEFAULT\",\"isVisible\":true}]}".getBytes();
        byte[] home = "{\"data\":{\"section\":{\"ranking\":{\"elements\":[{\"__typename\":\"LiveTvWidget\",\"url\":\"http://localhost:18471/live.m3u8\"}]}}}}".getBytes();
        HttpServer server = serveHome(sections, home);
        ExecutorService pool = MultiVideoActivityTest.configure();
        try {
            openHomeUntil(R.id.live_video_play);
            View play = activity.findViewById(R.id.live_video_play);
            UnifiedPlayerManager player = ReflectionHelpers.getField(FragmentManager.findFragment(play), "playerManager");
            for (int i = 0; i < 100 && !player.isPlaying(); i++) MultiVideoActivityTest.settle();
            assertTrue(player.isPlaying());
            assertTrue(TestHost.tap(activity, play));
            assertFalse(player.isPlaying());
            UnifiedVideoActivityTest.requested.clear();
            assertTrue(TestHost.tap(activity, play));
            for (int i = 0; i < 100 && !player.isPlaying(); i++) MultiVideoActivityTest.settle();
            assertTrue(player.isPlaying());
            assertTrue(UnifiedVideoActivityTest.requested.contains("/live.m3u8"));
            // "Son" makes the live heard and silent again, the word following the sound
            View sound = activity.findViewById(R.id.live_video_volume);
            for (float volume : new float[]{1f, 0f}) {
                assertTrue(TestHost.tap(activity, sound));
                assertEquals(volume, player.getPlayer().getVolume(), 0f);
                assertEquals(volume == 1f, sound.isSelected());
            }
            // "Plein écran" plays the card's stream full screen, then "Réduire" in picture-in-picture
            assertTrue(TestHost.tap(activity, activity.findViewById(R.id.live_video_full_screen)));
            UnifiedVideoActivity screen = playsTheLive(false);
            screen.onBackPressed();
            assertTrue(TestHost.tap(activity, activity.findViewById(R.id.live_video_pip)));
            UnifiedVideoActivity pip = playsTheLive(true);
            assertTrue(pip.isInPictureInPictureMode());
            // the home resumes under the small window: only that window plays, the card stays stopped until "Lecture"
            mainScreen.pause().resume();
            for (int i = 0; i < 20; i++) MultiVideoActivityTest.settle();
            assertFalse(player.isPlaying());
            assertTrue(pip.player.isPlayerPlaying());
            // and when it is also stopped and started again (its feed delivered again, the card's row attached again)
            restartHome();
            assertEquals(Player.STATE_IDLE, player.getPlayer().getPlaybackState());
            assertTrue(TestHost.tap(activity, play));
            for (int i = 0; i < 100 && !player.isPlaying(); i++) MultiVideoActivityTest.settle();
            assertTrue(player.isPlaying());
            // after an article and Back or the background and back, the playing card plays again, one stopped by "Lecture" stays stopped
            restartHome();
            assertTrue(player.isPlaying());
            assertTrue(TestHost.tap(activity, play));
            restartHome();
            assertEquals(Player.STATE_IDLE, player.getPlayer().getPlaybackState());
        } finally {
            UnifiedVideoActivity.currentVideoId = "";
            UnifiedVideoActivity.instanceCount = 0;
            server.stop(0);
            pool.shutdownNow();
            AppConstants.appConfiguration = new Configuration();
            CommonsBase.sConfiguration = AppConstants.appConfiguration;
        }
    }

    /** The local server, answering the configuration and the home with the given bodies. */
    private static HttpServer serveHome(byte[] sections, byte[] home) throws IOException {
        HttpServer server = MultiVideoActivityTest.serveVideoTab();
        server.createContext("/configuration.json", exchange -> {
            exchange.sendResponseHeaders(200, sections.length);
            exchange.getResponseBody().write(sections);
            exchange.close();
        });
        server.createContext("/graphql", exchange -> {
            exchange.sendResponseHeaders(200, home.length);
            exchange.getResponseBody().write(home);
            exchange.close();
        });
        return server;
    }

    /** Opens the main screen and lets the home load until the view with the given id is drawn. */
    private void openHomeUntil(int id) throws InterruptedException {
        // the main screen's first opening in the process downloads the home (not already opened by an earlier test)
        LeFenbelixApplication.isSplashTracked = false;
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = mainScreen.get();
        for (int i = 0; i < 100 && activity.findViewById(id) == null; i++) {
            MultiVideoActivityTest.settle();
            TestHost.draw(activity);
        }
    }

    /** Stops the main screen and starts it again, as an article and Back or the background and back do, and lets it settle. */
    private void restartHome() throws InterruptedException {
        mainScreen.pause().stop().restart().resume();
        for (int i = 0; i < 30; i++) {
            MultiVideoActivityTest.settle();
            TestHost.draw(activity);
        }
    }

    /** The video screen the main screen started last, once its player plays the live TV stream; asserts its picture-in-picture start. */
    private UnifiedVideoActivity playsTheLive(boolean inPip) throws InterruptedException {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:18471/live.m3u8", started.getStringExtra("video_url"));
        assertEquals(inPip, started.getBooleanExtra("start_in_pip_mode", !inPip));
        UnifiedVideoActivity screen = Robolectric.buildActivity(UnifiedVideoActivity.class, started).setup().get();
        for (int i = 0; i < 100 && !screen.player.isPlayerPlaying(); i++) MultiVideoActivityTest.settle();
        assertTrue(screen.player.isPlayerPlaying());
        return screen;
    }

    /** With a flash offer running now in the served configuration, the home opens on its banner, which shows the offer's words and opens the offer. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeBannerShowsTheCurrentFlashOffer() throws Exception {
        long now = System.currentTimeMillis();
        String offers = "{\\\"specialSubscriptionPromotionItems\\\":[{\\\"promoId\\\":\\\"flash1\\\",\\\"layoutId\\\":1,\\\"hpTopBannerInfo\\\":\\\"Offre flash -50%\\\",\\\"start\\\":"
                + (now - 60000) + ",\\\"end\\\":" + (now + 3600000) + "}]}";
        byte[] sections = ("{\"sections\":[{\"id\":74088,\"name\":\"A la une\",\"url\":\"https://www.example.fr/\",\"rankingType\":\"DEFAULT\",\"isVisible\":true}],"
                + "\"flashOfferSubscription2023Android\":\"" + offers + "\"}").getBytes();
        byte[] home = "{\"data\":{\"section\":{\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"title\":\"First story\",\"resource\":{\"__typename\":\"Article\",\"id\":\"a1\",\"url\":\"https://www.example.fr/a1\",\"headline\":\"First story\"}}]}}}}".getBytes();
        HttpServer server = serveHome(sections, home);
        ExecutorService pool = MultiVideoActivityTest.configure();
        try {
            openHomeUntil(R.id.subscription_text);
            TextView text = activity.findViewById(R.id.subscription_text);
            assertEquals("Offre flash -50%", text.getText().toString());
            assertTrue(TestHost.onScreen(text));
            View banner = text;
            while (banner.getId() != R.id.main_view) banner = (View) banner.getParent();
            assertTrue(TestHost.tap(activity, banner));
            Intent offer = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubscriptionLandingV1Activity.class.getName(), offer.getComponent().getClassName());
            assertEquals(10, offer.getIntExtra("location", 0));
        } finally {
            server.stop(0);
            pool.shutdownNow();
            AppConstants.appConfiguration = new Configuration();
            CommonsBase.sConfiguration = AppConstants.appConfiguration;
            CommonsBase.sSpecialSubscriptionOffer = null;
            AppConstants.flashOfferItem = null;
        }
    }

    /** The sign-in's broadcast turns the menu's account block to the signed-in reader. */
    @Test
    public void menuShowsTheSignedInReader() {
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        MenuFragment menu = (MenuFragment) shown(R.id.container);
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 1);
        try {
            AppHelper.sendBroadcastAction(activity, "fenbelix.action.LOGIN");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("a@b.c", ((TextView) menu.requireView().findViewById(R.id.menu_user_mail)).getText().toString());
        } finally {
            AppConstants.currentUser = null;
        }
    }
}
