/*
 * Mutable DelegateHolder with one public ServiceDelegate field.
 */
package evdarix.milibrisreader;

public final class ServiceHolder2 implements DelegateHolder {
    public ServiceDelegate delegate;
}
