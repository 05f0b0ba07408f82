package evdarix.milibrisreader;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

/** Guards the MP4 check: a file-type box listing an ordinary brand is accepted. */
public class RateMeHelperTest {
    @Test
    public void acceptsIsomBrandedMp4() {
        ByteBuffer file = ByteBuffer.allocate(32);
        // ftyp box: major brand isom, minor version 0x200, compatible brands isom and iso2
        file.putInt(24).putInt(0x66747970).putInt(0x69736f6d).putInt(0x200).putInt(0x69736f6d).putInt(0x69736f32);
        // an empty moov box
        file.putInt(8).putInt(0x6d6f6f76);
        ByteArrayInputStream stream = new ByteArrayInputStream(file.array());
        assertTrue(RateMeHelper.isCompatibleMp4(new DefaultExtractorSource(stream::read, 0L, 32L), false, false));
    }
}
