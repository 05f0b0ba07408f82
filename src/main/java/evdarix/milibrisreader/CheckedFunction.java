package evdarix.milibrisreader;

/** RxJava's mapping function, whose apply may throw a checked exception. */
public interface CheckedFunction extends io.reactivex.functions.Function<Object, Object> {
}
