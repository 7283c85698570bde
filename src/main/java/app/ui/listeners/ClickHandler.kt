/*
 * Runs one of the actions numbered 0 to 28 for each click, and any other kind falls to the last
 * branch. onClick switches on kind and casts target to the type that action expects, so a kind and
 * target that don't match fail with ClassCastException at click time rather than at construction.
 * Most branches call a close, dismiss or view-model method. The coroutine branches launch on a
 * view model's scope or on the view lifecycle's scope, so that work is cancelled along with its
 * scope. No state is kept between clicks: each call reads everything it needs from target and
 * view.
 */
package app.ui.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.mapbox.maps.plugin.compass.CompassViewImpl
import B3.c_2
import S4.h_2
import S4.i_2
import T4.D_2
import T4.l_2
import T4.r_2
import T4.y_2
import U3.C_2
import V4.E_2
import ui.station.list.AccountFragment
import email.EmailFragment
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import kotlinx.coroutines.launch
import no.talrebex.jalritia.ui.profile.ProfileActivity
import app.purchase.OnboardingFragment
import app.purchase.ProductDetailsFragment
import app.purchase.SignInDialog
import app.purchase.VoucherCodeInputFragment
import onboarding.profile.ProfileDataFragment
import ui.profile.ProfileEditFragment
import paymentui.ProfileFragment
import milan.atm.SettingsFragment
import sheet.BottomSheetFragment
import stations.StationsMapFragment
import app.wallet.SettingsDialog
import app.wallet.SupportDialog
import app.trip.DismissFullscreenEvent
import app.trip.TripStateIllustrationFragment
import app.trip.TripStatePhysicalDockActionFragment
import tripinfo.TripFragment

// Click listener shared by several screens; kind selects the action performed on target.
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

  /**
   * Every cast is unchecked until a click arrives. Negative kinds and kinds above 28 all reach the
   * else branch, which requires a TripStatePhysicalDockActionFragment.
   */
  override fun onClick(view: View) {
    when (kind) {
      0 ->
        (target as AuthFragment).close()
      // sendEmailConfirmation runs in the view model's scope, so it is tied to the model's
      // lifetime rather than to the fragment's view.
      1 ->
        (target as EmailFragment)
          .emailConfirmationViewModel
          .let { model -> model.viewModelScope.launch { model.sendEmailConfirmation() } }
      2 -> {
        val tripViewModel = (target as TripFragment).tripViewModel.value
        // started is reset before the pause is launched, so readers of it see false even while
        // pauseTrip is still running.
        tripViewModel.started.set(false)
        tripViewModel.viewModelScope.launch { tripViewModel.pauseTrip() }
        // The dismiss event is posted right after launch and does not wait for pauseTrip to
        // finish.
        tripViewModel.events.post(DismissFullscreenEvent("PrePauseInfo"))
      }
      3 -> {
        val fragment = target as StationsMapFragment
        val locationViewModel = fragment.locationViewModel
        // This is true when a rationale would be shown for either fine or coarse location.
        val hasLocationRestrictedPermission =
          fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") ||
            fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")
        // updateEvent is posted only when checkLocationState returns false for this rationale flag
        // and the map's readiness.
        if (
          !locationViewModel.checkLocationState(
            hasLocationRestrictedPermission,
            fragment.mapViewModel.isReady
          )
        ) {
          locationViewModel.updateEvent.post(Unit)
        }
      }
      4 -> (target as ProfileDataFragment).profileDataViewModel.loadProfile()
      5 -> (target as BottomSheetFragment).l(false, false)
      6 -> y_2.a(target as y_2)
      7 -> {
        val controlView = (target as l_2).d
        val player = controlView.u0
        // Both the null check and n0(29) must pass before u0 is cast to C_2. If either fails, the
        // click does nothing and x stays open.
        if (player != null && (player as c_2).n0(29)) {
          val parameters = (controlView.u0 as C_2).S0()
          val currentPlayer = controlView.u0
          E_2.a
          // The builder starts from the current parameters, so d1 receives them unchanged except
          // for the values set by a(1) and g(1).
          val builder = h_2(parameters)
          builder.a(1)
          builder.g(1)
          val newParameters = i_2(builder)
          (currentPlayer as C_2).d1(newParameters)
          val string = controlView.resources.getString(2132017387)
          // Slot 1 of s.b receives the resource string before x is dismissed.
          controlView.s.b[1] = string
          controlView.x.dismiss()
        }
      }
      8 -> {
        val holder = target as r_2
        // adapterPosition picks the branch. Position 0 passes t and position 1 passes v, each with
        // M, to e. Any other position, including -1 for a holder that is no longer bound,
        // dismisses x.
        val adapterPosition = holder.adapterPosition
        val controlView = holder.d
        val settingsButton = controlView.M
        if (adapterPosition == 0) {
          controlView.e(controlView.t, settingsButton)
        } else if (adapterPosition == 1) {
          controlView.e(controlView.v, settingsButton)
        } else {
          controlView.x.dismiss()
        }
      }
      9 -> {
        val controlView = (target as l_2).d
        val player = controlView.u0
        // This uses the same guard as kind 7. Here the builder gets a(3) and u = -3, and no slot
        // of s.b is updated before x is dismissed.
        if (player != null && (player as c_2).n0(29)) {
          val parameters = (controlView.u0 as C_2).S0()
          val currentPlayer = controlView.u0
          val builder = h_2(parameters)
          builder.a(3)
          builder.u = -3
          val newParameters = i_2(builder)
          (currentPlayer as C_2).d1(newParameters)
          controlView.x.dismiss()
        }
      }
      10 -> {
        val layoutManager = target as D_2
        // g runs on every click, before either start. A view whose id matches neither constant
        // gets only g.
        layoutManager.g()
        if (view.id == 2131427716) {
          layoutManager.q.start()
        } else if (view.id == 2131427715) {
          layoutManager.r.start()
        }
      }
      11 -> (target as ProfileEditFragment).close()
      12 -> (target as SettingsFragment).close()
      13 -> (target as SupportDialog).close()
      14 -> (target as SettingsDialog).close()
      // M is called on the host activity's support fragment manager. requireActivity throws if the
      // fragment is detached, and the cast fails if the host is not a ProfileActivity.
      15 -> ((target as ProfileFragment).requireActivity() as ProfileActivity).supportFragmentManager.M()
      16 -> (target as SignInDialog).close()
      17 -> (target as ProductDetailsFragment).close()
      18 -> (target as OnboardingFragment).onboardingViewModel.value.next()
      19 ->
        (target as VoucherCodeInputFragment)
          .viewLifecycleOwner
          .lifecycleScope
          .launch {
            // Both fields are read inside a coroutine on the view lifecycle scope, so the call is
            // cancelled if the fragment's view is destroyed.
            target.unlockWithVoucherCode(
              target.binding.tvVoucherCode.getText().toString(),
              target.binding.tvEmailAddress.getText().toString(),
            )
          }
      20 -> CompassViewImpl.a(target as CompassViewImpl, view)
      21 -> {
        val delegate = target as e6.c_2
        val editText = delegate.i
        // Nothing happens when i is null. Otherwise the text is emptied first and q is called
        // afterwards.
        if (editText != null) {
          editText.text?.clear()
          delegate.q()
        }
      }
      22 -> (target as e6.i_2).u()
      23 -> {
        val delegate = target as e6.t_2
        val field = delegate.f
        if (field != null) {
          // The selection end is saved before the transformation method is swapped and restored
          // afterwards, but only when it is non-negative, since -1 means there is no selection.
          val selectionEnd = field.selectionEnd
          val currentField = delegate.f
          // An existing PasswordTransformationMethod is removed, which shows the text. Any other
          // value, including null, is replaced by the shared password instance, which hides the
          // text.
          if (currentField != null && currentField.transformationMethod is PasswordTransformationMethod) {
            delegate.f.transformationMethod = null
          } else {
            delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          if (selectionEnd >= 0) {
            delegate.f.setSelection(selectionEnd)
          }
          delegate.q()
        }
      }
      24 -> (target as AccountFragment).l(false, false)
      25 -> IntercomCarouselActivity.g(target as IntercomCarouselActivity, view)
      26 -> IntercomArticleSearchActivity.h(target as IntercomArticleSearchActivity, view)
      // Unlike kinds 25 and 26, this passes the binding instead of an activity as the first
      // argument.
      27 ->
        IntercomArticleSearchActivity.i(target as IntercomActivityArticleSearchBinding, view)
      // Kind 28 and every unlisted kind both call dismissTripStarted, each on its own fragment
      // type.
      28 -> (target as TripStateIllustrationFragment).tripViewModel.value.dismissTripStarted()
      else -> (target as TripStatePhysicalDockActionFragment).tripViewModel.value.dismissTripStarted()
    }
  }
}
