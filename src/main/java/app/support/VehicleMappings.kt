package app.support

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import app.entities.CoordinateEntity
import app.entities.LockVisual2
import app.entities.VehicleCategory3
import app.entities.VehicleEntity
import app.entities.VehicleLocationEntity
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory

/**
 * Returns the part of this text that is selected as per the current selection.
 */
fun TextFieldValue.selectedText(): AnnotatedString {
    // A collapsed selection (a plain cursor) gives an empty string.
    return annotatedString.subSequence(selection.min, selection.max)
}

/**
 * Returns the portion of the text after the cursor. If the text is selected then it will return
 * everything after the last selected character.
 *
 * @param maxChars The maximum number of characters to return. If there are fewer characters after
 * the text's selection then it will return as many as there are available. If there are more
 * characters after the text's selection then it will return no more than `maxChars`.
 */
fun TextFieldValue.textAfterCursor(maxChars: Int): AnnotatedString {
    // The end is clamped to the text length: for "hello" with the cursor at 2 and maxChars 10, the
    // end is 5 and the result is "llo".
    return annotatedString.subSequence(
        selection.max,
        minOf(selection.max + maxChars, annotatedString.text.length),
    )
}

/**
 * Returns the portion of the text that is before the cursor. If the text is selected then it will
 * return everything up to the first selected character.
 *
 * @param maxChars The maximum number of characters to return. If there are fewer characters before
 * the text's selection then it will return as many as there are available. If there are more
 * characters before the text's selection then it will return no more than `maxChars`.
 */
fun TextFieldValue.textBeforeCursor(maxChars: Int): AnnotatedString {
    // The start is clamped at 0: for "hello" with the cursor at 2 and maxChars 5, the start is 0
    // and the result is "he".
    return annotatedString.subSequence(
        maxOf(0, selection.min - maxChars),
        selection.min,
    )
}

/**
 * Unmatched categories become UNKNOWN. A null location or coordinate stays null instead of
 * becoming an empty entity.
 */
fun Vehicle.toVehicleEntity(): VehicleEntity =
    VehicleEntity(
        id = this.id,
        name = this.name,
        number = this.number,
        category =
            when (this.category) {
                VehicleCategory.BIKE -> VehicleCategory3.BIKE
                VehicleCategory.EBIKE -> VehicleCategory3.EBIKE
                VehicleCategory.EBIKE_WITH_CHILDSEAT -> VehicleCategory3.EBIKE_WITH_CHILDSEAT
                VehicleCategory.SCOOTER -> VehicleCategory3.SCOOTER
                else -> VehicleCategory3.UNKNOWN
            },
        isVirtuallyCapable = this.isVirtuallyCapable,
        isAvailable = this.isAvailable,
        batteryCharge = this.batteryCharge,
        location =
            this.location?.run {
                VehicleLocationEntity(
                    address = address,
                    coordinate =
                        coordinate?.run {
                            CoordinateEntity(latitude = latitude, longitude = longitude)
                        },
                )
            },
        lockVisual =
            try {
                // Matched by constant name and falls back to UNKNOWN; only
                // IllegalArgumentException is caught here.
                LockVisual2.valueOf(this.lockVisual.name)
            } catch (ex: IllegalArgumentException) {
                LockVisual2.UNKNOWN
            },
        maxRange = this.maxRange,
        currentRange = this.currentRange,
    )
