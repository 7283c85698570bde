/*
 * Drives a ProgressBar's progress and rotation from start values to end values. Callers either
 * call setProgress or fill the public fields and start it on the bar, as the update handler does.
 * On each frame, applyTransformation writes the interpolated values back to the bar. A null bar
 * turns both into no-ops.
 */
package onboarding.profile

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import executor.BuilderUtils

/*
 * Animates a progress bar from its start progress and rotation to the target values.
 */
class ProgressBarAnimation(@JvmField val progressBar: ProgressBar?) : Animation() {

    @JvmField
    val duration = 500L
    @JvmField
    var endRotation = 0f
    @JvmField
    var targetProgress = 0
    @JvmField
    var wrapRotation = false
    @JvmField
    var startRotation = 0f
    @JvmField
    var startProgress = 0

    init {
        setDuration(duration)
    }

    /**
     * Animates the bar from its current progress to [progress].
     */
    fun setProgress(progress: Int) {
        val bar = progressBar ?: return
        startProgress = bar.progress
        targetProgress = progress
        // endRotation is not touched here and keeps whatever value it was last given.
        startRotation = bar.rotation
        bar.startAnimation(this)
    }

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear blend: start 20, target 60 at time 0.5 gives 40, truncated by toInt.
        val progressNow = startProgress + (targetProgress - startProgress) * interpolatedTime
        val rotationNow = BuilderUtils.interpolate(endRotation, startRotation, interpolatedTime, startRotation)

        progressBar?.apply {
            progress = progressNow.toInt()
            rotation = rotationNow
        }
    }
}
