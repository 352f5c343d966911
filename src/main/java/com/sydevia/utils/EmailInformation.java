/*
 * Holds the settings for one outgoing email: sender, recipient, login, subject, body, attachment
 * path, and the SMTP and receiving server hosts and ports. The class only stores values and
 * exposes them through getters and setters, some of which are paired. getProperties turns the
 * sending host, port and validate flag into mail.smtp.* entries, reading the fields at the moment
 * it is called. Setting values after that call does not change a Properties object that was
 * already returned.
 */
package com.sydevia.utils;

import java.util.Properties;

public class EmailInformation {
    private String AttachFilePath;
    private String Content;
    private String FromAddress;
    private String Password;
    /**
     * The receiving port defaults to 143 and the sending port to 25. Neither setter checks the
     * range, so 0 or negative values are stored as given.
     */
    private int ReceiverMailPort = 143;
    private int sendMailPort = 25;
    private String receiverMailHost = "mail.vendor.example";
    /**
     * This field is public, unlike the others, so callers can change it without calling
     * setSendServerHost; getProperties picks up whichever value is current.
     */
    public String sendServerHost = "smtp.vendor.example";
    private String Subject;
    private String ToAddress;
    /**
     * Defaults to true. It is copied into mail.smtp.auth as the string "true" or "false".
     */
    private boolean validate = true;
    private String UserName;

    public EmailInformation() {
    }

    public String getFromAddress() {
        return this.FromAddress;
    }

    public void setFromAddress(String FromAddress) {
        this.FromAddress = FromAddress;
    }

    /**
     * getPassWord/setPassWord and getPassword/setPassword read and write the same Password field,
     * so either pair can be used interchangeably.
     */
    public String getPassWord() {
        return this.Password;
    }

    public void setPassWord(String Password) {
        this.Password = Password;
    }

    public String getSendServerHost() {
        return this.sendServerHost;
    }

    public void setSendServerHost(String SendServerHost) {
        this.sendServerHost = SendServerHost;
    }

    public int getSendMailPort() {
        return this.sendMailPort;
    }

    public void setSendMailPort(int SendMailPort) {
        this.sendMailPort = SendMailPort;
    }

    public String getToAddress() {
        return this.ToAddress;
    }

    public void setToAddress(String ToAddress) {
        this.ToAddress = ToAddress;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return this.Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getSubject() {
        return this.Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAttachFilePath() {
        return this.AttachFilePath;
    }

    public void setAttachFilePath(String AttachFilePath) {
        this.AttachFilePath = AttachFilePath;
    }

    public String getReceiverMailHost() {
        return this.receiverMailHost;
    }

    public void setReceiverMailHost(String ReceiverMailHost) {
        this.receiverMailHost = ReceiverMailHost;
    }

    public int getReceiverMailPort() {
        return this.ReceiverMailPort;
    }

    public void setReceiverMailPort(int ReceiverMailPort) {
        this.ReceiverMailPort = ReceiverMailPort;
    }

    public boolean isValidate() {
        return this.validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Builds a new Properties object on each call from only three fields. The port is stored as an
     * Integer object rather than a string, while auth is stored as a string. For example, the
     * defaults give the sending host, the port 25 and "true".
     */
    public Properties getProperties() {
        Properties p = new Properties();
        p.put("mail.smtp.host", this.sendServerHost);
        p.put("mail.smtp.port", Integer.valueOf(this.sendMailPort));
        p.put("mail.smtp.auth", this.validate ? "true" : "false");
        return p;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmailInformation{sendServerHost='");
        stringBuilder.append(this.sendServerHost);
        stringBuilder.append('\'');
        stringBuilder.append(", sendMailPort=");
        stringBuilder.append(this.sendMailPort);
        stringBuilder.append(", receiverMailHost='");
        stringBuilder.append(this.receiverMailHost);
        stringBuilder.append('\'');
        stringBuilder.append(", ReceiverMailPort=");
        stringBuilder.append(this.ReceiverMailPort);
        stringBuilder.append(", FromAddress='");
        stringBuilder.append(this.FromAddress);
        stringBuilder.append('\'');
        stringBuilder.append(", ToAddress='");
        stringBuilder.append(this.ToAddress);
        stringBuilder.append('\'');
        stringBuilder.append(", UserName='");
        stringBuilder.append(this.UserName);
        stringBuilder.append('\'');
        stringBuilder.append(", Password='");
        stringBuilder.append(this.Password);
        stringBuilder.append('\'');
        stringBuilder.append(", Subject='");
        stringBuilder.append(this.Subject);
        stringBuilder.append('\'');
        stringBuilder.append(", Content='");
        stringBuilder.append(this.Content);
        stringBuilder.append('\'');
        stringBuilder.append(", AttachFilePath='");
        stringBuilder.append(this.AttachFilePath);
        stringBuilder.append('\'');
        stringBuilder.append(", validate=");
        stringBuilder.append(this.validate);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
