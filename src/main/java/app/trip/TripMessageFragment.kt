/*
 * Shows one message string, read from the fragment arguments under "ARG_MSG", through a data-bound
 * layout. The binding is made in onCreateView, filled in onViewCreated and dropped in
 * onDestroyView.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.TripMessageBinding

/**
 * Fragment to show plain string in trip flow.
 */
class TripMessageFragment : HiltFragment() {

    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: TripMessageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return TripMessageBinding.inflate(
            inflater,
            container,
            false
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after its view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the message is never set; a missing key gives an empty string.
        val arguments = arguments ?: return
        binding?.let { binding ->
            val message = arguments.getString("ARG_MSG").orEmpty()
            binding.message = message
            // Applies the message at once instead of waiting for the next frame.
            binding.executePendingBindings()
        }
    }

}
