package no.talrebex.jalritia.ui.profile.partner

import app.area.UserRepository
import no.talrebex.jalritia.model.User

/** The signed-in rider as last fetched, or null. */
fun UserRepository.getUser(): User? = currentUser
