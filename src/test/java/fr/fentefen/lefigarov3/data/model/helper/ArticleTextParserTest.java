package fr.fentefen.lefigarov3.data.model.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.helper.ArticleTextParser.Piece;

/** An article's HTML is split into paragraphs with its MEDIAREF tags turned into media pieces, in order. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTextParserTest {

    private static Article article(String text, String medias) {
        Hashtable<String, String> row = new Hashtable<>();
        row.put("_id", "1");
        row.put("url", "https://example.test/a");
        row.put("text", text);
        row.put("medias", medias);
        return Article.newInstance(row);
    }

    @Test
    public void textAndMediaTagsBecomeOrderedPieces() {
        Article a = article("Intro\n<p>Hello   world</p><MEDIAREF localid=\"1\" /> after<p><MEDIAREF localid=\"2\"/>",
                "[{\"localid\":\"1\",\"type\":\"pho\",\"image_orig\":\"i.jpg\"},"
                        + "{\"localid\":\"2\",\"type\":\"XRG\",\"legende\":\" <b>Quote</b> \",\"credit\":\"Author\"}]");
        List<Piece> pieces = new ArticleTextParser(a).getPieces();

        assertEquals(5, pieces.size());
        assertEquals("Intro", ((ArticleTextParser.ParagraphPiece) pieces.get(0)).getText());
        assertEquals("Hello world", ((ArticleTextParser.ParagraphPiece) pieces.get(1)).getText());
        assertEquals(Piece.TYPE.PHO, pieces.get(2).getType());
        assertEquals("i.jpg", ((ArticleTextParser.ImagePiece) pieces.get(2)).getMedia().getImageOrig());
        assertEquals("after", ((ArticleTextParser.ParagraphPiece) pieces.get(3)).getText());
        ArticleTextParser.ExerguePiece quote = (ArticleTextParser.ExerguePiece) pieces.get(4);
        assertEquals("Quote", quote.getRawQuote());
        assertEquals("Author", quote.getAuthor());
    }

    @Test
    public void quizHeadingsIncompleteMediasAndUnknownTags() {
        Article a = article("<MEDIAREF localid=\"q\"/><MEDIAREF localid=\"q\"/><MEDIAREF localid=\"z\"/><MEDIAREF localid=\"x\"/>",
                "[{\"localid\":\"q\",\"type\":\"QCM\",\"qcm_data\":{\"question\":\"Why?\"}},"
                        + "{\"localid\":\"z\",\"type\":\"QUZ\"}]");
        List<Piece> pieces = new ArticleTextParser(a).getPieces();

        // Each tag is its own block, so no question heading is added; QUZ without id gives nothing,
        // a tag without media stays as a markup-only paragraph.
        assertEquals(3, pieces.size());
        assertEquals(Piece.TYPE.QCM, pieces.get(0).getType());
        assertEquals("https://example.test/a", ((ArticleTextParser.QuizPiece) pieces.get(0)).getUrl());
        assertEquals(Piece.TYPE.QCM, pieces.get(1).getType());
        assertEquals(Piece.TYPE.PARAGRAPH, pieces.get(2).getType());
        assertTrue(pieces.get(2).isPieceEmpty());

        assertFalse(new ArticleTextParser.ParagraphPiece("<b>x</b>").isPieceEmpty());
        assertTrue(new ArticleTextParser(a).getPieces(null).isEmpty());
    }

    @Test
    public void htmlMediaWithoutCodeIsDropped() {
        Article a = article("<MEDIAREF localid=\"h\"/>", "[{\"localid\":\"h\",\"type\":\"HTM\"}]");
        assertTrue(new ArticleTextParser(a).getPieces().isEmpty());
    }
}
