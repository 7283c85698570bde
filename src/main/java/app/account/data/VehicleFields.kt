/*
 * Carries a vehicle's identity, category, availability, battery and range values; only id and
 * lockVisual are non-null.
 */
package app.account.data

import app.request.RemoteLockVisual
import no.talrebex.jalritia.type.VehicleCategory2

data class VehicleFields(
    val id: String,
    val name: String?,
    val number: String?,
    val category: VehicleCategory2?,
    val virtuallyCapable: Boolean?,
    val available: Boolean?,
    val batteryCharge: Int?,
    val lockVisual: RemoteLockVisual,
    val currentRange: Int?,
    val maxRange: Int?
)
