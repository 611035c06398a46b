/*
 * Wraps one JavaMail session, built when the object is created, with this object as its
 * authenticator. sendMail only builds a message and hands it to a new thread for Transport.send.
 */
package translate.translator.all.language.app.utils

import android.util.Log
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Sends plain-text mail over SMTP with JavaMail, logging in with the given account. The server is a
 * setting, the system properties "mail.smtp.host" and "mail.smtp.port", by default Gmail's SMTP
 * server on port 465 over SSL; "mail.smtp.ssl.enable" set to "false" speaks plain SMTP, as a local
 * server does.
 */
class GMailSender(private val user: String, private val password: String) : Authenticator() {

    /**
     * The system properties are read once, here. SMTP settings must be set before the sender is
     * constructed to take effect.
     */
    private val session: Session = Session.getInstance(Properties().apply {
        put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"))
        put("mail.smtp.port", System.getProperty("mail.smtp.port", "465"))
        put("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"))
        put("mail.smtp.auth", "true")
    }, this)

    /**
     * JavaMail asks for this login when the server wants one, since mail.smtp.auth is on.
     */
    override fun getPasswordAuthentication(): PasswordAuthentication = PasswordAuthentication(user, password)

    /**
     * recipients: one address, or several separated by commas. The message is built here and sent on
     * a background thread, since Android allows no network on the main thread; a failed send is only
     * logged.
     */
    fun sendMail(subject: String?, body: String?, recipients: String?) {
        val message = MimeMessage(session)
        message.setFrom(InternetAddress(user))
        message.subject = subject
        message.setText(body)
        // Address parsing runs on the caller's thread, so a malformed address throws here instead
        // of being logged.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients))
        // sendMail returns before the mail goes out. A caller that needs the result must wait for
        // it some other way.
        Thread {
            try {
                Transport.send(message)
            } catch (e: Exception) {
                Log.e("GMailSender", "The mail was not sent", e)
            }
        }.start()
    }
}
