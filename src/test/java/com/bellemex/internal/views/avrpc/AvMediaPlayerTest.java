package com.bellemex.internal.views.avrpc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.media.MediaPlayer;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The ad player: the same stream asked for again keeps the prepared player. */
@RunWith(RobolectricTestRunner.class)
public class AvMediaPlayerTest {

    @Test
    public void theSameUrlAgainKeepsThePlayer() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://localhost/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AvMediaPlayer.WsVideoPlayerCallback callback = (AvMediaPlayer.WsVideoPlayerCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AvMediaPlayer.WsVideoPlayerCallback.class}, (proxy, method, args) -> null);
        AvMediaPlayer player = new AvMediaPlayer(context);
        player.initiatePlayerAudioOnly(url, callback);
        MediaPlayer first = player.getMediaPlayer();
        assertNotNull(first);
        player.initiatePlayerAudioOnly(new String(url), callback);
        assertSame(first, player.getMediaPlayer());
    }
}
