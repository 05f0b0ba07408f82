package evdarix.milibrisreader;

/** The value a blocking call ended with. */
public class ResultBox {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }
}
