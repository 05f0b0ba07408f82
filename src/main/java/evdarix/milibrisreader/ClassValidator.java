package evdarix.milibrisreader;

/** Checks that a class named in a remote config can be loaded before it is instantiated. */
public final class ClassValidator {
    private ClassValidator() {
    }

    public static boolean isValid(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
