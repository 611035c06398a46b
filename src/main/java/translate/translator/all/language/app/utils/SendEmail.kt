/*
 * Sends one mail through GMailSender with the fixed sender account; any failure is caught and
 * dropped, so callers get no result or error.
 */
package translate.translator.all.language.app.utils

class SendEmail {

     fun sendEmail(subject: String?, body: String?, recipients: String?) {
        try {
            val sender = GMailSender(EMAIL, PASSWORD)

            sender.sendMail(subject, body, recipients)
        } catch (e: Throwable) {
            // Do nothing
        }
    }

    companion object {
        private const val EMAIL = "sender@mail.example"
        private const val PASSWORD = "YOUR_APP_PASSWORD"
    }
}
