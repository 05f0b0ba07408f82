/*
 * Single-method callback interface that receives one boolean value.
 */
package evdarix.milibrisreader;

public interface BooleanListener2 {
    void onChanged(boolean value);
}
