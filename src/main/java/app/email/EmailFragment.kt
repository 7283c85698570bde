/*
 * Renders EmailConfirmationViewModel's UI state on the email confirmation screen. The view model
 * is kept per fragment but built by the activity's default factory. onViewCreated wires the button
 * and collects uiStateFlow, rewriting every view from each state. Finally it passes any
 * email_token argument to confirmEmail.
 */
package app.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel

/**
 * The email confirmation screen: the rider's email and the step of its confirmation. Its button
 * asks the server to mail a confirmation link; opened from that link (argument "email_token"), it
 * confirms the email on the server.
 */
class EmailFragment : BaseFragment() {

    private val viewModel: EmailConfirmationViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_email_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emailText = view.findViewById<TextView>(R.id.email_text)
        val stepText = view.findViewById<TextView>(R.id.email_step_text)
        val sendButton = view.findViewById<TextView>(R.id.email_send_button)
        val errorText = view.findViewById<TextView>(R.id.email_error_text)
        sendButton.setOnClickListener { viewModel.requestConfirmationEmail() }
        // The collection is tied to the view lifecycle scope. It is cancelled when the view is
        // destroyed and started again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow.collect { state ->
                emailText.text = state.addedEmail
                // A null error clears the text and hides the view; any other error is resolved
                // against the view's context.
                errorText.text = state.error?.resolve(view.context)
                errorText.visibility = if (state.error == null) View.GONE else View.VISIBLE
                // The button is hidden once the email is confirmed, and after a mail is sent its
                // label offers to send again.
                sendButton.visibility = if (state.emailFlowStep == emailflow.EmailFlowStep.EMAIL_CONFIRMED) View.GONE else View.VISIBLE
                sendButton.setText(
                    if (state.emailFlowStep == emailflow.EmailFlowStep.EMAIL_SENT) R.string.fragment_require_email_repeat_flow_btn
                    else R.string.fragment_require_email_btn
                )
                // Disabled while a request is loading, so taps during it do nothing.
                sendButton.isEnabled = !state.isLoading
                stepText.setText(
                    when (state.emailFlowStep) {
                        emailflow.EmailFlowStep.CONFIRM_EMAIL -> R.string.fragment_require_email_text
                        emailflow.EmailFlowStep.EMAIL_SENT -> R.string.fragment_require_email_repeat_flow_text
                        emailflow.EmailFlowStep.EMAIL_CONFIRMED -> R.string.email_confirmation_confirmed
                    }
                )
            }
        }
        // The token is sent only on a fresh creation. After a configuration change
        // savedInstanceState is non-null, so the same link is not confirmed twice.
        arguments?.getString("email_token")?.let { token ->
            if (savedInstanceState == null) viewModel.confirmEmail(token)
        }
    }
}
