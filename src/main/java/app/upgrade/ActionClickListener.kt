/*
 * Handles the click of the upgrade dialog's single button, choosing its behaviour from the action
 * number fixed at construction.
 */
package app.upgrade

import android.content.Intent
import android.net.Uri
import android.view.View

class ActionClickListener(
    val dialog: UpgradeDialogFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // 0 opens the store page before closing, any other action only closes the dialog
            0 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.rides")
                )
                dialog.startActivity(intent)
                // Dismissing runs the dialog's onDismiss, which also finishes the activity on the
                // upgrade-required screen.
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
