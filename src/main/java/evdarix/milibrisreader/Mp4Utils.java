/*
 * Static helpers: int and long clamping, an MP4 sniffing check and two range builders.
 * isMp4Compatible peeks box headers from the start of a MediaInput, scanning at most 4096 bytes
 * plus the size of any 'moov' box. It returns true only when an ftyp brand is accepted and whether
 * a fragment box was found matches requestedCompatibilityLevel1.
 */
package evdarix.milibrisreader;

public abstract class Mp4Utils {

    /**
     * Brands accepted by isMp4Compatible besides two special cases; the loop there checks exactly
     * 29 entries, so this array must keep that length.
     */
    public static final int[] knownBoxTypes = new int[]{
            1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
            1769172790, 1769172793, 1635148593, 1752589105, 1751479857,
            1635135537, 1836069937, 1836069938, 862401121, 862401122,
            862417462, 862417718, 862414134, 862414646, 1295275552,
            1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
            1297305174, 1684175153, 1769172332, 1885955686
    };

    /**
     * Limits value to [minimum, maximum]: clampInt(12, 0, 10) gives 10, equal bounds are allowed
     * and reversed bounds throw.
     */
    public static int clampInt(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Same rules as clampInt, for long values.
     */
    public static long clampLong(long value, long minimum, long maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException(StringUtils.builderOf("Cannot coerce value to an empty range: maximum ", maximum, " is less than minimum ").append(minimum).append('.').toString());
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }


    public static boolean isMp4Compatible(MediaInput input, boolean requestedCompatibilityLevel1, boolean supportsEc3) {
        long inputLength = input.getLength();
        boolean isInputLengthKnown = inputLength != -1L;
        // An unknown length (-1) or one over 4096 scans 4096 bytes; a 1000-byte input scans 1000.
        int limit = (int) (isInputLengthKnown && inputLength <= 4096L ? inputLength : 4096L);
        ScratchBuffer scratch = new ScratchBuffer(64);
        int bytesSearched = 0;
        boolean hasCompatibleBrand = false;
        boolean hasFullBox;
        while (true) {
            if (bytesSearched < limit) {
                scratch.reset(8);
                // When the 8 header bytes cannot be peeked, the loop ends with hasFullBox false.
                if (input.peek(scratch.data, 0, 8, true)) {
                    long atomSize = scratch.readUnsignedInt();
                    int atomType = scratch.readInt();
                    int headerSize;
                    // Size 1 means a 64-bit size follows the type, making the header 16 bytes.
                    if (atomSize == 1L) {
                        input.peekInto(8, 8, scratch.data);
                        scratch.setLimit(16);
                        atomSize = scratch.readUnsignedLong();
                        headerSize = 16;
                    } else {
                        // Size 0 means the box runs to the end; with an unknown length it stays 0
                        // and fails the header check below.
                        if (atomSize == 0L) {
                            long endPosition = input.getLength();
                            if (endPosition != -1L) {
                                atomSize = endPosition - input.getPeekPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long headerSizeLong = headerSize;
                    if (atomSize < headerSizeLong) {
                        return false;
                    }
                    // The header always counts; the data counts only when the whole box fits
                    // within the limit.
                    bytesSearched += headerSize;
                    // 'moov': search inside the movie box too
                    if (atomType == 1836019574) {
                        // moov data is not skipped, so the next header read is its first child;
                        // the limit grows by its size, capped at the input length.
                        limit += (int) atomSize;
                        if (isInputLengthKnown && limit > inputLength) {
                            limit = (int) inputLength;
                        }
                        continue;
                    }
                    // 'moof' or 'mvex': the file is fragmented
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        hasFullBox = true;
                        break;
                    }
                    // A box reaching past the limit ends the scan with hasFullBox false.
                    if (bytesSearched + atomSize - headerSizeLong < limit) {
                        int atomDataSize = (int) (atomSize - headerSizeLong);
                        bytesSearched += atomDataSize;
                        // 'ftyp': look for a compatible brand, skipping the minor version
                        if (atomType == 1718909296) {
                            if (atomDataSize < 8) {
                                return false;
                            }
                            scratch.reset(atomDataSize);
                            input.peekInto(0, atomDataSize, scratch.data);
                            // Each 4-byte slot is one brand: 16 data bytes give 4 slots, the major
                            // brand, the skipped slot 1 and two compatible brands.
                            int brandCount = atomDataSize / 4;
                            brands:
                            for (int i = 0; i < brandCount; i++) {
                                if (i != 1) {
                                    int brand = scratch.readInt();
                                    // A brand is accepted when its upper three bytes equal a fixed
                                    // value, when it equals one fixed brand and supportsEc3 is
                                    // set, or when it is in knownBoxTypes; the first accepted
                                    // brand ends the loop.
                                    if (brand >>> 8 != 3368816 && (brand != 1751476579 || !supportsEc3)) {
                                        int j = 0;
                                        while (true) {
                                            if (j >= 29) {
                                                continue brands;
                                            }
                                            if (knownBoxTypes[j] == brand) {
                                                break;
                                            }
                                            j++;
                                        }
                                    }
                                    hasCompatibleBrand = true;
                                    break;
                                }
                                scratch.skipBytes(4);
                            }
                            if (!hasCompatibleBrand) {
                                return false;
                            }
                        } else if (atomDataSize != 0) {
                            // Other boxes are skipped by moving the peek position past their data.
                            input.advancePeek(atomDataSize);
                        }
                        continue;
                    }
                }
            }
            hasFullBox = false;
            break;
        }

        // With an accepted brand and a moof box, true for requestedCompatibilityLevel1 true and
        // false for false; without a fragment box the flag must be false.
        return hasCompatibleBrand && requestedCompatibilityLevel1 == hasFullBox;
    }


    /**
     * Keeps the range's ends and uses step in the range's direction: a range from 10 to 1 with
     * step -1 and step 3 gives 10 to 1 by -3. Step 0 or below throws.
     */
    public static Progression stepRange(IntInterval range, int step) {
        int step1 = step;
        boolean isPositive = step1 > 0;
        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + step1 + ".");
        }
        int first = range.first;
        int last = range.last;
        int step2 = range.step;
        return new Progression(first, last, step2 <= 0 ? -step : step);
    }


    /**
     * Turns half-open [i, i2) into closed [i, i2 - 1], so (0, 5) gives 0 to 4; i2 at
     * Integer.MIN_VALUE would underflow, so EMPTY is returned.
     */
    public static IntInterval untilExclusive(int i, int i2) {
        return i2 <= Integer.MIN_VALUE ? IntInterval.EMPTY : new IntInterval(i, i2 - 1, 1);
    }

}
