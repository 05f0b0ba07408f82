package evdarix.milibrisreader;

/** A function of no argument, usable wherever Kotlin expects a () -> R. */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
