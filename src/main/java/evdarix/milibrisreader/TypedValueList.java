/*
 * A raw List that also exposes a single value through getValue.
 */
package evdarix.milibrisreader;

import java.util.List;

public interface TypedValueList
		extends List
{
	Object getValue();
}
