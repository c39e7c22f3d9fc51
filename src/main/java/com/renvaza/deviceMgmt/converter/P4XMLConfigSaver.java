/*
 * Command-line entry point: it parses options and a source URL, configures a
 * ConfigDownloaderGeneric with MIB data and a reference structure loaded as classpath resources,
 * then runs it to write the output file. Help, version and parse failures end the process before
 * any download starts.
 */
package com.renvaza.deviceMgmt.converter;

import com.renvaza.apps.xmlconfig.ConfigDownloaderGeneric;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.ReferenceStructureParser;

import java.io.File;
import java.net.URL;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Class which implements the function to write to XML.
 */
public class P4XMLConfigSaver {
    
    private static final String ARG_OUT = "out";
    

    public static void main(String... args) throws Exception {
        boolean verbose = false;
        String woFile = "out.xml";
        String sourceAddress = null;

        Options options = new Options();

        options.addOption(ConfigConverterConstants.ARG_VERBOSE, false, "enable verbose");
        options.addOption(ConfigConverterConstants.ARG_VERSION, false, "print version");
        options.addOption(ConfigConverterConstants.ARG_HELP, false, "print this message");

        // OptionBuilder keeps these settings in static state that create() consumes, so these
        // calls must stay together, directly before create(ARG_OUT).
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("out-filename");
        OptionBuilder.withDescription("output filename, default: " + woFile);
        options.addOption(OptionBuilder.create(ARG_OUT));

        CommandLineParser parser = new BasicParser();
        try {
            CommandLine line = parser.parse(options, args);

            // Help is checked first; since usage() exits, -help wins over -version when both are
            // given.
            if (line.hasOption(ConfigConverterConstants.ARG_HELP)) {
                usage(options);
            }

            if (line.hasOption(ConfigConverterConstants.ARG_VERSION)) {
                printVersion();
            }

            if (line.hasOption(ConfigConverterConstants.ARG_VERBOSE)) {
                verbose = true;
            }

            // Without -out the default "out.xml" is kept.
            woFile = line.getOptionValue(ARG_OUT, woFile);

            // If no positional argument is given, get(0) throws; the catch below prints usage and
            // exits.
            sourceAddress = line.getArgList().get(0).toString();

        } catch (Exception exp) {
            // usage() never returns, so execution below only continues with a parsed source
            // address.
            usage(options);
        }

        ConfigDownloaderGeneric downloader = new ConfigDownloaderGeneric();
        downloader.setURL(sourceAddress);
        downloader.setVerbose(verbose);
        // The MIB stream must be set before initMibs() reads it; the relative name resolves
        // against Transform's package.
        downloader.setMibInputStream(Transform.class.getResourceAsStream("srcmeta/mib.xml"));
        downloader.initMibs();
        run(downloader, new File(woFile).getPath(), "srcmeta/ReferenceStructure.xml");
    }


    /**
     * Exits with status 0 even when reached through a parse error.
     */
    private static void usage(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("java -cp agent-config-converter.jar com.renvaza.deviceMgmt.converter.P4XMLConfigSaver [options] <source-url>", "", options, "");
        System.exit(0);
    }

    private static void printVersion() {
        System.out.println("Config Saver " + ConfigConverterConstants.VERSION_STRING);
        System.exit(0);
    }

    private static void run(ConfigDownloaderGeneric downloader, String fileName, String refStructFileName) throws Exception {
        downloader.setOutputFilename(fileName);
        // The relative name resolves against this class's package; a missing resource exits with
        // status 1 before downloading.
        URL url = P4XMLConfigSaver.class.getResource(refStructFileName);
        if (url == null) {
            System.out.println("ReferenceStrucutre not found: " + refStructFileName);
            System.exit(1);
        }
        downloader.setRefStructure(ReferenceStructureParser.parse(url.openStream()));
        downloader.run();
        System.out.println("Successfully write " + fileName);
    }


}
