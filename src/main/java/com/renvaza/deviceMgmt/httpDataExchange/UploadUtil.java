package com.renvaza.deviceMgmt.httpDataExchange;

import com.renvaza.deviceMgmt.utils.Utilities;
import com.renvaza.network.http.HTTPMessage;
import com.renvaza.network.http.HttpIOException;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * represents an upload util.
 */
public class UploadUtil {

   /**
    * the error token.
    */
   private static final String ERROR_TOKEN = "errortoken";

   /**
    * the value.
    */
   private static final String VALUE = "value";

   /**
    * the error text.
    */
   private static final String ERROR_TEXT = "errortext";

   /**
    * the param.
    */
   private static final java.lang.String PARAM = "param";

   /**
    * the para.
    */
   private static final java.lang.String PARA = "para";

   /**
    * returns the content of the message.
    * 
    * @param message the message.
    * 
    * @return the content.
    * 
    * @throws HttpIOException.
    */
   public static String getContent(HTTPMessage message) throws HttpIOException {
      if (message != null) {
         // Any status but 200 OK throws with the numeric code; only a successful reply is parsed
         // for an error report.
         if (message.getStatusCode() != HTTPMessage.StatusCode.ST_SUCCESS_OK) {
            throw new HttpIOException(message.getStatusCode().intValue());
         } else {
            // The bytes are decoded with the platform default charset.
            return getEnclosingContent(new String(message.getContent()), "body");
         }
      } else {
         // A null message yields the localized "genericError" text instead of an exception.
         return getString("genericError");
      }
   }

   /**
    * returns the content in the htmlCmd.
    * 
    * @param content the content.
    * @param htmlCmd the html command.
    * 
    * @return the content in the htmlCmd.
    */
   public static String getEnclosingContent(String content, String htmlCmd) {
      String opener = "<" + htmlCmd.toLowerCase() + ">";
      String closer = "</" + htmlCmd.toLowerCase() + ">";
      String errorToken;
      String errorText;
      List<java.lang.String> parameters = new ArrayList<java.lang.String>();
      try {
         String tempString = content.toLowerCase();
         // The tag search ignores case, but the slice is cut from the original content, so the
         // inner element names must be lower case to match the constants.
         tempString = content.substring(
               tempString.indexOf(opener) + opener.length(), tempString.indexOf(closer));
         DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
         // the parsed text comes from the device, so external entities are not resolved
         documentBuilderFactory.setFeature(
               "http://xml.org/sax/features/external-general-entities", false);
         documentBuilderFactory.setFeature(
               "http://xml.org/sax/features/external-parameter-entities", false);
         documentBuilderFactory.setXIncludeAware(false);
         documentBuilderFactory.setExpandEntityReferences(false);
         DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
         Document document =
               documentBuilder.parse(new ByteArrayInputStream(tempString.getBytes()));
         // Only the first errortoken and errortext elements are read, and each must carry a value
         // attribute.
         NodeList nodeList = document.getElementsByTagName(ERROR_TOKEN);
         errorToken = nodeList.item(0).getAttributes().getNamedItem(VALUE).getNodeValue();
         nodeList = document.getElementsByTagName(ERROR_TEXT);
         errorText = nodeList.item(0).getAttributes().getNamedItem(VALUE).getNodeValue();
         Node paramElem = document.getElementsByTagName(PARAM).item(0);
         if (paramElem != null) {
            nodeList = paramElem.getChildNodes();
            for (int idx = 0; idx < nodeList.getLength(); idx++) {
               // Only direct children named para count, in document order, so the first becomes
               // {0} and the second {1}.
               if (nodeList.item(idx).getNodeName().equals(PARA)) {
                  parameters.add(nodeList.item(idx).getAttributes().getNamedItem(VALUE)
                        .getNodeValue());
               }
            }
         }
      } catch (Exception ex) {
         // Any parse or lookup failure, including a missing body tag, becomes a RuntimeException
         // whose message is the whole raw content.
         throw new RuntimeException(content, ex);
      }
      try {
         return getFormattedString(errorToken, parameters.toArray());
         // if the errorToken is not found we can still use the errorText
      } catch (MissingResourceException mre) {
         // Example: errortext "File {0} is too large" with one para value "cfg" gives "File cfg is
         // too large".
         MessageFormat form = new MessageFormat(errorText);
         return form.format(parameters.toArray());
      }
   }


   /**
    * returns a resource string.
    * 
    * @param token the token.
    * 
    * @return the resource string.
    * 
    * @throws MissingResourceException
    */
   private static String getString(String token) throws MissingResourceException {
      return Utilities.getString(token, "com.renvaza.deviceMgmt.httpDataExchange.Resources");
   }

   /**
    * returns the formatted resource string.
    * 
    * @param token the token.
    * @param parameters the parameters.
    * 
    * @return the string.
    * 
    * @throws MissingResourceException
    */
   private static String getFormattedString(String token, Object[] parameters)
         throws MissingResourceException {
      MessageFormat form = new MessageFormat(getString(token));
      String ret = form.format(parameters);
      return ret;
   }
}
