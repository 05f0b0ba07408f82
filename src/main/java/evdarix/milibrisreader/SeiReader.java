package evdarix.milibrisreader;

import android.util.Log;

/** Reads the CEA-608/708 caption data of SEI messages and writes it as samples to the caption outputs. */
public final class SeiReader {
    private static final int PAYLOAD_TYPE_CC = 4;
    private static final int COUNTRY_CODE = 0xB5;
    private static final int PROVIDER_CODE_ATSC = 0x31;
    private static final int PROVIDER_CODE_DIRECTV = 0x2F;
    private static final int USER_ID_GA94 = 0x47413934;
    private static final int USER_DATA_TYPE_MPEG_CC = 0x3;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final int FLAG_KEY_FRAME = 1;

    private SeiReader() {
    }

    public static void consume(long presentationTimeUs, ParsableByteArray seiBuffer, SampleOutput[] outputs) {
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == PAYLOAD_TYPE_CC && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == PROVIDER_CODE_DIRECTV) {
                    seiBuffer.skipBytes(1);
                }
                boolean supported = countryCode == COUNTRY_CODE
                        && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                        && userDataTypeCode == USER_DATA_TYPE_MPEG_CC;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    supported &= userIdentifier == USER_ID_GA94;
                }
                if (supported) {
                    consumeCcData(presentationTimeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    private static void consumeCcData(long presentationTimeUs, ParsableByteArray ccData, SampleOutput[] outputs) {
        int firstByte = ccData.readUnsignedByte();
        if ((firstByte & 0x40) == 0) {
            return;
        }
        int sampleLength = (firstByte & 0x1F) * 3;
        ccData.skipBytes(1);
        int start = ccData.position;
        for (SampleOutput output : outputs) {
            ccData.setPosition(start);
            output.sampleData(ccData, sampleLength);
            if (presentationTimeUs != TIME_UNSET) {
                output.sampleMetadata(presentationTimeUs, FLAG_KEY_FRAME, sampleLength, 0, null);
            }
        }
    }

    private static int readNon255TerminatedValue(ParsableByteArray buffer) {
        int b;
        int value = 0;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
