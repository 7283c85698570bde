package no.talrebex.jalritia.ui.onboarding

/**
 * A step of the purchase part of the onboarding flow.
 */
abstract class PurchaseFlowStep
