/*
 * Walks the RFC 2253 form of an X500Principal character by character, splitting attribute types
 * from their values and decoding backslash escapes. One shared cursor, position, indexes chars and
 * is moved in place by nextName and nextChar, so each call starts where the previous one stopped;
 * nameStart and nameEnd keep the bounds of the type last returned. nextChar turns hex-pair escapes
 * into characters through readHexPair and rebuilds multi-byte UTF-8 sequences from consecutive
 * escapes. Malformed or truncated input is reported through DistinguishedNameErrors along with the
 * whole DN string.
 */
package evdarix.milibrisreader;

import javax.security.auth.x500.X500Principal;

/**
 * Parses the parts of an X.500 distinguished name.
 */
public final class DnCursor {
    /**
     * Full RFC 2253 text of the principal, passed to every error report so that messages show the
     * whole DN.
     */
    public final String dnString;
    /**
     * Length of dnString; every scan stops at this bound, so chars must hold at least this many
     * characters before any parse method runs.
     */
    public final int length;

    public char[] chars;
    /**
     * position is the shared cursor into chars; nameStart and nameEnd are the half-open bounds of
     * the attribute type last found by nextName, and nameStart moves past an OID prefix when one
     * is stripped.
     */
    public int position, nameStart, nameEnd, mark;

    /**
     * Both branches of the switch read the RFC 2253 name, so inputMode matters only through kind,
     * which picks between identical branches in the methods below.
     */
    public DnCursor(X500Principal dn, int inputMode) {
        this.kind = inputMode;
        String dnString;
        switch (inputMode) {
            case 1:
                int length = (dnString = dn.getName(X500Principal.RFC2253)).length();
                this.dnString = dnString;
                this.length = length;
                break;
            default:
                length = (dnString = dn.getName(X500Principal.RFC2253)).length();
                this.dnString = dnString;
                this.length = length;
                break;
        }
    }

    /**
     * Decodes the two hex digits at hexPair and hexPair + 1 into one byte value from 0 to 255,
     * high digit first, accepting 0-9, a-f and A-F. For "4A", '4' gives 52 - 48 = 4 and 'A' gives
     * 65 - 55 = 10, so the result is 4 * 16 + 10 = 74. A missing second digit or any other
     * character is reported as a malformed DN, after which the code returns 0.
     */
    public final int readHexPair(int hexPair) {
        switch (this.kind) {
            case 0: {
                int result = 0;
                int next = hexPair + 1;
                // The pair needs two characters before length, so an escape cut off at the end of
                // the DN is rejected here.
                if (next < length) {
                    char[] chars = this.chars;
                    int high = chars[hexPair];
                    // 48-57 are '0'-'9', 97-102 are 'a'-'f' and 65-70 are 'A'-'F'; subtracting 48,
                    // 87 or 55 maps each one to its value 0-15.
                    if (high >= 48 && high <= 57) {
                        high -= 48;
                    } else if (high >= 97 && high <= 102) {
                        high -= 87;
                    } else {
                        if (high < 65 || high > 70) {
                            DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                            return result;
                        }
                        high -= 55;
                    }
                    int low = chars[next];
                    if (low >= 48 && low <= 57) {
                        low -= 48;
                    } else if (low >= 97 && low <= 102) {
                        low -= 87;
                    } else {
                        if (low < 65 || low > 70) {
                            DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                            return result;
                        }
                        low -= 55;
                    }
                    result = (high << 4) + low;
                } else {
                    DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                }
                return result;
            }
            // Same decoding as case 0.
            default: {
                int result = 0;
                int next = hexPair + 1;
                if (next < length) {
                    char[] chars = this.chars;
                    int high = chars[hexPair];
                    if (high >= 48 && high <= 57) {
                        high -= 48;
                    } else if (high >= 97 && high <= 102) {
                        high -= 87;
                    } else {
                        if (high < 65 || high > 70) {
                            DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                            return result;
                        }
                        high -= 55;
                    }
                    int low = chars[next];
                    if (low >= 48 && low <= 57) {
                        low -= 48;
                    } else if (low >= 97 && low <= 102) {
                        low -= 87;
                    } else {
                        if (low < 65 || low > 70) {
                            DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                            return result;
                        }
                        low -= 55;
                    }
                    result = (high << 4) + low;
                } else {
                    DistinguishedNameErrors.throwIllegalString(dnString, "Malformed DN: ");
                }
                return result;
            }
        }
    }

    /**
     * Expects position on an escape's backslash and leaves position on the last character
     * consumed. A listed special character after the backslash is returned as itself, and anything
     * else is read as a hex pair. Reaching length right after the backslash is reported as an
     * unexpected end of DN, and '\0' is returned if control comes back.
     */
    public final char nextChar() {
        switch (this.kind) {
            case 0: {
                int index = this.position + 1;
                this.position = index;
                char res;
                if (index != length) {
                    res = chars[index];
                    // These characters are taken literally after a backslash and need no hex
                    // decoding.
                    switch (res) {
                        case ' ':
                        case '%':
                        case '\\':
                        case '_':
                        case '"':
                        case '#':
                        case '*':
                        case '+':
                        case ',':
                        case ';':
                        case '<':
                        case '=':
                        case '>':
                            break;
                        default: {
                            // position moves once more so it rests on the second hex digit.
                            int value = this.readHexPair(index);
                            this.position++;
                            // Byte values below 128 are single-byte ASCII and 192-247 are UTF-8
                            // lead bytes; 128-191 and 248-255 cannot start a sequence and become
                            // '?'.
                            if (value < 128) {
                                res = (char) value;
                            } else if (value >= 192 && value <= 247) {
                                // Decode a UTF-8 sequence made of escaped hex pairs
                                int remain;
                                // The lead byte sets the continuation count: 192-223 (110xxxxx)
                                // keep 5 bits and need one more byte, 224-239 (1110xxxx) keep 4
                                // bits and need two, 240-247 (11110xxx) keep 3 bits and need
                                // three.
                                if (value <= 223) {
                                    value &= 0x1f;
                                    remain = 1;
                                } else if (value <= 239) {
                                    value &= 0xf;
                                    remain = 2;
                                } else {
                                    value &= 7;
                                    remain = 3;
                                }
                                boolean valid = true;
                                // Each continuation must be another backslash followed by a hex
                                // pair whose top two bits are 10, and its low six bits are
                                // appended. For "\C3\A9", 0xC3 = 195 keeps 195 & 0x1f = 3; then
                                // 0xA9 = 169 passes 169 & 0xc0 = 128 and adds 169 & 0x3f = 41,
                                // giving (3 << 6) + 41 = 233, the character é.
                                for (int i = 0; i < remain; ++i) {
                                    int current = this.position;
                                    this.position = current + 1;
                                    // A missing backslash or the end of the DN stops decoding, and
                                    // the whole sequence becomes '?' rather than an error.
                                    if (this.position == length || chars[this.position] != '\\') {
                                        valid = false;
                                        break;
                                    }
                                    // Skips the backslash so that position points at the first hex
                                    // digit of the next byte.
                                    this.position = current + 2;
                                    int nextByte = this.readHexPair(this.position);
                                    this.position++;
                                    if ((nextByte & 0xc0) != 128) {
                                        valid = false;
                                        break;
                                    }
                                    value = (value << 6) + (nextByte & 0x3f);
                                }
                                res = valid ? (char) value : '?';
                            } else {
                                res = '?';
                            }
                            break;
                        }
                    }
                } else {
                    DistinguishedNameErrors.throwIllegalState(dnString, "Unexpected end of DN: ");
                    res = '\0';
                }
                return res;
            }
            // Same steps as case 0.
            default: {
                int index = this.position + 1;
                this.position = index;
                char res;
                if (index != length) {
                    res = chars[index];
                    switch (res) {
                        case ' ':
                        case '%':
                        case '\\':
                        case '_':
                        case '"':
                        case '#':
                        case '*':
                        case '+':
                        case ',':
                        case ';':
                        case '<':
                        case '=':
                        case '>':
                            break;
                        default: {
                            int value = this.readHexPair(index);
                            this.position++;
                            if (value < 128) {
                                res = (char) value;
                            } else if (value >= 192 && value <= 247) {
                                // Decode a UTF-8 sequence made of escaped hex pairs
                                int remain;
                                if (value <= 223) {
                                    value &= 0x1f;
                                    remain = 1;
                                } else if (value <= 239) {
                                    value &= 0xf;
                                    remain = 2;
                                } else {
                                    value &= 7;
                                    remain = 3;
                                }
                                boolean valid = true;
                                for (int i = 0; i < remain; ++i) {
                                    int current = this.position;
                                    this.position = current + 1;
                                    if (this.position == length || chars[this.position] != '\\') {
                                        valid = false;
                                        break;
                                    }
                                    this.position = current + 2;
                                    int nextByte = this.readHexPair(this.position);
                                    this.position++;
                                    if ((nextByte & 0xc0) != 128) {
                                        valid = false;
                                        break;
                                    }
                                    value = (value << 6) + (nextByte & 0x3f);
                                }
                                res = valid ? (char) value : '?';
                            } else {
                                res = '?';
                            }
                            break;
                        }
                    }
                } else {
                    DistinguishedNameErrors.throwIllegalState(dnString, "Unexpected end of DN: ");
                    res = '\0';
                }
                return res;
            }
        }
    }

    /**
     * Reads the next attribute type. It skips leading spaces and takes characters up to '=' or a
     * space, then requires '=' after any further spaces and skips the spaces after it, leaving
     * position on the first character of the value. For " CN = Foo" it sets nameStart to 1 and
     * nameEnd to 3, returns "CN" and leaves position at 6, the 'F'.
     */
    public final String nextName() {
        char closeChar;
        switch (this.kind) {
            case 0: {
                while (this.position < this.length && this.chars[this.position] == ' ') {
                    this.position++;
                }

                // Only spaces left means no attributes remain, which is signalled by null rather
                // than by an error.
                if (this.position == this.length) {
                    return null;
                }
                this.nameStart = this.position;
                this.position++;

                while (this.position < this.length) {
                    closeChar = this.chars[this.position];
                    if (closeChar == '=' || closeChar == ' ') {
                        break;
                    }
                    this.position++;
                }

                // A type with no '=' after it means the DN ended in the middle of an attribute.
                if (this.position >= this.length) {
                    DistinguishedNameErrors.throwIllegalString(dnString, "Unexpected end of DN: ");
                    return null;
                }
                this.nameEnd = this.position;
                // A space after the type is allowed only when nothing but spaces lead to the '=',
                // so "CN x=..." is rejected.
                if (this.chars[this.position] == ' ') {
                    while (this.position < this.length) {
                        closeChar = this.chars[this.position];
                        if (closeChar == '=' || closeChar != ' ') {
                            break;
                        }

                        ++this.position;
                    }

                    if (this.chars[this.position] != '=' || this.position == this.length) {
                        DistinguishedNameErrors.throwIllegalString(dnString, "Unexpected end of DN: ");
                        return null;
                    }
                }

                ++this.position;

                while (this.position < this.length && this.chars[this.position] == ' ') {
                    ++this.position;
                }

                // Strip an "OID." prefix from the attribute type
                if (this.nameEnd - this.nameStart > 4 && this.chars[this.nameStart + 3] == '.') {
                    closeChar = this.chars[this.nameStart];
                    if ((closeChar == 'O' || closeChar == 'o')
                            && (this.chars[this.nameStart + 1] == 'I'
                            || this.chars[this.nameStart + 1] == 'i')
                            && (this.chars[this.nameStart + 2] == 'D'
                            || this.chars[this.nameStart + 2] == 'd')) {
                        this.nameStart += 4;
                    }
                }

                return new String(this.chars, this.nameStart, this.nameEnd - this.nameStart);
            }
            // Same steps as case 0.
            default: {
                while (this.position < this.length && this.chars[this.position] == ' ') {
                    this.position++;
                }

                if (this.position == this.length) {
                    return null;
                }
                this.nameStart = this.position;
                this.position++;

                while (this.position < this.length) {
                    closeChar = this.chars[this.position];
                    if (closeChar == '=' || closeChar == ' ') {
                        break;
                    }
                    this.position++;
                }

                if (this.position >= this.length) {
                    DistinguishedNameErrors.throwIllegalString(dnString, "Unexpected end of DN: ");
                    return null;
                }
                this.nameEnd = this.position;
                if (this.chars[this.position] == ' ') {
                    while (this.position < this.length) {
                        closeChar = this.chars[this.position];
                        if (closeChar == '=' || closeChar != ' ') {
                            break;
                        }

                        ++this.position;
                    }

                    if (this.chars[this.position] != '=' || this.position == this.length) {
                        DistinguishedNameErrors.throwIllegalString(dnString, "Unexpected end of DN: ");
                        return null;
                    }
                }

                ++this.position;

                while (this.position < this.length && this.chars[this.position] == ' ') {
                    ++this.position;
                }

                // Strip an "OID." prefix from the attribute type
                if (this.nameEnd - this.nameStart > 4 && this.chars[this.nameStart + 3] == '.') {
                    closeChar = this.chars[this.nameStart];
                    if ((closeChar == 'O' || closeChar == 'o')
                            && (this.chars[this.nameStart + 1] == 'I'
                            || this.chars[this.nameStart + 1] == 'i')
                            && (this.chars[this.nameStart + 2] == 'D'
                            || this.chars[this.nameStart + 2] == 'd')) {
                        this.nameStart += 4;
                    }
                }

                return new String(this.chars, this.nameStart, this.nameEnd - this.nameStart);
            }
        }
    }

    /**
     * Chooses the branch in each method; every branch shown behaves the same, so any value gives
     * the same parsing.
     */
    public final int kind;
}
