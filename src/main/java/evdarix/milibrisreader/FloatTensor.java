package evdarix.milibrisreader;

/** A tensor of floats of an on-device model: its shape and its values, row after row. */
public class FloatTensor {
    public final int[] shape;
    public final float[] data;

    public FloatTensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dimension : shape) {
            size *= dimension;
        }
        this.data = new float[size];
    }
}
