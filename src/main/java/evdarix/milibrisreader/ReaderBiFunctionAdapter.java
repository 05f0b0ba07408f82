package evdarix.milibrisreader;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/**
 * A click listener bound to a two-argument method of an object, named with its JVM signature:
 * a click calls it with the clicked view and no second value, an article click with the view and its item.
 */
public class ReaderBiFunctionAdapter implements View.OnClickListener, ArticleClickCallback {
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
        invoke(view, null);
    }

    /** Calls the method with the clicked view and the item it shows. */
    @Override
    public Object invoke(Object view, Object item) {
        try {
            Method method = owner.getDeclaredMethod(name, View.class, Object.class);
            method.setAccessible(true);
            method.invoke(receiver, view, item);
        } catch (ReflectiveOperationException e) {
            Log.w("ReaderBiFunctionAdapter", "Cannot call " + owner.getName() + "." + signature, e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
