package evdarix.milibrisreader;

import android.content.Context;

/**
 * Collects the parts a media player is made from (context, track selector, media source factory)
 * and builds the player once.
 */
public final class PlayerBuilder {
    public final Context context;
    public ValueSupplier selectorSupplier;
    public ValueSupplier sourceFactory;
    public ValueSupplier sourceFactorySupplier;
    public boolean buildCalled;
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    /** Builds the local player; a builder builds only once. */
    public final LocalPlayer build() {
        Preconditions.checkState(!this.buildCalled && !this.built);
        this.buildCalled = true;
        this.built = true;
        return new LocalPlayer(this);
    }
}
