package com.evdarix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdarix.onereader.data.product.PageDirection;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

/** An edition's material: its pages with their images, the boxes files, the issue date and reading direction. */
public class XmlPdfMaterialParserTest {

    @Test
    public void readsPagesAndReversesThemForRightToLeftIssues() throws Exception {
        String xml = "<document><title>Le journal</title><issueyear>2024</issueyear><issuemonth>x</issuemonth>"
                + "<navigation direction=\"reverse\"/><data>"
                + "<page id=\"1\" width=\"800\" height=\"1200\" boxes=\"boxes/1.plist\"><ldpage src=\"ld/1.jpg\"/>"
                + "<hdpage src=\"hd.pdf#3\" encrypted=\"true\"/><thumbnail src=\"th/1.jpg\"/></page>"
                + "<page id=\"2\" width=\"640\" height=\"960\"><hdpage src=\"hd2.pdf\"/></page>"
                + "</data></document>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPdfMaterialParser parser = new XmlPdfMaterialParser();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), parser);

        assertEquals("Le journal", parser.getTitle());
        assertEquals(Integer.valueOf(2024), parser.getIssueYear());
        assertEquals(Integer.valueOf(0), parser.getIssueMonth());
        assertEquals(PageDirection.RIGHT_TO_LEFT, parser.getNavigationDirection());
        assertEquals(Map.of(1, "boxes/1.plist"), parser.getBoxesPath());

        Page second = parser.getMPages().get(0);
        Page first = parser.getMPages().get(1);
        assertEquals(2, second.getId());
        assertEquals(new HdPage("hd2.pdf", 1, false), second.getHdPage());
        assertNull(second.getLdPageSrc());
        assertEquals("ld/1.jpg", first.getLdPageSrc());
        assertEquals("th/1.jpg", first.getThumbnailSrc());
        assertEquals(new HdPage("hd.pdf", 3, true), first.getHdPage());
    }

    @Test
    public void keepsTheWholeTitleAroundAnEscapedAmpersand() throws Exception {
        String xml = "<document><title>Sud &amp; Nord</title><data></data></document>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPdfMaterialParser parser = new XmlPdfMaterialParser();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), parser);

        assertEquals("Sud & Nord", parser.getTitle());
    }
}
