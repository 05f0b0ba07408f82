/*
 * Reacts to an event whose map has a "hashCode" entry equal to the owner's expectedHash by running
 * a CallbackTask on the owner's executor. Both kinds apply the same test; kind 0 builds the task
 * with 26 and every other kind with 27. A null map, an empty hash or a mismatch does nothing.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Map;

public final class HashMatchCallback implements HashEventListener {
    public final int kind;
    public final HashTaskOwner owner;

    public HashMatchCallback(HashTaskOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onEvent(Object event, Map listener) {
        switch (this.kind) {
            case 0:
                if (listener != null) {
                    String hash = (String) listener.get("hashCode");
                    if (!TextUtils.isEmpty(hash) && hash.equals(this.owner.expectedHash)) {
                        CallbackTask task = new CallbackTask(this, 26);
                        this.owner.executor.execute(task);
                    }
                }
                break;
            default:
                if (listener != null) {
                    String hash = (String) listener.get("hashCode");
                    if (!TextUtils.isEmpty(hash) && hash.equals(this.owner.expectedHash)) {
                        CallbackTask task = new CallbackTask(this, 27);
                        this.owner.executor.execute(task);
                    }
                }
                break;
        }
    }
}
