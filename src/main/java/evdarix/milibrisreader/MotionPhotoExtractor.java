/*
 * Reads a JPEG marker by marker, looking in APP1 XMP segments for motion-photo metadata that says
 * where an embedded MP4 video sits, then hands the bytes from that point to an Mp4Reader. read is
 * a state machine over the state field: 0 reads a marker, 1 a segment length, 2 parses or skips
 * the segment, 4 switches to the video at the start-of-scan marker, 5 delegates to the Mp4Reader
 * and 6 ends the input. sniff does a peek-only pass over the same markers. init must come before
 * read, since several states write to output.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MotionPhotoExtractor
    implements ContainerExtractor
{
    public Mp4Reader mp4Extractor;
    public MotionPhotoInfo motionPhotoDescription;
    /**
     * -1 until XMP metadata yields a video start; any other value makes the start-of-scan marker
     * lead to state 4 instead of ending the stream.
     */
    public long mp4StartPosition;
    /**
     * Last marker read in state 0; state 2 uses it to choose between parsing an APP1 segment and
     * skipping the segment.
     */
    public int marker;
    public MediaOutput output;
    public MediaInput input;
    public RetryPolicy reader;
    /**
     * Payload size of the current segment: its length field minus the 2 bytes the field itself
     * takes.
     */
    public int segmentLength;
    public int state;
    /**
     * Reused for markers and lengths; each use resets it first, and sniff resizes it to hold a
     * whole segment.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(2);

    public MotionPhotoExtractor()
    {
        mp4StartPosition = -1L;
    }

    /**
     * Ends track output, publishes a fixed seek map with the sentinel duration and start 0, and
     * moves to state 6 so the next read returns -1; used whenever no playable video is found.
     */
    public final void seekToStart()
    {
        MediaOutput currentOutput = output;
        // Throws NullPointerException if init has not supplied an output.
        currentOutput.getClass();
        currentOutput.endTracks();
        output.seekMap(new FixedSeekMap(-9223372036854775807L, 0L));
        state = 6;
    }

    @Override
    public final boolean sniff(MediaInput source)
        throws IOException
    {
        // The successive 2-byte peeks read consecutive values (start marker, then each marker and
        // its length), so each peek continues after the previous one and the read position is left
        // alone.
        scratch.reset(2);
        source.peekFully(0, 2, scratch.data);
        // JPEG start-of-image marker
        if (scratch.readUnsignedShort() != 65496)
        {
            return false;
        }
        String s;
        int j;
        while (true)
        {
            scratch.reset(2);
            source.peekFully(0, 2, scratch.data);
            marker = scratch.readUnsignedShort();
            // start-of-scan: image data begins, no XMP segment found
            if (marker == 65498)
            {
                return false;
            }
            scratch.reset(2);
            source.peekFully(0, 2, scratch.data);
            // The length field counts itself, so 2 is subtracted; a field of 0 or 1 gives a
            // negative size and rejects the file, while 2 gives an empty segment.
            int i = scratch.readUnsignedShort() - 2;
            if (i < 0)
            {
                return false;
            }
            // only APP1 segments can carry XMP
            if (marker != 65505)
            {
                source.skipPeek(i);
                continue;
            }
            scratch.reset(i);
            source.peekFully(0, i, scratch.data);
            // The XMP namespace must come first as a null-terminated string, followed by the XMP
            // text; the file matches when any of the four flag attributes appears with the value
            // "1", otherwise the loop goes on to the next marker.
            if (Objects.equals(scratch.readNullTerminatedString(), "http://ns.adobe.com/xap/1.0/"))
            {
                s = scratch.readNullTerminatedString();
                if (s != null)
                {
                    j = 0;
                    while (j < 4) 
                    {
                        if (s.contains(String.valueOf(ParcelWriter2.flagAttributes[j]).concat("=\"1\"")))
                        {
                            return true;
                        }
                        j++;
                    }
                }
            }
        }
    }

    @Override
    public final void init(MediaOutput mediaOutput)
    {
        output = mediaOutput;
    }

    @Override
    public final int read(MediaInput source, SeekPosition seekPosition) throws IOException {
        int i = state;
        ParsableByteArray scratch = this.scratch;
        if (i == 0) {
            scratch.reset(2);
            source.readFully(0, 2, scratch.data);
            marker = scratch.readUnsignedShort();
            // At start-of-scan the image data begins: with a known video start the extractor moves
            // to state 4, otherwise it ends the stream.
            if (marker == 65498) {
                if (mp4StartPosition != -1L) {
                    state = 4;
                } else {
                    seekToStart();
                }
                return 0;
            } else if ((marker >= 65488 && marker <= 65497) || marker == 65281) {
                // markers without a length field
                return 0;
            } else {
                state = 1;
                return 0;
            }
        } else if (i == 1) {
            // Peeks the length, then skips those 2 bytes so state 2 starts at the payload.
            scratch.reset(2);
            source.peekFully(0, 2, scratch.data);
            segmentLength = scratch.readUnsignedShort() - 2;
            source.skipFully(2);
            state = 2;
            return 0;
        } else if (i == 2) {
            if (marker == 65505) {
                // The whole APP1 payload is read into a fresh buffer; once a description has been
                // found, later XMP packets are read but not parsed.
                ParsableByteArray scratch2 = new ParsableByteArray(segmentLength);
                source.readFully(0, segmentLength, scratch2.data);
                if (motionPhotoDescription == null && "http://ns.adobe.com/xap/1.0/".equals(scratch2.readNullTerminatedString())) {
                    String xmpString = scratch2.readNullTerminatedString();
                    if (xmpString != null) {
                        long inputLength = source.getLength();
                        MotionPhotoInfo description = null;
                        // An unknown input length (-1) leaves description null, since item offsets
                        // are counted back from the end of the file.
                        if (inputLength != -1L) {
                            RetryPolicy metadata2 = null;
                            try {
                                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                                parser.setInput(new StringReader(xmpString));
                                parser.next();
                                // The parser must start on x:xmpmeta; otherwise a ParseError is
                                // thrown and caught below, giving no description.
                                if (!XmlUtil.isStartTag(parser, "x:xmpmeta")) {
                                    throw ParseError.malformed(null, "Couldn't find xmp metadata");
                                }
                                ListCursor list = ImmutableListBase.EMPTY_CURSOR;
                                AbstractCollection list2 = RegularListImpl.EMPTY;
                                long photoPresentationTimestampUs = -9223372036854775807L;
                                parse:
                                while (true) {
                                    parser.next();
                                    // In rdf:Description the first of the four flag attributes
                                    // present decides: a value other than 1 stops parsing with no
                                    // metadata, and if none is present parsing also stops.
                                    if (XmlUtil.isStartTag(parser, "rdf:Description")) {
                                        String[] imageKeys = ParcelWriter2.flagAttributes;
                                        int imageKeyIndex = 0;
                                        while (true) {
                                            if (imageKeyIndex >= 4) {
                                                // not flagged as a motion photo
                                                break parse;
                                            }
                                            String attr = XmlUtil.getAttribute(parser, imageKeys[imageKeyIndex]);
                                            if (attr != null) {
                                                if (Integer.parseInt(attr) != 1) {
                                                    break parse;
                                                }
                                                // The first timestamp attribute present wins; -1
                                                // maps to the sentinel, and with no attribute the
                                                // sentinel stays.
                                                String[] motionPhotoKeys = ParcelWriter2.timestampAttributes;
                                                int PhotoKeyIndex = 0;
                                                while (true) {
                                                    if (PhotoKeyIndex >= 4) {
                                                        photoPresentationTimestampUs = -9223372036854775807L;
                                                        break;
                                                    }
                                                    String motionPhotoPresentationTimestampUs = XmlUtil.getAttribute(parser, motionPhotoKeys[PhotoKeyIndex]);
                                                    if (motionPhotoPresentationTimestampUs != null) {
                                                        long timestampUs = Long.parseLong(motionPhotoPresentationTimestampUs);
                                                        if (timestampUs == -1L) {
                                                            timestampUs = -9223372036854775807L;
                                                        }
                                                        photoPresentationTimestampUs = timestampUs;
                                                        break;
                                                    }
                                                    PhotoKeyIndex++;
                                                }
                                                // An offset attribute yields a two-item list, the
                                                // JPEG with length 0 and an MP4 whose length is the
                                                // attribute value; without one the list is emptied.
                                                String[] audioKeys = ParcelWriter2.offsetAttributes;
                                                int audioKeyIndex = 0;
                                                while (true) {
                                                    if (audioKeyIndex >= 2) {
                                                        list2 = RegularListImpl.EMPTY;
                                                        break;
                                                    }
                                                    String audioLength = XmlUtil.getAttribute(parser, audioKeys[audioKeyIndex]);
                                                    if (audioLength != null) {
                                                        list2 = ImmutableListBase.of(new ContainerItem("image/jpeg", 0L, 0L), new ContainerItem("video/mp4", Long.parseLong(audioLength), 0L));
                                                        break;
                                                    }
                                                    audioKeyIndex++;
                                                }
                                                break;
                                            }
                                            imageKeyIndex++;
                                        }
                                    } else if (XmlUtil.isStartTag(parser, "Container:Directory")) {
                                        // Directory elements replace the item list with the parsed
                                        // Container or GContainer items.
                                        list2 = ParcelWriter2.parseDirectory(parser, "Container", "Item");
                                    } else if (XmlUtil.isStartTag(parser, "GContainer:Directory")) {
                                        list2 = ParcelWriter2.parseDirectory(parser, "GContainer", "GContainerItem");
                                    }
                                    // At the closing x:xmpmeta tag, metadata is built only from a
                                    // non-empty item list, paired with the timestamp.
                                    if (XmlUtil.isEndTag(parser, "x:xmpmeta")) {
                                        if (!list2.isEmpty()) {
                                            metadata2 = new RetryPolicy(photoPresentationTimestampUs, list2, 14);
                                        }
                                        break;
                                    }
                                }
                            } catch (XmlPullParserException | ParseError | NumberFormatException unused3) {
                                // Malformed XML, a missing root or non-numeric attributes are
                                // logged and treated as no motion-photo metadata.
                                MediaLog.warn("MotionPhotoXmpParser", "Ignoring unexpected XMP metadata");
                            }
                            if (metadata2 != null) {
                                RegularListImpl list = (RegularListImpl) metadata2.payload;
                                int length = list.size;
                                // At least two items are needed, the primary image plus one more.
                                if (length >= 2) {
                                    long offsetToVideoData = -1L;
                                    long videoSize = -1L;
                                    long offsetToImageData = -1L;
                                    long imageSize = -1L;
                                    long baseOffset = inputLength;
                                    // walk the container items backwards from the end of the file
                                    for (int i2 = length - 1; i2 >= 0; i2--) {
                                        ContainerItem item2 = (ContainerItem) list.get(i2);
                                        String mime = item2.mime;
                                        boolean isVideoItem = mime.equals("video/mp4") || mime.equals("video/quicktime");
                                        long dataStartOffset;
                                        if (i2 == 0) {
                                            baseOffset -= item2.padding;
                                            dataStartOffset = 0L;
                                        } else {
                                            dataStartOffset = baseOffset - item2.length;
                                        }
                                        long itemSize = baseOffset;
                                        baseOffset = dataStartOffset;
                                        // A video item of zero length is not recorded; when
                                        // several qualify, the lowest index, seen last, wins.
                                        if (isVideoItem && baseOffset != itemSize) {
                                            offsetToVideoData = baseOffset;
                                            videoSize = itemSize - baseOffset;
                                        }
                                        if (i2 == 0) {
                                            offsetToImageData = itemSize;
                                        }
                                        if (i2 == 0) {
                                            imageSize = baseOffset;
                                        }
                                    }
                                    // All four values must have been set, so a file with no
                                    // non-empty video item gives no description.
                                    if (!(offsetToVideoData == -1L || videoSize == -1L || imageSize == -1L || offsetToImageData == -1L)) {
                                        description = new MotionPhotoInfo(imageSize, offsetToImageData, metadata2.longValue, offsetToVideoData, videoSize);
                                    }
                                }
                            }
                        }
                        motionPhotoDescription = description;
                        if (motionPhotoDescription != null) {
                            // This is the only assignment that moves mp4StartPosition off -1,
                            // which is what later routes start-of-scan to state 4.
                            mp4StartPosition = motionPhotoDescription.videoStartPosition;
                        }
                    }
                }
            } else {
                source.skipFully(segmentLength);
            }
            // Every segment, parsed or skipped, returns to state 0 to read the next marker.
            state = 0;
            return 0;
        } else if (i != 4) {
            if (i != 5) {
                if (i == 6) {
                    return -1;
                }
                // Any other state value is reported and read returns 0 without changing state.
                Analytics.onUnexpectedState();
                return 0;
            } else {
                // The Mp4Reader reads through a RetryPolicy wrapper built on the input and
                // mp4StartPosition; it is rebuilt when missing or when a different input object is
                // passed in.
                RetryPolicy targetPositionLookupInputReader = reader;
                if (targetPositionLookupInputReader == null || source != this.input) {
                    input = source;
                    reader = new RetryPolicy(source, mp4StartPosition);
                }
                Mp4Reader sniffer = mp4Extractor;
                sniffer.getClass();
                int sniffResult = sniffer.read(reader, seekPosition);

                // A result of 1 is a seek request from the inner reader; its position is shifted
                // by mp4StartPosition before going back to the caller.
                if (sniffResult == 1) {
                    seekPosition.position += mp4StartPosition;
                }
                return sniffResult;
            }
        } else {

            // First seeks to the video start by returning 1 with seekPosition set; the following
            // call arrives at that position.
            long position = source.getPosition();
            if (position != mp4StartPosition) {
                seekPosition.position = mp4StartPosition;
                return 1;
            }
            // If not even one byte remains at the video start, there is no video and the stream is
            // ended.
            if (!source.peekAllowingEnd(scratch.data, 0, 1, true)) {
                seekToStart();
                return 0;
            }
            // Undoes the 1-byte peek so the Mp4Reader sniff sees the video from its first byte.
            source.resetPeekPosition();

            Mp4Reader sniffer = mp4Extractor;
            // The Mp4Reader is created once and kept until seek to position 0 clears it.
            if (sniffer == null) {
                mp4Extractor = new Mp4Reader(ParserFactories.DEFAULT, 8);
            }

            reader = new RetryPolicy(source, mp4StartPosition);

            // When the bytes parse as MP4, the reader is initialised with a wrapper around output,
            // a track with arguments 1024 and 4 gets the JPEG format carrying the description, and
            // reading moves to state 5; otherwise the stream ends.
            if (mp4Extractor.sniff(reader)) {
                Mp4Reader sniffer2 = mp4Extractor;
                sniffer2.init(new RetryPolicy(mp4StartPosition, Objects.requireNonNull(output), 13));
                MotionPhotoInfo motionPhotoDescription2 = motionPhotoDescription;
                // Cannot be null here, because state 4 is only reached after a description set
                // mp4StartPosition.
                motionPhotoDescription2.getClass();


                MediaOutput output2 = output;
                output2.getClass();
                TrackOutput2 bufferSink2 = output2.track(1024, 4);

                FormatBuilder format = new FormatBuilder();
                format.setMimeType("image/jpeg");
                format.metadata = new PhotoMetadata(motionPhotoDescription2);
                bufferSink2.setFormat(new MediaFormat2(format));

                state = 5;
                return 0;
            }

            seekToStart();
            return 0;
        }
    }

    /**
     * Holds no resources of its own, so there is nothing to free.
     */
    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Seeking to 0 restarts the marker scan and drops the Mp4Reader so state 4 builds a new
        // one.
        if (position == 0L) {
            state = 0;
            mp4Extractor = null;
            return;
        }
        // Other positions reach the Mp4Reader only while it is active in state 5; in other states
        // they are ignored.
        if (state == 5) {
            Mp4Reader mp4Extractor = this.mp4Extractor;
            mp4Extractor.getClass();
            mp4Extractor.seek(position, timeUs);
        }
    }
}
