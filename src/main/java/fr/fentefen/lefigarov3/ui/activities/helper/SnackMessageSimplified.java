package fr.fentefen.lefigarov3.ui.activities.helper;

/**
 * A screen that shows short messages in its own snackbar.
 */
public interface SnackMessageSimplified {

    void showSnack(String message);
}
