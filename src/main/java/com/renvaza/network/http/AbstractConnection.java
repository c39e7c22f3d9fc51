/*
 * Builds a multipart/form-data HTTP/1.1 POST by hand and sends it over a raw socket from the
 * socket factory, optionally with a Basic Authorization header. The public sendData and write
 * methods first load the whole upload into memory. initSocket then opens the socket, and
 * buildSendData lays out the request line and headers, the computed Content-Length, the form
 * parts, the data and a closing tail. sendData only writes and closes, while writeInternal also
 * starts a Reader thread that parses the response during sending and interrupts the sender when
 * done. Credentials set through setUserName and setPassword apply to every later request.
 */
package com.renvaza.network.http;

import com.renvaza.common.utils.Base64;
import com.renvaza.common.utils.logging14.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Abstract base class of a connection.
 */

abstract class AbstractConnection implements IHttpConnection {

    private static final String HTTP_ERRORCODE_REDIRECTED_SEE_OTHER = "HTTP/1.1 303";
    private static final String HTTP_ERRORCODE_REDIRECTED_MOVED_PERMANENTLY = "HTTP/1.1 301";

    private static Logger logger = LogHelper.getLogger(
        AbstractConnection.class.getPackage().getName());
    /**
     * Used only when userName is non-null; both are joined as user:password for the Basic
     * Authorization header built in setAuthorization.
     */
    private String password;
    private String userName;

    // Separator for HTTP header lines
    private static final String SEP = "\r\n";

    // Timeout after which the socket is closed.
    private static final int TIMEOUT = 1000 * 60 * 30;

    /**
     * Creates every socket in initSocket; replacing it via setSocketFactory affects only
     * connections opened afterwards.
     */
    private ISocketFactory socketFactory;

    /**
     * ResponseIOException is used to discover from outside if an
     * IOException was caught because of an incomplete response or an IOException
     * occured when try to send data to host.
     */
    private static class ResponseIOException extends Exception {
        /**
         * Wraps the IOException the Reader hit so writeInternal can tell a failed response read
         * apart from an IOException raised while sending.
         */
        public ResponseIOException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * This Runnable is task for the reading thread which receives the HTTP response.
     */
    private static class Reader implements Runnable {
        private final Socket socket;
        /**
         * The thread running writeInternal, interrupted once the response is parsed or reading
         * fails so it can stop sending early.
         */
        private final Thread senderThread;
        /** contains the input if the task finished without an exception */
        HTTPMessage receivedMsg;

        /** contains the exception the task caught while try to generate the HTTPMessage */
        ResponseIOException throwable;

        public Reader(Socket socket, Thread senderThread) {
            this.socket = socket;
            this.senderThread = senderThread;
        }

        @Override
        public void run() {
            try {
                // Blocks until an HTTPMessage is parsed or a read fails; an IOException is kept in
                // throwable instead of propagating, so the sender is still interrupted below.
                receivedMsg = new HTTPMessage(socket.getInputStream());
            } catch (IOException ioe) {
                logger.fine(
                    "Reader.run, Caught IOException: <" + ioe + ">, rethrow as "
                        + "ResponseIOException");

                throwable = new ResponseIOException(ioe);
            }
            logger.finest("Reader.run, Interrupt sender-Thread");
            senderThread.interrupt();
        }

    }

    AbstractConnection(ISocketFactory initialSocketFactory) {
        this.socketFactory = initialSocketFactory;
    }

    void setSocketFactory(ISocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public ISocketFactory getSocketFactory() {
        return this.socketFactory;
    }

    private ByteBuffer buildSendData(byte[] uploadData, String fileName,
        URL referFile, Locale locale, String dispositionFileName)
        throws IOException {

        // The boundary is picked from the upload bytes first so that, as decoded by getBoundary,
        // the data cannot contain it before it separates every part.
        String boundary = getBoundary(uploadData);
        ByteBuffer bb = buildSendData(boundary, fileName, uploadData, referFile, locale,
            dispositionFileName);
        return bb;
    }

    private ByteBuffer buildSendData(String boundary,
        String uploadFileName, byte[] uploadData, URL referFile,
        Locale locale, String dispositionFileName) {

        byte[] header = getHeader(referFile, locale).getBytes();
        // Content-Length counts only the body after the blank line that ends getContentType:
        // disposition parts, data and tail, not the request headers.
        byte[] contentType = getContentType(boundary, calculateContentLength(
            uploadFileName, uploadData.length, boundary, dispositionFileName)).getBytes();
        byte[] contentDisposition = getContentDisposition(boundary, uploadFileName,
            dispositionFileName).getBytes();
        byte[] tail = getTail(boundary).getBytes();

        // Sized to the exact total, so after the five puts the buffer is full and its backing
        // array is the whole request.
        ByteBuffer bb = ByteBuffer.allocate(header.length + contentType.length
            + contentDisposition.length + uploadData.length + tail.length);

        bb.put(header);
        bb.put(contentType);
        bb.put(contentDisposition);
        bb.put(uploadData);
        bb.put(tail);
        return bb;
    }

    // Generates a random boundary that does not occur in the upload data.
    private static String getBoundary(byte[] uploadData) {
        String boundary = null;
        // Retries with a new random value while the upload, decoded with the platform charset,
        // contains the candidate.
        do {
            boundary = "";
            Random boundaryRandomGenerator = new Random();
            long random = boundaryRandomGenerator.nextLong();
            // Builds 27 hyphens followed by a random long in decimal, e.g. 42 gives
            // "---------------------------42" (29 characters); a negative value adds one more
            // hyphen for its sign.
            for (int i = 1; i <= 27; i++) {
                boundary += "-";
            }
            boundary += random;
        } while (new String(uploadData).indexOf(boundary) >= 0);

        return boundary;
    }

    private Socket initSocket(URL referFile) throws
        SocketCreationFailedException, SocketException {

        int port = referFile.getPort();
        port = port == -1 ? referFile.getDefaultPort() : port;

        Socket socket = getSocketFactory().createSocket(referFile.getHost(), port);

        // Reads block at most TIMEOUT, 1000*60*30 = 1,800,000 ms (30 minutes), then throw
        // SocketTimeoutException, which reaches the Reader as an IOException.
        socket.setSoTimeout(TIMEOUT);

        return socket;
    }

    @Override
    public final void sendData(File uploadFile, URL referFile, Locale locale) throws
        FileNotFoundException, IOException, SocketCreationFailedException {

        byte[] uploadData = readFile(uploadFile);
        sendDataInternal(uploadData, uploadFile.getName(), referFile, locale);
    }

    @Override
    public final void sendData(InputStream uploadFile, String fileName,
        URL referFile, Locale locale) throws FileNotFoundException, IOException,
        SocketCreationFailedException {

        byte[] uploadData = readFromInputStream(uploadFile);
        sendDataInternal(uploadData, fileName, referFile, locale);
    }

    private void sendDataInternal(byte[] uploadData, String fileName,
        URL referFile, Locale locale) throws FileNotFoundException, IOException,
        SocketCreationFailedException {
        // No response is read: the request is written, flushed and the socket closed by
        // try-with-resources, also when writing throws.
        try (Socket socket = initSocket(referFile)) {
            OutputStream stream = socket.getOutputStream();
            // A null dispositionFileName makes the file part use the default field name from
            // getContentDisposition.
            ByteBuffer bb = buildSendData(uploadData, fileName, referFile, locale, null);
            stream.write(bb.array());
            stream.flush();
        }
    }

    @Override
    public final HTTPMessage write(File uploadFile, URL referFile, Locale locale)
        throws FileNotFoundException, IOException, SocketCreationFailedException {
        byte[] uploadData = readFile(uploadFile);
        return writeInternal(uploadData, uploadFile.getName(), referFile, locale, null);
    }

    @Override
    public final HTTPMessage write(File uploadFile, URL referFile, Locale locale,
        String dispositionFileName) throws FileNotFoundException, IOException,
        SocketCreationFailedException {

        byte[] uploadData = readFile(uploadFile);
        return writeInternal(uploadData, uploadFile.getName(), referFile, locale,
            dispositionFileName);
    }

    @Override
    public final HTTPMessage write(InputStream in, String fileName, URL referFile,
        Locale locale) throws FileNotFoundException, IOException,
        SocketCreationFailedException {

        byte readData[] = readFromInputStream(in);
        return writeInternal(readData, fileName, referFile, locale, null);
    }

    /**
     * Returns the HTTPMessage read by the Reader; the socket is closed in the finally block
     * whenever it was opened, and the interrupt the Reader sends to this thread is cleared before
     * returning.
     */
    public final HTTPMessage writeInternal(byte uploadData[], String fileName,
        URL referFile, Locale locale, String dispositionFileName)
        throws FileNotFoundException, IOException, SocketCreationFailedException {

        Socket socket = null;
        HTTPMessage ret = null;
        try {
            socket = initSocket(referFile);
            OutputStream stream = socket.getOutputStream();
            ByteBuffer bb = buildSendData(uploadData, fileName, referFile, locale,
                dispositionFileName);

            // The Reader starts before any byte is sent, so a response the server sends early is
            // read while this thread is still writing.
            Reader reader = new Reader(socket, Thread.currentThread());
            Thread readerThread = new Thread(reader);
            readerThread.start();

            try {
                // used equals the buffer position after the puts, which here is its full capacity;
                // rewind and get copy those bytes into dest.
                int used = bb.capacity() - bb.remaining();
                bb.rewind();
                byte dest[] = new byte[used];
                bb.get(dest);
                for (int pos = 0; pos < dest.length; pos = pos + 1000) {
                    // Sends at most 1000 bytes per write; e.g. 2500 bytes go out as 1000, 1000 and
                    // 500, since pos 2000 gives 3000, not below 2500, and so rest 500.
                    int rest = ((pos + 1000) < dest.length) ? 1000 : dest.length - pos;

                    // Only the first chunk is logged, each byte cast to a char, so the request
                    // headers appear at finest level.
                    if (pos == 0) {
                        StringBuilder res = new StringBuilder();
                        for (int i = pos; i < rest; ++i) {

                            res.append(Character.toString((char) dest[i]));
                        }
                        logger.finest(res.toString());
                    }
                    stream.write(dest, pos, rest);
                    // The reader thread interrupts this thread once the response
                    // has been read or reading failed. This check allows
                    // the thread to stop sending and jump directly to join.
                    if (Thread.interrupted()) {
                        break;
                    }
                }
                stream.flush();
                try {
                    // Waits for the Reader in every case; it ends once parsing the response
                    // finishes or fails.
                    readerThread.join();
                    // In the rare case that the thread gets interrupted between
                    // join and clearing the interrupted flag, clear it.
                    Thread.interrupted();
                } catch (InterruptedException ie) {
                    // The reader result is checked below.
                }
                // A Reader IOException is rethrown as ResponseIOException so the catch below
                // unwraps it and the caller gets the original IOException.
                if (reader.throwable != null) {
                    throw reader.throwable;
                }
                ret = reader.receivedMsg;
            } catch (ResponseIOException e) {
                logger.fine("Caught ResponseIOException: <" + e + ">, rethrow exception");
                throw (IOException) reader.throwable.getCause();
            } catch (IOException e) {
                // A write failed, perhaps because the server already answered and closed; the flag
                // is cleared so join waits instead of throwing at once, and a response the Reader
                // did get is returned in place of the send error.
                Thread.interrupted();
                try {
                    readerThread.join();
                } catch (InterruptedException ie) {
                    // The reader result is checked below.
                }
                // Clears an interrupt the Reader may deliver after join returns, so it does not
                // reach the caller.
                Thread.interrupted();
                if (reader.receivedMsg == null) {
                    throw e;
                }
                return reader.receivedMsg;
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        logger.finest("Receiver returns: <" + ret + ">");
        return ret;
    }

    private static byte[] readFile(File uploadFile) throws IOException {
        FileInputStream in = new FileInputStream(uploadFile);
        // Sizes the buffer from File.length cast to int and keeps reading until that many bytes
        // are filled, as one read may return fewer.
        int size = (int) uploadFile.length();
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            read += in.read(data, read, size - read);
        }

        in.close();
        return data;
    }

    /**
     * Copies the stream into memory in 1000-byte reads until end of stream; the stream is left
     * open for the caller.
     */
    private static byte[] readFromInputStream(InputStream in) throws IOException {
        byte data[] = new byte[1000];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        while (true) {
            int ret = in.read(data, 0, 1000);

            if (ret == -1) {
                break;
            }
            baos.write(data, 0, ret);
        }

        return baos.toByteArray();
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Appends the Authorization line beginning with its own CRLF, so it follows the User-Agent
     * line that getHeader writes just before it.
     */
    private void setAuthorization(StringBuffer buffer) {
        if (userName != null) {
            buffer.append("\r\n");
            buffer.append(javax.ws.rs.core.HttpHeaders.AUTHORIZATION);
            buffer.append(": ");
            buffer.append("Basic ");
            String credentials = userName + ":" + password;
            buffer.append(Base64.encodeToString(credentials.getBytes(), true));
        }
    }

    private String getHeader(URL referFile, Locale locale) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("POST ");
        buffer.append(referFile.getFile());
        buffer.append(" ").append("HTTP/1.1");
        buffer.append(SEP).append("Host: ").append(referFile.getHost());

        buffer.append(SEP).append("User-Agent: ").append("Renvaza-WebApplet");
        if (userName != null) {
            setAuthorization(buffer);
        }
        buffer.append(SEP).append(javax.ws.rs.core.HttpHeaders.ACCEPT).append(": ").append(
            "text/xml,application/xml,application/xhtml+xml,"
                + "text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
        buffer.append(SEP).append("Accept-Language: ").append("en;q=0.7");
        // English keeps only "en;q=0.7"; any other language is added with top weight, e.g. German
        // gives "en;q=0.7,de;q=1.0".
        if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            buffer.append(",").append(locale.getLanguage()).append(";q=1.0");
        }
        buffer.append(SEP).append(javax.ws.rs.core.HttpHeaders.ACCEPT_ENCODING).append(
            ": ").append("gzip,deflate");
        buffer.append(SEP).append(javax.ws.rs.core.HttpHeaders.ACCEPT_CHARSET).append(
            ": ").append("ISO-8859-1,utf-8;q=0.7,*;q=0.7");
        buffer.append(SEP).append("Keep-Alive: 300");
        buffer.append(SEP).append("Connection: keep-alive");
        buffer.append(SEP).append("Referer: ");
        buffer.append(referFile.toString());
        // Each header line starts with SEP, so this final SEP ends the last one; getContentType
        // adds the remaining headers and the blank line.
        buffer.append(SEP);
        return buffer.toString();
    }

    private static String getTail(String boundary) {
        StringBuffer buffer = new StringBuffer();

        // Ends the file part with CRLF, adds a form field named lang holding
        // HTTPSUtilities.getLanguage(), then closes the multipart body with the boundary followed
        // by "--".
        buffer.append(SEP).append("--").append(boundary).append(SEP).append(
            "Content-Disposition: form-data; name=\"lang\"").append(SEP).
            append(SEP).append(HTTPSUtilities.getLanguage()).append(SEP).append("--").
            append(boundary).append("--").append(SEP);
        return buffer.toString();
    }

    private String getContentType(String boundary, int contentLength) {
        StringBuffer buffer = new StringBuffer();
        // The double SEP at the end is the blank line separating headers from the body.
        buffer.append(javax.ws.rs.core.HttpHeaders.CONTENT_TYPE).
            append(": multipart/form-data; boundary=").append(boundary).
            append(SEP).append(javax.ws.rs.core.HttpHeaders.CONTENT_LENGTH).append(": ").
            append(contentLength).append(SEP).append(SEP);
        return buffer.toString();
    }

    private static String getContentDisposition(String boundary, String file,
        String dispositionFileName) {
        StringBuffer buffer = new StringBuffer();
        // Field name used for the file part unless dispositionFileName is given.
        String fileName = ".Filename_handle";

        if (dispositionFileName != null) {
            fileName = dispositionFileName;
        }
        // Produces two parts: a field B1 with value Update, then the file part header with its
        // filename and application/octet-stream, ending in a blank line so the raw data follows
        // directly.
        buffer.append("--").append(boundary).append(SEP).append(
            "Content-Disposition: form-data; name=\"B1\"").append(SEP).append(
                SEP).append("Update").append(SEP).append("--").append(boundary).
            append(SEP).append("Content-Disposition: form-data; name=\"").append(
                fileName).
            append("\"; filename=\"").append(file).append("\"").append(SEP).
            append(javax.ws.rs.core.HttpHeaders.CONTENT_TYPE).
            append(": application/octet-stream").append(SEP).append(SEP);
        return buffer.toString();
    }

    private static int calculateContentLength(String fileName, int length,
        String boundary, String dispositionFileName) {

        // Sums byte lengths, not char counts, of the same strings buildSendData writes after the
        // headers; getTail is built again there, so the count holds only if both calls yield the
        // same language text.
        return getContentDisposition(boundary, fileName, dispositionFileName).getBytes().length
            + length + getTail(boundary).getBytes().length;
    }

    protected abstract HttpURLConnection openUrlConnection(String url) throws IOException;

    @Override
    public final boolean isSecure() {
        // True for HttpsConnection and any subclass of it.
        return this instanceof HttpsConnection;
    }

}
