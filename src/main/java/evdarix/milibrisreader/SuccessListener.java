package evdarix.milibrisreader;

/** Told of the result of an operation that succeeded. */
public interface SuccessListener {
    void onSuccess(Object result);
}
