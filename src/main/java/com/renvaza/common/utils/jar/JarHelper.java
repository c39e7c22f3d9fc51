/*
 * Static helpers for launching Java programs from a jar. One reads the jar's manifest through the
 * zip API and another pulls the Main-Class value out of it. Others turn a throwable into text with
 * its stack trace and build a child-process environment with a fixed set of variables removed.
 * main prints the main class of the jar named by the first argument.
 */
package com.renvaza.common.utils.jar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarHelper {
    /**
     * Liest das Manifest aus dem Jar-File.
     * @return Das Manifest als String, oder null bei einem Fehler.
     */
    public static String getManifest(String jarFileName) {
        try {
            // Any exception thrown while opening or reading, such as a missing file or a missing
            // manifest entry, ends in null. The zip file is closed in the finally block either
            // way.
            ZipFile zf = new ZipFile(jarFileName);
            try {
                ZipEntry mfe = zf.getEntry("META-INF/MANIFEST.MF");
                InputStream is = zf.getInputStream(mfe);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int c;
                while ((c = is.read()) >= 0) {
                    baos.write(c);
                }
                baos.flush();
                // The bytes are decoded with the platform default charset.
                return new String(baos.toByteArray());
            } finally {
                if (zf != null) zf.close();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Liest die Main-Class aus dem Manifest.
     *
     * @return Java-Klassenname, entweder mit '.' oder '/' getrennt.
     */
    public static String getMainClass(String jarFileName, boolean jniClassName) {
        String        mf;
        mf = getManifest(jarFileName);
        if (mf == null) return null;

        // Splits on spaces and newlines only. A trailing '\r' stays on a token until the trim that
        // follows.
        StringTokenizer st = new StringTokenizer(mf, " \n");
        while (st.hasMoreTokens()) {
            String tok = st.nextToken().trim();
            // The header must be followed by whitespace, so "Main-Class:x" with no space does not
            // match.
            if (tok.equalsIgnoreCase("Main-Class:")) {
                String mc = "";
                // Joins the following tokens until one holds a ':', which marks the next header.
                // This rejoins wrapped manifest lines: "Main-Class: com.ex\n ample.Main\nX: y"
                // gives com.example.Main.
                while (st.hasMoreTokens()) {
                	 tok = st.nextToken().trim();
                    if (tok.indexOf(':') != -1) {
                        break;
                    }
                    mc += tok;
                }
                if (mc.length() == 0) return null;
                if (jniClassName) {
                    // Turns the dotted class name into the slash-separated form.
                    return mc.replace('.', '/');
                } else {
                    return mc;
                }
            }
        }
        return null;
    }

    public static String getExceptionString(Throwable t) {
        String s = t.toString()+"\n";
        StackTraceElement[] stack = t.getStackTrace();
        for (int i=0; i<stack.length; i++ )  {
            // Each stack frame goes on its own line, indented by five spaces.
            s += "     " + stack[i].toString() + "\n";
        }
        return s;
    }

    /**
     * Build environment for new startexe process from current running process but
     * without the startexe configuration variables
     *
     * @return  new environment or null when none have to be removed
     */
    public static String[] getReducedStartexeEnv() {
        // The environment map from a new ProcessBuilder starts as a copy of this process's
        // environment.
        Set<Map.Entry<String, String>> currentEnv = new ProcessBuilder().environment().entrySet();
        List<String> reducedEnv = new ArrayList<>();
        for (Map.Entry<String, String> entry : currentEnv) {
            reducedEnv.add(entry.getKey() + "=" + entry.getValue());
        }
        String[] exclEnv = new String[] {"AUTOXMNRATIO", "AUTOXMSRATIO", "AUTOXMXRATIO", "DOLOG", "EXTEND_COMMAND_LINE", "NOXMXTEST", "RESERVEEXTRAJVMMEM",
            "USEMAXMEMJVM", "USEJREHOMEDIR", "USESERVERJVM", "USEARCHJREROOTDIR"};

        for (String excl : exclEnv) {
            Iterator<String> it = reducedEnv.iterator();
            while (it.hasNext()) {
                String envVal = it.next();
                // This is a prefix test, so an entry whose name only begins with one of these
                // names is removed as well.
                if (envVal.startsWith(excl)) {
                    it.remove();
                }
            }
        }
        
        // Returns null when nothing was removed. Otherwise it returns the remaining "NAME=value"
        // strings as an array.
        return (reducedEnv.size() < currentEnv.size()) ? reducedEnv.toArray(new String[reducedEnv.size()]) : null;
    }

    public static void main(String[] args) {
        System.out.println(getMainClass(args[0], false));
    }
}
