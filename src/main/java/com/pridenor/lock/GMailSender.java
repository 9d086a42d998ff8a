/*
 * Builds one JavaMail session at construction, with SMTP settings taken from system properties and
 * Gmail's host and port as defaults, and with the sender itself as the session's authenticator.
 * Each send then logs in with the user and password given to the constructor. sendMail builds a
 * plain-text message on that session and hands it to Transport.
 */
package com.pridenor.lock;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain-text mail through an authenticated SMTP session. The server is the system
 * properties mail.smtp.host and mail.smtp.port, by default Gmail's.
 */
public class GMailSender extends Authenticator {

    private final String user;
    private final String password;
    private final Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        // The system properties are read only here, so setting them after a sender exists does not
        // change where it connects.
        props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.starttls.enable", "true");
        // Passing this makes the session call getPasswordAuthentication whenever the server asks
        // for a login.
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Sends one mail; recipients are comma-separated.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }
}
