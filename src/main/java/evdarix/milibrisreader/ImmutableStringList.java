/*
 * Read-only List view over a StringListSource. Reads, size and iteration all go to the source, and
 * get casts each element to String. addAllFrom always throws UnsupportedOperationException. Each
 * iterator is a wrapper whose delegate field is set to the source's own iterator.
 */
package evdarix.milibrisreader;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ImmutableStringList
		extends AbstractList
		implements StringListApi,
		           RandomAccess
{
	public final StringListSource backingList;

	public ImmutableStringList(StringListSource backingList)
	{
		this.backingList =
				backingList;
	}

	/**
	 * Returns the element from the source's underlying list without the String cast that get
	 * applies.
	 */
	@Override
	public final Object getRawElement(int i)
	{
		return this.backingList
				.list
				.get(
						i);
	}

	@Override
	public final void addAllFrom(ElementSource other)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object get(int i)
	{
		// A non-String element fails here with ClassCastException.
		return (String) this.backingList.get(i);
	}

	@Override
	public final Iterator iterator()
	{
		StringIterator stringIterator =
				new StringIterator();
		stringIterator.delegate = this
				.backingList
				.iterator();
		return stringIterator;
	}

	@Override
	public final ListIterator listIterator(int i)
	{
		StringListIterator stringListIterator =
				new StringListIterator();
		stringListIterator.delegate = this
				.backingList
				.listIterator(
						i);
		return stringListIterator;
	}

	@Override
	public final List asUnmodifiableList()
	{
		List unmodifiableList;
		// Wraps the source's list itself, so later changes to that list show through, while the
		// returned view rejects writes.
		unmodifiableList = Collections.unmodifiableList(
				this.backingList.list);
		return unmodifiableList;
	}

	@Override
	public final int size()
	{
		return this.backingList.size();
	}

	/**
	 * Already the string view, so it returns itself.
	 */
	@Override
	public final StringListApi toStringListView()
	{
		return this;
	}
}
