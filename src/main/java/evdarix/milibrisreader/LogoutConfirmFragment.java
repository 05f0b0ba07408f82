package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.ui.dialogs.LogoutDialog;

/**
 * The settings screen's dialog asking the reader to confirm logging out.
 */
public final class LogoutConfirmFragment extends LogoutDialog {
}
