package app.profile.ui

import app.graphql.IntercomHelper
import java.util.concurrent.atomic.AtomicBoolean

/** Whether the support chat started, under the getter name the profile screen calls. */
fun IntercomHelper.getStarted(): AtomicBoolean = started

/** Whether the support phone is shown. */
val SupportSectionViewState.first: Boolean get() = isSupportPhoneVisible

/** The support phone number as shown. */
val SupportSectionViewState.second: String get() = formattedPhoneText
