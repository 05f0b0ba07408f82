package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Descriptor of a class whose serializer was generated: the descriptors of its elements and of its
 * type parameters come from that serializer's child and type-parameter serializers.
 */
public class GeneratedDescriptor implements TypeDescriptor {
    public final String serialName;
    public final SerializerSource generatedSerializer;
    public final int elementsCount;
    public final String[] names;
    public final Lazy typeParameters;
    private final Lazy childSerializers;

    public GeneratedDescriptor(String serialName, SerializerSource generatedSerializer, int elementsCount) {
        this.serialName = serialName;
        this.generatedSerializer = generatedSerializer;
        this.elementsCount = elementsCount;
        this.names = new String[elementsCount];
        Arrays.fill(names, "[UNINITIALIZED]");
        this.childSerializers = LazyKt.lazy(() -> generatedSerializer == null ? new SchemaSource[0] : generatedSerializer.childSerializers());
        this.typeParameters = LazyKt.lazy(() -> {
            SchemaSource[] serializers = generatedSerializer == null ? new SchemaSource[0] : generatedSerializer.typeParametersSerializers();
            TypeDescriptor[] descriptors = new TypeDescriptor[serializers.length];
            for (int i = 0; i < serializers.length; i++) {
                descriptors[i] = serializers[i].getDescriptor();
            }
            return descriptors;
        });
    }

    @Override
    public String getName() {
        return serialName;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public int getElementIndex(String name) {
        int index = Arrays.asList(names).indexOf(name);
        // -3: no element of that name.
        return index < 0 ? -3 : index;
    }

    @Override
    public DescriptorKind getKind() {
        return DescriptorKinds.CLASS;
    }

    @Override
    public int getElementCount() {
        return elementsCount;
    }

    @Override
    public String getElementName(int index) {
        return names[index];
    }

    @Override
    public List getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public List getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public TypeDescriptor getElementDescriptor(int index) {
        return ((SchemaSource[]) childSerializers.getValue())[index].getDescriptor();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    /** From the name, the type parameters and the elements' names and kinds. */
    @Override
    public int hashCode() {
        int result = 31 * serialName.hashCode() + Arrays.hashCode((TypeDescriptor[]) typeParameters.getValue());
        int namesHash = 1;
        int kindsHash = 1;
        for (int i = 0; i < elementsCount; i++) {
            TypeDescriptor element = getElementDescriptor(i);
            namesHash = 31 * namesHash + element.getName().hashCode();
            kindsHash = 31 * kindsHash + element.getKind().hashCode();
        }
        return 31 * (31 * result + namesHash) + kindsHash;
    }
}
