package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;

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

    @Test
    public void storesTransferAndPrimaries() throws Exception {
        ParserState state = new ParserState();
        state.currentTrack = new TrackEntry();
        state.currentTrack.colorSpace = -1;
        state.currentTrack.colorTransfer = -1;
        VideoFenbelixCallback parser = new VideoFenbelixCallback(state, 0);
        // TransferCharacteristics 16 (SMPTE ST 2084), Primaries 9 (BT.2020)
        parser.parseIntegerElement(0x55BA, 16L);
        parser.parseIntegerElement(0x55BB, 9L);
        assertEquals(C.COLOR_TRANSFER_ST2084, state.currentTrack.colorTransfer);
        assertEquals(C.COLOR_SPACE_BT2020, state.currentTrack.colorSpace);
        assertTrue(state.currentTrack.hasColorInfo);
    }
}
