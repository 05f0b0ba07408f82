package com.evdarix.reader.boxes.xmlwise;

import android.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads an XML property list file (the box and slide-show descriptions of an edition) into maps
 * and lists: dict becomes a Map, array an ArrayList, string/date a String, integer a Long, real a
 * Double, true/false a Boolean and data a byte array.
 */
public final class Plist {

    private Plist() {
    }

    /** Parses the plist file at {@code path} and returns its top-level dictionary. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> load(String path) throws XmlParseException, IOException {
        Object value;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getDocumentElement();
            Element top = firstElement(root.getFirstChild());
            value = top == null ? null : parse(top);
        } catch (ParserConfigurationException | SAXException | IllegalArgumentException e) {
            throw new XmlParseException("Plist " + path + " could not be parsed", e);
        }
        if (!(value instanceof Map)) {
            throw new XmlParseException("Plist " + path + " has no top-level dict");
        }
        return (Map<String, Object>) value;
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Object parse(Element element) {
        String text = element.getTextContent().trim();
        switch (element.getTagName()) {
            case "dict": {
                Map<String, Object> map = new HashMap<>();
                Element key = firstElement(element.getFirstChild());
                while (key != null) {
                    Element value = firstElement(key.getNextSibling());
                    map.put(key.getTextContent(), value == null ? null : parse(value));
                    key = value == null ? null : firstElement(value.getNextSibling());
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                for (Element item = firstElement(element.getFirstChild()); item != null;
                        item = firstElement(item.getNextSibling())) {
                    list.add(parse(item));
                }
                return list;
            }
            case "integer":
                return Long.parseLong(text);
            case "real":
                return Double.parseDouble(text);
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "data":
                return Base64.decode(text, Base64.DEFAULT);
            default:
                return text;
        }
    }
}
