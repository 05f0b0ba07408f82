package evdarix.milibrisreader;

/** The sample table of one track of a fragmented stream: the track its samples belong to. */
public final class SampleTable {
    public final Track track;

    public SampleTable(Track track) {
        this.track = track;
    }

    /** A track: its format and the encryption box of each sample description (null where clear). */
    public static final class Track {
        public final MediaFormat2 format;
        public final EncryptionBox[] encryptionBoxes;

        public Track(MediaFormat2 format, EncryptionBox[] encryptionBoxes) {
            this.format = format;
            this.encryptionBoxes = encryptionBoxes;
        }
    }
}
