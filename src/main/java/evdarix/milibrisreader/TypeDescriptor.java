/*
 * Describes a type's name, kind, flags and indexed elements with annotations.
 */
package evdarix.milibrisreader;

import java.util.List;

public interface TypeDescriptor {
    String getName();

    boolean isOptional();

    int getElementIndex(String name);

    DescriptorKind getKind();

    int getElementCount();

    String getElementName(int index);

    List getAnnotations();

    List getElementAnnotations(int index);

    TypeDescriptor getElementDescriptor(int index);

    boolean isInline();
}
