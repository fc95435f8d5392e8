/*
 * Reads a custom XML config through SAX and applies some tag values to the global settings, and it
 * can also rewrite one tag's text in a config file on disk. During parsing, startElement raises a
 * per-tag flag and gives that tag a new empty buffer, characters appends text to every buffer
 * whose flag is up, and endElement lowers the flag and converts or applies the collected text. A
 * tag's buffer exists only after its start tag has been seen, so endElement depends on the parser
 * calling startElement first. The three auto-log-publish values reach GlobalSettingsAgent only
 * when ApiManager reports a launched version different from the current version code, while
 * mos-score-testing and poc-eng-pwd are parsed as integers and applied every time.
 * writeConfigValue is static, shares no state with the parsing callbacks, and loads, edits and
 * saves a whole file in one call.
 */
package obfuscated;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigXmlHandler extends DefaultHandler {

  /**
   * Each in...Tag flag is true only between its tag's start and end events, and it decides whether
   * characters() appends to the paired buffer.
   */
  private boolean inMosScoreTag;

  private boolean inEmailIdTag;
  private boolean inEmailPasswdTag;
  private boolean inPublishStateTag;
  private final boolean placeholderFlag1;
  private final boolean placeholderFlag2;
  private final boolean placeholderFlag3;
  private final boolean placeholderFlag4;

  private boolean inPocPwdTag;
  /**
   * Each buffer stays null until its tag first opens and is replaced by a new StringBuilder
   * whenever that tag opens again, so text from an earlier occurrence of the same tag is dropped.
   */
  private StringBuilder mosScoreText;
  private StringBuilder emailIdText;
  private StringBuilder emailPasswdText;
  private StringBuilder publishStateText;
  private final StringBuilder placeholderBuilder1;
  private final StringBuilder placeholderBuilder2;
  private final StringBuilder placeholderBuilder3;
  private final StringBuilder placeholderBuilder4;
  private StringBuilder pocPwdText;
  private boolean inGcmSenderTag;
  private StringBuilder gcmSenderIdText;

  public ConfigXmlHandler() {
    inMosScoreTag = false;
    inEmailIdTag = false;
    inEmailPasswdTag = false;
    inPublishStateTag = false;
    placeholderFlag1 = false;
    placeholderFlag2 = false;
    placeholderFlag3 = false;
    placeholderFlag4 = false;
    inPocPwdTag = false;
    inGcmSenderTag = false;

    mosScoreText = null;
    emailIdText = null;
    emailPasswdText = null;
    publishStateText = null;
    placeholderBuilder1 = null;
    placeholderBuilder2 = null;
    placeholderBuilder3 = null;
    placeholderBuilder4 = null;
    pocPwdText = null;
    gcmSenderIdText = null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
   */
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    super.characters(ch, start, length);

    // A parser may deliver one element's text in several chunks, so each chunk is appended rather
    // than assigned. Text outside the tracked tags, such as indentation, is not stored, and nested
    // tracked tags would both receive the inner text.
    try {
      if (inMosScoreTag && null != mosScoreText) {
        mosScoreText.append(ch, start, length);
      }

      if (inEmailIdTag && null != emailIdText) {
        emailIdText.append(ch, start, length);
      }

      if (inEmailPasswdTag && null != emailPasswdText) {
        emailPasswdText.append(ch, start, length);
      }

      if (inPublishStateTag && null != publishStateText) {
        publishStateText.append(ch, start, length);
      }

      if (inGcmSenderTag && null != gcmSenderIdText) {
        gcmSenderIdText.append(ch, start, length);
      }

      if (inPocPwdTag && null != pocPwdText) {
        pocPwdText.append(ch, start, length);
      }
    } catch (Exception e) {
      // A failure while appending is logged and parsing carries on with the next event.
      Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", e);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String,
   * java.lang.String)
   */
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    super.endElement(uri, localName, qName);
    // A parser without namespace processing leaves localName empty; the tag name is then qName.
    if (localName == null || localName.length() == 0) {
      localName = qName;
    }

    try {
      // Holds the parsed integer for the two numeric tags, mos-score-testing and poc-eng-pwd.
      int value = 0;

      if (localName.equalsIgnoreCase("mos-score-testing")) {

        inMosScoreTag = false;
        // Integer.parseInt needs the exact digit text: "85" gives 85, but an empty body or
        // surrounding whitespace such as " 85 " throws NumberFormatException. The catch at the end
        // of this method logs it, and setMetricoSupport is then skipped.
        value = Integer.parseInt(mosScoreText.toString());
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Value = " + value, new Object[0]);

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);

        // set value
        GlobalSettingsAgent.getInstance().setMetricoSupport(value);
      }

      if (localName.equalsIgnoreCase("auto_log_publish_email_id")) {

        inEmailIdTag = false;
        // The three log-publish values are applied only when getLaunchedVersion() differs from
        // getVersionCode(). When the two are equal, the tag is logged as ignored.
        if (ApiManager.getInstance().getLaunchedVersion() != ApiManager.getInstance()
            .getVersionCode()) {
          // The email-id text is applied through setLogFolder as it was collected, with no
          // trimming.
          GlobalSettingsAgent.getInstance().setLogFolder(emailIdText.toString());

          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
              "endElement() >> Value = " + emailIdText.toString(), new Object[0]);

        } else {

          Logger
              .logPltFormatted(
                  "com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
                  "endElement() >> Ignoring auto_log_publish_email_id tag " + "Stored and Current version code are same",
                  new Object[0]);
        }

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);
      }

      if (localName.equalsIgnoreCase("auto_log_publish_email_passwd")) {

        inEmailPasswdTag = false;
        if (ApiManager.getInstance().getLaunchedVersion() != ApiManager.getInstance()
            .getVersionCode()) {
          // The passwd text is applied through setLogPath, behind the same version check as the
          // email-id tag.
          GlobalSettingsAgent.getInstance().setLogPath(emailPasswdText.toString());
        } else {

          Logger
              .logPltFormatted(
                  "com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
                  "endElement() >> Ignoring auto_log_publish_email_passwd tag "
                      + "Stored and Current version code are same", new Object[0]);
        }

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);
      }

      if (localName.equalsIgnoreCase("auto-log-publish-state")) {

        inPublishStateTag = false;

        // The text is logged before the version check, so it appears in the log even when the tag
        // is ignored.
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Value = " + publishStateText.toString(), new Object[0]);

        if (ApiManager.getInstance().getLaunchedVersion() != ApiManager.getInstance()
            .getVersionCode()) {
          GlobalSettingsAgent.getInstance().setLogPublishTarget(publishStateText.toString());
          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
              "endElement() >> Value = " + publishStateText.toString(), new Object[0]);
        } else {

          Logger
              .logPltFormatted(
                  "com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
                  "endElement() >> Ignoring auto-log-publish-state tag Stored and " +
                      "Current version code are same", new Object[0]);
        }

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);
      }

      if (localName.equalsIgnoreCase("poc-eng-pwd")) {

        inPocPwdTag = false;
        // Same parsing rule as mos-score-testing: text that is not a plain integer skips
        // setSubscriberId, and the failure is logged by the catch below.
        value = Integer.parseInt(pocPwdText.toString());

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);

        // set value
        GlobalSettingsAgent.getInstance().setSubscriberId(value);
      }

      // The gcm-sender-id text is only logged here, and no setting is changed.
      if (localName.equalsIgnoreCase("gcm-sender-id")) {

        inGcmSenderTag = false;
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Value = " + gcmSenderIdText.toString(), new Object[0]);

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "endElement() >> Tag name = " + localName, new Object[0]);
      }
    } catch (NumberFormatException e) {

      // Only NumberFormatException is caught here. Any other exception, for example from a tag
      // whose start was never seen, propagates to the parser's caller.
      Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", e);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String,
   * java.lang.String, org.xml.sax.Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    super.startElement(uri, localName, qName, attributes);
    // A parser without namespace processing leaves localName empty; the tag name is then qName.
    if (localName == null || localName.length() == 0) {
      localName = qName;
    }

    try {
      // Tag names are matched ignoring case, so "MOS-SCORE-TESTING" also matches. Each match
      // starts a new empty buffer for characters() to fill.
      if (localName.equalsIgnoreCase("mos-score-testing")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inMosScoreTag = true;
        mosScoreText = new StringBuilder();
      }

      if (localName.equalsIgnoreCase("auto_log_publish_email_id")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inEmailIdTag = true;
        emailIdText = new StringBuilder();
      }

      if (localName.equalsIgnoreCase("auto_log_publish_email_passwd")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inEmailPasswdTag = true;
        emailPasswdText = new StringBuilder();
      }

      if (localName.equalsIgnoreCase("auto-log-publish-state")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inPublishStateTag = true;
        publishStateText = new StringBuilder();
      }

      if (localName.equalsIgnoreCase("poc-eng-pwd")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inPocPwdTag = true;
        pocPwdText = new StringBuilder();
      }

      if (localName.equalsIgnoreCase("gcm-sender-id")) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "----------startElement()--Tag name is: " + localName, new Object[0]);
        inGcmSenderTag = true;
        gcmSenderIdText = new StringBuilder();
      }

    } catch (Exception e) {
      Logger.logPltThrowable("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", e);
    }

  }

  /**
   * Edit particular tag's value in given xml file.
   *
   * @param xmlFileName xmlFileName - name of xml file to modify
   * @param nodename nodename - tag which needs to be edited
   * @param tagValue tagValue - new value which will be placed as the text of that tag
   */
  public static void writeConfigValue(String xmlFileName, String nodename, String tagValue) {
    // The edit goes ahead only when the file name, the tag name and the new value are all
    // non-null, and otherwise the abort message below is logged.
    boolean continueFlag = false;
    if (null != xmlFileName && null != nodename && null != tagValue) {
      continueFlag = true;
    }

    String currentFolder = null;
    try {

      if (continueFlag) {

        // Only the known custom config files may be edited.
        // Add configuration file name here, if permit in future.
        if (xmlFileName.equals("kn_up_custom_fenmezo.xml")
            || xmlFileName.equals("kn_up_custom.xml")) {

          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
              "writeToXmlFile() >> File " + xmlFileName
                  + "would be modified with new value for tag " + nodename, new Object[0]);

          // The file name is appended directly to the storage path without adding a separator.
          // This same path is read and then overwritten.
          currentFolder = ApiManager.getInstance().getStoragePath() + xmlFileName;

          File fXmlFile = new File(currentFolder);
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          DocumentBuilder db = dbf.newDocumentBuilder();
          Document doc = db.parse(fXmlFile);

          // Only the first element with this tag name in document order is changed, and
          // setTextContent replaces all of its children with a single text node. If no such
          // element exists, item(0) returns null, and the resulting NullPointerException is caught
          // by the final catch and logged before anything is written.
          doc.getElementsByTagName(nodename).item(0).setTextContent(tagValue);

          TransformerFactory transformerFactory = TransformerFactory.newInstance();
          Transformer transformer = transformerFactory.newTransformer();
          // With INDENT set to "yes", the transformer may re-indent the whole document, so
          // whitespace elsewhere in the file can change as well.
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          DOMSource source = new DOMSource(doc);
          StreamResult result = new StreamResult(new File(currentFolder));
          // The whole file is rewritten from the edited DOM, replacing its earlier contents.
          transformer.transform(source, result);

          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
              "writeToXmlFile() >> XML File " + xmlFileName + " updated successfully", new Object[0]);

        } else {

          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
              "writeToXmlFile() >> Aborting! File name does not match with known config files name to this function." +
                  "\n Add new file name in this function if required.\n " +
                  "Or Check file name extention if present remove file extention", new Object[0]);
        }

      } else {

        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler",
            "writeToXmlFile() >> Aborting without editing xml file; Any of tag values is null",
            new Object[0]);
      }

    } catch (ParserConfigurationException e) {
      // Every failure is logged and printed but never rethrown or returned, so the caller cannot
      // tell whether the file was changed.
      Logger.logPltError("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", "Error!", e);
      e.printStackTrace();
    } catch (TransformerException e) {
      Logger.logPltError("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", "Error!", e);
      e.printStackTrace();
    } catch (IOException e) {
      Logger.logPltError("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", "Error!", e);
      e.printStackTrace();
    } catch (SAXException e) {
      Logger.logPltError("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", "Error!", e);
      e.printStackTrace();
    } catch (Exception e) {
      Logger.logPltError("com.fenvimex.mirs4g.ptt.util.CustomFileXMLHandler", "Error!", e);
      e.printStackTrace();
    }
  }

}
