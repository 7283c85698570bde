package app.map.listeners

import android.content.Context
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.model.Gestalt

/** The system's wording for [id], resolved with the resources of [context]. */
fun Gestalt.form(context: Context, id: Gestalt.TranslationId): String = form(ResourceTextResolver(context), id)
