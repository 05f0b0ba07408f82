/*
 * A tagged callback: the type field, fixed by whichever constructor is used, chooses what onResult
 * does. Type 5 turns a result's text cues into a marshalled Bundle and writes it as one sample
 * through the held SampleSender, timed from the result start and the format offset. Every other
 * type treats the result as an EventHandler and passes it the payload and the two stored numbers.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;

public final class BundleCallback implements ResultCallback6, BundleSink {
    /**
     * 5 selects the SampleSender branch and anything else the EventHandler branch; the other
     * constructors store 0, 1 or 6.
     */
    public final int type;
    public int intValue;
    public long longValue;
    public Object payload;

    public BundleCallback(int type) {
        this.type = type;
    }

    public BundleCallback(EventSource eventSource, int intValue, long longValue, long extra) {
        this.type = 6;
        this.payload = eventSource;
        this.intValue = intValue;
        this.longValue = longValue;
    }

    public BundleCallback(int intValue, URL url, long longValue) {
        this.type = 0;
        this.intValue = intValue;
        this.payload = url;
        this.longValue = longValue;
    }

    public BundleCallback(int intValue, long longValue) {
        this.type = 1;
        this.intValue = intValue;
        this.longValue = longValue;
    }

    /**
     * longValue is the base sample time and intValue the sample flags, both read only in the type
     * 5 branch.
     */
    public BundleCallback(SampleSender sampleSender, long longValue, int intValue) {
        this.type = 5;
        this.payload = sampleSender;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.type) {
            case 5:
                SampleSender sampleSender = (SampleSender) this.payload;
                long timeUs = this.longValue;
                int flags = this.intValue;
                ResultPayload resultPayload = (ResultPayload) obj;
                ImmutableListBase immutableListBase = resultPayload.cues;
                long durationUs = resultPayload.durationUs;
                // Each cue becomes one Bundle, in list order, so the outer list matches the cue
                // list index for index.
                ArrayList arrayList = new ArrayList(immutableListBase.size());
                java.util.ListIterator listIterator = immutableListBase.listIterator(0);
                while (listIterator.hasNext()) {
                    TextCue textCue = (TextCue) listIterator.next();
                    Bundle bundle = new Bundle();
                    CharSequence charSequence = textCue.text;
                    // A null text skips the text key and all span handling, but the layout fields
                    // below are still written.
                    if (charSequence != null) {
                        bundle.putCharSequence(TextCue.TEXT, charSequence);
                        if (charSequence instanceof Spanned) {
                            Spanned spanned = (Spanned) charSequence;
                            String tag = SpanBundler.TAG;
                            ArrayList arrayList2 = new ArrayList();
                            // Spans are collected by kind in a fixed order (URL, style, emphasis,
                            // annotation), each wrapped with its kind code 1 to 4 and an extra
                            // Bundle; emphasis spans get null instead.
                            for (UrlSpan urlSpan : spanned.getSpans(0, spanned.length(), UrlSpan.class)) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString(UrlSpan.KEY_URL, urlSpan.url);
                                bundle2.putInt(UrlSpan.KEY_TYPE, urlSpan.type);
                                arrayList2.add(SpanBundler.wrap(spanned, urlSpan, 1, bundle2));
                            }
                            for (StyleSpan styleSpan : spanned.getSpans(0, spanned.length(), StyleSpan.class)) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putInt(StyleSpan.KEY_STYLE, styleSpan.style);
                                bundle3.putInt(StyleSpan.KEY_START, styleSpan.start);
                                bundle3.putInt(StyleSpan.KEY_END, styleSpan.end);
                                arrayList2.add(SpanBundler.wrap(spanned, styleSpan, 2, bundle3));
                            }
                            for (EmphasisSpan emphasisSpan : spanned.getSpans(0, spanned.length(), EmphasisSpan.class)) {
                                arrayList2.add(SpanBundler.wrap(spanned, emphasisSpan, 3, null));
                            }
                            for (AnnotationSpan annotationSpan : spanned.getSpans(0, spanned.length(), AnnotationSpan.class)) {
                                Bundle bundle4 = new Bundle();
                                bundle4.putString(AnnotationSpan.KEY_VALUE, annotationSpan.value);
                                arrayList2.add(SpanBundler.wrap(spanned, annotationSpan, 4, bundle4));
                            }
                            // The spans key is written only when at least one known span was
                            // found, so a Spanned with none looks like plain text.
                            if (!arrayList2.isEmpty()) {
                                bundle.putParcelableArrayList(TextCue.SPANS, arrayList2);
                            }
                        }
                    }
                    bundle.putSerializable(TextCue.ALIGNMENT, textCue.alignment);
                    bundle.putSerializable(TextCue.MULTI_ROW_ALIGNMENT, textCue.multiRowAlignment);
                    bundle.putFloat(TextCue.LINE, textCue.line);
                    bundle.putInt(TextCue.LINE_TYPE, textCue.lineType);
                    bundle.putInt(TextCue.LINE_ANCHOR, textCue.lineAnchor);
                    bundle.putFloat(TextCue.POSITION, textCue.position);
                    bundle.putInt(TextCue.POSITION_ANCHOR, textCue.positionAnchor);
                    bundle.putInt(TextCue.TEXT_SIZE_TYPE, textCue.textSizeType);
                    bundle.putFloat(TextCue.TEXT_SIZE, textCue.textSize);
                    bundle.putFloat(TextCue.WIDTH, textCue.width);
                    bundle.putFloat(TextCue.HEIGHT, textCue.height);
                    // The vertical flag and window colour are fixed values here rather than read
                    // from the cue.
                    bundle.putBoolean(TextCue.VERTICAL_FLAG, false);
                    bundle.putInt(TextCue.WINDOW_COLOR, -16777216);
                    bundle.putInt(TextCue.BACKGROUND_COLOR, textCue.backgroundColor);
                    bundle.putFloat(TextCue.SHEAR_DEGREES, textCue.shearDegrees);
                    bundle.putInt(TextCue.VERTICAL_TYPE, textCue.verticalType);
                    Bitmap bitmap = textCue.bitmap;
                    // A bitmap is stored as PNG bytes; PNG is lossless, so the quality argument 0
                    // has no effect, and IndexChecks.check receives whether compress reported
                    // success.
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        IndexChecks.check(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                        bundle.putByteArray(TextCue.BITMAP, byteArrayOutputStream.toByteArray());
                    }
                    arrayList.add(bundle);
                }
                // The outer Bundle holds the cue list under "c" and the result duration under "d".
                Bundle bundle5 = new Bundle();
                bundle5.putParcelableArrayList("c", arrayList);
                bundle5.putLong("d", durationUs);
                Parcel obtain = Parcel.obtain();
                obtain.writeBundle(bundle5);
                // marshall returns its own byte array, so the Parcel can be recycled before the
                // bytes reach the buffer.
                byte[] marshall = obtain.marshall();
                obtain.recycle();
                ParsableByteArray parsableByteArray = sampleSender.buffer;
                int length = marshall.length;
                // The buffer is reset over the bytes with limit equal to their length, and that
                // same length is the size given to both sampleData and sampleMetadata.
                parsableByteArray.reset(marshall, length);
                TrackOutput2 bufferSink2 = sampleSender.sink;
                bufferSink2.sampleData(length, parsableByteArray);
                long startTimeUs = resultPayload.startTimeUs;
                MediaFormat2 mediaFormat2 = sampleSender.format;
                // With the unset start sentinel the format offset must be Long.MAX_VALUE and the
                // stored time is kept; otherwise a MAX_VALUE offset adds the start to the stored
                // time (1,000,000 + 500,000 = 1,500,000), while a real offset replaces it (500,000
                // + 2,000,000 = 2,500,000).
                if (startTimeUs == -9223372036854775807L) {
                    IndexChecks.check(mediaFormat2.timeOffsetUs == Long.MAX_VALUE);
                } else {
                    long offsetUs = mediaFormat2.timeOffsetUs;
                    if (offsetUs == Long.MAX_VALUE) {
                        timeUs += startTimeUs;
                    } else {
                        timeUs = startTimeUs + offsetUs;
                    }
                }
                // Bit 0 is always set on top of the stored flags; the offset is 0 and the last
                // argument null.
                bufferSink2.sampleMetadata(timeUs, flags | 1, length, 0, null);
                return;
            // Every type other than 5 lands here; obj must be an EventHandler and payload is cast
            // to EventSource.
            default:
                ((EventHandler) obj).handle((EventSource) this.payload, this.intValue, this.longValue);
                return;
        }
    }
}
