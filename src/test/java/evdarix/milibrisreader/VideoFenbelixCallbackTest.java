package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards the Matroska track's integer elements: each value lands in its own field. */
@RunWith(RobolectricTestRunner.class)
public class VideoFenbelixCallbackTest {
    @Test
    public void storesCodecDelayAndSeekPreRoll() throws Exception {
        ParserState state = new ParserState();
        state.currentTrack = new TrackEntry();
        VideoFenbelixCallback parser = new VideoFenbelixCallback(state, 0);
        parser.parseIntegerElement(0x56AA, 6500000L);
        parser.parseIntegerElement(0x56BB, 80000000L);
        assertEquals(6500000L, state.currentTrack.codecDelay);
        assertEquals(80000000L, state.currentTrack.seekPreRoll);
    }
}
