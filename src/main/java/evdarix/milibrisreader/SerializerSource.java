package evdarix.milibrisreader;

/** A serializer generated for a class: it gives the serializers of its elements and of its type parameters. */
public interface SerializerSource extends SchemaSource {
    SchemaSource[] childSerializers();

    SchemaSource[] typeParametersSerializers();
}
