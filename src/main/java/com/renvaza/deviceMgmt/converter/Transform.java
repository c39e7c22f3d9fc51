/*
 * Converts a device configuration into the format of a destination product by running an XSLT
 * stylesheet over the destination reference structure, and can then upload the result to a
 * destination device. main parses the command line and creates a per-run directory. It gets the
 * source config either as a local file or by downloading it with ConfigDownloaderGeneric. It reads
 * the destination default config and reference structure from the device in online mode or from
 * classpath resources in offline mode, saves copies, and calls transform. The instance fields hold
 * the paths that transform passes to the stylesheet as parameters. interpreteAndSaveConfig must
 * run before getProcDirFileName and getDestVersion, because it fills the product id and release
 * parts used in every file name.
 */
package com.renvaza.deviceMgmt.converter;

import com.renvaza.apps.xmlconfig.ConfigDownloader;
import com.renvaza.apps.xmlconfig.ConfigDownloaderGeneric;
import com.renvaza.apps.xmlconfig.SNMPStreamHandler;
import com.renvaza.common.utils.xmlparserstuff.XmlParser;
import com.renvaza.common.utils.xmlparserstuff.XmlParserException;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfigWriter;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.ReferenceStructureParser;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.httpDataExchange.UploadUtil;
import com.renvaza.deviceMgmt.products.WebIf.Utils;
import com.renvaza.network.http.HttpConnectionFactory;
import com.renvaza.network.http.IHttpConnection;
import com.renvaza.network.http.Query;
import com.renvaza.network.mib.MIBLoader;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import net.sf.saxon.Controller;
import net.sf.saxon.event.MessageEmitter;
import net.sf.saxon.instruct.TerminationException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the state of one conversion run; main builds a single instance and fills its fields step
 * by step before calling transform.
 */
public class Transform {

    /**
     * The two modes the converter can work in: with a destination device
     * (online) or with a destination product name (offline).
     */
    enum DestinationMode {

        /**
         * main picks Online when the second positional argument parses as a java.net.URL, and
         * Offline when parsing throws MalformedURLException.
         */
        Online, Offline;
    }

    /** the logger used for this class.
     */
    private static final Logger LOGGER = Logger.getLogger(Transform.class.getName());

    /**
     * The address of the destination device. This may be null for offline conversion.
     */
    private URL destAddress;

    /**
     * The actual mode the converter is currently in, online or offline.
     */
    private DestinationMode mode;

    /**
     * Name under which upload stores the converted config on the device; taken from the confName
     * option, default "p4".
     */
    private String configName;

    /**
     * The destination product name, used for offline conversion.
     */
    private String destProduct;

    
    /**
     * Main stylesheet, loaded as a classpath resource relative to this class in transform.
     */
    private static final String XSL_TRANSFORMER = "transformer.xsl";
    
    /**
     * Stylesheet that checkTransformConfig runs over transformConfig.xml, with the MIB path as
     * parameter; its output is discarded.
     */
    private static final String XSL_TC_VALIDATOR = "tcValidator.xsl";
    
    /** The Reference Structure for the online scenario on the Platform 5.
     */
    private static final String URL_PATH_REFERENCE_STRUCTUREXML = "/content/ReferenceStructure.xml";

    /**
     * Read from the default config's Variable element named "productId" by interpreteAndSaveConfig
     * and used in the names of the files written to processDir.
     */
    private String destProductId;
    
    /**
     * Major, minor and bugfix parts are read the same way and joined by getDestVersion.
     */
    private String destSwMajorRelNum;

    private String destSwMinorRelNum;

    private String destSwBugfixRelNum;

    /** default configuration
     */
    private URI defaultConfigPath;

    /**
     * Source configuration, handed to the stylesheet as parameter "inputPath".
     */
    private URI inputPath;

    /**
     * Destination MIB, passed as "mibPath" to both the main and the validating stylesheet.
     */
    private URI mibPath;

    /**
     * Only set by setupFeature; while null, transform passes neither featurePath nor
     * featurePropertiesPath.
     */
    private URI featurePath;

    private URI featurePropertiesPath;

    /** reference structure for target config.
     */
    private String referenceStructurePath;

    /**
     * Reference structure of the target config as a stream; used instead of
     * referenceStructurePath when set.
     */
    private InputStream referenceStructureStream;
    
    /**
     * Optional; when null the transformer keeps its default error listener.
     */
    private ErrorListener errListener;

    // command line arguments
    
    private static final String ARG_CONF_NAME = "confName";

    /** directory receiving all files written during one run.
     */
    private File processDir;

    /**
     * Runs one conversion: the first positional argument is the source, the second is either a
     * destination URL carrying username and password in its query, or a product name. Failures
     * during parsing or conversion end in usage, which exits with status 1.
     */
    public static void main(String[] args) throws Exception {
        Transform t = new Transform();

        /* -------------------- */
        /* parse command-line   */
        /* -------------------- */
        
        // defaults
        String sourceAddress = null;
        String confName = "p4";
        String verbose = "quiet";
        
        // command line options
        Options options = new Options();
        options.addOption("version", false, "print version");

        // OptionBuilder keeps its settings in static state until create is called, so these three
        // calls must directly precede create for the option they describe.
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("filename");
        OptionBuilder.withDescription("configuration name on p5 device, default: " + confName);
        options.addOption(OptionBuilder.create(ARG_CONF_NAME));

        OptionBuilder.hasArg();
        OptionBuilder.withArgName("verbose");
        OptionBuilder.withDescription("verbosity level (quiet, info, fine, finer, finest, default: " + verbose);
        options.addOption(OptionBuilder.create("verbose"));

        // parse   
        CommandLineParser parser = new BasicParser();
        // Any exception in this block, including too few positional arguments when reading the
        // argument list, ends in usage and exits.
        try {          

            CommandLine line = parser.parse(options, args);
            if (line.hasOption("help"))
                usage(options);

            if (line.hasOption("version"))
                printVersion();

            // setVerbosityLevel exits through usage if the level is not one of the five known
            // names.
            verbose = line.getOptionValue("verbose", verbose);
            t.setVerbosityLevel(verbose, options);
            t.configName = line.getOptionValue(ARG_CONF_NAME, confName);
            
            // extract source address, used as usual argument
            sourceAddress = line.getArgList().get(0).toString();
            
            // mode? a URL means online (https is rejected), anything else is a product name for offline
            String arg = line.getArgList().get(1).toString();
            try {
                t.destAddress = new URL(arg);
                t.mode = DestinationMode.Online;
                if (t.destAddress.getProtocol().equalsIgnoreCase("https")) {
                    usage(options);
                }
            } catch (MalformedURLException e) {
                // In offline mode the product name selects the resource directory
                // dstmeta/<product>/ that holds the default config.
                t.destProduct = arg;
                t.mode = DestinationMode.Offline;
            }
            
        } catch (Exception exp) {
            usage(options);
        }
        /* -------------------- */

        t.createProcessDir();

        // Sets the shared Platform5URLBuilder protocol and port from the destination URL, so that
        // later builder calls target the same port.
        if (t.isOnlineMode()) {
            Platform5URLBuilder.setProtocol(t.destAddress.getProtocol());
            Platform5URLBuilder.setPort(t.getDestinationPort());
        }

        // A TerminationException from Saxon, raised when a stylesheet terminates, exits with
        // status 1; any other exception prints its trace and calls usage.
        try {
            // the source may be a file URI or a remote URL
            URI u = createURI(sourceAddress);
            // A source without "://" makes createURI throw, which lands in the generic catch and
            // usage.
            if (u.getScheme().equalsIgnoreCase("file")) {
                t.setInputPath(u);
            } else { // remote
                
                // ask the ConfigDownLoader running generic p5 to retrieve the config
                ConfigDownloaderGeneric g = new ConfigDownloaderGeneric();
                g.setVerbose(false);
                g.setURL(sourceAddress);
                File srcConfig = new File(t.processDir, "srcConfig.xml");
                g.setOutputFilename(srcConfig.getPath());

                g.setRefStructure(ReferenceStructureParser.parse(Transform.class.getResourceAsStream(TransformConstants.SRC_META_REF_STRUCT)));
                g.setMibInputStream(Transform.class.getResourceAsStream(TransformConstants.SRC_META_MIB));
                g.initMibs();

                g.run();
                t.setInputPath(srcConfig.toURI());
            }
            
            InputStream defaultConfigStream;
            if (t.isOnlineMode()) {
                defaultConfigStream = Utils.openConfigStream(
                        t.getDestinationAddress(),
                        t.getDestinationUsername(),
                        t.getDestinationPassword(),
                        Platform5URLBuilder.Location.DEFAULT_CONFIG);
            } else {
                // Offline: the default config is the classpath resource
                // dstmeta/<product>/defaultConfig.xml.
                defaultConfigStream = Transform.class.getResourceAsStream("dstmeta/" + t.destProduct + "/" + "defaultConfig.xml");
            }
            // Must come before the file names below, since it sets the product id and release
            // numbers that those names contain.
            File defaultConfigFile = t.interpreteAndSaveConfig(defaultConfigStream);
            File referenceStructureFile = t.getProcDirFileName("refStruct", "xml");
            File featureIDsFile = t.getProcDirFileName("featureIDs", "properties");
            
            InputStream refStructStream;
            if (t.isOnlineMode()) {
                // Online: the reference structure is fetched from the device at host:port plus
                // URL_PATH_REFERENCE_STRUCTUREXML.
                refStructStream = URI.create("http://" + t.getDestinationSocketAddress()
                        + URL_PATH_REFERENCE_STRUCTUREXML).toURL().openStream();
            } else {
                refStructStream = Transform.class.getResourceAsStream("dstmeta/ReferenceStructure.xml");
            }
            // copy it in order to use it later
            try ( InputStream in = refStructStream) {
                // Files.copy without options fails if the target exists; the run directory is
                // created fresh with a time-stamped name.
                java.nio.file.Files.copy(in, referenceStructureFile.toPath());
            }            

            t.setupPath(defaultConfigFile, referenceStructureFile, featureIDsFile);

            // Example: productId 42 with release 3, 1, 0 gives dstConfig_42_v3_1_0.xml.
            File destFile = new File(t.processDir, "dstConfig_" + t.destProductId + "_" + t.getDestVersion() + ".xml");

            try (
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    FileOutputStream destStream = new FileOutputStream(destFile);
                    ) {
                // The output goes to memory first so the same bytes can be written to the file and
                // then sent by upload.
                t.transform(new StreamResult(out), true);
                byte[] dstData = out.toByteArray();
                destStream.write(dstData);
                System.out.println("Successfully written to: " + destFile.getPath());
                // destAddress is only set in online mode, so offline runs only write the file.
                if (t.destAddress != null) {
                    t.upload(new ByteArrayInputStream(dstData));
                }
            }
        } catch (TerminationException e) {
            System.out.println("TerminationException caught, stop program");
            e.printStackTrace(System.err);
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            usage(options);
        }
    }

    /**
     * Prints the version and exits with status 0, so the rest of main does not run.
     */
    private static void printVersion() {
        System.out.println("Config Converter 1.0.00_B08");
        System.exit(0);
    }
    
    static URI createURI(String uri) throws URISyntaxException {
        // split at "://": the part before is the scheme, everything after is taken as the path
        int index = uri.indexOf("://");
        String scheme = uri.substring(0, index);
        String path = uri.substring(index+3, uri.length());
        return new URI(scheme, "//" + path, null);
    }

    /**
     * Creates a directory under the working directory named "log_" plus the current date and time
     * in the default locale's format, with spaces, colons and slashes turned into underscores.
     */
    private void createProcessDir() {
        processDir = new File(System.getProperty("user.dir"), "log_" +
            DateFormat.getDateTimeInstance().format(new Date()).replace(' ', '_').replace(':', '_').replace('/', '_'));
        processDir.mkdir();
    }

    boolean isOnlineMode() {
        return mode.equals(DestinationMode.Online);
    }

    /**
     * Loads the destination MIB and feature structure from the classpath and connects over snmpv3
     * to port 161 of the destination host, using the destination username and password. It reads
     * the features into an OCF config, writes it to feature_<id>_<version>.xml in the run
     * directory, and stores that file as featurePath.
     */
    private void setupFeature() throws Exception {
        Mib.setMib(null);
        MIBLoader.loadXML(Mib.getMib(), Transform.class.getResourceAsStream(TransformConstants.DST_META_MIB));
        Root rs = ReferenceStructureParser.parse(Transform.class.getResourceAsStream(TransformConstants.DST_FEATURE_STRUCT));
        URL url = new URL("snmpv3",
            getDestinationAddress(), 161,
            "?username=" + getDestinationUsername() +
            "&authPassword=" + getDestinationPassword() +
            "&privPassword=" + getDestinationPassword() +
            "&auth=MD5&priv=DES", new SNMPStreamHandler() );
        SNMPAgent agent = new SNMPAgent(url);
        File featureFile = new File(processDir.getPath(), "feature_" + destProductId + "_" + getDestVersion() + ".xml");
        try (  FileOutputStream fos = new FileOutputStream(featureFile)) {
            OCFConfigWriter.write(OCFConfigWriter.MODE.NONE, rs,
                ConfigDownloader.createOCFConfig(OCFConfigWriter.MODE.NONE, agent, rs, false),
                fos);
        }
        
        setFeaturePath(featureFile.toURI());
    }

    /**
     * Prints the help text and exits with status 1, so callers never continue after it.
     */
    private static void usage(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("java -jar agent-config-converter.jar [options] <source-url> (http://<ip-addr>?<credentials>  | <product>)", "", options, "");
        System.exit(1);
    }

    /**
     * Both credentials are taken from the destination URL's query, as the parameters "username"
     * and "password".
     */
    private String getDestinationUsername() {
        Query query = Query.parse(destAddress.getQuery());
        return query.getStringValue("username");
    }

    private String getDestinationPassword() {
        Query query = Query.parse(destAddress.getQuery());
        return query.getStringValue("password");
    }

    /**
     * A URL without an explicit port uses the protocol's default, for example 80 for http.
     */
    private int getDestinationPort() {
        return destAddress.getPort() == -1 ? destAddress.getDefaultPort() : destAddress.getPort();
    }

    private String getDestinationAddress() {
        return destAddress.getHost();
    }

    private String getDestinationSocketAddress() {
        return getDestinationAddress() + ":" + getDestinationPort();
    }

    private boolean isDestinationHTTPSProtocol() {
        return destAddress.getProtocol().equalsIgnoreCase("https");
    }

    /**
     * Opens a connection with the destination credentials and writes the stream to the upload URL
     * for a CONFIG file at location NMV named configName. It then prints the response content.
     */
    private void upload(InputStream in) throws Exception {
        System.out.println("Uploading config ...");
        IHttpConnection connection = HttpConnectionFactory.createHttpConnection(isDestinationHTTPSProtocol());
        connection.setUserName(getDestinationUsername());
        connection.setPassword(getDestinationPassword());
        URL url = Platform5URLBuilder.buildPlatform5UploadURL(getDestinationAddress(), getDestinationPort(),
                Platform5URLBuilder.FileType.CONFIG, Platform5URLBuilder.Location.NMV, configName);

        System.out.println(url + ": " + UploadUtil.getContent(connection.write(in, "", url, JPanel.getDefaultLocale())));
        System.out.println("Done");
    }

    /**
     * Stores the saved reference structure as a file URI string and the destination MIB as a
     * classpath resource URI. The feature properties path is set only in online mode.
     */
    private void setupPath(File defaultConfigFile, File referenceStructureFile, File featureIDsFile) throws URISyntaxException {
        setReferenceStructurePath(referenceStructureFile.toURI().toString());
        setMibPath(Transform.class.getResource(TransformConstants.DST_META_MIB).toURI());

        if (isOnlineMode()) {
            setFeaturePropertiesPath(featureIDsFile.toURI());
        }
        setDefaultConfigPath(defaultConfigFile.toURI());
        setInputPath(inputPath);
    }

    /**
     * Example: ("refStruct", "xml") with productId 42 and release 3, 1, 0 gives
     * refStruct_42_v3_1_0.xml inside processDir.
     */
    private File getProcDirFileName(String fileName, String ext) {
        return new File(processDir.getPath(), fileName + "_" + destProductId + "_" + getDestVersion() + "." + ext);
    }

    /**
     * Reads the whole default config into memory to parse it, then rewinds the buffered stream and
     * copies the same bytes to a file. Marking with Integer.MAX_VALUE keeps everything read
     * buffered, so reset still works after the full read.
     */
    private File interpreteAndSaveConfig(InputStream defaultConfigStream) throws XmlParserException, IOException, URISyntaxException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        BufferedInputStream defaultConfigBufferedStream = new BufferedInputStream(defaultConfigStream);
        defaultConfigBufferedStream.mark(Integer.MAX_VALUE);
        saveToStream(outStream, defaultConfigBufferedStream);
        Document doc = XmlParser.parse(new ByteArrayInputStream(outStream.toByteArray()));
        NodeList nl = doc.getElementsByTagName("Variable");
        for (int j = 0; j < nl.getLength(); j++) {
            Node n = nl.item(j);
            // Variable names other than the four below are ignored; a repeated name overwrites the
            // value read before it.
            String name = n.getAttributes().getNamedItem("name").getNodeValue();
            switch (name) {
                case "productId":
                    destProductId = n.getTextContent();
                    break;
                case "swMajorRelNum":
                    destSwMajorRelNum = n.getTextContent();
                    break;
                case "swMinorRelNum":
                    destSwMinorRelNum = n.getTextContent();
                    break;
                case "swBugfixRelNum":
                    destSwBugfixRelNum = n.getTextContent();
                    break;
            }
        }
        File defaultConfigFile = new File(processDir.getPath(), "defaultConfig_" + destProductId + "_" + getDestVersion() + ".xml");
        // The copy below closes the stream, which also closes the caller's default config stream.
        defaultConfigBufferedStream.reset();
        try ( InputStream in = defaultConfigBufferedStream) {
            java.nio.file.Files.copy(in, defaultConfigFile.toPath());
        }
        
        return defaultConfigFile;
    }

    /**
     * Copies in 1000-byte chunks until read returns -1; neither stream is closed here.
     */
    private void saveToStream(OutputStream outStream, InputStream inputStream) throws IOException {
        byte[] data = new byte[1000];
        while (true) {
            int r = inputStream.read(data);
            if (r == -1) {
                break;
            }
            outStream.write(data, 0, r);
        }
    }

    /**
     * Lets stylesheets load includes and documents by plain names from the classpath, relative to
     * this class.
     */
    private static class ClasspathResourceURIResolver implements URIResolver {

        @Override
        public Source resolve(String href, String base) throws TransformerException {
            try {
                // An href with a protocol that converts to an absolute URI is loaded by its system
                // id. A relative href such as "mib.xml" makes the URL constructor throw, so it
                // reaches the catch and is loaded as a classpath resource. The base argument is
                // not used.
                URI f = new URL(href).toURI();
                if (f.isAbsolute()) {
                    return new StreamSource(href);
                } else {
                    return new StreamSource(Transform.class.getResourceAsStream(href));
                }
            } catch (Exception ex) {
                return new StreamSource(Transform.class.getResourceAsStream(href));
            }
        }
    }

    /**
     * Parses the reference structure as the source document, preferring the stream over the path,
     * and applies the main stylesheet with the stored paths as parameters. With prettyPrint,
     * output is captured in a StringWriter and then indented into result. The cast to Controller
     * requires the factory to return Saxon's transformer; xsl:message output goes to standard
     * output.
     */
    public void transform(StreamResult result, boolean prettyPrint) throws Exception {
        StreamResult out = prettyPrint ? new StreamResult(new StringWriter()) : result;

        DocumentBuilderFactory dfact = DocumentBuilderFactory.newInstance();
        // the reference structure may come from the device, so do not resolve external entities
        dfact.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dfact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc;
        if (referenceStructureStream != null) {
            doc = dfact.newDocumentBuilder().parse(referenceStructureStream);
        } else { 
            doc = dfact.newDocumentBuilder().parse(referenceStructurePath);
        }

        TransformerFactory tfact = TransformerFactory.newInstance();
        tfact.setURIResolver(new ClasspathResourceURIResolver());
        Transformer transformer = tfact.newTransformer(new StreamSource(Transform.class.getResourceAsStream(XSL_TRANSFORMER)));
        // refStructPath is the string path even when the document was parsed from
        // referenceStructureStream.
        transformer.setParameter("refStructPath", referenceStructurePath);
        transformer.setParameter("defaultConfigPath", defaultConfigPath);
        transformer.setParameter("mibPath", mibPath);
        transformer.setParameter("inputPath", inputPath);
        if (featurePath != null) {
            transformer.setParameter("featurePath", featurePath);
            transformer.setParameter("featurePropertiesPath", featurePropertiesPath);
        }
        if (errListener != null) {
            transformer.setErrorListener(errListener);
        }

        MessageEmitter emitter = new MessageEmitter();
        emitter.setWriter(new PrintWriter(System.out));
        ((Controller)transformer).setMessageEmitter(emitter);
        
        // Runs before the transformation, so an invalid transformConfig.xml aborts before any
        // output is written.
        checkTransformConfig();

        transformer.transform(new DOMSource(doc), out);

        if (prettyPrint) {
            Transform.prettyPrint(
                    new StreamSource(new StringReader(out.getWriter().toString())),
                    result);
        }
    }

    /**
     * validate XML data according xsd
     */
    private static void validateXML(InputStream xmlStream, InputStream xsdStream) throws Exception {
        // The validator throws on the first schema violation, which propagates to the caller.
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = factory.newSchema(new StreamSource(xsdStream));
        Validator validator = schema.newValidator();
        validator.validate(new StreamSource(xmlStream));
    }    

    /**
     * Checks transformConfig.xml twice: against its XSD, and by running the validating stylesheet
     * with mibPath. It relies on mibPath being set first; the stylesheet's output is discarded, so
     * only its errors or termination matter.
     */
    public void checkTransformConfig() throws Exception {
        // check transformConfig.xml according to schema
        Transform.validateXML(Transform.class.getResourceAsStream("transformConfig.xml"), Transform.class.getResourceAsStream("transformConfig.xsd"));

        // check transformConfig.xml according to MIB
        StreamResult out = new StreamResult(new StringWriter());

        DocumentBuilderFactory dfact = DocumentBuilderFactory.newInstance();
        Document doc = dfact.newDocumentBuilder().parse(Transform.class.getResourceAsStream("transformConfig.xml"));

        TransformerFactory tfact = TransformerFactory.newInstance();
        tfact.setURIResolver(new ClasspathResourceURIResolver());
        Transformer transformer = tfact.newTransformer(new StreamSource(Transform.class.getResourceAsStream(XSL_TC_VALIDATOR)));
        transformer.setParameter("mibPath", mibPath);

        transformer.transform(new DOMSource(doc), out);
    }

    /**
     * Uses an identity transformer to indent by two spaces; the indent-amount key is an output
     * property read by the JDK's built-in XSLT transformer.
     */
    private static void prettyPrint(Source xmlInput, Result xmlOutput) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        transformer.transform(xmlInput, xmlOutput);
    }

    public void setErrorListener(ErrorListener errListener) {
        this.errListener = errListener;
    }

    public void setReferenceStructurePath(String referenceStructurePath) {
        this.referenceStructurePath = referenceStructurePath;
    }
    
    public void setReferenceStructureStream(InputStream referenceStructureStream) {
        this.referenceStructureStream = referenceStructureStream;
    }    

    public void setDefaultConfigPath(URI defaultConfigPath) {
        this.defaultConfigPath = defaultConfigPath;
    }

    public void setMibPath(URI mibPath) {
        this.mibPath = mibPath;
    }

    public void setInputPath(URI inputPath) {
        this.inputPath = inputPath;
    }

    public void setFeaturePath(URI featurePath) {
        this.featurePath = featurePath;
    }

    public void setFeaturePropertiesPath(URI featurePropertiesPath) {
        this.featurePropertiesPath = featurePropertiesPath;
    }

    /**
     * Example: release 3, 1, 0 gives "v3_1_0"; before interpreteAndSaveConfig has run, each part
     * is "null".
     */
    private String getDestVersion() {
        return "v" + destSwMajorRelNum + "_" + destSwMinorRelNum + "_" + destSwBugfixRelNum;
    }

    /**
     * The missing breaks are deliberate: each level also sets every lower one. "finest" sets all
     * four properties, "fine" sets fine and info, and "quiet" sets none.
     */
    public void setVerbosityLevel(String verbose, Options options) {
        
        switch (verbose) {
            case "quiet":
                // no properties
                break;
            case "finest":
                System.setProperty("process_finest", "yes");   
            case "finer":
                System.setProperty("process_finer", "yes");
            case "fine":
                System.setProperty("process_fine", "yes");
            case "info":
                System.setProperty("process_info", "yes");               
                break;
            default:
                usage(options);
                break;       
        } 
    }    
}
