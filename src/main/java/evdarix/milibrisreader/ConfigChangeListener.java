/*
 * Forwards activity-level events to a FragmentManager, with kind choosing how value is read: 0 a
 * Configuration, 1 an Integer trim level, 2 a MultiWindowInfo and any other kind a
 * PictureInPictureInfo. Each branch acts only while fragment.O() returns true.
 */
package evdarix.milibrisreader;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigChangeListener implements ValueConsumer {
  public final androidx.fragment.app.FragmentManager fragment;

  public final int kind;

  public ConfigChangeListener(androidx.fragment.app.FragmentManager fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object value) {
    androidx.fragment.app.FragmentManager fragment = this.fragment;
    // The value must match the kind, or the cast throws ClassCastException.
    switch (kind) {
      case 0 -> {
        var newConfig = (Configuration) value;
        if (fragment.O()) {
          fragment.i(false, newConfig);
        }
      }

      case 1 -> {
        var level = (Integer) value;
        // Trim levels other than ComponentCallbacks2.TRIM_MEMORY_COMPLETE are ignored.
        if (fragment.O() && level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
          fragment.m(false);
        }
      }

      case 2 -> {
        var info = (MultiWindowInfo) value;
        if (fragment.O()) {
          fragment.n(info.isInMultiWindow, false);
        }
      }

      default -> {
        var info = (PictureInPictureInfo) value;
        if (fragment.O()) {
          fragment.s(info.isInPip, false);
        }
      }
    }
  }
}
