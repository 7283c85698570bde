/*
 * Screen event asking the screen to show the given snackbar info.
 */
package app.trip

import domain.SnackbarInfo

data class ShowSnackbarEvent(val info: SnackbarInfo) : ScreenEvent()
