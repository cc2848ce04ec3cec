/*
 * Sends a plain-text email over SMTP on an SSL socket, optionally with one file attached. The
 * class is its own Authenticator, so the mail session gets the username and password from
 * getPasswordAuthentication. A caller sets the recipients, sender, subject, body and optional
 * attachment path through the setters, then calls send. send builds the connection properties,
 * checks that every required value is set, and assembles the message from the shared multipart.
 * The constructor also registers MIME content handlers in the process-wide default CommandMap.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.text.TextUtils;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender extends Authenticator {
    private String smtpHost;
    private String smtpPort;
    private String socketPort;
    private String username;
    private String password;

    private String fromAddress;
    private String[] recipients;
    private String subject;
    private String body;
    private String attachmentPath;

    private boolean debug;
    private boolean smtpAuth;

    private Multipart multipart;

    // default constructor
    public MailSender() {
        smtpHost = "smtp.gmail.com";
        // Both the SMTP port and the SSL socket factory port are 465, the port for SMTP over SSL.
        smtpPort = "465";
        socketPort = "465";

        debug = false;
        // Authentication is on by default, so createProperties sets mail.smtp.auth.
        smtpAuth = true;

        username = "";
        password = "";

        fromAddress = "";
        subject = "";
        body = "";
        attachmentPath = "";

        // Each send puts this multipart into its message and starts a new one, so a second send on
        // the same instance carries only its own parts.
        multipart = new MimeMultipart();

        // Register the content handlers used for the mail parts
        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        // Each entry maps a MIME type to a handler class. setDefaultCommandMap makes the mapping
        // global, so every construction re-registers it for the whole process.
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(mc);
    }

    // constructor that takes in a username and a password
    public MailSender(String user, String pass) {
        // this() runs first so that the defaults and handler registration are in place before the
        // credentials replace the empty ones.
        this();

        username = user;
        password = pass;
    }

    public boolean send() throws Exception {
        Properties props = createProperties();

        // Returns false without sending when any required value is empty, including an empty
        // recipients array. setRecipients must have been called first, since the length check
        // reads the array.
        if (!username.equals("") && !password.equals("") && recipients.length > 0 && !fromAddress.equals("") && !subject.equals("") && !body.equals("")) {
            // Passing this as the authenticator means getPasswordAuthentication supplies the
            // credentials when the transport logs in.
            Session session = Session.getInstance(props, this);

            MimeMessage msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(fromAddress));

            InternetAddress[] addressTo = new InternetAddress[recipients.length];
            for (int i = 0; i < recipients.length; i++) {
                // Each recipient is parsed as an internet address, and a malformed one throws out
                // of send.
                addressTo[i] = new InternetAddress(recipients[i]);
            }
            msg.setRecipients(MimeMessage.RecipientType.TO, addressTo);

            msg.setSubject(subject);
            msg.setSentDate(new Date());

            // setup message body
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(body);
            // The body becomes the first part, and the attachment, if any, is added after it.
            multipart.addBodyPart(messageBodyPart);

            // Put parts in message

            if (!TextUtils.isEmpty(attachmentPath)) {
                addAttachment(attachmentPath);
            }

            msg.setHeader("X-Priority", "1");
            msg.setContent(multipart);
            // Replaced before Transport.send, so a failed send still leaves an empty multipart for
            // the next attempt.
            multipart = new MimeMultipart();

            // send email
            Transport.send(msg);
            // True only after Transport.send has returned; send failures come out as exceptions,
            // not as false.
            return true;
        } else {
            return false;
        }
    }

    public void addAttachment(String filename) throws Exception {
        // The attached name is the text after the last "/", so "/sdcard/a/report.pdf" is attached
        // as "report.pdf". A path without "/" is used whole.
        String[] filenameArray = filename.split("/");
        int lastpos = filenameArray.length - 1;
        String onlyFileName = filenameArray[lastpos];

        BodyPart messageBodyPart = new MimeBodyPart();
        FileDataSource source = new FileDataSource(filename);
        messageBodyPart.setDataHandler(new DataHandler(source));
        messageBodyPart.setFileName(onlyFileName);

        // Parts added by a direct call go into the shared multipart and are sent with the next
        // message.
        multipart.addBodyPart(messageBodyPart);
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(username, password);
    }

    private Properties createProperties() {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);

        if (debug) {
            props.put("mail.debug", "true");
        }

        if (smtpAuth) {
            props.put("mail.smtp.auth", "true");
        }

        props.put("mail.smtp.port", smtpPort);
        props.put("mail.smtp.socketFactory.port", socketPort);
        // With the SSL socket factory and fallback off, the connection is SSL from the start and
        // never falls back to a plain socket.
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");

        return props;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public void setFrom(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
