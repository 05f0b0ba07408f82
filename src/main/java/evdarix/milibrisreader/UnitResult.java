package evdarix.milibrisreader;

import kotlin.Unit;

/** The result a coroutine step returns when it produces no value. */
public final class UnitResult {
    public static final Unit VALUE = Unit.INSTANCE;

    private UnitResult() {
    }
}
