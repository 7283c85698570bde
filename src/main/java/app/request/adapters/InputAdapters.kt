package app.request.adapters

import app.graphql.adapter.GeneratedTypeAdapter

/**
 * The adapters of the input types, under the name the operations use: the generated ones.
 */
typealias InputAdapters = GeneratedTypeAdapter.Companion
