/*
 * Reaches Contact us the way a new user does: back on the main menu, then 2 stars in the rating
 * dialog and send. It then fills in the address and text and checks what an in-process SMTP
 * receiver got. SmtpReceiver is set up in setUp and closed in tearDown, so each test starts with
 * no messages. next waits up to the given time and gives null when nothing arrives.
 */
package translate.translator.all.language.app.ui

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.SmtpReceiver
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.ui.activities.MainActivity
import javax.mail.Message

/** Contact us, reached as a user first meets it: leaving the main menu, the rating prompt, 2 stars. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ContactUsTest {
    private val smtp = SmtpReceiver()

    @Before
    fun setUp() = smtp.use()

    @After
    fun tearDown() {
        smtp.close()
        stopKoin()
    }

    private fun openContactUs(): MainActivity {
        val main = launchToMainMenu()
        // Back on the main menu brings up the rating dialog rather than leaving. 2 stars and send
        // lead to contactUsFragment, which is checked before returning.
        main.onBackPressed()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 2f
        dialog.findViewById<View>(R.id.btn_send).performClick()
        idle(1000)
        assertEquals(R.id.contactUsFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
        return main
    }

    private fun send(main: MainActivity, email: String, text: String) {
        main.findViewById<EditText>(R.id.edit_email).setText(email)
        main.findViewById<EditText>(R.id.edit_text).setText(text)
        main.findViewById<View>(R.id.send_email).performClick()
        idle(500)
    }

    @Test
    fun aValidAddressAndTextDeliverOneMessageToTheMailServer() {
        val main = openContactUs()
        send(main, "user@example.com", "The app is fine")

        // The login, recipient and subject are fixed by the app except for the user's address in
        // the subject. The body is the user's text with a period added.
        val received = smtp.next(20) ?: error("no message arrived")
        assertEquals("sender@mail.example", received.login)
        assertEquals("client email: user@example.com", received.message.subject)
        assertEquals("feedback@contact.example", received.message.getRecipients(Message.RecipientType.TO).single().toString())
        assertEquals("The app is fine.", received.message.content.toString().trim())
        // A second next must find nothing, so one send delivers exactly one message. Success then
        // shows a thank-you toast and returns to the main menu.
        assertNull(smtp.next(1))
        assertEquals("Thank you for your letter!", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
    }

    // The checks before sending.

    @Test
    fun anInvalidAddressShowsItsToastAndSendsNothing() {
        val main = openContactUs()
        // An address without a domain fails the check before any mail goes out, and the screen
        // stays.
        send(main, "user@", "The app is fine")
        assertEquals("The e-mail address is not valid", ShadowToast.getTextOfLatestToast())
        assertNull(smtp.next(2))
        assertEquals(R.id.contactUsFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
    }

    @Test
    fun anEmptyTextShowsItsToastAndSendsNothing() {
        val main = openContactUs()
        // An empty text with a valid address gives a different toast and also sends nothing.
        send(main, "user@example.com", "")
        assertEquals("Please fill in the form", ShadowToast.getTextOfLatestToast())
        assertNull(smtp.next(2))
        assertEquals(R.id.contactUsFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
    }
}
