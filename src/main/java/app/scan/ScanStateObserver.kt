/*
 * Reacts to changes in the barcode scanning workflow state, or forwards values to another
 * function, depending on kind. For kind 0 it stores the new state in the activity and logs it. It
 * then sets the prompt text and visibility and starts or stops the camera preview according to the
 * state's ordinal. Finally it plays the prompt animation if the prompt has just appeared. A null
 * or repeated state changes nothing.
 */
package app.scan

import android.animation.AnimatorSet
import androidx.lifecycle.Observer
import com.urbansharing.qrscanner.LiveBarcodeScanningActivity
import app.scan.OneArgFunction
import timber.log.Timber
import workflow.ScanState

// kind 0 updates the scanner activity for a new workflow state; any other kind forwards the value to the target function.
class ScanStateObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ScanState?
                val activity = target as LiveBarcodeScanningActivity
                if (state != null && activity.workflowState != state) {
                    activity.workflowState = state

                    val logger = Timber.tag("LiveBarcodeActivity")
                    logger.d("Current workflow state: ${activity.workflowState!!.name}")

                    // Read before the switch so the animation check below can tell whether the
                    // prompt was hidden under the previous state.
                    val wasPromptGone = activity.promptView != null && activity.promptView!!.visibility == android.view.View.GONE
                    // Prompt text and camera preview per workflow state ordinal.
                    when (state.ordinal) {
                        1 -> {
                            activity.promptView?.run { visibility = android.view.View.VISIBLE }
                            activity.promptView?.setText(2132018234)
                            activity.stopCameraPreview()
                        }

                        2 -> {
                            activity.promptView?.run { visibility = android.view.View.VISIBLE }
                            activity.promptView?.setText(2132018236)
                            activity.startCameraPreview()
                        }

                        // Both ordinals hide the prompt and stop the preview without setting any
                        // text.
                        3, 7 -> {
                            activity.promptView?.run { visibility = android.view.View.GONE }
                            activity.stopCameraPreview()
                        }

                        4 -> {
                            activity.promptView?.run { visibility = android.view.View.VISIBLE }
                            activity.promptView?.setText(2132018235)
                            activity.startCameraPreview()
                        }

                        6 -> {
                            activity.promptView?.run { visibility = android.view.View.VISIBLE }
                            activity.promptView?.setText(2132018237)
                            activity.stopCameraPreview()
                        }

                        else -> {
                            // Any other ordinal, such as 0 or 5, only hides the prompt and leaves
                            // the camera preview as it was.
                            activity.promptView?.run { visibility = android.view.View.GONE }
                        }
                    }

                    // True only on a change from GONE to VISIBLE: a move from ordinal 3 to ordinal
                    // 2 animates, while a move from 2 to 4 keeps the prompt visible and does not.
                    val shouldAnimate = when {
                        wasPromptGone -> activity.promptView?.visibility == android.view.View.VISIBLE
                        else -> false
                    }

                    // A null animator makes this check false, so nothing starts; an animator that
                    // is already running is not restarted.
                    if (shouldAnimate && activity.promptAnimator?.isRunning == false) {
                        (activity.promptAnimator as AnimatorSet).start()
                    }
                }
            }
            else -> (this.target as OneArgFunction).invoke(value)
        }
    }
}
