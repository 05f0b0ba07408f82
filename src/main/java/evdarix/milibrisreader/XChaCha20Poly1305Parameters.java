/*
 * Parameters for XChaCha20-Poly1305, identified only by their variant; equals and hashCode look at
 * nothing else.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class XChaCha20Poly1305Parameters extends ParametersBase {
  public final XChaChaVariant variant;

  public XChaCha20Poly1305Parameters(XChaChaVariant variant) {
    this.variant = variant;
  }

  @Override
  public final boolean a() {
    return this.variant != XChaChaVariant.NO_PREFIX;
  }

  @Override
  public final boolean equals(Object obj) {
    return (obj instanceof XChaCha20Poly1305Parameters) && ((XChaCha20Poly1305Parameters) obj).variant == this.variant;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(XChaCha20Poly1305Parameters.class, this.variant);
  }

  @Override
  public final String toString() {
    return "XChaCha20Poly1305 Parameters (variant: " + this.variant.displayName + ")";
  }
}
