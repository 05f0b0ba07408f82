/*
 * Presents a fixed list of caption formats as a timed source with one event at time 0, and builds
 * such lists from a byte payload. The four source methods agree that any time of 0 or more sees
 * the whole list and negative times see none. parseClosedCaptionFormats reads tag-length
 * descriptors and swaps in a new list only at the caption service descriptor.
 */
package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Cea608SeiParser implements TimedValueSource {
    public final List<MediaFormat2> closedCaptionFormats;

    public Cea608SeiParser(List<MediaFormat2> list) {
        this.closedCaptionFormats = list;
    }

    @Override // evdarix.milibrisreader.TimedValueSource
    public int indexAfter(long time) {
        // Only negative times come before the single event; at or after time 0 there is no later
        // event, so -1 is returned.
        if (time < 0) {
            return 0;
        }
        return -1;
    }

    @Override // evdarix.milibrisreader.TimedValueSource
    public long timeAt(int index) {
        boolean isFirst = true;
        if (index != 0) {
            isFirst = false;
        }
        // Index 0 is the only valid index; any other index fails the argument check.
        InsetsControllerStrategy.checkArgument(isFirst);
        return 0L;
    }

    @Override // evdarix.milibrisreader.TimedValueSource
    public List<MediaFormat2> valuesAt(long time) {
        if (time >= 0) {
            return this.closedCaptionFormats;
        }
        return Collections.emptyList();
    }

    @Override // evdarix.milibrisreader.TimedValueSource
    public int valueCount() {
        return 1;
    }

    public List<MediaFormat2> parseClosedCaptionFormats(FlagFactory flagFactory) {
        ParsableByteArray parsableByteArray = new ParsableByteArray((byte[]) flagFactory.payload);
        List<MediaFormat2> list = this.closedCaptionFormats;
        while (parsableByteArray.bytesLeft() > 0) {
            int descriptorTag = parsableByteArray.readUnsignedByte();
            // The end offset is computed from the length byte so that any descriptor, known or
            // not, is skipped whole by the setPosition at the bottom of the loop.
            int descriptorEnd = parsableByteArray.readUnsignedByte() + parsableByteArray.position;
            // Descriptor 134 lists the caption services.
            if (descriptorTag == 134) {
                list = new ArrayList<>();
                // The low five bits give the service count, 0 to 31; a byte of 0x23 yields 3
                // services.
                int serviceCount = parsableByteArray.readUnsignedByte() & 31;
                for (int i = 0; i < serviceCount; i++) {
                    String language = parsableByteArray.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = parsableByteArray.readUnsignedByte();
                    int channel;
                    // With bit 128 set, the low six bits are the channel (0x85 gives 5) and the
                    // format becomes CEA-708; otherwise the channel is 1 and the format is
                    // CEA-608.
                    if ((serviceFlags & 128) != 0) {
                        channel = serviceFlags & 63;
                    } else {
                        channel = 1;
                    }
                    byte extraFlags = (byte) parsableByteArray.readUnsignedByte();
                    parsableByteArray.skipBytes(1);
                    List<byte[]> singletonList = null;
                    // Only 708 services get init data: a single byte that is 1 when bit 64 of the
                    // extra flags byte is set and 0 otherwise.
                    if ((serviceFlags & 128) != 0) {
                        byte[] sharedBytes = androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY;
                        byte[] initData = new byte[1];
                        initData[0] = (extraFlags & 64) != 0 ? (byte) 1 : (byte) 0;
                        singletonList = Collections.singletonList(initData);
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.setMimeType((serviceFlags & 128) != 0 ? "application/cea-708" : "application/cea-608");
                    formatBuilder.language = language;
                    formatBuilder.channel = channel;
                    formatBuilder.initData = singletonList;
                    list.add(new MediaFormat2(formatBuilder));
                }
            }
            parsableByteArray.setPosition(descriptorEnd);
        }
        // With no caption service descriptor the field's own list is returned; a later descriptor
        // with that tag replaces the list built from an earlier one.
        return list;
    }
}
