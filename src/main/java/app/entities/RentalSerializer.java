/*
 * Returns the shared static INSTANCE of RentalGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class RentalSerializer {

	public final KSerializer serializer() {
		return RentalGeneratedSerializer.INSTANCE;
	}
}
