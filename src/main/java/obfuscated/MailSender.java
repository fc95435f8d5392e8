/*
 * Sends one email with a single file attachment over authenticated SMTP, acting as its own
 * Authenticator so the session asks it for the user name and password. Callers create it with a
 * context and credentials, set recipients, sender, subject and body through the setters, then call
 * send() with a file name. The file is read from the PTT_LOGS folder. Host and port come from
 * private preferences with built-in defaults, and connections go through SSL sockets.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender extends Authenticator {
    /**
     * send() reads this array's length, so it must be set through setRecipients before send() is
     * called.
     */
    private String[] recipients;
    // Host and port are settings in the "SECRET" preferences; these are the defaults.
    private String smtpHost = "smtp.gmail.com";
    private String smtpPort = "465";
    /**
     * Port for the SSL socket factory; the context constructor sets it to the same value as
     * smtpPort.
     */
    private String socketPort = "465";
    private String logFolder = "";
    /**
     * Together with password, used only by getPasswordAuthentication and the non-empty check in
     * send().
     */
    private String username = "";
    private String password = "";
    private String fromAddress = "";
    private String subject = "";
    private String body = "";
    private final boolean debug = false;
    private final boolean smtpAuth = true;
    private final Multipart attachments = new MimeMultipart();

    /**
     * Adds a mailcap entry mapping text/x-vCalendar to the plain-text handler and installs the map
     * as the process-wide default. Every MailSender construction registers it again.
     */
    public MailSender() {
        MailcapCommandMap mailcap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mailcap.addMailcap("text/x-vCalendar;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        CommandMap.setDefaultCommandMap(mailcap);
    }

    /**
     * The context gives the SMTP host and port settings and the folder the log zips are written
     * to (PTT_LOGS under the app's files dir).
     */
    public MailSender(Context context, String username, String password) {
        this();
        this.username = username;
        this.password = password;
        SharedPreferences preferences = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        this.smtpHost = preferences.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.host", this.smtpHost);
        this.smtpPort = preferences.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.smtp.port", this.smtpPort);
        // The socket factory port follows the SMTP port, so a preference override changes both.
        this.socketPort = this.smtpPort;
        this.logFolder = context.getFilesDir().getAbsolutePath() + "/PTT_LOGS/";
    }

    /**
     * Returns false without contacting the server when the user name, password, sender, subject or
     * body is empty or there are no recipients. Otherwise it builds a two-part message, text body
     * then attachment, connects, sends, and returns true. Errors while addressing, connecting or
     * sending throw MessagingException instead of returning false. The attachment path is
     * logFolder plus fileName, so with the no-argument constructor it is the bare file name.
     */
    public boolean send(String fileName) throws MessagingException {
        boolean sent = false;
        Properties buildProperties = buildProperties();
        if (!this.username.equals("") && !this.password.equals("") && this.recipients.length > 0 && !this.fromAddress.equals("") && !this.subject.equals("") && !this.body.equals("")) {
            // Passing this makes the session call getPasswordAuthentication when it needs
            // credentials, since mail.smtp.auth is set to true.
            Session session = Session.getInstance(buildProperties, this);
            MimeMessage mimeMessage = new MimeMessage(session);
            mimeMessage.setFrom(new InternetAddress(this.fromAddress));
            InternetAddress[] internetAddressArr = new InternetAddress[this.recipients.length];
            for (int i = 0; i < this.recipients.length; i++) {
                internetAddressArr[i] = new InternetAddress(this.recipients[i]);
            }
            mimeMessage.addRecipients(Message.RecipientType.TO, internetAddressArr);
            mimeMessage.setSubject(this.subject);
            mimeMessage.setSentDate(new Date());
            MimeBodyPart mimeBodyPart = new MimeBodyPart();
            mimeBodyPart.setText(this.body);
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(mimeBodyPart);
            MimeBodyPart mimeBodyPart2 = new MimeBodyPart();
            // Reads the attachment from the folder the log zips are written to.
            FileDataSource logFileSource = new FileDataSource(this.logFolder + fileName);
            mimeBodyPart2.setDataHandler(new DataHandler(logFileSource));
            mimeBodyPart2.setFileName(fileName);
            multipart.addBodyPart(mimeBodyPart2);
            mimeMessage.setContent(multipart);
            Transport transport = session.getTransport("smtp");
            // With no arguments, connect() takes host and port from the session properties and
            // credentials from the Authenticator.
            transport.connect();
            try {
                transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
            } finally {
                // close() runs even when sending throws, so the connection is released before the
                // exception propagates.
                transport.close();
            }
            sent = true;
        }
        return sent;
    }

    @Override // javax.mail.Authenticator
    public PasswordAuthentication getPasswordAuthentication() {
        // Called by the Session during connect; hands back the user name and password given to the
        // constructor.
        return new PasswordAuthentication(this.username, this.password);
    }

    /**
     * Port 465 (the default) expects TLS from the first byte, so connections go through SSLSocketFactory.
     * Fallback "false" stops a retry over a plain socket.
     */
    private Properties buildProperties() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", this.smtpHost);
        if (this.debug) {
            properties.put("mail.debug", "true");
        }
        if (this.smtpAuth) {
            properties.put("mail.smtp.auth", "true");
        }
        properties.put("mail.smtp.port", this.smtpPort);
        properties.put("mail.smtp.socketFactory.port", this.socketPort);
        properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        properties.put("mail.smtp.socketFactory.fallback", "false");
        // Makes the client check that the server certificate matches the host name it connects to.
        properties.put("mail.smtp.ssl.checkserveridentity", "true");
        return properties;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFrom(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }
}
