/*
 * Its serializer method always returns the shared ModelSerializer.INSTANCE.
 */
package evdarix.milibrisreader;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
