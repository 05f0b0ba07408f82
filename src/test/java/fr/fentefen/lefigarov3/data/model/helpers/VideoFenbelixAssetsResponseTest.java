package fr.fentefen.lefigarov3.data.model.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paper's own video: its HLS stream is played, else its MP4 file, assets without a link skipped. */
@RunWith(RobolectricTestRunner.class)
public class VideoFenbelixAssetsResponseTest {

    private static String video(String assets) {
        return new Gson().fromJson("{\"data\":{\"videoFenbelixAssets\":" + assets + "}}", VideoFenbelixAssetsResponse.class)
                .getVideo();
    }

    @Test
    public void hlsIsPreferredOverMp4() {
        assertEquals("https://v.test/a.m3u8", video("[{\"type\":\"MP4\",\"url\":\"https://v.test/a.mp4\"},"
                + "{\"type\":\"HLS\",\"url\":\"\"},null,{\"type\":\"HLS\",\"url\":\"https://v.test/a.m3u8\"}]"));
        assertEquals("https://v.test/a.mp4", video("[{\"type\":\"hls\",\"url\":\"https://v.test/x.m3u8\"},"
                + "{\"type\":\"MP4\",\"url\":\"https://v.test/a.mp4\"}]"));
        assertNull(video("[{\"type\":\"DASH\",\"url\":\"https://v.test/a.mpd\"}]"));
        assertNull(new Gson().fromJson("{}", VideoFenbelixAssetsResponse.class).getVideo());
    }
}
