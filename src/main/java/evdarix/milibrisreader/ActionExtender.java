package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Adds a set of notification actions, such as a push's favourite or alarm button, to a
 * notification being built, so that they are offered on wearables as on the phone.
 */
public final class ActionExtender {
    public final int flags;
    public final ArrayList actions = new ArrayList();

    public ActionExtender(int flags) {
        this.flags = flags;
    }

    /** Puts each of this extender's actions on the builder once. */
    public NotificationBuilder extend(NotificationBuilder builder) {
        for (Object action : actions) {
            if (!builder.actions.contains(action)) {
                builder.actions.add(action);
            }
        }
        return builder;
    }
}
