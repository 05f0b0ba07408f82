package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Guards the AC-4 sync frame header read: sample rate, frame size and samples per frame. */
public class AudioAndColorUtilsTest {
    @Test
    public void parsesAc4SyncFrameHeader() {
        // Sync word 0xAC40, frame size 0x0100, then version 0, sequence counter 0, no wait frames,
        // 48 kHz and frame rate index 7.
        byte[] data = {(byte) 0xAC, 0x40, 0x01, 0x00, 0x00, 0x05, (byte) 0xC0};
        AudioHeader header = AudioAndColorUtils.parseAudioHeader(new BitReader(data));
        assertEquals(48000, header.sampleRate);
        assertEquals(0x0100 + 4, header.frameSize);
        assertEquals(960, header.sampleCount);
    }
}
