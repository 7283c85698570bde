package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. The root view of the content is named differently by the
 * activities: each hook falls back to the next one.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The host view, when the activity has one, is its content. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostView()?.let { setContentView(it) }
    }

    open fun getHostView(): View? = null

    open fun getRootView(): View? = getHostView()

    open fun rootView(): View? = getRootView()
}
