package com.huawei.bme.protocol.mail;

import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.protocol.ProtocolConfig;
import com.huawei.bme.protocol.ProtocolException;

import java.io.File;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * Send mail.
 *
 */
public class SenderMail
{
    /**
     * Settings are read once in the constructor; later changes to the file do not reach an
     * existing instance, only the setters do.
     */
    private static final DebugLog debugLog = LogFactory.getDebugLog(SenderMail.class);
    
    private String host = null;
    
    /**
     * Used when mail.port is missing, empty or not an integer.
     */
    private int port = 25;
    
    private String from = null;
    
    private String username = null;
    
    private String password = null;
    
    /**
     * Constructor that gets configurations from configuration files.
     */
    public SenderMail()
    {
        host = ProtocolConfig.getValue("mail.host");
        username = ProtocolConfig.getValue("mail.username");
        // From here on the field holds the decrypted value, and getPassword returns it.
        password = ProtocolConfig.getValue("mail.password");
        // decrypt the password
        password = EncryptionMgr.parseEncryptByAES(password);
        from = ProtocolConfig.getValue("mail.from");
        
        String smtpPort = ProtocolConfig.getValue("mail.port");
        // Empty or missing keeps the default silently; a non-numeric value logs a warning and also
        // keeps it.
        if (smtpPort != null && smtpPort.length() > 0)
        {
            try
            {
                port = Integer.parseInt(smtpPort);
            }
            catch (NumberFormatException e)
            {
                debugLog.warn("The mail.port of bme.properties is invalid, "
                        + "mail.port will use default value [25].");
            }
        }
    }
    
    /**
     * Send an email to the `toAddr'.
     * 
     * @param toAddr
     *            The mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     */
    public void send(String toAddr, String subject, String info)
    {
        this.send(toAddr, null, null, subject, info);
    }
    
    /**
     * Send an email with attachment file to the `toAddr'.
     * 
     * @param toAddr
     *            The mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * @param attachmentFile
     *            The attachment file that will be sent
     */
    public void send(String toAddr, String subject, String info, File attachmentFile)
    {
        // No inline resource for this overload.
        this.send(toAddr, null, null, subject, info, attachmentFile, null);
    }
    
    /**
     * Send an email with attachment files to the `toAddr'.
     * 
     * @param toAddr
     *            The mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * @param attachmentFiles
     *            The attachment files that will be sent
     * 
     */
    public void send(String toAddr, String subject, String info, File[] attachmentFiles)
    {
        this.send(toAddr, null, null, subject, info, attachmentFiles);
    }
    
    /**
     * Send an email to the `toAddr', a copy to the `ccAddr' and a blind copy to the `bccAddr'.
     * 
     * @param toAddr
     *            The mail address to which the mail is sent
     * @param ccAddr
     *            The copy mail address to which the mail is sent
     * @param bccAddr
     *            The blind copies mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * 
     */
    public void send(String toAddr, String ccAddr, String bccAddr, String subject, String info)
    {
        // Routes to the single-attachment overload with neither an attachment nor an inline file.
        this.send(toAddr, ccAddr, bccAddr, subject, info, (File) null, (File) null);
    }
    
    /**
     * Send an email to the `toAddr', a copy to the `ccAddr' and a blind copy to the `bccAddr'.
     * 
     * @param toAddr
     *            The mail address to which the mail is sent
     * @param ccAddr
     *            The copy mail address to which the mail is sent
     * @param bccAddr
     *            The blind copy mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * @param attachmentFile
     *            The attachment file that will be sent
     * @param inLineResFile
     *            The resource file that will be sent
     * 
     */
    public void send(String toAddr, String ccAddr, String bccAddr, String subject, String info,
            File attachmentFile, File inLineResFile)
    {
        String[] toAddrs = null;
        String[] ccAddrs = null;
        String[] bccAddrs = null;
        File[] attachmentFiles = null;
        
        // A null or empty address leaves the array null, so this recipient kind is not set on the
        // message.
        if (toAddr != null && toAddr.length() > 0)
        {
            toAddrs = new String[1];
            toAddrs[0] = new String(toAddr);
        }
        
        if (ccAddr != null && ccAddr.length() > 0)
        {
            ccAddrs = new String[1];
            ccAddrs[0] = new String(ccAddr);
        }
        
        if (bccAddr != null && bccAddr.length() > 0)
        {
            bccAddrs = new String[1];
            bccAddrs[0] = new String(bccAddr);
        }
        
        // A null file gives a null array, not a one-element array holding null.
        if (attachmentFile != null)
        {
            attachmentFiles = new File[1];
            attachmentFiles[0] = attachmentFile;
        }
        
        this.send(toAddrs, ccAddrs, bccAddrs, subject, info, attachmentFiles, inLineResFile);
    }
    
    /**
     * Send an email with attachment files to the `toAddr', `ccAddr' and `bccAddr'.
     * 
     * @param toAddr
     * @param ccAddr
     * @param bccAddr
     * @param subject
     * @param info
     * @param attachmentFiles
     */
    public void send(String toAddr, String ccAddr, String bccAddr, String subject, String info,
            File[] attachmentFiles)
    {
        String[] toAddrs = null;
        String[] ccAddrs = null;
        String[] bccAddrs = null;
        
        if (toAddr != null && toAddr.length() > 0)
        {
            toAddrs = new String[1];
            toAddrs[0] = new String(toAddr);
        }
        
        if (ccAddr != null && ccAddr.length() > 0)
        {
            ccAddrs = new String[1];
            ccAddrs[0] = new String(ccAddr);
        }
        
        if (bccAddr != null && bccAddr.length() > 0)
        {
            bccAddrs = new String[1];
            bccAddrs[0] = new String(bccAddr);
        }
        
        this.send(toAddrs, ccAddrs, bccAddrs, subject, info, attachmentFiles, null);
    }
    
    /**
     * Send an email to the `toAddrs'.
     * 
     * @param toAddrs
     *            The mail array to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     */
    public void send(String[] toAddrs, String subject, String info)
    {
        this.send(toAddrs, null, null, subject, info);
    }
    
    /**
     * Send an email with attachment file to the `toAddrs'.
     * 
     * @param toAddrs
     *            The mail address to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * @param attachmentFile
     *            The attachment file that will be sent
     */
    public void send(String[] toAddrs, String subject, String info, File attachmentFile)
    {
        File[] attachmentFiles = null;
        if (attachmentFile != null)
        {
            attachmentFiles = new File[1];
            attachmentFiles[0] = attachmentFile;
        }
        this.send(toAddrs, null, null, subject, info, attachmentFiles, null);
    }
    
    /**
     * Sends email to all elements of the `toAddrs' array, copies to all elements of the `ccAddrs' array
     * and blind copies to all elements of the `bccAddrs' array.
     * 
     * @param toAddrs
     *            The mail array to which the mail is sent
     * @param ccAddrs
     *            The copies mail array to which the mail is sent
     * @param bccAddrs
     *            The blind copies mail array to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     */
    public void send(String[] toAddrs, String[] ccAddrs, String[] bccAddrs, String subject,
            String info)
    {
        this.send(toAddrs, ccAddrs, bccAddrs, subject, info, null, null);
    }
    
    /**
     * Sends email to all elements of the `toAddrs' array, copies to all elements of the `ccAddrs' array
     * and blind copies to all elements of the `bccAddrs' array.
     * 
     * @param toAddrs
     *            The mail array to which the mail is sent
     * @param ccAddrs
     *            The copies mail array to which the mail is sent
     * @param bccAddrs
     *            The blind copies mail array to which the mail is sent
     * @param subject
     *            The subject of the mail
     * @param info
     *            The information of the mail
     * @param attachmentFiles
     *            The attachment files that will be sent
     * @param inLineResFile
     *            The resource file that will be sent
     */
    public void send(String[] toAddrs, String[] ccAddrs, String[] bccAddrs, String subject,
            String info, File[] attachmentFiles, File inLineResFile)
    {
        // All public overloads end here.
        this.sendMail(toAddrs, ccAddrs, bccAddrs, subject, info, attachmentFiles, inLineResFile);
    }
    
    private void sendMail(String[] toAddrs, String[] ccAddrs, String[] bccAddrs, String subject,
            String info, File[] attachmentFiles, File inLineResFile)
    {
        
        // Only null arrays are rejected; empty arrays pass this check and are simply not set on
        // the message below.
        if (toAddrs == null && ccAddrs == null && bccAddrs == null)
        {
            debugLog.error("The toAddr, ccAddr and bccAddr are all null.");
            // Thrown from a method with no throws clause, so ProtocolException is unchecked and
            // reaches callers directly.
            ProtocolException protoclException = new ProtocolException("405410401");
            throw protoclException;
        }
        
        // A new sender per message, built from the current fields, so setter calls apply to the
        // next send.
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        sender.setHost(host);
        sender.setPort(port);
        sender.setUsername(username);
        sender.setPassword(password);
        
        MimeMessage message = sender.createMimeMessage();
        try
        {
            // Mixed-related multipart lets one message hold both attachments and inline resources;
            // UTF-8 applies to subject and text.
            MimeMessageHelper helper = new MimeMessageHelper(message,
                    MimeMessageHelper.MULTIPART_MODE_MIXED_RELATED,
                    "UTF-8");
            
            if (toAddrs != null && toAddrs.length > 0)
            {
                helper.setTo(toAddrs);
            }
            
            if (ccAddrs != null && ccAddrs.length > 0)
            {
                helper.setCc(ccAddrs);
            }
            
            if (bccAddrs != null && bccAddrs.length > 0)
            {
                helper.setBcc(bccAddrs);
            }
            
            helper.setFrom(from);
            helper.setSubject(subject);
            // setText with one argument sends the body as plain text.
            helper.setText(info);
            
            if (attachmentFiles != null && attachmentFiles.length > 0)
            {
                for (int j = 0; j < attachmentFiles.length; j++)
                {
                    // Null entries are skipped instead of failing the whole message.
                    if (attachmentFiles[j] != null)
                    {
                        // The attachment is named by the file name only, without its directory.
                        helper.addAttachment(attachmentFiles[j].getName(), attachmentFiles[j]);
                    }
                }
            }
            // define in line file
            if (inLineResFile != null)
            {
                // The file name also serves as the content ID of the inline part.
                helper.addInline(inLineResFile.getName(), inLineResFile);
            }
            
            // Spring reports send failures as its unchecked MailException, which the catch below
            // does not cover; that catch handles only errors while building the message.
            sender.send(message);
        }
        catch (MessagingException e)
        {
            if (debugLog.isErrorEnable())
            {
                // toString leaves out the password.
                debugLog.error("Send mail failed ,pls check " + this.toString());
            }
            // The original MessagingException is kept as the cause.
            ProtocolException protoclException = new ProtocolException("405410402", e);
            throw protoclException;
        }
    }
    
    /**
     * Setters take no validation and only affect sends made after the call.
     */
    public void setHost(String host)
    {
        this.host = host;
    }
    
    public void setUserName(String userName)
    {
        this.username = userName;
    }
    
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public void setFrom(String from)
    {
        this.from = from;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public int getPort()
    {
        return port;
    }
    
    public String getHost()
    {
        return host;
    }
    
    public String getFrom()
    {
        return from;
    }
    
    /**
     * Lists host, port, sender and user name; the password is never included.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(10);
        sb.append("mail.host=" + host);
        sb.append(", ");
        sb.append("mail.port=" + port);
        sb.append(", ");
        sb.append("mail.from=" + from);
        sb.append(", ");
        sb.append("mail.username=" + username);
        
        return sb.toString();
    }
}
