package evdarix.milibrisreader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Starts fragment transactions. */
public final class TransactionHelper {
    private TransactionHelper() {
    }

    /** A new transaction on the manager; owner is the manager the caller holds it for. */
    public static FragmentTransaction begin(FragmentManager manager, FragmentManager owner) {
        return manager.beginTransaction();
    }
}
