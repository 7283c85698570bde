/*
 * Translates stored partner ids to the model enum and turns integer selection-mode and
 * keyboard-type codes into display names.
 */
package app.support

import app.entities.PartnerIdEntity as PartnerId2
import no.talrebex.jalritia.model.PartnerId

/**
 * Any partner id other than OBOS and MILAN_ATM, including the entity's UNKNOWN, becomes
 * PartnerId.UNKNOWN.
 */
fun PartnerId2.toPartnerId(): PartnerId =
    when (this) {
        PartnerId2.OBOS -> PartnerId.OBOS
        PartnerId2.MILAN_ATM -> PartnerId.MILAN_ATM
        else -> PartnerId.UNKNOWN
    }

fun selectionModeEquals(value: Int, other: Int): Boolean = value == other

fun Int.selectionModeName(): String =
    when {
        selectionModeEquals(this, 0) -> "None"
        selectionModeEquals(this, 1) -> "Characters"
        selectionModeEquals(this, 2) -> "Words"
        selectionModeEquals(this, 3) -> "Sentences"
        else -> "Invalid"
    }

fun keyboardTypeEquals(value: Int, other: Int): Boolean = value == other

/**
 * Codes start at 1, so 0 or anything above 9 yields "Invalid"; selection modes instead run from 0
 * to 3.
 */
fun Int.keyboardTypeName(): String =
    when {
        keyboardTypeEquals(this, 1) -> "Text"
        keyboardTypeEquals(this, 2) -> "Ascii"
        keyboardTypeEquals(this, 3) -> "Number"
        keyboardTypeEquals(this, 4) -> "Phone"
        keyboardTypeEquals(this, 5) -> "Uri"
        keyboardTypeEquals(this, 6) -> "Email"
        keyboardTypeEquals(this, 7) -> "Password"
        keyboardTypeEquals(this, 8) -> "NumberPassword"
        keyboardTypeEquals(this, 9) -> "Decimal"
        else -> "Invalid"
    }
