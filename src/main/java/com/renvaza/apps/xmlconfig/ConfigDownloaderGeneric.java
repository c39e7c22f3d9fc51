package com.renvaza.apps.xmlconfig;

import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfig;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfigWriter;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.ReferenceStructureParser;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.deviceMgmt.products.Version;
import com.renvaza.network.mib.MIBLoader;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is the generic version of the Configdownloader. It reads an OCF
 * from a device and writes it to a OutputStream
 *
 */
public class ConfigDownloaderGeneric {

    /**
     * Start the application with an given parameter list
     *
     * @param args
     *            The arguments
     * @throws Exception
     *             the exception when anything is happened inside
     */
    public static void main(final String[] args) throws Exception {

        // With no arguments init falls back to getDefaultArgs, so a bare start reads from the
        // device given in those defaults.
        final ConfigDownloaderGeneric cd = new ConfigDownloaderGeneric();
        cd.init(args);
    }

    /**
     * url
     */
    private URL url;

    /**
     * verbose
     */
    private boolean verbose;

    /**
     * output file name
     */
    private String outputFilename;

    /**
     * output stream
     */
    private OutputStream outputStream;

    /**
     * mib input stream
     */
    private InputStream mibInputStream;

    /**
     * reference structure
     */
    private Root refStructure;

    /**
     * set a dummy header
     */
    private boolean dummyHeader = false;

    /**
     * overrideable default args
     *
     * @return the command line arguments
     */
    protected String[] getDefaultArgs() {
        // These defaults are used only when the command line is completely empty. A subclass can
        // override this method to point at another device or reference file.
        final String[] args =
        { "-url", "snmpv1://127.0.0.1:10161/?community=public", "-refFileName", "P5_ref.xml" };
        return args;
    }

    /**
     * Initialize and start the main program.
     *
     * @param args
     *            the main args
     * @throws Exception
     *             can be anything
     */
    protected void init(String[] args) throws Exception {
        // The defaults replace the whole list, not single options. Any argument at all, even
        // "-verbose" alone, means none of the defaults is used.
        if (args.length == 0) {
            args = getDefaultArgs();
        }
        // parseArgs has to come first because it sets url and refStructure, which run needs.
        // initMibs has to precede run because fillP4Header looks up hmSysProduct through
        // Mib.getMib().
        parseArgs(args);
        initMibs();

        run();
    }

    /**
     * running client
     *
     * @throws Exception
     *             can be anything
     */
    public void run() throws Exception {
        OCFConfig config;

        // The same WRITEABLES mode is passed here and to OCFConfigWriter.write below. Keep the two
        // calls matched when changing either one.
        config =
                ConfigDownloader.createOCFConfig(
                        OCFConfigWriter.MODE.WRITEABLES, new SNMPAgent(url),
                        refStructure, verbose);

        // fillP4Header opens a second SNMPAgent to the same url. The dummy header does not contact
        // the device and writes fixed placeholder values instead.
        if (dummyHeader) {
            fillDummyHeader(config);
        } else {
            fillP4Header(config);
        }

        // A file name takes precedence over an explicit stream, which takes precedence over
        // System.out. The try block closes whichever of these was chosen, including System.out or
        // a stream supplied by the caller.
        try (final OutputStream out =
                (outputFilename == null) ? (outputStream == null ? System.out
                        : outputStream) : new FileOutputStream(outputFilename))
        {
            OCFConfigWriter.write(OCFConfigWriter.MODE.WRITEABLES,
                    refStructure, config, out);
        }
    }

    /**
     * Fills the header information with values from the device
     *
     * @param config
     *            the OCF config
     * @throws NotConvertableException
     *             error
     * @throws AttributeNotDefinedException
     *             error
     * @throws SnmpException
     *             error
     * @throws InterruptedException
     *             error
     * @throws ClassCastException
     *             error
     * @throws UnknownHostException
     *             error
     */
    private void fillP4Header(OCFConfig config)
            throws NotConvertableException, AttributeNotDefinedException,
            SnmpException, InterruptedException, ClassCastException,
            UnknownHostException {
        // The table is refreshed from the agent before the scalar entry is read.
        final MibTable table =
                DefaultMibTable.createStandardMibTable("hmSystemTable");
        final SNMPAgent agent = new SNMPAgent(url);
        table.setAgent(agent);
        table.refreshTable();

        final MibTableEntry entry = table.getScalarEntry0();
        // The product id is stored as the enum label from the loaded MIB, not as the raw integer.
        config.setProductId(Mib.getMib()
                .getObjectType("hmSysProduct")
                .convertValueToEnumString(entry.getIntegerValue("hmSysProduct")));

        // This one display string feeds both the version and the variant below.
        final String s =
                entry.getOctetStringValue("hmSysVersion").toDisplayString();
        config.setVersion(Version.parseHmSysVersion(s));

        // The variant is the first run of "L", then 2 or 3, then one or more of B, E and P. For
        // example, a version string containing "L2P" gives "L2P". If no such run exists, find()
        // returns false and group() throws IllegalStateException.
        final Pattern pattern = Pattern.compile("L[23][BEP]+");
        final Matcher matcher = pattern.matcher(s);
        matcher.find();
        config.setVariant(matcher.group());
    }

    /**
     * sets a dummy header
     *
     * @param config
     *            the config
     */
    private void fillDummyHeader(OCFConfig config) {
        // These placeholders are used for -dummyHeader. The version is 0.0.0.
        config.setProductId("Unknown");
        config.setVersion(new Version(0, 0, 0));
        config.setVariant("Unknown");
    }

    /**
     * Parse the arguments of the main program
     *
     * @param args
     *            the args
     * @throws Exception
     *             can be anything
     */
    private void parseArgs(String[] args) throws Exception {
        // Options are read left to right, and a repeated option overrides its earlier value.
        // Options that take a value consume the next token. Tokens that are not recognised are
        // skipped.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
            case "-url":
                ++i;
                setURL(args[i]);
                break;
            case "-verbose":
                setVerbose(true);
                break;
            case "-refFileName":
                ++i;
                // The reference file is parsed at once, while the arguments are read. A name
                // without a leading "/" is resolved relative to the package of the runtime class,
                // which for a subclass may be a different package.
                setRefStructure(ReferenceStructureParser
                        .parse(getClass().getResourceAsStream(args[i])));
                break;
            case "-filePath":
                ++i;
                setOutputFilename(args[i]);
                break;
            case "-dummyHeader":
                dummyHeader = true;
                break;
            default:
                // do nothing
            }
        }
    }

    /**
     * inits the mibs
     *
     * @throws Exception
     *             can be anything
     */
    public void initMibs() throws Exception {
        // A stream set through setMibInputStream replaces the whole built-in list and is loaded as
        // XML.
        if (mibInputStream != null) {
            MIBLoader.loadXML(Mib.getMib(), mibInputStream);
        } else {
            // Each name is looked up under the absolute class path folder /data/mibdata/, so the
            // lookup does not depend on this class's package.
            String[] mibNames =
            { "rfc1903.mib", "rfc2578.mib", "rfc2819.mib", "rfc2863.mib",
                    "rfc4502.mib", "rfc3418.mib", "ianaiftype.mib",
                    "ianaaddressfamilynumbers.mib", "HmPrivate.mib",
                    "hmRingRed.mib", "vrrp.mib", "rfc3411.mib", "rfc4188.mib",
                    "rfc2674p.mib", "rfc2674q.mib", "hmPlatform4.mib",
                    "hmdhcps.mib", "rfc3413t.mib", "rfc3636.mib", "lldp.mib",
                    "hmLLDP.mib", "lldp_dot3.mib", "lldp_dot1.mib", "hmARC.mib",
                    "hmdualrstp.mib", "rfc4001.mib", "HmUserGroup.mib",
                    "hmsecurity2.mib", "rfc4293.mib", "8021x.mib",
                    "rfc3621.mib", "BAT54-Rail.mib", "hmBat54.mib",
                    "rfc3414.mib", "rfc3415.mib", "rfc3584.mib" };
            Reader[] reader = new Reader[mibNames.length];
            for (int i = 0; i < mibNames.length; ++i) {
                // The reader uses the platform default charset. A missing file gives a null
                // stream, and the InputStreamReader constructor then throws NullPointerException
                // before any MIB is loaded.
                reader[i] =
                        new InputStreamReader(
                                ConfigDownloaderGeneric.class
                                        .getResourceAsStream("/data/mibdata/"
                                                + mibNames[i]));
            }

            MIBLoader.load(Mib.getMib(), reader);
        }
    }

    /**
     * Set the verbose value
     *
     * @param verbose
     *            the new value
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Set the Output Filename
     *
     * @param outputFilename
     *            the filename
     */
    public void setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
    }

    /**
     * Set the referenz structure
     *
     * @param refStructure
     *            the ref structure
     */
    public void setRefStructure(Root refStructure) {
        this.refStructure = refStructure;
    }

    /**
     * Explicitly set an output stream. It is only used if no output filename
     * is set
     *
     * @param outputStream
     *            the stream to use with output
     */
    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * sets a mib XML stream that is loaded instead of the built-in mib files
     *
     * @param mibInputStream
     *            the mib stream
     */
    public void setMibInputStream(final InputStream mibInputStream) {
        this.mibInputStream = mibInputStream;
    }

    /**
     * Sets the device URL
     *
     * @param sourceAddress
     *            the URL
     * @throws MalformedURLException
     *             if the url is malformed
     */
    public void setURL(final String sourceAddress) throws MalformedURLException {
        // Without an explicit handler, new URL rejects the unknown snmpv1/snmpv2c/snmpv3 schemes
        // with MalformedURLException. If the string has no port, the handler's port 161 applies,
        // whereas the defaults use 10161.
        url = new URL(null, sourceAddress, new SNMPStreamHandler());
    }

}
