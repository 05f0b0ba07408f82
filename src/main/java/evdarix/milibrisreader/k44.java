/*
 * Immutable failure result that holds one WorkData2 value. Its equality and hash depend on the
 * exact class and that value, and its text form is labelled as a failure.
 */
package evdarix.milibrisreader;

public final class k44 extends WorkResult2 {
    public final WorkData2 a;

    /**
     * Every instance stores WorkData2.b, since no constructor accepts another value.
     */
    public k44() {
        WorkData2 data = WorkData2.b;
        this.a = data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && k44.class == o.getClass()) {
            return this.a.equals(((k44) o).a);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds the class name's hash times 31 to the data's hash, so a k44 and another WorkResult2
        // type holding equal data usually get different hash codes.
        return this.a.hashCode() + (k44.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure {mOutputData=");
        sb.append(this.a);
        sb.append('}');
        return sb.toString();
    }
}
