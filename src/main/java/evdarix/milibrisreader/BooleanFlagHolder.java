/*
 * A Flaggable entity with fixed answers: it always reports itself available, never hidden, and
 * returns itself from asSelf.
 */
package evdarix.milibrisreader;

public final class BooleanFlagHolder extends BaseEntity implements Flaggable {
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final BooleanFlagHolder asSelf() {
        return this;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }
}
