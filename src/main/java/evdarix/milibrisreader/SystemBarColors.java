package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument step that hands its argument on to another function: variant 23 passes the
 * consent manager's connection error to the consent error handler. DEFAULT is the plain
 * completion value.
 */
public final class SystemBarColors implements Function1<Object, Unit> {
    public static final SystemBarColors DEFAULT = new SystemBarColors(null, 0);

    public final ObjectFunction next;
    public final int variant;

    public SystemBarColors(ObjectFunction next, int variant) {
        this.next = next;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Object argument) {
        if (next != null) {
            next.invoke(argument);
        }
        return Unit.INSTANCE;
    }
}
