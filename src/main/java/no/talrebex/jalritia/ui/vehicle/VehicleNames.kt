package no.talrebex.jalritia.ui.vehicle

import app.graphql.ResourceTextResolver

// The names the vehicle view models read, over the members the resolver holds.

/** The text of [resId], formatted with [args]. */
fun ResourceTextResolver.getString(resId: Int, vararg args: String): String = formatText(resId, *args)
