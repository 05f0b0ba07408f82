/*
 * Splits an article's HTML-like body into an ordered list of typed pieces: plain paragraphs and
 * media blocks of the kinds listed in Piece.TYPE. Each public getPieces creates a list and calls
 * the private getPieces. That method normalises whitespace, turns each closing </p> into <p>,
 * makes each <MEDIAREF tag start a new block, and splits on <p>. parsePiece then handles each
 * block: for each media of the article it finds that media's tags, emits the text before a tag as
 * a paragraph, maps the media type to a Piece subclass and strips the tag. The remaining text
 * becomes a final paragraph, and each Piece reports through isPieceEmpty whether it has anything
 * to show.
 */
package fr.fentefen.lefigarov3.data.model.helper;

import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.Media;
import fr.fentefen.lefigarov3.data.model.QCMData;
import fr.fentefen.lefigarov3.data.model.audience.Audience;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleTextParser {
    /**
     * Supplies the medias, text and url used during parsing; set once in the constructor.
     */
    private Article mArticle;

    public ArticleTextParser(Article article) {
        super();
        mArticle = article;
    }

    private void getPieces(String text, List<Piece> pieces) {

        if (text == null || pieces == null) {
            return;
        }
        // Newlines are dropped rather than turned into spaces, so text split across lines is
        // joined directly.
        text = text.replace("\n", "");
        // Runs of spaces collapse to one, so "a   b" becomes "a b".
        text = text.replaceAll("( +)", " ");
        // Treating </p> as <p> lets one split separate paragraphs by their opening and closing
        // markers alike. The empty blocks this leaves between them are skipped by parsePiece.
        text = text.replace("</p>", "<p>");
        // Each media tag now begins its own block, so it never shares a block with text from the
        // paragraph before it.
        text = text.replace("<MEDIAREF", "<p><MEDIAREF");
        text = text.trim();
        // For example, "<p>A</p><p>B</p>" becomes "<p>A<p><p>B<p>", which splits into "", "A", "",
        // "B" (String.split drops trailing empty strings).
        String bls[] = text.split("<p>");
        for (String bl : bls) {
            bl = bl.trim();
            parsePiece(bl, pieces);
        }
    }

    private void parsePiece(String text, List<Piece> pieces) {
        // Blocks that are empty after trimming, such as those between adjacent markers, add
        // nothing.
        if (text.isEmpty()) {
            return;
        }
        // With no medias, the whole block, tags included, becomes one paragraph.
        if (mArticle.getMedias() != null) {
            // Declared per call, so the heading rule for QCM questions starts over in each block.
            boolean questionDisplayed = false;
            for (Media media : mArticle.getMedias()) {
                // The lazy .*?/> stops at the first "/>", so only self-closing tags match. For
                // example, localid 42 matches <MEDIAREF localid="42" align="left"/>.
                String regex = "<MEDIAREF localid=\"" + media.getLocalid() + "\".*?/>";
                Matcher m = Pattern.compile(regex).matcher(text);
                while (m.find()) {

                    // Text before the tag is emitted first to keep reading order; the > 0 test
                    // skips this when the tag already starts the text.
                    if (text.indexOf(m.group(0)) > 0) {
                        String beforeText = null;
                        // The index is at least 1 here, so the - 1 never goes negative; it drops
                        // the character just before the tag. For "Hello <MEDIAREF .../>" the index
                        // is 6 and beforeText is "Hello".
                        beforeText = text.substring(0, text.indexOf(m.group(0)) - 1);
                        if (!beforeText.trim().isEmpty()) {
                            pieces.add(new ParagraphPiece(beforeText.trim()));
                        }
                        text = text.replace(beforeText, "");
                    }

                    // Stays null for QUZ without a quiz id, for ATV without an audience, for HTM
                    // without codemedia, and for unlisted types. The tag is then dropped with no
                    // piece, but is still stripped from the text.
                    Piece piece = null;
                    // The media's piece type selects the subclass; several cases first check that
                    // their data is present.
                    switch (media.getPieceType()) {

                        case XRG:
                            piece = new ExerguePiece(media.getLegende(), media.getCredit());
                            break;
                        case PHO:
                        case INF:
                        case XVM:
                            piece = new ImagePiece(media);
                            break;
                        case QCM:
                            // Question heading is only added once an earlier quiz question has been shown
                            if (questionDisplayed) {
                                if (media.getQcmData() != null &&
                                        !TextUtils.isEmpty(media.getQcmData().getQuestion())) {
                                    pieces.add(new ParagraphPiece(("<h1>" + media.getQcmData().getQuestion() + "</h1>").trim()));
                                }
                            }
                            // A QuizPiece is added even when qcmData is null or has no question;
                            // only the heading depends on the question.
                            piece = new QuizPiece(mArticle.getUrl(), media.getQcmData());
                            if (media.getQcmData() != null &&
                                    !TextUtils.isEmpty(media.getQcmData().getQuestion())) {
                                // This is set after the heading check, so the first QCM with a
                                // question in a block gets no heading, and each later one does.
                                questionDisplayed = true;
                            }
                            break;
                        case QUZ:
                            if (!TextUtils.isEmpty(media.getQuizId())) {
                                piece = new QuzPiece(media.getQuizId());
                            }
                            break;
                        case ATV:
                            if (media.getAudience() != null) {
                                piece = new ATVPiece(media.getAudience());
                            }
                            break;
                        case INA:
                            // Pairs the article url with an HtmlPiece built from the media's
                            // codemedia.
                            piece = new InaPiece(mArticle.getUrl(), HtmlPieceSeparatorFactory.createPiece(media.getCodemedia()));
                            break;
                        case ENC:
                            piece = new EncPiece(media.getTitle(), media.getLegende());
                            break;
                        case GLY:
                            piece = new DiaporamaPiece(media);
                            break;
                        case VID:
                            piece = new VideoPiece(media.getVideoId(), media.getVideoType(), media.getVideoImage(), media.getLocalid());
                            break;
                        case HTM:
                            if (media.getCodemedia() != null) {
                                piece = HtmlPieceSeparatorFactory.createPiece(media.getCodemedia());
                            }
                            break;
                        default:
                            break;
                    }

                    if (piece != null) {
                        pieces.add(piece);
                    }
                    // The tag is removed whether or not a piece was made, so it never reaches the
                    // closing paragraph.
                    text = text.replace(m.group(0), "");
                }
            }
        }
        // Text after the last tag, or the whole block when no tag matched, becomes the closing
        // paragraph.
        if (!text.trim().isEmpty()) {
            pieces.add(new ParagraphPiece(text.trim()));
        }

    }

    /**
     * Parses the article's own text into a fresh list. A null text gives an empty list because the
     * private getPieces returns early.
     */
    public List<Piece> getPieces() {
        ArrayList<Piece> arrayList = new ArrayList<>();
        getPieces(mArticle.getText(), arrayList);
        return arrayList;
    }

    /**
     * Parses any given text, but still resolves tags against this article's medias and url. null
     * gives an empty list.
     */
    public List<Piece> getPieces(String str) {

        ArrayList<Piece> arrayList = new ArrayList<>();
        getPieces(str, arrayList);
        return arrayList;
    }

    /**
     * Base of every block kind. Each subclass passes its TYPE to the constructor, where it is
     * fixed, and decides for itself what counts as empty.
     */
    public static abstract class Piece {
        private TYPE type;

        public Piece(TYPE pieceType) {
            type = pieceType;
        }

        public TYPE getType() {
            return type;
        }

        public abstract boolean isPieceEmpty();

        /**
         * PARAGRAPH marks text pieces; the other values name media kinds, although ImagePiece
         * reports PHO for three of them.
         */
        public enum TYPE {
            PARAGRAPH,
            PHO,
            XRG,
            INF,
            XVM,
            HTM,
            VID,
            GLY,
            QCM,
            INA,
            QUZ,
            ENC,
            ATV,
            NOT_RECOGNIZED
        }

        public enum VIDEO_TYPE {
            BRIGHTCOVE,
            YOUTUBE,
            DAILYMOTION,
            HTM_VIDEO,
            NOT_RECOGNIZED
        }
    }

    public static class ParagraphPiece extends Piece {
        private String text;

        public ParagraphPiece(String paragraphtext) {
            super(TYPE.PARAGRAPH);
            // Trimmed again here, so the stored text never has outer whitespace whatever the
            // caller passed.
            text = paragraphtext.trim();
        }

        /**
         * Strips anything between < and >: "<b>Hi</b> " becomes "Hi". Entities such as &amp; are
         * left as they are.
         */
        public String getRawText() {
            return getText().replaceAll("\\<[^>]*>", "").trim();
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean isPieceEmpty() {
            // A paragraph made only of tags, such as "<br/>", counts as empty.
            return getRawText().isEmpty();
        }
    }

    public static class ImagePiece extends Piece {
        private Media media;

        public ImagePiece(Media image) {
            // PHO is reported even for INF and XVM media, so the exact media kind is available
            // only through the stored Media.
            super(TYPE.PHO);
            media = image;
        }

        public Media getMedia() {
            return media;
        }

        @Override
        public boolean isPieceEmpty() {
            // Empty when there is no media, or the media has neither codemedia nor an original
            // image.
            return media == null || (TextUtils.isEmpty(media.getCodemedia()) && TextUtils.isEmpty(media.getImageOrig()));
        }
    }

    public static class DiaporamaPiece extends Piece {
        private Media media;

        public DiaporamaPiece(Media media) {
            super(TYPE.GLY);
            this.media = media;
        }

        public Media getMedia() {
            return media;
        }

        @Override
        public boolean isPieceEmpty() {
            // Same test as ImagePiece: a null media, or neither codemedia nor an original image.
            return media == null || (TextUtils.isEmpty(media.getCodemedia()) && TextUtils.isEmpty(media.getImageOrig()));
        }
    }

    public static class VideoPiece extends Piece {
        private String videoId;
        private VIDEO_TYPE videoType;
        private String videoHtmlImage;
        private String localId;

        public VideoPiece(String videoCode, VIDEO_TYPE type, String videoImgUrl, String localId) {
            super(TYPE.VID);
            videoId = videoCode;
            videoType = type;
            videoHtmlImage = videoImgUrl;
            this.localId = localId;

        }

        public String getLocalId() {
            return localId;
        }

        public String getVideoHtmlImage() {
            return videoHtmlImage;
        }

        public String getVideoId() {
            return videoId;
        }

        public VIDEO_TYPE getVideoType() {
            return videoType;
        }

        @Override
        public boolean isPieceEmpty() {
            // Only the video id counts; a missing image or an unrecognised video type does not
            // make the piece empty.
            return videoId == null || videoId.isEmpty();
        }
    }

    public static class ExerguePiece extends Piece {
        private String quote;
        private String author;

        public ExerguePiece(String quote, String author) {
            super(TYPE.XRG);
            // The literal string "null" is handled like a null quote. Both become "", so
            // isPieceEmpty reports true, while author is stored as given.
            if (quote != null && !quote.equals("null")) {
                this.quote = quote.trim();
            } else {
                this.quote = "";
            }
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public String getQuote() {
            return quote;
        }

        public String getRawQuote() {
            // Removes tags the same way as ParagraphPiece.getRawText, so a quote made only of
            // markup counts as empty.
            return getQuote().replaceAll("\\<[^>]*>", "").trim();
        }

        @Override
        public boolean isPieceEmpty() {
            return getRawQuote().isEmpty();
        }
    }

    public static class HtmlPiece extends Piece {
        private String text;

        public HtmlPiece(String html) {
            super(TYPE.HTM);
            // html must not be null, since trim would throw NullPointerException.
            text = html.trim();
        }

        public String getText() {
            // Wraps the fragment in a full document with zero body margin and padding; for
            // example, "<p>x</p>" ends up inside <body ...>. isPieceEmpty still tests the bare
            // fragment.
            String txt = "<html><body style=\"margin:0px; padding:0px\">" +
                    text + "</body></html>";
            return txt;
        }

        @Override
        public boolean isPieceEmpty() {
            return text.isEmpty();
        }
    }

    public static class QuizPiece extends Piece {
        private String url;
        private QCMData qcmData;

        public QuizPiece(String url, QCMData qcmData) {
            super(TYPE.QCM);
            this.url = url;
            this.qcmData = qcmData;
        }

        public QCMData getQcmData() {
            return qcmData;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean isPieceEmpty() {
            // Empty only when the url is empty and qcmData is null; either one alone keeps the
            // piece.
            return TextUtils.isEmpty(url) && qcmData == null;
        }
    }

    public static class InaPiece extends Piece {
        private String url;
        private Piece htmlPiece;

        public InaPiece(String url, Piece htmlPiece) {
            super(TYPE.INA);
            this.url = url;
            this.htmlPiece = htmlPiece;
        }

        public Piece getHtmlPiece() {
            return htmlPiece;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean isPieceEmpty() {
            // Empty only when the url is empty and no inner HTML piece is set.
            return TextUtils.isEmpty(url) && htmlPiece == null;
        }
    }

    public static class QuzPiece extends Piece {
        private String quizId;

        public QuzPiece(String quizId) {
            super(TYPE.QUZ);
            this.quizId = quizId;
        }

        public String getQuizId() {
            return quizId;
        }

        @Override
        public boolean isPieceEmpty() {
            // Empty when the quiz id is null or "".
            return TextUtils.isEmpty(quizId);
        }
    }

    public static class EncPiece extends Piece {
        private String title;
        private String legend;

        public EncPiece(String title, String legend) {
            super(TYPE.ENC);
            this.title = title;
            this.legend = legend;
        }

        public String getLegend() {
            return legend;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean isPieceEmpty() {
            // Empty only when both title and legend are empty.
            return TextUtils.isEmpty(legend) && TextUtils.isEmpty(title);
        }
    }

    public static class HtmlPieceSeparatorFactory {
        /**
         * Returns a plain HtmlPiece each time, typed as Piece for callers.
         */
        public static Piece createPiece(String html) {
            return new HtmlPiece(html);
        }
    }

    public static class ATVPiece extends Piece {

        private Audience audience;

        public ATVPiece(Audience audience) {
            super(TYPE.ATV);
            this.audience = audience;
        }

        public Audience getAudience() {
            return audience;
        }

        @Override
        public boolean isPieceEmpty() {
            // Needs an audience with a title and at least one broadcast. A missing title, or a
            // null or empty broadcast list, makes the piece empty.
            return audience == null || TextUtils.isEmpty(audience.getTitle())
                    || audience.getBroadcasts() == null || audience.getBroadcasts().size() == 0;
        }
    }
}
