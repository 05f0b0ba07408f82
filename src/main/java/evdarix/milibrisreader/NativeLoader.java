/*
 * Loading this class runs NativeLibraries.load once; it declares no members.
 */
package evdarix.milibrisreader;

public final class NativeLoader implements TaskMarker {
  static {
    NativeLibraries.load();
  }
}
