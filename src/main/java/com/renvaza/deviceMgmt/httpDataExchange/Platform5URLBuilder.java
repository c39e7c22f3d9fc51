package com.renvaza.deviceMgmt.httpDataExchange;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * this class is responsible for building the URL for the upload/download service of the device.
 */
public abstract class Platform5URLBuilder {

   /**
    * the referer for the system log.
    */
   public static final String REFERER_PLATFORM5_SHOW_SYSTEMLOG = "/download.html?filetype=systemlog";

   /**
    * the referer for the system info.
    */
   public static final String REFERER_PLATFORM5_SHOW_SYSTEMINFO = "/download.html?filetype=systeminfo";

   /**
    * the referer for the audit trail.
    */
   public static final String REFERER_PLATFORM5_SHOW_AUDITTRAIL = "/download.html?filetype=audittrail";

   /**
    * the seperator.
    */
   private static final String SEPERATOR = "&";

   /**
    * the port.
    */
   private static int PORT = -1;

   /**
    * the protocal.
    */
   private static String PROTOCOL;

   /**
    * returns the protocol.
    * 
    * @return the protocol.
    */
   public static String getProtocol() {
      // Null until setProtocol is called. Every overload without a protocol argument passes this
      // value on, and java.net.URL rejects a null protocol with a NullPointerException that the
      // builders turn into IllegalArgumentException.
      return PROTOCOL;
   }

   /**
    * sets the protocol.
    * 
    * @param protocol the protocol.
    */
   public static void setProtocol(String protocol) {
      // The check ignores case and stores the value as given, e.g. "HTTPS"; URL lowercases the
      // protocol when it builds. A null argument throws NullPointerException, not
      // IllegalArgumentException.
      if ((protocol.equalsIgnoreCase("https")) || (protocol.equalsIgnoreCase("http"))) {
         PROTOCOL = protocol;
      } else {
         throw new IllegalArgumentException("protocol is not allowed: " + protocol);
      }
   }

   /**
    * returns the port.
    * 
    * @return the port.
    */
   public static int getPort() {
      return PORT;
   }

   /**
    * sets the port.
    * 
    * @param port the port.
    */
   public static void setPort(int port) {
      // No range check; -1 is the value URL treats as no explicit port.
      PORT = port;
   }

   /**
    * builds the download url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * @param fileType the file type.
    * 
    * @return the url.
    */
   public static URL buildPlatform5DownloadURL(String hostAddress, int port, FileType fileType) {
      // Reads the static PROTOCOL, so setProtocol must have run first.
      return buildPlatform5DownloadURL(PROTOCOL, hostAddress, port, fileType);
   }

   /**
    * builds the download eventlog url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5EventLogURL(String hostAddress, int port)
         throws IllegalArgumentException {
      return buildDownloadPlatform5EventLogURL(PROTOCOL, hostAddress, port);
   }

   /**
    * builds the download audit trail url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5AuditTrailURL(String hostAddress, int port)
         throws IllegalArgumentException {
      return buildDownloadPlatform5AuditTrailURL(PROTOCOL, hostAddress, port);
   }

   /**
    * builds the download system info url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5SystemInfoURL(String hostAddress, int port)
         throws IllegalArgumentException {
      return buildDownloadPlatform5SystemInfoURL(PROTOCOL, hostAddress, port);
   }

   /**
    * builds the upload url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * @param fileType the file type.
    * @param location the location.
    * @param profileName the profile name.
    * 
    * @return the url
    */
   public static URL buildPlatform5UploadURL(String hostAddress, int port, FileType fileType,
         Location location, String profileName) {
      return buildPlatform5UploadURL(PROTOCOL, hostAddress, port, fileType, location, profileName);
   }

   /**
    * builds the download url.
    * 
    * @param hostAddress the hosts address.
    * @param port the port.
    * @param fileType the file type.
    * @param location the location.
    * @param profileName the profile name.
    * 
    * @return the url
    */
   public static URL buildPlatform5DownloadURL(String hostAddress, int port, FileType fileType,
         Location location, String profileName) {
      return buildPlatform5DownloadURL(PROTOCOL, hostAddress, port, fileType, location, profileName);
   }

   /**
    * this enumerator represents the Platform5 file type parameter.
    */
   public enum FileType {
      /**
       * CONFIG_SCRIPT and SCRIPT share the description "script" and produce identical URLs, so a
       * lookup from description back to constant cannot tell them apart.
       */
      CONFIG("config"), SUPPORT_INFO("supportinfo"), SYSTEM_LOG("systemlog"), CONFIG_SCRIPT(
            "script"), AUDIT_TRAIL("audittrail"), SYSTEM_INFO("systeminfo"), SSH_KEY("sshkey"), HTTPS_CERT(
            "httpscert"), FIRMWARE("firmware"), BRIDGE_IED("bridge_ied"), CAM_CERT("camcert"), LDAP_CERT(
            "ldapcert"), VPN_CERT("vpncert"), EDS_FILE("edsfile"), SCRIPT("script"), GSDML_FILE(
            "gsdmlprofinet"), FLM_DATA("flmdata"), MAIL_CERT("mailcert"),SYSLOG_CA_CERT("syslogcacert");

      private final String description;

      private FileType(String description) {
         this.description = description;
      }

      /**
       * get string representation of the parameter.
       * 
       * @return string representation.
       */
      public String getDescription() {
         return description;
      }
   }

   /**
    * this enumerator represents the Platform5 location of the file.
    */
   public enum Location {
      /**
       * Only the description reaches the URL, so NMV is sent as "nvm".
       */
      ENVM("envm"), NMV("nvm"), RUNNING_CONFIG("running-config"), DEFAULT_CONFIG("default-config");

      private final String description;

      private Location(String description) {
         this.description = description;
      }

      /**
       * get string representation of the parameter.
       * 
       * @return string representation.
       */
      public String getDescription() {
         return description;
      }
   }

   /**
    * builds the URL for the download service.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * @param fileType the type that is be downloaded.
    * 
    * @return the URL.
    */
   public static URL buildPlatform5DownloadURL(String protocol, String deviceAddress,
         int deviceIPPort, FileType fileType) {
      try {
         return new URL(protocol, deviceAddress, deviceIPPort, "/download.html?filetype="
               + fileType.getDescription());
      } catch (MalformedURLException | NullPointerException e) {
         // NullPointerException here covers a null protocol or fileType; both reach the caller as
         // IllegalArgumentException.
         throw new IllegalArgumentException(e);
      }
   }

   /**
    * builds the download eventlog url.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5EventLogURL(String protocol, String deviceAddress,
         int deviceIPPort) throws IllegalArgumentException {
      return buildPlatform5DownloadURL(protocol, deviceAddress, deviceIPPort, FileType.SYSTEM_LOG);
   }

   /**
    * builds the download audit trail url.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5AuditTrailURL(String protocol, String deviceAddress,
         int deviceIPPort) throws IllegalArgumentException {
      return buildPlatform5DownloadURL(protocol, deviceAddress, deviceIPPort, FileType.AUDIT_TRAIL);
   }

   /**
    * builds the download support info url.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5SupportInfoURL(String protocol, String deviceAddress,
         int deviceIPPort) throws IllegalArgumentException {
      return buildPlatform5DownloadURL(protocol, deviceAddress, deviceIPPort, FileType.SUPPORT_INFO);
   }

   /**
    * builds the download system info url.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * 
    * @return the url.
    * 
    * @throws IllegalArgumentException
    */
   public static URL buildDownloadPlatform5SystemInfoURL(String protocol, String deviceAddress,
         int deviceIPPort) throws IllegalArgumentException {
      return buildPlatform5DownloadURL(protocol, deviceAddress, deviceIPPort, FileType.SYSTEM_INFO);
   }

   /**
    * builds the URL for the upload service.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * @param fileType the type that is be uploaded.
    * @param location the Location where the file is to be saved.
    * @param profileName name of the profile
    * 
    * @return the URL.
    */
   public static URL buildPlatform5UploadURL(String protocol, String deviceAddress,
         int deviceIPPort, FileType fileType, Location location, String profileName) {
      try {
         return new URL(protocol, deviceAddress, deviceIPPort, "/upload.html?filetype="
               + fileType.getDescription()
               + (location != null ? SEPERATOR + "destination=" + location.getDescription() : "")
               + ((profileName != null && !profileName.isEmpty()) ? SEPERATOR + "profile="
                     + URLEncoder.encode(profileName, "UTF-8") : ""));
      } catch (MalformedURLException | NullPointerException | UnsupportedEncodingException e) {
         // UTF-8 is supported on every Java platform, so the UnsupportedEncodingException branch
         // only satisfies the checked signature.
         throw new IllegalArgumentException(e);
      }
   }

   /**
    * builds the URL for the download service.
    * 
    * @param protocol the protocal, either http or https.
    * @param deviceAddress the address of the device.
    * @param deviceIPPort the port.
    * @param fileType the type that is be downloaded.
    * @param location the Location from where the file is to be downloaded
    * @param profileName name of the profile
    * 
    * @return the URL.
    */
   public static URL buildPlatform5DownloadURL(String protocol, String deviceAddress,
         int deviceIPPort, FileType fileType, Location location, String profileName) {
      try {
         // Same shape as the upload URL, but the location goes into "source", e.g.
         // download.html?filetype=config&source=running-config.
         return new URL(protocol, deviceAddress, deviceIPPort, "/download.html?filetype="
               + fileType.getDescription()
               + (location != null ? SEPERATOR + "source=" + location.getDescription() : "")
               + ((profileName != null && !profileName.isEmpty()) ? SEPERATOR + "profile="
                     + URLEncoder.encode(profileName, "UTF-8") : ""));
      } catch (MalformedURLException | NullPointerException | UnsupportedEncodingException e) {
         throw new IllegalArgumentException(e);
      }
   }

}
