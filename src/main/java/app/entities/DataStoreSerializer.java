/*
 * Converts four stored entity kinds to and from JSON, choosing the kind by an integer type fixed
 * at construction. Every method switches on that same final field with the same mapping, so any
 * one instance always creates, reads and writes a single entity class. Reads turn the whole input
 * stream into a String and parse it with Json.Default. Writes encode with Json.Default as well, so
 * what c writes is what b expects. Parse failures surface as CorruptionException and write
 * failures as an unchecked RuntimeException.
 */
package app.entities;

import androidx.datastore.core.CorruptionException;

import java.io.FileInputStream;
import java.io.IOException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import app.support.D5_2;

public final class DataStoreSerializer implements C1.l_2 {
    /**
     * Shared instances use type codes 0 to 3, and these must line up with the switch cases below;
     * userSerializer's 3 reaches the default branch.
     */
    public static final DataStoreSerializer areasSerializer = new DataStoreSerializer(0);
    public static final DataStoreSerializer systemSerializer = new DataStoreSerializer(1);
    public static final DataStoreSerializer tripSerializer = new DataStoreSerializer(2);
    public static final DataStoreSerializer userSerializer = new DataStoreSerializer(3);

    // 0: areas, 1: system, 2: trip, anything else: user
	public final int type;

    public DataStoreSerializer(int type) {
        this.type = type;
    }

    // Default value of the stored entity
    @Override
    public final Object a() {
        // Each call builds a new default object instead of returning a cached one.
        switch (this.type) {
            case 0:
				return new AreasEntity();
            case 1:
				// The default SystemEntity spells out every constructor argument, mostly false,
				// null and 0.0.
				return new SystemEntity(false, null, null, null, null, null, false, false, null, null, null, null, null, null,
                        null, null, null, false, null, false, false, 0.0, null, null, 0.0, null, null, false, 536870911);
            case 2:
				return new TripEntity();
			default:
				return new UserEntity();
        }
    }

    // Reads the stored entity as JSON
    @Override
    public final Object b(FileInputStream input) throws CorruptionException {
        // Every branch reads the same way: a helper turns the stream into bytes, the bytes become
        // a String, and Json.Default parses that String with the entity's companion serializer.
        switch (this.type) {
            case 0:
                try {
					Json json = Json.Default;
					KSerializer serializer = AreasEntity.Companion.serializer();
					byte[] bytes = D5_2.c(input);
					return (AreasEntity) json.decodeFromString(serializer, new String(bytes, K8.a_2.a));
                } catch (IllegalArgumentException e) {
					Ya.b_2.a.d(e, "Unable to read AreasEntity");
					throw new CorruptionException("Unable to read AreasEntity", e);
                }
            case 1:
                try {
					Json json = Json.Default;
					KSerializer serializer = SystemEntity.Companion.serializer();
					byte[] bytes = D5_2.c(input);
					return (SystemEntity) json.decodeFromString(serializer, new String(bytes, K8.a_2.a));
                } catch (IllegalArgumentException e) {
					Ya.b_2.a.d(e, "Unable to read SystemEntity");
					throw new CorruptionException("Unable to read SystemEntity", e);
                }
            case 2:
                try {
					Json json = Json.Default;
					KSerializer serializer = TripEntity.Companion.serializer();
					byte[] bytes = D5_2.c(input);
					return (TripEntity) json.decodeFromString(serializer, new String(bytes, K8.a_2.a));
                } catch (IllegalArgumentException e) {
					Ya.b_2.a.d(e, "Unable to read TripEntity");
					throw new CorruptionException("Unable to read TripEntity", e);
                }
            default:
                try {
					Json json = Json.Default;
					KSerializer serializer = UserEntity.Companion.serializer();
					byte[] bytes = D5_2.c(input);
					return (UserEntity) json.decodeFromString(serializer, new String(bytes, K8.a_2.a));
                } catch (IllegalArgumentException e) {
					Ya.b_2.a.d(e, "Unable to read UserEntity");
					throw new CorruptionException("Unable to read UserEntity", e);
                }
        }
    }

    // Writes the entity as JSON
    @Override
    public final void c(Object obj, C1.q_2 output) {
        // The cast to this type's entity class throws ClassCastException if a different entity is
        // passed. The JSON string is converted by a helper before it is written to output.
        switch (this.type) {
            case 0:
                {
				AreasEntity areasEntity = (AreasEntity) obj;
                try {
					output.write(K8.n_2.h(Json.Default.encodeToString(AreasEntity.Companion.serializer(), areasEntity)));
                } catch (IOException e) {
					Ya.b_2.a.d(e, "Unable to write AreasEntity");
					throw new RuntimeException("Unable to write AreasEntity", e);
                }
                return;
                }
            case 1:
                {
				SystemEntity systemEntity = (SystemEntity) obj;
                try {
					output.write(K8.n_2.h(Json.Default.encodeToString(SystemEntity.Companion.serializer(), systemEntity)));
                } catch (IOException e) {
					Ya.b_2.a.d(e, "Unable to write SystemEntity");
					throw new RuntimeException("Unable to write SystemEntity", e);
                }
                return;
                }
            case 2:
                {
				TripEntity tripEntity = (TripEntity) obj;
                try {
					output.write(K8.n_2.h(Json.Default.encodeToString(TripEntity.Companion.serializer(), tripEntity)));
                } catch (IOException e) {
					Ya.b_2.a.d(e, "Unable to write TripEntity");
					throw new RuntimeException("Unable to write TripEntity", e);
                }
                return;
                }
            // Type 3 and any unknown code are written as UserEntity.
            default:
                {
				UserEntity userEntity = (UserEntity) obj;
                try {
					output.write(K8.n_2.h(Json.Default.encodeToString(UserEntity.Companion.serializer(), userEntity)));
                } catch (IOException e) {
					Ya.b_2.a.d(e, "Unable to write UserEntity");
					throw new RuntimeException("Unable to write UserEntity", e);
                }
                return;
                }
        }
    }
}
