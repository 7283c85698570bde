/*
 * Gives activities Hilt wiring. The component manager is created lazily on first use and shared by
 * componentManager and generatedComponent, and Hilt's factory wraps the default view model
 * factory. onCreate injects before super.onCreate, then sets the content view from the first
 * non-null view along rootView, getRootView and getHostView.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's activities, and their Hilt base: the activity component comes from the
 * hilt-android manager, and viewModels() builds the view models of the component's key map.
 * The root view of the content is named differently by the activities: each hook falls back to
 * the next one.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Fills the activity's injected fields; activities with such fields override it. */
    open fun inject() {}

    /** The host view, when the activity has one, is its content. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are ready when the superclass
        // restores state and fragments.
        inject()
        super.onCreate(savedInstanceState)
        // When every hook returns null, setContentView is not called here.
        rootView()?.let { setContentView(it) }
    }

    open fun getHostView(): View? = null

    open fun getRootView(): View? = getHostView()

    open fun rootView(): View? = getRootView()
}
