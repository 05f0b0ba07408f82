/*
 * Reads one JSON object of text-layer properties into a new DocumentData, through the shared
 * INSTANCE. Keys are matched by their position in NAMES: t text, f font name, s size, j
 * justification, tr tracking, lh line height, ls baseline shift, fc fill color, sc stroke color,
 * sw stroke width, and of stroke-over-fill. A missing key keeps its default: zero numbers, null
 * strings, justification 3 and stroke-over-fill true.
 */
package evdarix.milibrisreader;

public final class TextDocumentParser implements ScaledValueParser {
   public static final TextDocumentParser INSTANCE = new TextDocumentParser();
   public static final com.airbnb.lottie.parser.moshi.JsonReader.Options NAMES = com.airbnb.lottie.parser.moshi.JsonReader.Options.of(new String[]{"t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of"});

   @Override
   public final Object parse(JsonTokenReader reader, float scale) {
      reader.beginObject();
      String text = null;
      float baselineShift = 0.0F;
      float strokeWidth = 0.0F;
      int justification = 3;
      int tracking = 0;
      int color = 0;
      int strokeColor = 0;
      boolean strokeOverFill = true;
      String fontName = null;
      float size = 0.0F;
      float lineHeight = 0.0F;

      while (reader.hasNext()) {
         switch (reader.selectName(NAMES)) {
         case 0:
            text = reader.nextString();
            break;
         case 1:
            fontName = reader.nextString();
            break;
         case 2:
            size = (float) reader.nextDouble();
            break;
         case 3: {
            int value = reader.nextInt();
            // Only values 0 to 2 index the enum value table. Any other number falls back to 3, the
            // same default used when "j" is absent.
            justification = value <= 2 && value >= 0 ? StringUtils.enumValues(3)[value] : 3;
            break;
         }
         case 4:
            tracking = reader.nextInt();
            break;
         case 5:
            lineHeight = (float) reader.nextDouble();
            break;
         case 6:
            baselineShift = (float) reader.nextDouble();
            break;
         case 7:
            color = ColorParser.parseColor(reader);
            break;
         case 8:
            strokeColor = ColorParser.parseColor(reader);
            break;
         case 9:
            strokeWidth = (float) reader.nextDouble();
            break;
         case 10:
            strokeOverFill = reader.nextBoolean();
            break;
         // An unmatched name is skipped along with its value, so the reader stays aligned on the
         // next key.
         default:
            reader.skipName();
            reader.skipValue();
         }
      }

      // endObject expects the closing brace, so the loop above must consume every member first.
      reader.endObject();
      DocumentData document = new DocumentData();
      document.text = text;
      document.fontName = fontName;
      document.size = size;
      document.justification = justification;
      document.tracking = tracking;
      document.lineHeight = lineHeight;
      document.baselineShift = baselineShift;
      document.color = color;
      document.strokeColor = strokeColor;
      document.strokeWidth = strokeWidth;
      document.strokeOverFill = strokeOverFill;
      return document;
   }
}
