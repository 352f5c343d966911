/*
 * Sends one email on whatever thread runs it, built from an EmailInformation holder, and reports
 * the outcome to the caller's Handler as an empty message: 1 after Transport.send returns, 0 when
 * a MessagingException is caught. run creates a fresh mail Session from the holder's properties,
 * then sets subject, sender and one recipient. It then builds either a multipart body with the
 * text and an attached file, or a plain-text body. The holder and Handler are given at
 * construction and read inside run.
 */
package com.sydevia.utils;

import android.os.Handler;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendEmail implements Runnable {

    EmailInformation emailInformation;

    /**
     * Left null when validation is off, so the session is created without credentials.
     */
    EmailAuthenticator authenticator = null;

    /**
     * run posts only what=1 for a completed send or what=0 for a caught MessagingException.
     */
    Handler mHandler;

    public SendEmail(EmailInformation emailInformation, Handler mHandler) {
        super();
        this.emailInformation = emailInformation;
        this.mHandler = mHandler;
        System.out.println("println----->>>> " + emailInformation.toString());
    }

    @Override
    public void run() {
        Properties property = emailInformation.getProperties();
        if (emailInformation.isValidate()) {
            authenticator = new EmailAuthenticator(emailInformation.getUserName(), emailInformation.getPassWord());
        }

        // getInstance returns a new session, so each send uses its own properties and
        // authenticator.
        Session sendMailSession = Session.getInstance(property, authenticator);

        MimeMessage mailMessage = new MimeMessage(sendMailSession);

        MimeMultipart mText = new MimeMultipart();// 用于存储文本，文件等
        MimeBodyPart tBodyPart = new MimeBodyPart();// 用于存储文本
        MimeBodyPart tBodyPartFile = new MimeBodyPart();// 用于存储附件

        // A failure here sends 0 and stops the method; the send below does not run.
        try {
            mailMessage.setSubject(emailInformation.getSubject());
            mailMessage.setFrom(new InternetAddress(emailInformation.getFromAddress()));
            mailMessage.setRecipient(MimeMessage.RecipientType.TO, new InternetAddress(emailInformation.getToAddress()));
        } catch (MessagingException e) {
            mHandler.sendEmptyMessage(0);
            e.printStackTrace();
            return;
        }

        // A non-null attachment path selects the multipart body: the text part is added first,
        // then the file part, and the MimeMultipart becomes the message content.
        if (emailInformation.getAttachFilePath() != null) {
            FileDataSource mFileDataSource = new FileDataSource(emailInformation.getAttachFilePath());// 得到数据源
            try {
                tBodyPart.setText(emailInformation.getContent());
                tBodyPartFile.setDataHandler(new DataHandler(mFileDataSource));// 得到文件
                // The whole path string, not just its last segment, becomes the attachment's file
                // name.
                tBodyPartFile.setFileName(emailInformation.getAttachFilePath());// 得到文件名
                mText.addBodyPart(tBodyPart);
                mText.addBodyPart(tBodyPartFile);
                mailMessage.setContent(mText);

                mailMessage.setSentDate(new Date());
                // Registers content handlers for the text, multipart and message MIME types in the
                // process-wide default command map before sending, so JavaMail can write the
                // multipart body; the cast assumes the default map is a MailcapCommandMap.
                MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
                mc.addMailcap("text/html;; x-Java-content-handler=com.sun.mail.handlers.text_html");
                mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
                mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
                mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
                mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
                CommandMap.setDefaultCommandMap(mc);
                Transport.send(mailMessage);
                mHandler.sendEmptyMessage(1);
            } catch (MessagingException e) {
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();

            }
        } else {
            // No attachment: the content goes out as a single text body, and no sent date is set
            // in this branch.
            try {
                mailMessage.setText(emailInformation.getContent());
                Transport.send(mailMessage);
                mHandler.sendEmptyMessage(1);
            } catch (MessagingException e) {
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }

        }
    }

}
