/*
 * Value type for an account name and type, a managed flag and a UserHandle; both strings pass
 * through Validation.check on construction. equals and hashCode both cover the name, type, flag
 * and user. hashCode also mixes in two fixed entries, so equal accounts still hash alike.
 */
package evdarix.milibrisreader;

import android.os.UserHandle;

import java.util.Arrays;

public final class UserAccount {
    public final String accountName;
    public final String accountType;
    public final boolean isManaged;
    public final UserHandle user;

    public UserAccount(final String accountName, final String accountType, final boolean isManaged, final UserHandle user) {
        Validation.check(accountName);
        this.accountName = accountName;
        Validation.check(accountType);
        this.accountType = accountType;
        this.isManaged = isManaged;
        this.user = user;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserAccount)) {
            return false;
        } else {
            UserAccount account = (UserAccount)other;
            return ObjectsHelper.equal(this.accountName, account.accountName) && ObjectsHelper.equal(this.accountType, account.accountType) && ObjectsHelper.equal(null, null) && this.isManaged == account.isManaged && ObjectsHelper.equal(this.user, account.user);
        }
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[]{this.accountName, this.accountType, null, 4225, this.isManaged, this.user};
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        // toString returns the bare account name. A null name goes through Validation.fail and
        // then a thrown null.
        String name = this.accountName;
        if (name == null) {
            Validation.fail(null);
            throw null;
        }
        return name;
    }
}
