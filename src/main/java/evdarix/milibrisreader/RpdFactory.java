/*
 * Command that makes RpdPrimitive objects from a version and data. Variant 0 passes flag 0, and
 * any other variant passes 1.
 */
package evdarix.milibrisreader;

public final class RpdFactory extends Command {

    public final int variant;

    public RpdFactory(byte[] data, int variant) {
        super(data, 11);
        this.variant = variant;
    }

    @Override
    public final Primitive create(int version, byte[] data) {
        switch(this.variant) {
            case 0:
                return new RpdPrimitive(data, version, 0);
            default:
                return new RpdPrimitive(data, version, 1);
        }
    }
}
