/*
 * Converts subtitle cues to and from Android Bundles and supplies a few small factories, with the
 * int kind choosing what apply, createCollection and invoke do. For kinds 15 and 16, apply decodes
 * a Bundle into a SpannedCue and encodes one back. Both directions share the SpannedCue and
 * SpanCodec key constants and the span type codes 1 to 4, so a change on one side must be made on
 * the other as well. fromBundle and fromBundleLegacy ignore kind and rebuild a plain Cue, from
 * named keys and from base-36 numbered keys respectively. Absent numeric fields become the
 * sentinels -3.4028235E38 for floats and Integer.MIN_VALUE for ints.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.TreeSet;

/**
 * One instance serves every implemented interface, but only apply, createCollection and invoke
 * read kind, so a kind meant for one of them falls into the default branch of the others.
 */
public final class CueBundler implements CollectionFactory, LegacyBundleFactory, BundleFactory, ValueMapper, ObjectTransformer, ResultFunction, CallbackListener {
   // Selects the behaviour of apply, createCollection and invoke
   public final int kind;

   public CueBundler(int kind) {
      this.kind = kind;
   }

   /**
    * Always throws, with prefix followed by the string form of value as the message; it never
    * returns normally.
    */
   public static void throwIllegalArgument(Object value, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwNullPointer(String message) {
      throw new NullPointerException(message);
   }

   /**
    * Always throws; the message is msg1, msg2 and msg3 joined in that order, so ("size ", 3, "!")
    * gives "size 3!".
    */
   public static void throwIllegalState(String msg1, Object msg2, Object msg3) {
      throw new IllegalStateException((new StringBuilder(msg1)).append(msg2).append(msg3).toString());
   }

   /**
    * Always throws, keeping cause attached to the new exception.
    */
   public static void throwRuntime(String message, Throwable cause) {
      throw new RuntimeException(message, cause);
   }

   @Override
   public Object apply(Object input) {
      // Each case casts input to the type its kind expects, so an input of another type fails with
      // ClassCastException.
      switch(this.kind) {
      // Decodes a Bundle laid out the way case 16 writes it, restoring styled text, the bitmap and
      // the layout fields.
      case 15: {
         Bundle bundle = (Bundle)input;
         CharSequence text = bundle.getCharSequence(SpannedCue.FIELD_TEXT);
         if(text != null) {
            // Without a span list the text is kept as read; with one, the text is copied into a
            // SpannableString so that spans can be attached to it.
            ArrayList spanBundles = bundle.getParcelableArrayList(SpannedCue.FIELD_SPANS);
            if(spanBundles != null) {
               SpannableString spannable = SpannableString.valueOf(text);
               text = spannable;
               int count = spanBundles.size();
               int spanIndex = 0;

               while(spanIndex < count) {
                  Object item = spanBundles.get(spanIndex);
                  spanIndex++;
                  Bundle spanBundle = (Bundle)item;
                  int start = spanBundle.getInt(SpanCodec.FIELD_START);
                  int end = spanBundle.getInt(SpanCodec.FIELD_END);
                  int flags = spanBundle.getInt(SpanCodec.FIELD_FLAGS);
                  // A missing type reads as -1, which matches none of the four codes, so that span
                  // is skipped; any code outside 1 to 4 is skipped the same way.
                  int type = spanBundle.getInt(SpanCodec.FIELD_TYPE, -1);
                  BaseBundle params = spanBundle.getBundle(SpanCodec.FIELD_PARAMS);
                  // Type codes mirror the encoder: 1 foreground, 2 text emphasis, 3 bold, 4 URL.
                  if(type != 1) {
                     if(type != 2) {
                        if(type != 3) {
                           if(type == 4) {
                              // Types 1, 2 and 4 need a params bundle, and getClass throws
                              // NullPointerException when it is missing; requireNonNull does the
                              // same for a missing URL string.
                              params.getClass();
                              spannable.setSpan(new UrlSpan(Objects.requireNonNull(params.getString(UrlSpan.FIELD_URL))), start, end, flags);
                           }
                        } else {
                           spannable.setSpan(new BoldSpan(), start, end, flags);
                        }
                     } else {
                        params.getClass();
                        // The three emphasis ints are read in the order the encoder wrote them,
                        // and a missing key reads as 0.
                        spannable.setSpan(new TextEmphasisSpan(params.getInt(TextEmphasisSpan.FIELD_FIRST), params.getInt(TextEmphasisSpan.FIELD_SECOND), params.getInt(TextEmphasisSpan.FIELD_THIRD)), start, end, flags);
                     }
                  } else {
                     // Same params check as the URL case, and the colour string must also be
                     // present.
                     params.getClass();
                     spannable.setSpan(new ForegroundSpan(Objects.requireNonNull(params.getString(ForegroundSpan.FIELD_COLOR)), params.getInt(ForegroundSpan.FIELD_VALUE)), start, end, flags);
                  }
               }
            }
         } else {
            text = null;
         }

         Layout.Alignment serializedAlignment = (Layout.Alignment)bundle.getSerializable(SpannedCue.FIELD_TEXT_ALIGNMENT);
         Layout.Alignment textAlignment = serializedAlignment != null ? serializedAlignment : null;
         Layout.Alignment serializedMultiRow = (Layout.Alignment)bundle.getSerializable(SpannedCue.FIELD_MULTI_ROW_ALIGNMENT);
         Layout.Alignment multiRowAlignment = serializedMultiRow != null ? serializedMultiRow : null;

         // A cue that carries a bitmap carries no text
         Bitmap bitmap = (Bitmap)bundle.getParcelable(SpannedCue.FIELD_BITMAP);
         // A parcelled bitmap takes precedence, and the PNG bytes from the encoder are decoded
         // only when it is absent. Text is dropped whenever either key is present, even if
         // decodeByteArray returns null for bytes it cannot decode.
         if(bitmap == null) {
            byte[] bitmapBytes = bundle.getByteArray(SpannedCue.FIELD_BITMAP_BYTES);
            if(bitmapBytes == null) {
               bitmap = null;
            } else {
               bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
               text = null;
            }
         } else {
            text = null;
         }

         // Sentinels for absent values: -3.4028235E38 is -Float.MAX_VALUE for floats, paired with
         // Integer.MIN_VALUE for ints.
         float unsetFloat = -3.4028235E38F;
         int unsetInt = Integer.MIN_VALUE;
         float line;
         int lineType;
         if(bundle.containsKey(SpannedCue.FIELD_LINE) && bundle.containsKey(SpannedCue.FIELD_LINE_TYPE)) {
            line = bundle.getFloat(SpannedCue.FIELD_LINE);
            lineType = bundle.getInt(SpannedCue.FIELD_LINE_TYPE);
         } else {
            line = -3.4028235E38F;
            lineType = Integer.MIN_VALUE;
         }

         int lineAnchor = bundle.containsKey(SpannedCue.FIELD_LINE_ANCHOR)?bundle.getInt(SpannedCue.FIELD_LINE_ANCHOR):Integer.MIN_VALUE;
         float position = bundle.containsKey(SpannedCue.FIELD_POSITION)?bundle.getFloat(SpannedCue.FIELD_POSITION):-3.4028235E38F;
         int positionAnchor = bundle.containsKey(SpannedCue.FIELD_POSITION_ANCHOR)?bundle.getInt(SpannedCue.FIELD_POSITION_ANCHOR):Integer.MIN_VALUE;

         float textSize;
         int textSizeType;
         // Uses the same pairing rule as line and lineType; the constructor below takes
         // textSizeType before textSize.
         if(bundle.containsKey(SpannedCue.FIELD_TEXT_SIZE) && bundle.containsKey(SpannedCue.FIELD_TEXT_SIZE_TYPE)) {
            textSize = bundle.getFloat(SpannedCue.FIELD_TEXT_SIZE);
            textSizeType = bundle.getInt(SpannedCue.FIELD_TEXT_SIZE_TYPE);
         } else {
            textSize = -3.4028235E38F;
            textSizeType = Integer.MIN_VALUE;
         }

         float bitmapHeight = bundle.containsKey(SpannedCue.FIELD_BITMAP_HEIGHT)?bundle.getFloat(SpannedCue.FIELD_BITMAP_HEIGHT):-3.4028235E38F;
         float size = bundle.containsKey(SpannedCue.FIELD_SIZE)?bundle.getFloat(SpannedCue.FIELD_SIZE):unsetFloat;

         int windowColor;
         boolean hasWindowColor;
         // -16777216 (0xFF000000 as an int) is the fallback colour when the key is absent, and
         // hasWindowColor records whether the key was present.
         if(bundle.containsKey(SpannedCue.FIELD_WINDOW_COLOR)) {
            windowColor = bundle.getInt(SpannedCue.FIELD_WINDOW_COLOR);
            hasWindowColor = true;
         } else {
            windowColor = -16777216;
            hasWindowColor = false;
         }

         // windowColorSet is true only when the flag is true and a colour key exists, so a true
         // flag with no colour gives false and the fallback colour.
         boolean windowColorSet = !bundle.getBoolean(SpannedCue.FIELD_WINDOW_COLOR_SET, false) ? false : hasWindowColor;
         int verticalType = bundle.containsKey(SpannedCue.FIELD_VERTICAL_TYPE)?bundle.getInt(SpannedCue.FIELD_VERTICAL_TYPE):unsetInt;
         // A missing shear defaults to 0 degrees and a missing index to 0, not to the unset
         // sentinels.
         float shearDegrees = bundle.containsKey(SpannedCue.FIELD_SHEAR_DEGREES)?bundle.getFloat(SpannedCue.FIELD_SHEAR_DEGREES):0.0F;
         int index = bundle.containsKey(SpannedCue.FIELD_INDEX)?bundle.getInt(SpannedCue.FIELD_INDEX):0;

         return new SpannedCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, bitmapHeight, size, windowColorSet, windowColor, verticalType, shearDegrees, index);
      }
      // Encodes a SpannedCue into a Bundle for case 15 to read back. Every non-text field is
      // written unconditionally, sentinels included, so decoding finds each key and restores the
      // same values.
      case 16: {
         SpannedCue cue = (SpannedCue)input;
         Bitmap bitmap = cue.bitmap;
         Bundle bundle = new Bundle();
         CharSequence text = cue.text;
         if(text != null) {
            bundle.putCharSequence(SpannedCue.FIELD_TEXT, text);
            // Only Spanned text yields span bundles; plain strings are stored as they are and get
            // no span list.
            if(text instanceof Spanned) {
               Spanned spanned = (Spanned)text;
               String startKey = SpanCodec.FIELD_START;
               ArrayList spanBundles = new ArrayList<>();

               // Spans are gathered one class at a time in the fixed order 1 to 4; spans of any
               // other class are not encoded and are lost on the round trip.
               for(ForegroundSpan span : spanned.getSpans(0, spanned.length(), ForegroundSpan.class)) {
                  span.getClass();
                  Bundle params = new Bundle();
                  params.putString(ForegroundSpan.FIELD_COLOR, span.color);
                  params.putInt(ForegroundSpan.FIELD_VALUE, span.value);
                  spanBundles.add(SpanCodec.encodeSpan(spanned, span, 1, params));
               }

               for(TextEmphasisSpan span : spanned.getSpans(0, spanned.length(), TextEmphasisSpan.class)) {
                  span.getClass();
                  Bundle params = new Bundle();
                  params.putInt(TextEmphasisSpan.FIELD_FIRST, span.first);
                  params.putInt(TextEmphasisSpan.FIELD_SECOND, span.second);
                  params.putInt(TextEmphasisSpan.FIELD_THIRD, span.third);
                  spanBundles.add(SpanCodec.encodeSpan(spanned, span, 2, params));
               }

               BoldSpan[] boldSpans = spanned.getSpans(0, spanned.length(), BoldSpan.class);
               for(BoldSpan span : boldSpans) {
                  // Bold has no parameters, so null is passed as params, and the decoder never
                  // reads params for type 3.
                  spanBundles.add(SpanCodec.encodeSpan(spanned, span, 3, null));
               }

               for(UrlSpan span : spanned.getSpans(0, spanned.length(), UrlSpan.class)) {
                  span.getClass();
                  Bundle params = new Bundle();
                  params.putString(UrlSpan.FIELD_URL, span.url);
                  spanBundles.add(SpanCodec.encodeSpan(spanned, span, 4, params));
               }

               // The list key is left out when nothing matched, so the decoder keeps the text
               // unstyled instead of copying it into a SpannableString.
               if(!spanBundles.isEmpty()) {
                  bundle.putParcelableArrayList(SpannedCue.FIELD_SPANS, spanBundles);
               }
            }
         }

         // Null alignments are stored as null values, and the decoder then reads them back as
         // null.
         bundle.putSerializable(SpannedCue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
         bundle.putSerializable(SpannedCue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
         bundle.putFloat(SpannedCue.FIELD_LINE, cue.line);
         bundle.putInt(SpannedCue.FIELD_LINE_TYPE, cue.lineType);
         bundle.putInt(SpannedCue.FIELD_LINE_ANCHOR, cue.lineAnchor);
         bundle.putFloat(SpannedCue.FIELD_POSITION, cue.position);
         bundle.putInt(SpannedCue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
         bundle.putInt(SpannedCue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
         bundle.putFloat(SpannedCue.FIELD_TEXT_SIZE, cue.textSize);
         bundle.putFloat(SpannedCue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
         bundle.putFloat(SpannedCue.FIELD_SIZE, cue.size);
         bundle.putBoolean(SpannedCue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
         bundle.putInt(SpannedCue.FIELD_WINDOW_COLOR, cue.windowColor);
         bundle.putInt(SpannedCue.FIELD_VERTICAL_TYPE, cue.verticalType);
         bundle.putFloat(SpannedCue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
         bundle.putInt(SpannedCue.FIELD_INDEX, cue.index);
         // The bitmap is written only as PNG bytes, never under FIELD_BITMAP, so decoding always
         // takes its byte-array branch.
         if(bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            StateChecks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
            bundle.putByteArray(SpannedCue.FIELD_BITMAP_BYTES, stream.toByteArray());
         }

         return bundle;
      }
      case 17:
         return ((SpannedCue)input).index;
      case 18: {
         long startUs = ((SegmentTimeline)input).startUs;
         // -9223372036854775807 (Long.MIN_VALUE + 1) is reported as 0, and any other start passes
         // through unchanged, so 5000 stays 5000.
         return startUs == -9223372036854775807L ? 0L : startUs;
      }
      case 19:
         return ImmutableLists.copyOf(((ListHolder)input).items);
      default: {
         // Any kind other than 15 to 19 lands here and must receive a JsonValue; its JSON text is
         // returned as UTF-8 bytes.
         JsonValue value = (JsonValue)input;
         return JsonCodecs.codec.toJson(value).getBytes(Charset.forName("UTF-8"));
      }
      }
   }

   @Override
   public BundleResult fromBundle(Bundle bundle) {
      CharSequence charSequence = bundle.getCharSequence(Cue.FIELD_TEXT);
      CharSequence text = charSequence != null ? charSequence : null;
      Layout.Alignment serializedAlignment = (Layout.Alignment)bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT);
      Layout.Alignment textAlignment = serializedAlignment != null ? serializedAlignment : null;
      Layout.Alignment serializedMultiRow = (Layout.Alignment)bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT);
      Layout.Alignment multiRowAlignment = serializedMultiRow != null ? serializedMultiRow : null;
      Bitmap parcelable = (Bitmap)bundle.getParcelable(Cue.FIELD_BITMAP);
      Bitmap bitmap = parcelable != null ? parcelable : null;
      float unsetFloat = -3.4028235E38F;
      float line;
      int lineType;
      if(bundle.containsKey(Cue.FIELD_LINE) && bundle.containsKey(Cue.FIELD_LINE_TYPE)) {
         line = bundle.getFloat(Cue.FIELD_LINE);
         lineType = bundle.getInt(Cue.FIELD_LINE_TYPE);
      } else {
         line = -3.4028235E38F;
         lineType = Integer.MIN_VALUE;
      }

      int lineAnchor = bundle.containsKey(Cue.FIELD_LINE_ANCHOR)?bundle.getInt(Cue.FIELD_LINE_ANCHOR):Integer.MIN_VALUE;
      float position = bundle.containsKey(Cue.FIELD_POSITION)?bundle.getFloat(Cue.FIELD_POSITION):-3.4028235E38F;
      int positionAnchor = bundle.containsKey(Cue.FIELD_POSITION_ANCHOR)?bundle.getInt(Cue.FIELD_POSITION_ANCHOR):Integer.MIN_VALUE;

      float textSize;
      int textSizeType;
      if(bundle.containsKey(Cue.FIELD_TEXT_SIZE) && bundle.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) {
         textSize = bundle.getFloat(Cue.FIELD_TEXT_SIZE);
         textSizeType = bundle.getInt(Cue.FIELD_TEXT_SIZE_TYPE);
      } else {
         textSize = -3.4028235E38F;
         textSizeType = Integer.MIN_VALUE;
      }

      float bitmapHeight = bundle.containsKey(Cue.FIELD_BITMAP_HEIGHT)?bundle.getFloat(Cue.FIELD_BITMAP_HEIGHT):-3.4028235E38F;
      float size = bundle.containsKey(Cue.FIELD_SIZE)?bundle.getFloat(Cue.FIELD_SIZE):unsetFloat;

      int windowColor;
      boolean hasWindowColor;
      if(bundle.containsKey(Cue.FIELD_WINDOW_COLOR)) {
         windowColor = bundle.getInt(Cue.FIELD_WINDOW_COLOR);
         hasWindowColor = true;
      } else {
         windowColor = -16777216;
         hasWindowColor = false;
      }

      boolean windowColorSet = !bundle.getBoolean(SpannedCue.FIELD_WINDOW_COLOR_SET, false) ? false : hasWindowColor;
      int verticalType = bundle.containsKey(Cue.FIELD_VERTICAL_TYPE)?bundle.getInt(Cue.FIELD_VERTICAL_TYPE):Integer.MIN_VALUE;
      float shearDegrees = bundle.containsKey(Cue.FIELD_SHEAR_DEGREES)?bundle.getFloat(Cue.FIELD_SHEAR_DEGREES):0.0F;

      return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, bitmapHeight, size, windowColorSet, windowColor, verticalType, shearDegrees);
   }

   @Override
   public LegacyBundleResult fromBundleLegacy(Bundle bundle) {
      CharSequence charSequence = bundle.getCharSequence(Integer.toString(0, 36));
      CharSequence text = charSequence != null ? charSequence : null;
      Layout.Alignment serializedAlignment = (Layout.Alignment)bundle.getSerializable(Integer.toString(1, 36));
      Layout.Alignment textAlignment = serializedAlignment != null ? serializedAlignment : null;
      Layout.Alignment serializedMultiRow = (Layout.Alignment)bundle.getSerializable(Integer.toString(2, 36));
      Layout.Alignment multiRowAlignment = serializedMultiRow != null ? serializedMultiRow : null;
      Bitmap parcelable = (Bitmap)bundle.getParcelable(Integer.toString(3, 36));
      Bitmap bitmap = parcelable != null ? parcelable : null;
      float line;
      int lineType;
      if(bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
         line = bundle.getFloat(Integer.toString(4, 36));
         lineType = bundle.getInt(Integer.toString(5, 36));
      } else {
         line = -3.4028235E38F;
         lineType = Integer.MIN_VALUE;
      }

      int lineAnchor = bundle.containsKey(Integer.toString(6, 36))?bundle.getInt(Integer.toString(6, 36)):Integer.MIN_VALUE;
      float position = bundle.containsKey(Integer.toString(7, 36))?bundle.getFloat(Integer.toString(7, 36)):-3.4028235E38F;
      int positionAnchor = bundle.containsKey(Integer.toString(8, 36))?bundle.getInt(Integer.toString(8, 36)):Integer.MIN_VALUE;

      float textSize;
      int textSizeType;
      // Text size is keyed "a" (10) and its type "9"; both must be present, or both fall back to
      // the sentinels.
      if(bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
         textSize = bundle.getFloat(Integer.toString(10, 36));
         textSizeType = bundle.getInt(Integer.toString(9, 36));
      } else {
         textSize = -3.4028235E38F;
         textSizeType = Integer.MIN_VALUE;
      }

      float bitmapHeight = bundle.containsKey(Integer.toString(12, 36))?bundle.getFloat(Integer.toString(12, 36)):-3.4028235E38F;
      float size = bundle.containsKey(Integer.toString(11, 36))?bundle.getFloat(Integer.toString(11, 36)):-3.4028235E38F;

      int windowColor;
      boolean hasWindowColor;
      if(bundle.containsKey(Integer.toString(13, 36))) {
         windowColor = bundle.getInt(Integer.toString(13, 36));
         hasWindowColor = true;
      } else {
         windowColor = -16777216;
         hasWindowColor = false;
      }

      boolean windowColorSet = !bundle.getBoolean(Integer.toString(14, 36), false) ? false : hasWindowColor;
      int verticalType = bundle.containsKey(Integer.toString(15, 36))?bundle.getInt(Integer.toString(15, 36)):Integer.MIN_VALUE;
      float shearDegrees = bundle.containsKey(Integer.toString(16, 36))?bundle.getFloat(Integer.toString(16, 36)):0.0F;

      return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
   }

   @Override
   public Object createCollection() {
      switch (this.kind) {
         case 0: return new ArrayList<>();
         case 1: return new LinkedHashSet<>();
         case 2: return new TreeSet<>();
         default: return new ArrayDeque<>();
      }
   }

   @Override
   public void invoke(Object target) {
      switch(this.kind) {
      case 23:
         ((TaskHandler)target).getClass();
         return;
      case 24:
         ((TaskHandler)target).getClass();
         return;
      case 25:
         ((CallbackHandler)target).getClass();
         return;
      case 26:
         ((TaskHandler)target).getClass();
         return;
      case 27:
         ((TaskHandler)target).getClass();
         return;
      case 28:
         ((TaskHandler)target).getClass();
         return;
      default:
         ((TaskHandler)target).getClass();
      }
   }
}
