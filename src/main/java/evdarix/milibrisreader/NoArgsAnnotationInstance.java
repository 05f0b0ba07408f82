/*
 * Stands in code for an instance of MarkerAnnotation: equal to any MarkerAnnotation, hash 0 as the
 * annotation contract gives an annotation without members, and printed as @ plus the full
 * annotation name plus ().
 */
package evdarix.milibrisreader;

public final class NoArgsAnnotationInstance implements MarkerAnnotation {
    public static final NoArgsAnnotationInstance INSTANCE = new NoArgsAnnotationInstance();

    @Override public Class annotationType() {
        return MarkerAnnotation.class;
    }

    @Override public boolean equals(Object other) {
        return other instanceof MarkerAnnotation;
    }

    @Override public int hashCode() {
        return 0;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("@");
        sb.append(MarkerAnnotation.class.getName());
        sb.append("()");
        return sb.toString();
    }
}
