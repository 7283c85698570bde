package no.talrebex.jalritia.model

import android.net.Uri

/**
 * The navigation link a map app opens to guide the rider to a place.
 */
data class MapUriData(val googleNavigationUri: Uri)
