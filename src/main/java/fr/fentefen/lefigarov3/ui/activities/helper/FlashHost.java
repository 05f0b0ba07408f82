package fr.fentefen.lefigarov3.ui.activities.helper;

/**
 * An activity holding the flash news tab, which its feeds can move to.
 */
public interface FlashHost {

    void onGoToFlashDevelopper();

    void moveToFlashTab();
}
