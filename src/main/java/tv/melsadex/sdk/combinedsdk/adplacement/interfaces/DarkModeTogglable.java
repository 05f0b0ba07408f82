/*
 * Single-method contract for objects that can be told to turn dark mode on or off.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces;

public interface DarkModeTogglable {
    void toggleDarkMode(boolean enabled);
}
