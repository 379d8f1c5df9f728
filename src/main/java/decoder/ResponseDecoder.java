package decoder;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import errors.ResponseParseException;

/**
 * Turns an XML answer into a DOM document and reads elements from it by their tag name as written,
 * prefix included (e.g. "ns2:body").
 */
public final class ResponseDecoder {

    public static Document decode(String xml) throws ResponseParseException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new ResponseParseException(e);
        }
    }

    /** The first element of the document with this tag, or null. */
    public static Element findElement(Document document, String tag) {
        NodeList nl = document.getElementsByTagName(tag);
        return nl.getLength() > 0 ? (Element) nl.item(0) : null;
    }

    /** The first child element of parent with this tag, or null. */
    public static Element findChildElement(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The text of parent's child element with this tag, or null when there is none. */
    public static String getElementText(Element parent, String tag) {
        Element child = findChildElement(parent, tag);
        return child == null ? null : child.getTextContent();
    }
}
