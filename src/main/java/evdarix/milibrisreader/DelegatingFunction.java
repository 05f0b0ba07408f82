package evdarix.milibrisreader;

/** A function that hands its calls on to another; two are equal when they share that delegate. */
public interface DelegatingFunction {
    kotlin.Function getDelegate();
}
