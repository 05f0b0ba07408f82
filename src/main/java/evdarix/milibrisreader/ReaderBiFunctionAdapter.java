package evdarix.milibrisreader;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/**
 * A click listener bound to a two-argument method of an object, named with its JVM signature:
 * a click calls it with the clicked view and no second value.
 */
public class ReaderBiFunctionAdapter implements View.OnClickListener {
    public final int arity;
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int kind;

    public ReaderBiFunctionAdapter(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            Method method = owner.getDeclaredMethod(name, View.class, Object.class);
            method.setAccessible(true);
            method.invoke(receiver, view, null);
        } catch (ReflectiveOperationException e) {
            Log.w("ReaderBiFunctionAdapter", "Cannot call " + owner.getName() + "." + signature, e);
        }
    }
}
