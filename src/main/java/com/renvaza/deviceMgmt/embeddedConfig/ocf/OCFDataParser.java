package com.renvaza.deviceMgmt.embeddedConfig.ocf;

import com.renvaza.deviceMgmt.embeddedConfig.IfNameConverter;
import com.renvaza.deviceMgmt.products.Version;
import com.renvaza.network.mib.Converter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MIBDefinition;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a device configuration file (OCF), the format {@link OCFConfigWriter} writes, into an {@link OCFConfig}:
 * the header into its product id, variant, version and access, each <code>Table</code> and <code>Scalar</code>
 * of the MIB data into a {@link DefaultMibTable} of the loaded {@link Mib}. The CRC32 checksum of the footer is
 * checked against the data read, computed the way the writer computes it.
 * <p>
 * A part of the MIB data may be encrypted: an <code>EncryptedData</code> element in place of <code>MIB</code>
 * elements, whose <code>CipherData/CipherValue</code> holds, Base64-coded, a 16 byte salt, a 16 byte IV and the
 * AES/CBC/PKCS5Padding encryption (key: PBKDF2WithHmacSHA256 of the password and the salt, 65536 rounds, 128 bit)
 * of the text of its attribute <code>encryptionMagic</code> followed by the <code>MIB</code> elements it stands for.
 * <p>
 * Properties (may be null): <code>ignoreChecksum</code> = <code>true</code> reads a file whose checksum does not
 * match its data.
 */
public class OCFDataParser {

    static final String NAMESPACE = "urn:xml:ns:mibconf:base:1.0";
    static final int KEY_ITERATIONS = 65536;

    private static final Logger LOGGER = Logger.getLogger(OCFDataParser.class.getName());

    private final OCFConfig config = new OCFConfig();
    private final CRC32 checksum = new CRC32();
    private final char[] password;
    private Converter ifNameConverter;

    private OCFDataParser(char[] password) {
        this.password = password;
    }

    /**
     * Parses an OCF.
     *
     * @param stream the OCF
     * @param password the password of the encrypted parts (may be null if there are none)
     * @param properties options of the parser (may be null)
     * @return the configuration read
     * @throws IOException the stream cannot be read, the checksum does not match, or an encrypted part cannot
     * be decrypted ({@link DecryptionException})
     * @throws SAXException the stream is no OCF
     * @throws NotConvertableException a value does not fit the syntax of its MIB object
     */
    public static OCFConfig parse(InputStream stream, char[] password, Properties properties)
            throws IOException, ParserConfigurationException, SAXException, NotConvertableException {
        Element root = parseXml(stream);
        if (!isOcfElement(root, OCFConfig.ROOT)) {
            throw new SAXException("Not an OCF: root element <" + root.getTagName() + ">");
        }
        OCFDataParser parser = new OCFDataParser(password);
        for (Element part : children(root)) {
            if (isOcfElement(part, OCFConfig.HEADER)) {
                parser.readHeader(part);
            } else if (isOcfElement(part, OCFConfig.MIB_DATA)) {
                parser.readMibData(part);
            } else if (isOcfElement(part, OCFConfig.FOOTER)) {
                parser.readFooter(part, properties != null && Boolean.parseBoolean(properties.getProperty("ignoreChecksum")));
            }
        }
        return parser.config;
    }

    private static Element parseXml(InputStream stream) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // an OCF has no document type: one that declares entities is refused, not resolved
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(stream).getDocumentElement();
    }

    private static boolean isOcfElement(Element element, String localName) {
        return NAMESPACE.equals(element.getNamespaceURI()) && localName.equals(element.getLocalName());
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static String textOrNull(Element element) {
        String text = element.getTextContent().trim();
        return text.isEmpty() ? null : text;
    }

    private void readHeader(Element header) {
        int[] version = new int[3];
        for (Element element : children(header)) {
            String name = element.getAttribute(OCFConfig.NAME);
            String text = textOrNull(element);
            if (isOcfElement(element, OCFConfig.ACCESS)) {
                for (Element access : children(element)) {
                    if (isOcfElement(access, OCFConfig.USERNAME)) {
                        config.setUsername(textOrNull(access));
                    } else if (isOcfElement(access, OCFConfig.SECURITY_LEVEL)) {
                        config.setSecurityLevel(textOrNull(access));
                    }
                }
            } else if (name.equals(OCFConfig.PRODUCTID)) {
                config.setProductId(text);
            } else if (name.equals(OCFConfig.VARIANT)) {
                config.setVariant(text);
            } else if (text != null && name.equals(OCFConfig.SW_MAJOR_REL_NUM)) {
                version[0] = Integer.parseInt(text);
            } else if (text != null && name.equals(OCFConfig.SW_MINOR_REL_NUM)) {
                version[1] = Integer.parseInt(text);
            } else if (text != null && name.equals(OCFConfig.SW_BUGFIX_REL_NUM)) {
                version[2] = Integer.parseInt(text);
            }
        }
        config.setVersion(new Version(version[0], version[1], version[2]));
    }

    private void readMibData(Element mibData) throws IOException, ParserConfigurationException, SAXException,
            NotConvertableException {
        for (Element element : children(mibData)) {
            if (isOcfElement(element, OCFConfig.MIB)) {
                readMib(element);
            } else if (isOcfElement(element, OCFConfig.ENCRYPTEDDATA)) {
                readMibData(decrypt(element));
            }
        }
    }

    private void readMib(Element mibElement) throws SAXException, NotConvertableException {
        String mibName = mibElement.getAttribute(OCFConfig.NAME);
        updateChecksum(mibName);
        if (mibElement.hasAttribute(OCFConfig.EXCEPTION)) {
            return;
        }
        MIBDefinition mibDefinition = Mib.getMib().getMIBDefinition(mibName);
        if (mibDefinition == null) {
            LOGGER.log(Level.WARNING, "MIB not loaded, its data is skipped: {0}", mibName);
        }
        for (Element node : children(mibElement)) {
            String nodeName = node.getAttribute(OCFConfig.NAME);
            if (!node.hasAttribute(OCFConfig.EXCEPTION)) {
                DefaultMibTable table = mibDefinition == null || mibDefinition.getMibAttribute(nodeName) == null
                        ? null : DefaultMibTable.createStandardMibTable(mibName + "::" + nodeName);
                if (isOcfElement(node, OCFConfig.TABLE)) {
                    for (Element entry : children(node)) {
                        readEntry(mibDefinition, table, table == null ? null : table.createEntry(null), entry);
                    }
                } else {
                    readEntry(mibDefinition, table, table == null ? null : table.createScalarEntry(), node);
                }
                if (table != null) {
                    config.add(table);
                } else {
                    LOGGER.log(Level.WARNING, "Unknown MIB object, its data is skipped: {0}::{1}",
                            new Object[] { mibName, nodeName });
                }
            }
            updateChecksum(nodeName);
        }
    }

    /**
     * Reads the attributes of a table entry or scalar into the entry and adds the entry to its table.
     */
    private void readEntry(MIBDefinition mibDefinition, DefaultMibTable table, MibTableEntry entry, Element element)
            throws SAXException, NotConvertableException {
        for (Element attribute : children(element)) {
            String name = attribute.getAttribute(OCFConfig.NAME);
            updateChecksum(name);
            if (attribute.hasAttribute(OCFConfig.EXCEPTION)) {
                continue;
            }
            MibAttribute mibAttribute = mibDefinition == null ? null : mibDefinition.getMibAttribute(Mib.getMib(), name);
            Syntax syntax = mibAttribute instanceof ObjectType ? ((ObjectType) mibAttribute).getSyntax() : null;
            String asn1String = getConverter(attribute.getAttribute(OCFConfig.CONVERT))
                    .toAsn1String(attribute.getTextContent(), syntax);
            updateChecksum(asn1String.toUpperCase());
            if (entry != null && syntax == null) {
                LOGGER.log(Level.WARNING, "Unknown MIB object, its value is skipped: {0}", name);
            } else if (entry != null) {
                entry.setValue(name, syntax.convertString2ASN1Object(asn1String, Syntax.Format.asn1Format, null));
            }
        }
        if (entry != null) {
            try {
                table.addEntry(entry);
            } catch (RuntimeException ex) {
                throw new SAXException("Entry of " + table.getName() + ": " + ex.getMessage(), ex);
            }
        }
    }

    private Converter getConverter(String name) throws SAXException {
        if (name.isEmpty() || name.equals(Converter.NoneConverter.getName())) {
            return Converter.NoneConverter;
        } else if (name.equals(Converter.ASCIIConverter.getName())) {
            return Converter.ASCIIConverter;
        } else if (name.equals(Converter.SCRAMBLED_CONVERTER.getName())) {
            return Converter.SCRAMBLED_CONVERTER;
        } else if (name.equals(new IfNameConverter(null).getName())) {
            if (ifNameConverter == null) {
                MibTable ifXTable = config.getTable("ifXEntry");
                if (ifXTable == null) {
                    throw new SAXException("Convert method " + name + " needs the ifXEntry table before");
                }
                ifNameConverter = new IfNameConverter(ifXTable);
            }
            return ifNameConverter;
        }
        throw new SAXException("Convert method " + name + " unknown");
    }

    private void readFooter(Element footer, boolean ignoreChecksum) throws IOException {
        String computed = Integer.toHexString((int) checksum.getValue()).toUpperCase();
        for (Element element : children(footer)) {
            if (isOcfElement(element, OCFConfig.CHECKSUM)) {
                config.checksum = element.getAttribute(OCFConfig.VALUE);
                if (!ignoreChecksum && !computed.equalsIgnoreCase(config.checksum)) {
                    throw new IOException("OCF checksum mismatch: file " + config.checksum + ", data " + computed);
                }
            }
        }
    }

    private void updateChecksum(String value) {
        checksum.update(value.getBytes(), 0, value.getBytes().length);
    }

    /**
     * @return the <code>MibData</code> element the decrypted <code>MIB</code> elements of the part stand in
     */
    private Element decrypt(Element encryptedData) throws DecryptionException, ParserConfigurationException,
            SAXException, IOException {
        if (password == null) {
            throw new DecryptionException(DecryptionException.Type.WRONG_PASSWORD, "OCF part is encrypted, no password given", null);
        }
        byte[] magic = encryptedData.getAttribute(OCFConfig.ENCRYPTIONMAGIC).getBytes(StandardCharsets.UTF_8);
        byte[] plain;
        try {
            ByteBuffer data = ByteBuffer.wrap(Base64.getMimeDecoder().decode(encryptedData.getTextContent().trim()));
            byte[] salt = new byte[16];
            byte[] iv = new byte[16];
            data.get(salt).get(iv);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password, salt, KEY_ITERATIONS, 128)).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            plain = cipher.doFinal(data.array(), data.position(), data.remaining());
        } catch (BadPaddingException ex) {
            throw new DecryptionException(DecryptionException.Type.WRONG_PASSWORD, "Wrong password for encrypted OCF part", ex);
        } catch (GeneralSecurityException | RuntimeException ex) {
            throw new DecryptionException(DecryptionException.Type.GENERIC, "Encrypted OCF part cannot be decrypted", ex);
        }
        if (plain.length < magic.length || !Arrays.equals(magic, Arrays.copyOf(plain, magic.length))) {
            throw new DecryptionException(DecryptionException.Type.WRONG_PASSWORD, "Wrong password for encrypted OCF part", null);
        }
        String mibs = new String(plain, magic.length, plain.length - magic.length, StandardCharsets.UTF_8);
        return parseXml(new ByteArrayInputStream(("<" + OCFConfig.MIB_DATA + " xmlns=\"" + NAMESPACE + "\">" + mibs
                + "</" + OCFConfig.MIB_DATA + ">").getBytes(StandardCharsets.UTF_8)));
    }
}
