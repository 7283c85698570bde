package no.talrebex.jalritia.ui.purchase

/**
 * Where the partner discount part of the purchase goes next.
 */
sealed class PurchaseNavigation
