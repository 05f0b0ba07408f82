/*
 * Supplier whose result depends on kind. Kinds 0 and 1 return 12 random bytes as Base64 text, each
 * from its own random source. Kinds 2 to 4 build new media components, 5 looks up a class by name,
 * and any other kind throws IllegalStateException.
 */
package evdarix.milibrisreader;

import android.util.Base64;

public final class ProviderFactory implements ValueSupplier {
    public final int kind;

    public ProviderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                byte[] bArr = new byte[12];
                SessionIdSource.random.nextBytes(bArr);
                // Flag 10 is URL_SAFE|NO_WRAP, so 12 bytes give 16 characters with no padding or
                // line break.
                return Base64.encodeToString(bArr, 10);
            case 1:
                byte[] bArr2 = new byte[12];
                MediaPeriodTracker.random.nextBytes(bArr2);
                return Base64.encodeToString(bArr2, 10);
            case 2:
                return new DefaultMediaComponent();
            case 3:
                return new IndexedMediaComponent(0);
            case 4:
                return new IndexedMediaComponent(1);
            case 5:
                Class<?> cls;
                try {
                    cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                } catch (Exception e) {
                    // A failed lookup is logged and yields null rather than throwing.
                    Diagnostics.logException(e);
                    cls = null;
                }
                return cls;
            default:
                throw new IllegalStateException();
        }
    }
}
