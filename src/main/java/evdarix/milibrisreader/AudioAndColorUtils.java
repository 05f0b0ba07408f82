/*
 * Provides static helpers for three jobs: Android colors built from Material theme attributes and
 * AndroidX ColorUtils, bit-level parsing of an audio frame header and its channel and service
 * fields from a shared BitReader, and creating an AES-CMAC object. The parsers consume bits in a
 * fixed order, so each needs the reader placed at the start of its field. parseServiceInfo and
 * parseChannelInfo hand an optional trailing tag to skipLanguageTag. Results are either returned
 * or written into the caller's ChannelInfo, and the only static state is the read-only frame size
 * table.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Mac;

public abstract class AudioAndColorUtils implements AesCmac
{
    /**
     * Indexed by the 4-bit field in parseAudioHeader; its 14 entries cover indexes 0 to 13, which
     * is why the 48000 branch requires an index below 14.
     */
    public static final int[] FRAME_SIZE_TABLE;
    
    static {
        FRAME_SIZE_TABLE = new int[] { 2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048 };
    }
    
    /**
     * Returns null when there is no handler; otherwise it builds a dynamic proxy for clazz alone
     * with this class's loader, so clazz must be an interface.
     */
    public static Object createProxy(final Class clazz, final InvocationHandler h) {
        if (h == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(AudioAndColorUtils.class.getClassLoader(), new Class[] { clazz }, h));
    }
    
    /**
     * Scales the existing alpha by n out of 255 with integer division, e.g. alpha 200 and n 128
     * give 25600 / 255 = 100.
     */
    public static int withAlpha(final int i, final int n) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(i, Color.alpha(i) * n / 255);
    }
    
    /**
     * After reserving room, writes four fixed bytes and then n as a 24-bit big-endian value, e.g.
     * 0x012345 gives 0x01, 0x23, 0x45; bits above 24 are dropped.
     */
    public static void writeTrackHeader(final int n, final InputBuffer inputBuffer) {
        inputBuffer.reserve(7);
        final byte[] data = inputBuffer.data;
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte)(n >> 16 & 0xFF);
        data[5] = (byte)(n >> 8 & 0xFF);
        data[6] = (byte)(n & 0xFF);
    }
    
    /**
     * Uses the referenced color resource when the attribute has one and the raw attribute data
     * otherwise; i comes back only when the attribute does not resolve.
     */
    public static int resolveColor(final Context context, final int n, final int i) {
        Integer value;
        final TypedValue resolveAttribute = com.google.android.material.resources.MaterialAttributes.resolve(context, n);
        if (resolveAttribute != null) {
            final int resourceId = resolveAttribute.resourceId;
            if (resourceId != 0) {
                value = context.getColor(resourceId);
            }
            else {
                value = resolveAttribute.data;
            }
        }
        else {
            value = null;
        }
        if (value != null) {
            return value;
        }
        return i;
    }
    
    /**
     * Resolves like resolveColor but with no fallback: an unresolved attribute goes to
     * IconCompatErrors.throwFormatted with the view's class and the attribute's resource name, and
     * 0 is returned only if that call comes back.
     */
    public static int resolveThemeColor(final View view, final int n) {
        final Context context = view.getContext();
        final Context context2 = view.getContext();
        final String canonicalName = view.getClass().getCanonicalName();
        final TypedValue resolveAttribute = com.google.android.material.resources.MaterialAttributes.resolve(context2, n);
        if (resolveAttribute != null) {
            final int resourceId = resolveAttribute.resourceId;
            if (resourceId != 0) {
                return context.getColor(resourceId);
            }
            return resolveAttribute.data;
        }
        else {
            IconCompatErrors.throwFormatted("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[] { canonicalName, context2.getResources().getResourceName(n) });
            return 0;
        }
    }
    
    /**
     * Scales n3's alpha by n2 with rounding, then composites over n, e.g. an opaque n3 and n2 0.5
     * give alpha 128.
     */
    public static int blendColors(final int n, final float n2, final int n3) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(n3, Math.round(Color.alpha(n3) * n2)), n);
    }
    
    public static AudioHeader parseAudioHeader(final BitReader bitReader) {
        final int bits = bitReader.readBits(16);
        int n3 = bitReader.readBits(16);
        int n4;
        // 65535 is an escape: the real size follows in 24 bits and 7 is added instead of 4, e.g.
        // size 100 gives 104, or 107 after the escape.
        if (n3 == 65535) {
            n3 = bitReader.readBits(24);
            n4 = 7;
        }
        else {
            n4 = 4;
        }
        int frameSize = n3 + n4;
        if (bits == 44097) {
            frameSize += 2;
        }
        // A 2-bit value of 3 starts a run of 2-bit groups, each followed by a continue bit; all
        // are discarded.
        if (bitReader.readBits(2) == 3) {
            do {
                bitReader.readBits(2);
            } while (bitReader.readBit());
        }
        final int bits2 = bitReader.readBits(10);
        if (bitReader.readBit() && bitReader.readBits(3) > 0) {
            bitReader.skipBits(2);
        }
        int n5;
        if (bitReader.readBit()) {
            n5 = 48000;
        }
        else {
            n5 = 44100;
        }
        final int bits4 = bitReader.readBits(4);
        int n6;
        // At 44100 only index 13 is valid; every other index, and 14 or 15 at 48000, yields 0. At
        // 48000 a counter of 9 leaves remainder 4, so index 8 gives 800 + 1 = 801.
        if (n5 == 44100 && bits4 == 13) {
            n6 = AudioAndColorUtils.FRAME_SIZE_TABLE[bits4];
        }
        else if (n5 == 48000 && bits4 < 14) {
            n6 = AudioAndColorUtils.FRAME_SIZE_TABLE[bits4];
            // Some frame sizes get one extra unit depending on the sequence counter.
            switch (bits2 % 5) {
                default: {
                    break;
                }
                case 4: {
                    if (bits4 == 3 || bits4 == 8 || bits4 == 11) {
                        ++n6;
                    }
                    break;
                }
                case 3: {
                    if (bits4 == 3 || bits4 == 8) {
                        ++n6;
                    }
                    break;
                }
                case 2: {
                    if (bits4 == 8 || bits4 == 11) {
                        ++n6;
                    }
                    break;
                }
                case 1: {
                    if (bits4 == 3 || bits4 == 8) {
                        ++n6;
                    }
                    break;
                }
            }
        }
        else {
            n6 = 0;
        }
        return new AudioHeader(n5, frameSize, n6, false);
    }
    
    /**
     * Stores the 5-bit value as serviceId only while serviceId is still -1 and the 3-bit value is
     * 0 or 1, so the first qualifying call wins; values 7 to 10 force byte alignment first.
     */
    public static void parseServiceInfo(final BitReader bitReader, final ChannelInfo channelInfo) throws FieldException {
        final int bits = bitReader.readBits(5);
        bitReader.skipBits(2);
        if (bitReader.readBit()) {
            bitReader.skipBits(5);
        }
        if (bits >= 7 && bits <= 10) {
            bitReader.alignToByte();
        }
        if (bitReader.readBit()) {
            final int bits2 = bitReader.readBits(3);
            if (channelInfo.serviceId == -1 && bits >= 0 && bits <= 15 && (bits2 == 0 || bits2 == 1)) {
                channelInfo.serviceId = bits;
            }
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }
    
    /**
     * With the first flag clear, each entry carrying a 6-bit count overwrites channelCount with
     * count + 1 (1 to 64), so the last such entry wins, e.g. a read of 1 gives 2.
     */
    public static void parseChannelInfo(final BitReader bitReader, final ChannelInfo channelInfo) throws FieldException {
        bitReader.skipBits(2);
        final boolean bit = bitReader.readBit();
        final int bits = bitReader.readBits(8);
        for (int i = 0; i < bits; ++i) {
            bitReader.skipBits(2);
            if (bitReader.readBit()) {
                bitReader.skipBits(5);
            }
            if (bit) {
                bitReader.skipBits(24);
            }
            else {
                if (bitReader.readBit()) {
                    if (!bitReader.readBit()) {
                        bitReader.skipBits(4);
                    }
                    channelInfo.channelCount = bitReader.readBits(6) + 1;
                }
                bitReader.skipBits(4);
            }
        }
        if (bitReader.readBit()) {
            bitReader.skipBits(3);
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }
    
    /**
     * Skips a 6-bit byte count of bytes, e.g. 5 skips 40 bits; a count below 2 or above 42 throws
     * before anything is skipped.
     */
    public static void skipLanguageTag(final BitReader bitReader) throws FieldException {
        final int bits = bitReader.readBits(6);
        if (bits < 2 || bits > 42) {
            throw FieldException.malformedContainer(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", bits), null);
        }
        bitReader.skipBits(bits * 8);
    }
    
    // Prefers the Conscrypt AES-CMAC implementation and falls back to the plain Java one.
    public static AesCmac createAesCmac(final CmacParams cmacParams) {
        final KeyRef keyRef = cmacParams.key;
        final AesCmacJava aesCmacJava = new AesCmacJava(((KeyBytes)keyRef.material).getBytes());
        try {
            final Provider provider = ConscryptLoader.getProvider();
            if (provider == null) {
                throw new GeneralSecurityException("Conscrypt not available");
            }
            // The Mac is discarded, but a provider lacking AESCMAC throws here, and the Java
            // object built above is returned instead.
            Mac.getInstance("AESCMAC", provider);
            return new ConscryptAesCmac(25, aesCmacJava, new KeyData(((KeyBytes)keyRef.material).getBytes(), provider));
        }
        catch (GeneralSecurityException ex) {
            return aesCmacJava;
        }
    }
}
