/*
 * Builds page Uris by appending a path to the system's public domain; the other methods all
 * forward to url. trimEnd removes every trailing slash from the domain, so a path such as "/terms"
 * is joined with exactly one slash between them.
 */
package session

import android.net.Uri
import app.area.SystemMetadataRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The system's embedded web pages (privacy policy, terms, receipts...): a path on the system's
 * public web domain. The Hilt bases and the screens inject it under this name (web.WebPages is the
 * same class); it is a class, not a typealias, because the Java Hilt bases cast to it.
 */
@Singleton
class SessionStore @Inject constructor(
    private val systemRepository: SystemMetadataRepository,
) {

    /** The page at [path], e.g. "/privacy-policy". */
    fun url(path: String): Uri = Uri.parse(systemRepository.metadata.publicDomain.trimEnd('/') + path)

    /**
     * This and the methods below return the same result as url under different call names.
     */
    fun getUrl(path: String): Uri = url(path)

    fun urlFor(path: String): Uri = url(path)

    fun uriFor(path: String): Uri = url(path)

    fun pageUri(path: String): Uri = url(path)

    fun pageUrl(path: String): Uri = url(path)
}
