/*
 * A base for duration values whose ordering, equality, hash and text all come from the long
 * millisecond value held by the DurationValue subclass. toString writes that value as an ISO-8601
 * duration in seconds with a millisecond fraction, such as PT1.5S.
 */
package evdarix.milibrisreader;

public abstract class SecondsValue implements Comparable {
   public SecondsValue() {
   }

   public SecondsValue(int unused) {
   }

   @Override
   public final int compareTo(Object other) {
      // Every instance must be a DurationValue, or these casts throw ClassCastException.
      SecondsValue otherValue = (SecondsValue)other;
      long value = ((DurationValue)this).value;
      long otherMillis = ((DurationValue)otherValue).value;
      return value < otherMillis ? -1 : (value > otherMillis ? 1 : 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof SecondsValue) ? false : ((DurationValue)this).value == ((DurationValue)((SecondsValue)other)).value;
      }
   }

   @Override
   public final int hashCode() {
      long value = ((DurationValue)this).value;
      // Folds the high 32 bits into the low 32, the same mix Long.hashCode uses.
      return (int)(value ^ value >>> 32);
   }

   @Override
   public final String toString() {
      long millis = ((DurationValue)this).value;
      StringBuffer buffer = new StringBuffer();
      buffer.append("PT");
      int formatFlags = 0;
      // Values that fit in an int are written digit by digit; larger ones use Long.toString, which
      // already includes the sign.
      int intMillis = (int)millis;
      if (intMillis != millis) {
         buffer.append(Long.toString(millis));
      } else if (intMillis == Integer.MIN_VALUE) {
         buffer.append('-');
         buffer.append("");
      } else {
         if (intMillis < 0) {
            buffer.append('-');
            intMillis = -intMillis;
         }

         if (intMillis < 10) {
            buffer.append((char)(intMillis + 48));
         } else if (intMillis < 100) {
            // fast division by ten for two-digit values
            int tens = (intMillis + 1) * 13421772 >> 27;
            buffer.append((char)(tens + 48));
            // Subtracting tens * 8 and tens * 2 removes tens * 10; for 47, tens is 4 and units is
            // 7.
            int units = intMillis - (tens << 3) - (tens << 1);
            buffer.append((char)(units + 48));
         } else {
            buffer.append(Integer.toString(intMillis));
         }
      }

      // Pads to at least four digits after PT (or PT-), so that one whole digit and three fraction
      // digits exist; for example, 5 becomes PT0005.
      int minLength;
      if (Long.compare(millis, 0L) < 0) {
         minLength = 7;
      } else {
         minLength = 6;
      }

      while(buffer.length() < minLength) {
         int insertAt;
         if (Long.compare(millis, 0L) < 0) {
            insertAt = 3;
         } else {
            insertAt = 2;
         }

         buffer.insert(insertAt, "0");
      }

      int length = buffer.length();
      // Whole seconds drop the last three digits; otherwise a point goes before them. So 2000
      // gives PT2S, 5 gives PT0.005S and -1500 gives PT-1.500S.
      if (millis / 1000L * 1000L == millis) {
         buffer.setLength(length - 3);
      } else {
         buffer.insert(buffer.length() - 3, ".");
      }

      buffer.append('S');
      return buffer.toString();
   }
}
