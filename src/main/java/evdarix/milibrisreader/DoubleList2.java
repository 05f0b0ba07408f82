/*
 * Abstract random-access proto list; subclasses implement putDouble for double values.
 */
package evdarix.milibrisreader;

import java.util.RandomAccess;

public abstract class DoubleList2 extends AbstractProtoList implements RandomAccess, ProtoListType {

  public abstract void putDouble(double value);
}
