/*
 * Escapes each code point inside an inclusive range as a decimal numeric character reference and
 * writes nothing for any other code point.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Comparator;

public final class RangedNumericEscaper extends CodePointTranslator {
   public final CharRange range;

   public RangedNumericEscaper(int from, int to) {
      this.range = new CharRange(Integer.valueOf(from), Integer.valueOf(to));
   }

   @Override
   public final boolean translateCodePoint(int codePoint, StringWriter writer) throws IOException {
      Integer value = Integer.valueOf(codePoint);
      CharRange range = this.range;
      Comparator comparator = range.comparator;
      // Both ends are inclusive through the range's comparator: 233 inside the range writes
      // "&#233;" and returns true, and character 59 is ';'.
      if(comparator.compare(value, range.start) > -1 && comparator.compare(value, range.end) < 1) {
         writer.write("&#");
         writer.write(Integer.toString(codePoint, 10));
         writer.write(59);
         return true;
      } else {
         return false;
      }
   }
}
