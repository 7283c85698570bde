package onboarding.nav

import no.talrebex.jalritia.App

/** Logout cleanup under the name onboarding calls when its flow ends; [reason] names the source. */
fun App.reportFlowCompleted(reason: String) = logout2(reason)
