/*
 * Value for an ordered list of type arguments. Equality compares the elements pairwise in order,
 * and the hash is computed once in the constructor. toString renders the list as <A,B>, or as an
 * empty string when there are no elements.
 */
package evdarix.milibrisreader;

public final class TypeArguments {
    public final int hashValue;
    public final ParameterizedTypeImpl[] arguments;
    public static final TypeArguments EMPTY;

    static {
        EMPTY = new TypeArguments(new ParameterizedTypeImpl[0]);
    }

    public TypeArguments(ParameterizedTypeImpl[] arguments) {
        super();
        // The array is stored without a copy, and the hash is fixed at this point, so later writes
        // to the array are not reflected in hashValue.
        this.arguments = arguments;
        int length = arguments.length;
        // The hash is the sum of the element hashes plus 1, so order does not affect it; for
        // example, element hashes 3 and 5 give 9 either way, and EMPTY hashes to 1.
        int hashValue = 1;

        for(int i = 0; i < length; ++i) {
            hashValue += this.arguments[i].hashCode();
        }

        this.hashValue = hashValue;
    }

    @Override
    public boolean equals(Object other) {
        boolean ret;
        if(other == this) {
            return true;
        }

        // Uses an exact class check, so instances of other classes are never equal.
        if(other == null || other.getClass() != TypeArguments.class) {
            return false;
        }

        TypeArguments typeArguments = (TypeArguments)other;
        int length = this.arguments.length;
        if(length != typeArguments.arguments.length) {
            return false;
        }

        for(int i = 0; i < length; ++i) {
            // Elements are compared in order, so the same elements in another order are unequal
            // even though their hashes match.
            if(!typeArguments.arguments[i].equals(this.arguments[i])) {
                ret = false;
                return ret;
            }
        }

        ret = true;
        return ret;
    }

    @Override
    public int hashCode() {
        return this.hashValue;
    }

    @Override
    public String toString() {
        if(this.arguments.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder().append('<');
        int length = this.arguments.length;

        for(int i = 0; i < length; ++i) {
            if(i > 0) {
                stringBuilder.append(',');
            }

            // appendTo returns the builder to use for the next element, so the loop continues with
            // that builder.
            stringBuilder = this.arguments[i].appendTo(stringBuilder);
        }

        return stringBuilder.append('>').toString();
    }
}
