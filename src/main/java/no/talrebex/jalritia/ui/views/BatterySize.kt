/*
 * The constant order is the attribute's mapping, so reordering constants changes which size each
 * styled value selects.
 */
package no.talrebex.jalritia.ui.views

/**
 * The battery view's size (its styled attribute, by ordinal).
 */
enum class BatterySize {
    SMALL,
    LARGE,
}
