/*
 * Turns host strings into a comparable canonical form. toCanonicalHost sends any host containing a
 * colon to parseIpv6, with or without surrounding brackets. A 16-byte result is written as
 * compressed hex groups, and a 4-byte result in dotted form. Other hosts are converted to ASCII by
 * IDN and lowercased with the US locale. They are rejected if empty or if they hold control,
 * non-ASCII or reserved characters. logError writes to the Android log under the OMIDLIB tag.
 */
package evdarix.milibrisreader;

import android.util.Log;

import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;

/**
 * Parses a canonical version of host. If the provided host is an encoded IPv6 string (for instance,
 * "[::1]") it will be returned as an IPv6 canonical version, which can be used to compare whether
 * two hosts (IP addresses) match. If it is not an IPv6 string, it will be assumed to be a domain
 * and checked as such. If it doesn't meet the requirements for a valid domain name, null will be
 * returned.
 *
 * <p> Parsing an IPv6 address is a necessary process because the same IPv6 address can be expressed
 * in many forms, since two consecutive colons represent a range of zeroes, and an optional IPv4
 * dot-decimal is allowed. In other words, [::FFFF:20.0.0.1] and [0:0:0:0:0:FFFF:1400:1] identify
 * the same host.
 */
public abstract class Ipv6Utils {
  /**
   * Parses input from pos up to limit into 16 bytes and returns null for any malformed form. b is
   * the next byte to write, compress is the byte offset just after a "::", and groupOffset is
   * where the current group's text starts. Each pass consumes an optional separator and one hex
   * group.
   */
  public static final InetAddress parseIpv6(int pos, int limit, String input) {
    try {
      byte[] address = new byte[16];
      int b = 0;
      int compress = -1;
      int groupOffset = -1;

      while (pos < limit) {
        if (b == 16) {
          return null;
        }
        // "::" is allowed once. Advancing b by 2 before recording compress makes it stand for at
        // least one zero group, and the groups after it are later shifted to the end.
        int afterDoubleColon = pos + 2;
        if (afterDoubleColon <= limit && StringHelper.startsWithAt(input, pos, "::", false)) {
          if (compress != -1) {
            return null;
          }
          b += 2;
          compress = b;
          // A trailing "::" ends parsing, leaving nothing after it to move.
          if (afterDoubleColon == limit) {
            break;
          }
          groupOffset = afterDoubleColon;
        } else {
          // Every group after the first needs a single colon before it. A dot there means the
          // group just read was really the first octet of an embedded IPv4 address.
          if (b != 0) {
            if (!StringHelper.startsWithAt(input, pos, ":", false)) {
              if (StringHelper.startsWithAt(input, pos, ".", false)) {
                // The last group is an embedded IPv4 address in dot-decimal form.
                int ipv4Start;
                int ipv4Offset = ipv4Start = b - 2;
                int groupEnd;
                for (; groupOffset < limit; groupOffset = groupEnd) {
                  if (ipv4Offset == 16) {
                    return null;
                  }
                  // Every octet after the first needs a dot before it.
                  if (ipv4Offset != ipv4Start) {
                    if (input.charAt(groupOffset) != '.') {
                      return null;
                    }
                    groupOffset++;
                  }
                  int octet = 0;
                  for (groupEnd = groupOffset; groupEnd < limit; groupEnd++) {
                    char c = input.charAt(groupEnd);
                    if (Equality.compare(c, 48) < 0 || Equality.compare(c, 57) > 0) {
                      break;
                    }
                    // A leading zero followed by more digits fails, so "01" is rejected while "0"
                    // is accepted. Values above 255 also fail.
                    if (octet == 0 && groupOffset != groupEnd) {
                      return null;
                    }
                    octet = octet * 10 + c - 48;
                    if (octet > 255) {
                      return null;
                    }
                  }
                  // An empty octet, as in "1..2", fails.
                  if (groupEnd - groupOffset == 0) {
                    return null;
                  }
                  address[ipv4Offset] = (byte) octet;
                  ipv4Offset++;
                }
                // Exactly four octets are required. Fewer octets, or more, return null.
                if (ipv4Offset == b + 2) {
                  b += 2;
                  break;
                }
              }
              return null;
            }
            pos++;
          }
          groupOffset = pos;
        }

        // Reads hex digits up to the first non-hex character. A group needs 1 to 4 digits, so both
        // "12345" and an empty group fail.
        int value = 0;
        for (pos = groupOffset; pos < limit; pos++) {
          int digit = StringHelper.parseHexDigit(input.charAt(pos));
          if (digit == -1) {
            break;
          }
          value = (value << 4) + digit;
        }
        int groupLength = pos - groupOffset;
        if (groupLength == 0 || groupLength > 4) {
          return null;
        }
        int next = b + 1;
        // Each group is stored big-endian: the high byte first, then the low byte.
        address[b] = (byte) (0xff & value >>> 8);
        b += 2;
        address[next] = (byte) (value & 0xff);
      }

      // Without "::" all eight groups must be present. Otherwise the bytes written after compress
      // move to the end and the gap is zeroed. For "1::2", b is 6 and compress is 4, so bytes 4-5
      // move to 14-15 and bytes 4 to 13 are cleared.
      if (b != 16) {
        if (compress == -1) {
          return null;
        }
        int compressLength = b - compress;
        System.arraycopy(address, compress, address, 16 - compressLength, compressLength);
        Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
      }

      // For an IPv4-mapped address getByAddress returns an Inet4Address, whose 4 bytes
      // toCanonicalHost prints in dotted form.
      return InetAddress.getByAddress(address);
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the throwable unchanged without declaring it, so checked exceptions
      // leave unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null for a colon-containing host that does not parse. It also returns null for a
   * domain that is empty, fails IDN conversion or contains a forbidden character.
   */
  public static final String toCanonicalHost(String host) {
    host.getClass();
    int i = 0;
    boolean containsColon = BlankCheckUtils.contains(host, ":", false);
    int longestRunOffset = -1;
    if (containsColon) {
      InetAddress address;
      if (StringHelper.startsWith(host, "[", false) && StringHelper.endsWith(host, "]", false)) {
        address = parseIpv6(1, host.length() - 1, host);
      } else {
        address = parseIpv6(0, host.length(), host);
      }

      if (address != null) {
        byte[] addressBytes = address.getAddress();
        if (addressBytes.length == 16) {
          int longestRunLength = 0;
          int runEnd;
          // Finds the longest run of zero groups that is at least two groups long. On a tie the
          // first run wins, because a run must strictly exceed the best length so far. For
          // 1:0:0:2:0:0:0:3 the run at byte 8 wins over the one at byte 2.
          for (int runStart = 0; runStart < addressBytes.length; runStart = runEnd + 2) {
            for (runEnd = runStart; runEnd < 16 && addressBytes[runEnd] == 0 && addressBytes[runEnd + 1] == 0; runEnd += 2) {
            }
            int runLength = runEnd - runStart;
            if (runLength > longestRunLength && runLength >= 4) {
              longestRunOffset = runStart;
              longestRunLength = runLength;
            }
          }

          OutputSink2 buffer = new OutputSink2();
          while (i < addressBytes.length) {
            // The chosen run prints as "::". This step writes one colon, and the next group's
            // separator supplies the second, or a second colon is written here if the run reaches
            // the end. A leading run thus gives "::1".
            if (i == longestRunOffset) {
              buffer.writeByte(58);
              i += longestRunLength;
              if (i == 16) {
                buffer.writeByte(58);
              }
              continue;
            }
            if (i > 0) {
              buffer.writeByte(58);
            }
            byte high = addressBytes[i];
            buffer.writeHex((high & 0xff) << 8 | addressBytes[i + 1] & 0xff);
            i += 2;
          }
          return buffer.readUtf8();
        }

        // An IPv4-mapped address comes back as 4 bytes and is printed in dotted form.
        if (addressBytes.length == 4) {
          return address.getHostAddress();
        }

        Logger2.invalidArgument(BooleanToStringHelper.wrap('\'', "Invalid IPv6 address: '", host));
        return null;
      }
    } else {
      try {
        // IDN.toASCII throws IllegalArgumentException for an invalid label; the catch below turns
        // that into the final null.
        String ascii = IDN.toASCII(host);
        ascii.getClass();
        Locale locale = Locale.US;
        locale.getClass();
        String lowerCase = ascii.toLowerCase(locale);
        lowerCase.getClass();
        if (lowerCase.length() != 0) {
          int length = lowerCase.length();
          for (int index = 0; index < length; index++) {
            char c = lowerCase.charAt(index);
            // Rejects characters up to 31, characters from 127 upward, and space, #, %, /, :, ?,
            // @, [, \ and ].
            if (Equality.compare(c, 31) <= 0 || Equality.compare(c, 127) >= 0
                || BlankCheckUtils.indexOf(" #%/:?@[\\]", c, 0) != -1) {
              return null;
            }
          }
          return lowerCase;
        }
      } catch (IllegalArgumentException e) {
      }
    }
    return null;
  }

  public static void logError(String message, Exception e) {
    Log.e("OMIDLIB", message, e);
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
