package evdarix.milibrisreader;

/**
 * Alignment shared by the paragraphs of a laid-out text, MIXED when they differ.
 */
public enum ParagraphAlignment {
    LEFT,
    CENTER,
    RIGHT,
    MIXED
}
