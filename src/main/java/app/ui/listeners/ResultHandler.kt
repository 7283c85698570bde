/*
 * Reacts to values observed for AuthFragment. invoke casts its argument according to kind, then
 * either updates the submit button, shows a warning banner, or finishes sign-in. Every branch
 * reaches binding and activity through safe calls, so a value that arrives after the view or
 * activity is gone is dropped.
 */
package app.ui.listeners

import domain.BannerUtils
import domain.TextWithFormat
import keyboard.getInputMethodManager
import keyboard.hideKeyboard
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

// Observer callbacks of AuthFragment; kind selects which value is handled.
class ResultHandler(val owner: AuthFragment, val kind: Int) :
  Lambda<Any>(1), Function1<Any?, Any> {

  override fun invoke(it: Any?): Any {
    when (kind) {
      // A null binding makes this a no-op. A non-Boolean argument throws.
      0 -> owner.binding?.submitButton?.isEnabled = it as Boolean
      1 -> {
        val message = owner.getString((it as TextWithFormat).stringResId)
        // banner is reassigned only while an activity is attached. Otherwise the previous
        // reference stays.
        owner.activity?.let { activity ->
          owner.banner =
            BannerUtils.show(
              activity,
              message,
              R.drawable.ic_warning_24dp,
              0,
            )
        }
      }
      2 ->
        if (it as Boolean) {
          owner.binding?.submitButton?.startLoading()
        }
      else ->
        if (it as Boolean) {
          // allStationsSynced is cleared before the keyboard is hidden, and only when the
          // application is App.
          owner.activity?.application?.let { application ->
            if (application is App) {
              application.synchroniser.allStationsSynced.set(false)
            }
          }
          owner.activityRef?.let { activity ->
            hideKeyboard((activity as OnboardingActivity).getInputMethodManager(), activity.window.decorView.windowToken)
            owner.onboardingViewModel.value.let { viewModel ->
              viewModel.flowStep.post(true)
              // flowStep is posted as true before either check runs, and isNewUser decides which
              // check that is.
              if (viewModel.isNewUser) viewModel.checkNewUser() else viewModel.checkExistingUser()
            }
          }
        }
    }
    // Every kind returns Unit, because Function1 requires a value.
    return Unit
  }
}
