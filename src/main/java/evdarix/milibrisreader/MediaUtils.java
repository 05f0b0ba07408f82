/*
 * Static helpers of several kinds: rounded long division, binary gcd, and saturating add and
 * multiply on longs; a CrashShield-guarded lookup of an Activity's root decor view; a
 * Build-property emulator check; a parser for an AAC AudioSpecificConfig bit stream; and a one-bit
 * left shift of a 16-byte block with conditional reduction. The only shared state is the two
 * constant tables, which the AAC parser reads, and each method can be called on its own.
 */
package evdarix.milibrisreader;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.math.RoundingMode;

public abstract class MediaUtils {

    /**
     * Indexed by the 4-bit sampling frequency index; 13 entries, so indices 0 to 12 are valid,
     * e.g. index 3 gives 48000 and index 4 gives 44100.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Indexed by the 4-bit channel configuration to give a channel count; -1 marks configurations
     * the parser rejects as malformed, e.g. 7 maps to 8 channels and 11 to 7.
     */
    public static final int[] CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    /**
     * Rounds p / q per mode, starting from Java's truncating quotient and remainder; a null mode
     * fails at getClass() before dividing, and q of 0 throws ArithmeticException at the division.
     */
    public static long divideRounded(long p, long q, RoundingMode mode) {
        RoundingMode roundingMode = mode;
        roundingMode.getClass();
        long div = p / q;
        long rem = p - (q * div);
        // An exact division needs no rounding in any mode.
        if (rem == 0) {
            return div;
        }
        // 1 when p and q share a sign and -1 otherwise, the direction that moves the truncated
        // quotient away from zero.
        int signum = 1 | ((int) ((p ^ q) >> 63));
        boolean increment = false;
        switch (mode) {
            case UNNECESSARY:
                if (rem == 0) {
                    increment = true;
                }
                    MathChecks.checkRoundingUnnecessary(increment);
                break;
            case DOWN:
                break;
            // Example: p = -7, q = 2 gives div = -3, rem = -1, signum = -1; CEILING keeps -3,
            // while FLOOR moves to -4.
            case CEILING:
                if (signum > 0) {
                    div += (long) signum;
                    break;
                }
                break;
            case UP:
                div += (long) signum;
                break;
            case FLOOR:
                if (signum < 0) {
                    div += (long) signum;
                    break;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long absRem = Math.abs(rem);
                // Compares |rem| with |q| - |rem|, i.e. the remainder with half the divisor,
                // without dividing: negative is below half, zero an exact tie, positive above.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // Example: p = 7, q = 2 gives div = 3, rem = 1, a tie; HALF_UP and HALF_EVEN (3 is
                // odd) give 4, HALF_DOWN keeps 3.
                if (cmpRemToHalfDivisor == 0) {
                    if (!(roundingMode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (1 & div) != 0))) {
                        break;
                    } else {
                        div += (long) signum;
                        break;
                    }
                } else if (cmpRemToHalfDivisor > 0) {
                    div += (long) signum;
                    break;
                }
                break;
            default:
                BundleRestorer.preventInstantiation();
                return 0L;
        }
        return div;
    }

    /**
     * Binary gcd: strips factors of two, then repeatedly replaces the larger odd value by the
     * difference; gcd(0, b) is b and gcd(a, 0) is a.
     */
    public static long gcd(long a, long b) {
        MathChecks.checkNonNegative(a, "a");
        MathChecks.checkNonNegative(b, "b");
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        int aTwos = Long.numberOfTrailingZeros(a);
        long a2 = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long b2 = b >> bTwos;
        while (a2 != b2) {
            long delta = a2 - b2;
            // Branch-free min: delta >> 63 is all ones when delta is negative, so this is delta
            // when a2 < b2 and 0 otherwise; b2 becomes the smaller value and a2 the absolute
            // difference.
            long minDeltaOrZero = (delta >> 63) & delta;
            b2 += minDeltaOrZero;
            a2 = (delta - minDeltaOrZero) - minDeltaOrZero;
            // The difference of two odd values is even, so shifting out its trailing zeros keeps
            // a2 odd for the next round.
            a2 >>= Long.numberOfTrailingZeros(a2);
        }
        // Restores the powers of two both inputs shared. Example: gcd(12, 18) strips to 3 and 9
        // (twos 2 and 1), the loop meets at 3, and 3 << 1 gives 6.
        return a2 << Math.min(aTwos, bTwos);
    }

    /**
     * Returns null when MediaUtils is in CrashShield.crashingObjects, when the activity or its
     * window is null, or when an Exception is thrown; any other Throwable goes to
     * CrashShield.handleThrowable and null is returned.
     */
    public static final View getDecorRootView(final Activity activity) {
        View view = null;
        if (CrashShield.crashingObjects.contains(MediaUtils.class)) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return null;
            }
            return window.getDecorView().getRootView();
        } catch (Exception ignored) {
        } catch (Throwable th) {
            CrashShield.handleThrowable(MediaUtils.class, th);
        }
        return view;
    }

    /**
     * Returns true at the first Build property that matches a known emulator pattern; each
     * getClass() call throws NullPointerException if its field is null, and StringsKt.startsWith
     * with false compares case-sensitively.
     */
    public static final boolean isEmulator() {
        String fINGERPRINT = Build.FINGERPRINT;
        fINGERPRINT.getClass();
        if (StringsKt.startsWith(fINGERPRINT, "generic", false) ||
            StringsKt.startsWith(fINGERPRINT, "unknown", false)) {
            return true;
        }
        String MODEL = Build.MODEL;
        MODEL.getClass();
        if (BlankCheckUtils.contains(MODEL, "google_sdk", false) ||
            BlankCheckUtils.contains(MODEL, "Emulator", false) ||
            BlankCheckUtils.contains(MODEL, "Android SDK built for x86", false)) {
            return true;
        }
        String mANUFACTURER = Build.MANUFACTURER;
        mANUFACTURER.getClass();
        if (BlankCheckUtils.contains(mANUFACTURER, "Genymotion", false)) {
            return true;
        }
        // A generic brand counts only together with a generic device name.
        String bRAND = Build.BRAND;
        bRAND.getClass();
        if (StringsKt.startsWith(bRAND, "generic", false)) {
            String dEVICE = Build.DEVICE;
            dEVICE.getClass();
            if (StringsKt.startsWith(dEVICE, "generic", false)) {
                return true;
            }
        }
        // The literal is on the left, so a null PRODUCT yields false.
        return "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Reads an MPEG-4 AudioSpecificConfig and returns sample rate, channel count and codec string;
     * malformed rate or channel fields throw MediaParseException. With forceReadToEnd it also
     * walks the type-specific fields that follow, rejecting unsupported types and configurations.
     */
    public static AacConfig parseAudioSpecificConfig(BitReader bits, boolean forceReadToEnd) throws MediaParseException {
        int sampleRate;
        int audioObjectType = bits.readBits(5);
        // Value 31 is an escape: the real type is 32 plus the next 6 bits.
        if (audioObjectType == 31) {
            audioObjectType = bits.readBits(6) + 32;
        }
        int frequencyIndex = bits.readBits(4);
        // Index 15 means an explicit 24-bit rate follows; 13 and 14 have no table entry and are
        // rejected.
        if (frequencyIndex == 15) {
            sampleRate = bits.readBits(24);
        } else if (frequencyIndex < 13) {
            sampleRate = SAMPLE_RATES[frequencyIndex];
        } else {
            throw MediaParseException.malformed(null, null);
        }
        int channelConfiguration2 = bits.readBits(4);
        // Built from the first object type, before the extension branch below can replace
        // audioObjectType.
        String codecs = MiscUtils.concatWithInt(audioObjectType, "mp4a.40.");
        // For types 5 and 29 (SBR and PS in the AAC standard) an extension rate and a second
        // object type follow; the extension rate replaces sampleRate, and an inner type 22
        // supplies a new channel configuration.
        if (audioObjectType == 5 || audioObjectType == 29) {
            int frequencyIndex2 = bits.readBits(4);
            if (frequencyIndex2 == 15) {
                sampleRate = bits.readBits(24);
            } else if (frequencyIndex2 < 13) {
                sampleRate = SAMPLE_RATES[frequencyIndex2];
            } else {
                throw MediaParseException.malformed(null, null);
            }
            int audioObjectType2 = bits.readBits(5);
            if (audioObjectType2 == 31) {
                audioObjectType2 = bits.readBits(6) + 32;
            }
            if (audioObjectType2 == 22) {
                channelConfiguration2 = bits.readBits(4);
            }
            audioObjectType = audioObjectType2;
        }
        if (forceReadToEnd) {
            // Allowed types are 1 to 4, 6, 7, 17 and 19 to 23; anything else throws unsupported.
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4 && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17 && audioObjectType != 23) {
                switch (audioObjectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        break;
                    default:
                        throw MediaParseException.unsupported("Unsupported audio object type: " + audioObjectType);
                }
            }
            // This flag is only logged, not acted on.
            if (bits.readBit()) {
                Log.w("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            // When this bit is set, the 14 bits after it are skipped.
            if (bits.readBit()) {
                bits.skipBits(14);
            }
            boolean dependsOnCoreCoder = bits.readBit();
            // With forceReadToEnd, channel configuration 0 is reported and null is returned;
            // without it, index 0 reaches the table and yields a count of 0.
            if (channelConfiguration2 == 0) {
                Analytics.unsupported();
                return null;
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                bits.skipBits(3);
            }
            if (dependsOnCoreCoder) {
                if (audioObjectType == 22) {
                    bits.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    bits.skipBits(3);
                }
                bits.skipBits(1);
            }
            // Types 17 and 19 to 23 carry a 2-bit epConfig; values 2 and 3 are rejected.
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = bits.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw MediaParseException.unsupported("Unsupported epConfig: " + epConfig);
                    }
            }
        }
        // The configuration came from 4 bits, so it always indexes within the 16-entry table.
        int channelCount = CHANNEL_CONFIGS[channelConfiguration2];
        if (channelCount != -1) {
            return new AacConfig(sampleRate, channelCount, codecs);
        }
        throw MediaParseException.malformed(null, null);
    }

    /**
     * Adds two longs, clamping to Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
     */
    public static long saturatedAdd(long a, long b) {
        long naiveSum = a + b;
        // Overflow happened only if both operands share a sign the sum does not have
        if (((a ^ b) < 0) | ((a ^ naiveSum) >= 0)) {
            return naiveSum;
        }
        // Picks the bound from the wrapped sum's sign: two positives wrap negative, giving 1 ^ 1 =
        // 0 and MAX_VALUE; two negatives wrap non-negative, giving MAX_VALUE + 1, which wraps to
        // MIN_VALUE. Example: MAX_VALUE + 1 clamps to MAX_VALUE.
        return Long.MAX_VALUE + ((naiveSum >>> 63) ^ 1);
    }

    /**
     * Multiplies two longs, clamping to MAX_VALUE when the true product is positive and MIN_VALUE
     * when negative.
     */
    public static long saturatedMultiply(long a, long b) {
        // Leading zeros of a and of ~a together count a's redundant sign bits; a total above 65
        // over both operands proves the product fits, so it is returned directly.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a);
        int leadingZeros2 = leadingZeros + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros2 > 65) {
            return a * b;
        }
        // MAX_VALUE when the signs match, MAX_VALUE + 1, which wraps to MIN_VALUE, when they
        // differ.
        long result = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        boolean overflow = true;
        // Below 64 redundant bits overflow is certain, e.g. a = b = 2^32 gives 31 + 0 each, 62 in
        // all, and clamps to MAX_VALUE; MIN_VALUE times a negative also overflows.
        boolean overflow2 = (leadingZeros2 < 64) | ((b == Long.MIN_VALUE) & (a < 0));
        if (!overflow2) {
            overflow = false;
        }
        if (!overflow) {
            // In the remaining 64 to 65 range the product is computed and checked by dividing
            // back; a = 0 skips the division.
            long riskyResult = a * b;
            if (a == 0 || riskyResult / a == b) {
                overflow = false;
            } else {
                overflow = true;
            }
            if (!overflow) {
                return riskyResult;
            }
        }
        return result;
    }

    /**
     * Shifts a 16-byte block, read as one big-endian 128-bit value, left by one bit and XORs 0x87
     * into the last byte when the first byte's top bit was set. Other lengths go to
     * BundleRestorer.throwIllegalArgument, and null is returned if that call returns.
     */
    public static byte[] doubleGcmBlock(byte[] x) {
        if (x.length != 16) {
            BundleRestorer.throwIllegalArgument("value must be a block.");
            return null;
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            byte result2 = (byte) (x[i] + x[i]);
            result[i] = (byte) (result2 & 254);
            if (i < 15) {
                // Each byte takes its own bits shifted left plus the top bit of the following
                // byte; the last byte has no following byte and keeps a zero low bit.
                result[i] = (byte) ((x[i + 1] >> 7) & 1 | result2);
            }
        }
        // x[0] >> 7 sign-extends to -1 or 0, so the mask yields 0x87 or 0 without a branch.
        // Example: 0x80 followed by fifteen zero bytes shifts to all zeros, then the last byte
        // becomes 0x87.
        result[15] = (byte) (result[15] ^ (x[0] >> 7 & 0x87));
        return result;
    }
}
