package web

import android.net.Uri
import app.area.SystemMetadataRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The system's embedded web pages (privacy policy, terms, receipts...): a path on the system's
 * public web domain.
 */
@Singleton
class WebPages @Inject constructor(
    private val systemRepository: SystemMetadataRepository,
) {

    /** The page at [path], e.g. "/privacy-policy". */
    fun url(path: String): Uri = Uri.parse(systemRepository.metadata.publicDomain.trimEnd('/') + path)

    fun getUrl(path: String): Uri = url(path)

    fun urlFor(path: String): Uri = url(path)

    fun uriFor(path: String): Uri = url(path)
}

typealias WebPageManager = WebPages

/** The embedded web pages, under the name the screens inject them by. */
typealias SessionStore = WebPages
