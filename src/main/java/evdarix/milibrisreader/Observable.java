/*
 * Base for sources whose subscribe delegates to subscribeActual. A NullPointerException passes
 * through as is, while other failures go through Errors.throwIfFatal first.
 */
package evdarix.milibrisreader;

public abstract class Observable {
    public final void subscribe(Observer observer) {
        try {
            subscribeActual(observer);
        } catch (final NullPointerException npe) {
            throw npe;
        } catch (final Throwable ex) {
            Errors.throwIfFatal(ex);
            // Any other failure is rethrown wrapped in a NullPointerException
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(ex);
        }
    }

    public abstract void subscribeActual(Observer observer);
}
