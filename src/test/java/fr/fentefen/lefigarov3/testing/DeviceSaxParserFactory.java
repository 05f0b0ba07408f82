package fr.fentefen.lefigarov3.testing;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The device's default SAX parser reports element local names (its reader processes namespaces unless told not to);
 * the JDK's default one does not. A test sets {@link #PROPERTY} to this class to parse as the device does.
 */
public final class DeviceSaxParserFactory extends SAXParserFactory {
    public static final String PROPERTY = "javax.xml.parsers.SAXParserFactory";
    private final SAXParserFactory base = SAXParserFactory.newDefaultInstance();

    public DeviceSaxParserFactory() {
        base.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return base.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        base.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return base.getFeature(name);
    }
}
