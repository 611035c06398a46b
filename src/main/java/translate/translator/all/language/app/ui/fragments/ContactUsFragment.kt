/*
 * Shows a contact form and forwards the user's message through SendEmail once the input passes two
 * checks. The reply address must match the platform email pattern and the message must be
 * non-empty, and each failure shows a toast and pulses the field at fault. On success it builds
 * the subject from a fixed prefix plus the address, appends a fixed suffix to the body, thanks the
 * user and pops the back stack. The other listeners log analytics events and either go back or
 * open PremV2Activity.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentContactUsBinding
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.SendEmail
import translate.translator.all.language.app.utils.firebase.Event

class ContactUsFragment : BaseFragment() {

    companion object {
        /**
         * The recipient of every message sent from this form.
         */
        private const val EMAIL_ADDRESS_TO = "feedback@contact.example"
        private const val EMAIL_SUBJECT = "client email: "
        /**
         * Appended to the message text, so "Hi" is sent as "Hi.".
         */
        private const val EMAIL_BODY = "."
    }

    /**
     * Assigned in onCreateView, so it must not be touched before that or the lateinit access
     * throws.
     */
    lateinit var binding: FragmentContactUsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            Event.sendEvent("contact_us_back_icon")
            navigateBackWithAds()
        }


        binding.btnPremium.setOnClickListener {
            Event.sendEvent("contact_us_prem")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }

        binding.sendEmail.setOnClickListener {
            Event.sendEvent("contact_us_send")
            // Both fields are read when the button is clicked, so the latest edits are the ones
            // validated.
            sendEmail(binding.editEmail.text.toString(), binding.editText.text.toString())
        }

        binding.editEmail.setOnClickListener {
            Event.sendEvent("contact_us_field_email")
        }

        binding.editText.setOnClickListener {
            Event.sendEvent("contact_us_field_descr")
        }

        setEventOnBackPressed("contact_us_back")
    }

    private fun sendEmail(email: String, text: String) {
        // An empty address fails this pattern too, so a blank email field is rejected here before
        // the message text is checked.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.email_adrees_not_valid),
                Toast.LENGTH_SHORT
            ).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editEmail)
            return
        }
        // Only an exactly empty string is refused; whitespace-only text passes and is sent.
        if (text == "") {
            Toast.makeText(
                requireContext(),
                getString(R.string.fill_the_form),
                Toast.LENGTH_SHORT
            ).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.editText)
            return
        }

        val sendEmail = SendEmail()
        sendEmail.sendEmail(EMAIL_SUBJECT + email, text + EMAIL_BODY, EMAIL_ADDRESS_TO)
        Toast.makeText(
            requireContext(),
            getString(R.string.thank_letter),
            Toast.LENGTH_SHORT
        ).show()
        // The pop runs in lifecycleScope after the thank-you toast has been queued, so the toast
        // is already showing when the screen closes.
        lifecycleScope.launch {
            delay(0)
            findNavController().popBackStack()
        }
    }
}
