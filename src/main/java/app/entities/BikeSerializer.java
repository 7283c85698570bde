/*
 * Returns the serializer held lazily by SealedBikeEntity, cast to KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class BikeSerializer {

	public final KSerializer serializer() {
		return (KSerializer) SealedBikeEntity.cachedSerializer.getValue();
	}
}
