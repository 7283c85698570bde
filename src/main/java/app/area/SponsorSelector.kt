/*
 * Function object that returns the metadata's sponsor, or null, for LiveData mapping.
 */
package app.area

import no.talrebex.jalritia.model.SystemMetadata

object SponsorSelector : (SystemMetadata) -> SystemMetadata.Sponsor? {
    override fun invoke(metadata: SystemMetadata): SystemMetadata.Sponsor? = metadata.sponsor
}
