package base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. The root view of the content is named differently by the
 * activities: each hook falls back to the next one.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun getHostView(): View? = null

    open fun getRootView(): View? = getHostView()

    open fun rootView(): View? = getRootView()
}
