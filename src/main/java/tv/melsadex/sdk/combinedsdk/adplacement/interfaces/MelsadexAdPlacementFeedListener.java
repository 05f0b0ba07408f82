/*
 * Adds a hook for activity configuration changes to DarkModeTogglable and redeclares the inherited
 * dark-mode method unchanged.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces;

public interface MelsadexAdPlacementFeedListener extends DarkModeTogglable {
    @Override
    void toggleDarkMode(boolean enabled);

    void onActivityConfigurationChanged();
}
