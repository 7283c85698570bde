/*
 * Pairs a snackbar's text with a warning flag; isError only reads that flag.
 */
package domain

/**
 * The content of a snackbar: its text, and whether it warns of an error (shown with the warning icon).
 */
data class SnackbarInfo(val text: TextWithFormat, val isWarning: Boolean = false) {

    val isError: Boolean
        get() = isWarning
}
