package evdarix.milibrisreader;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An object handed across a Play services binder, wrapped so the other side can unwrap it.
 */
public interface ObjectWrapper extends IObjectWrapper {
}
