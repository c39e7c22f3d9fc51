package com.renvaza.common.utils.xmlparserstuff;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Convenience class to (de)serialize xml to and from java.
 * <p>
 * Especially for {@link XmlParser#getChildrenByTagName}, {@link XmlParser#parse}
 * and {@link XmlParser#write}.
 */
public final class XmlParser {

    private XmlParser() {
        // utility classes should have a private constructor
    }

    /**
     * Get only the child elements. Works same as {@link Element#getElementsByTagName(String)}
     * except it returns only the children not grandchildren and more.
     * @param  elem                         The parent element whose children to return.
     * @param  name                         Name of the children to be be found. Asterisk returns
     *                                      all children.
     * @return List<Element>                List of {@link Element}
     */
    public static List<Element> getChildrenByTagName(final Element elem, final String name) {
        // Direct children only: getElementsByTagName returns every matching descendant in document
        // order, so matches are kept only when their parent is elem itself. Returns an empty list
        // when nothing matches.
        List<Element> childNodes = new ArrayList<Element>();
        NodeList nodes = elem.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            if (Element.class.isInstance(item)) {
                // Identity comparison on purpose: only the exact node passed in counts as the
                // parent, not an equal-looking copy.
                if (item.getParentNode() == elem) {
                    childNodes.add(Element.class.cast(item));
                }
            }
        }
        return childNodes;
    }

    /**
     * Private helper method to parse an XML document into a DOM tree.
     * @param  file                     If not null parses a {@link File}.
     * @param  inputSource              If not null parses an {@link InputSource}.
     * @param  inputStream              If not null parses an {@link InputStream}.
     * @param  systemId                 If not null a system id can be passed in together with the
     *                                  inputstream.
     * @param  uri                      If not null parses an URI.
     * @return Document                 A document based on the file, inputstream or uri which was
     *                                  passes in.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    private static Document parse(final File file,
                                  final InputSource inputSource,
                                  final InputStream inputStream,
                                  final String systemId,
                                  final String uri) throws XmlParserException {
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The resolver is still needed for DTD references, which these two features do not
            // cover. It answers any system id ending in ".dtd" with an empty stream, so no DTD is
            // fetched and its declarations have no effect. Any other entity returns null, which
            // leaves it to the parser's default handling.
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId)
                    throws SAXException, IOException {
                    // This systemId is the entity's id and hides the method parameter of the same
                    // name.
                    if (systemId.endsWith(".dtd")) {
                        return new InputSource(new ByteArrayInputStream(new byte[0]));
                    } else {
                        return null;
                    }
                }
            });
            // Only the first non-null source is used, in the order file, inputSource, inputStream,
            // uri. The others are ignored.
            if (file != null) {
                doc = db.parse(file);
            } else if (inputSource != null) {
                doc = db.parse(inputSource);
            } else if (inputStream != null) {
                // systemId is used only together with inputStream, where it serves as the base for
                // resolving relative references.
                if (systemId != null) {
                    doc = db.parse(inputStream, systemId);
                } else {
                    doc = db.parse(inputStream);
                }
            } else if (uri != null) {
                doc = db.parse(uri);
            }
            // Returns null when every source argument is null.
            return doc;
        } catch (Exception ex) {
            throw new XmlParserException(ex);
        }
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  file                     The file to be parsed into an XML document
     * @return Document                 The xml document of the parsed file/inputstream/...
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final File file) throws XmlParserException {
        return parse(file, null, null, null, null);
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  inputSource               The inputsource to be parsed into an XML document
     * @return Document                  The xml document of the parsed
     *                                   file/inputstream/...
     * @throws XmlParserException        If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final InputSource inputSource) throws XmlParserException {
        return parse(null, inputSource, null, null, null);
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  inputStream              The inputstream to be parsed into an XML document
     * @return Document                 The xml document of the parsed
     *                                  file/inputstream/...
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final InputStream inputStream) throws XmlParserException {
        return parse(null, null, inputStream, null, null);
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  inputStream              The inputstream to be parsed into an XML document
     * @param  systemId                 System id to be parsed with.
     * @return Document                 The xml document of the parsed
     *                                  file/inputstream/...
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final InputStream inputStream,
                                 final String systemId) throws XmlParserException {
        return parse(null, null, inputStream, systemId, null);
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  reader                   The reader to be parsed into an XML document
     * @return Document                 The xml document of the parsed
     *                                  file/inputstream/...
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final Reader reader) throws XmlParserException {
        // The reader supplies characters that are already decoded, so any encoding named in the
        // XML declaration is not used to decode them.
        return parse(null, new InputSource(reader), null, null, null);
    }

    /**
     * Parse  an XML document into a DOM tree.
     * @param  uri                      The URI to be parsed into an XML document
     * @return Document                 The xml document of the parsed
     *                                  file/inputstream/...
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static Document parse(final String uri) throws XmlParserException {
        // The string is taken as a URI to load from, not as XML content.
        return parse(null, null, null, null, uri);
    }

    /**
     * Helper method to write an XML document.
     * @param doc                       The document which is to be stored.
     * @param  file                     If not null writes a {@link File}.
     * @param  outputStream             If not null writes an {@link OutputStream}.
     * @param  systemId                 If not null a system id can be passed in together with the
     *                                  inputstream.
     * @param  writer                   If not null writes an {@link Writer}.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static void write(final Document doc,
                             final File file,
                             final OutputStream outputStream,
                             final String systemId,
                             final Writer writer) throws XmlParserException {
        try {
            // Output goes to System.out unless a target is given.
            StreamResult out = new StreamResult(System.out);
            // Only the first non-null target is used, in the order file, outputStream, systemId,
            // writer.
            if (file != null) {
                out = new StreamResult(file);
            } else if (outputStream != null) {
                out = new StreamResult(outputStream);
            } else if (systemId != null) {
                // Here systemId is the URI of the file to write, not a base for relative
                // references.
                out = new StreamResult(systemId);
            } else if (writer != null) {
                out = new StreamResult(writer);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            DOMSource domSource = new DOMSource(doc);

            // Indentation adds whitespace text nodes to the output, so parsing the written file
            // again does not give an identical tree.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This key is specific to the Apache/JDK transformer. Other implementations may ignore
            // it and indent by their own amount.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(domSource, out);

        } catch (IllegalArgumentException | TransformerException ex) {
            throw new XmlParserException(ex);
        }
    }

    /**
     * Write an XML document.
     * @param doc                       The document which is to be stored.
     * @param  file                     If not null writes a {@link File}.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static void write(final Document doc, final File file) throws XmlParserException {
        write(doc, file, null, null, null);
    }

    /**
     * Write an XML document.
     * @param doc                       The document which is to be stored.
     * @param  outputStream             If not null writes an {@link OutputStream}.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static void write(final Document doc, final OutputStream outputStream) throws XmlParserException {
        write(doc,  null, outputStream, null, null);
    }

    /**
     * Write an XML document.
     * @param doc                       The document which is to be stored.
     * @param  systemId                 If not null a system id can be passed in together with the
     *                                  inputstream.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static void write(final Document doc, final String systemId) throws XmlParserException {
        write(doc, null, null, systemId, null);
    }

    /**
     * Write an XML document.
     * @param doc                       The document which is to be stored.
     * @param  writer                   If not null writes an {@link Writer}.
     * @throws XmlParserException       If anything goes wrong during the parsing procedure.
     */
    public static void write(final Document doc, final Writer writer) throws XmlParserException {
        write(doc, null, null, null, writer);
    }
}
