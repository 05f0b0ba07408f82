package evdarix.milibrisreader;

import java.lang.reflect.Field;

import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Small helpers of the app's models: a text's hash for request checksums, the reading of a
 * private field of a library object, a server date's time and the reader's premium access.
 */
public final class wcd {
    private wcd() {
    }

    /** The checksum of the text: its SHA-1 as hex ("" when it cannot be computed). */
    public static String a(String text) {
        return UtilsBase.SHA1(text);
    }

    /**
     * The value of the field named {@code name} declared by the object's class or one of its
     * superclasses; throws when there is no such field.
     */
    public static Object H(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The time of a server date in milliseconds; 0 when it cannot be read. */
    public static long S(String date) {
        return AppHelper.parseDateMillis(date);
    }

    /** Whether the reader has premium access. */
    public static boolean f() {
        return ConsentUtils.isPremium();
    }
}
