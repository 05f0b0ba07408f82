package evdarix.milibrisreader;

/** Creates an empty instance of a type while JSON is read; Gson's constructor interface. */
public interface ObjectConstructor extends com.google.gson.internal.ObjectConstructor<Object> {
}
