/*
 * Supplies a value from a MultiRoleHolder. Kind 0 returns the holder's target cast to TargetValue,
 * and any other kind returns the holder itself.
 */
package evdarix.milibrisreader;

public final class ValueGetter implements ValueProvider {
    public final int kind;
    public final MultiRoleHolder source;

    public ValueGetter(MultiRoleHolder multiRoleHolder, int i) {
        this.kind = i;
        this.source = multiRoleHolder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (TargetValue) this.source.target;
            default:
                return this.source;
        }
    }
}
