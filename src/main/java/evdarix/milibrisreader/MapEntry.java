/*
 * Map.Entry view of one key in an EntryMap that stores keys and values in parallel arrays. The
 * entry caches the key's array index and checks it again before each access, because removals can
 * move entries. When delegateOrNull returns a map, reads and writes go to that map instead.
 */
package evdarix.milibrisreader;

import java.util.Map;

public final class MapEntry extends AbstractEntry {
	public final EntryMap map;
	public final Object key;
	public int index;

	public MapEntry(EntryMap entryMap, int i) {
		super(false);
		this.map = entryMap;
		Object[] objArr = entryMap.keys;
		objArr.getClass();
		this.key = objArr[i];
		this.index = i;
	}

	/**
	 * The cached index is kept only if it is in range and still holds the same key; otherwise it
	 * is looked up again, which gives -1 if the key is gone.
	 */
	public final void refreshIndex() {
		int i = this.index;
		if (!(i == -1 || i >= this.map.size() || !ObjectUtils.equal(this.key, this.map.keys[this.index]))) {
			return;
		}
		Object absent = EntryMap.ABSENT;
		this.index = this.map.indexOf(this.key);
	}

	@Override
	public final Object getKey() {
		return this.key;
	}

	@Override
	public final Object getValue() {
		Map delegate = this.map.delegateOrNull();
		if (delegate != null) {
			return delegate.get(this.key);
		}
		refreshIndex();
		int i = this.index;
		if (i == -1) {
			return null;
		}
		Object[] objArr = this.map.values;
		objArr.getClass();
		return objArr[i];
	}

	@Override
	public final Object setValue(Object obj) {
		Map delegate = this.map.delegateOrNull();
		if (delegate != null) {
			return delegate.put(this.key, obj);
		}
		refreshIndex();
		int i = this.index;
		if (i == -1) {
			// If the key has been removed, setting a value inserts it again and reports no
			// previous value.
			this.map.put(this.key, obj);
			return null;
		}
		Object[] objArr = this.map.values;
		objArr.getClass();
		Object obj2 = objArr[i];
		Object[] objArr2 = this.map.values;
		objArr2.getClass();
		objArr2[this.index] = obj;
		return obj2;
	}
}
