package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/**
 * Base for holders of an insertion-ordered extras map. Equality, hash and text all come from that
 * map alone, so any two CreationExtras with equal maps compare equal, whatever their subclass.
 */
public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof CreationExtras)
            return this.extras.equals(((CreationExtras) obj).extras);
        return false;
    }

    @Override
    public final int hashCode() {
        return extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + extras + ')';
    }
}
