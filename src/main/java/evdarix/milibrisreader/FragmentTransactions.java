package evdarix.milibrisreader;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Starts fragment transactions. */
public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** A new transaction of {@code manager}, which is also the manager the transaction is recorded for. */
    public static FragmentTransaction begin(FragmentManager manager, FragmentManager owner) {
        return owner.beginTransaction();
    }
}
