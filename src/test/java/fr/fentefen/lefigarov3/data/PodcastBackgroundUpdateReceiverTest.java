package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import evdarix.milibrisreader.PlayerConstants;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The podcast sleep timer's alarm, broadcast as the player sets it: the playing position is forgotten (the stop itself reaches the player once its media connection is up). */
@RunWith(RobolectricTestRunner.class)
public class PodcastBackgroundUpdateReceiverTest {

    @Test
    public void sleepTimerStopsThePlayer() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        PlayerConstants.currentIndex = 2;
        PlayerConstants.currentMediaId = "episode-1";
        Intent intent = new Intent(app, PodcastBackgroundUpdateReceiver.class);
        intent.putExtra("android.intent.extra.TEXT", 176831);
        new PodcastBackgroundUpdateReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, PlayerConstants.currentIndex);
        assertNull(PlayerConstants.currentMediaId);
    }
}
