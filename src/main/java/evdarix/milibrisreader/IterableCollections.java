/*
 * Helpers that turn a plain Iterator into an ItemSequence and turn a sequence into a joined string
 * or a list.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableCollections extends SequenceHelpers {

	public static ItemSequence wrap(Iterator iterator) {
		return new OnceSequence(new IndexedSource2(iterator, 3));
	}

	public static String join(ItemSequence mutableCollection, String str) throws IOException {
		Iterator iterator = mutableCollection.iterator();
		StringBuilder str2 = new StringBuilder();
		str2.append("");
		int i = 0;
		while (iterator.hasNext()) {
			// Counting from 1 puts the separator before every element except the first; for a, b,
			// c with separator ", " the result is a, b, c, and an empty sequence gives an empty
			// string.
			i++;
			if (i > 1) {
				str2.append(str);
			}
			TextAppender.appendElement(str2, iterator.next(), null);
		}
		str2.append("");
		return str2.toString();

	}

	public static List toList(ItemSequence mutableCollection) {
		Iterator<Object> it = mutableCollection.iterator();
		// Returns the smallest fitting result: the shared empty list for no elements, a
		// one-element list for one, and a new ArrayList otherwise, so callers must not assume the
		// result is mutable.
		if (!it.hasNext()) {
			return EmptyList.INSTANCE;
		}
		Object next = it.next();
		if (!it.hasNext()) {
			return ImmutableLists.listOf(next);
		}
		ArrayList arrayList = new ArrayList();
		arrayList.add(next);
		while (it.hasNext()) {
			arrayList.add(it.next());
		}
		return arrayList;
	}
}
