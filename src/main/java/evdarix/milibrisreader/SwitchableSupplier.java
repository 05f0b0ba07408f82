/*
 * Supplier that resolves its type through ComponentLookup with the stored provider on every get
 * call; kind is stored but every value runs the same lookup.
 */
package evdarix.milibrisreader;

public final class SwitchableSupplier implements ValueSupplier {
	public final int kind;
	public final Class type;
	public final ComponentSource provider;

	public SwitchableSupplier(Class type, ComponentSource provider, int kind) {
		this.kind = kind;
		this.type = type;
		this.provider = provider;
	}

	@Override
	public final Object get() {
		// All branches resolve the same type from the same provider, so no result is cached
		// between calls.
		switch (kind) {
			case 0:
				return ComponentLookup.resolve(type, provider);
			case 1:
				return ComponentLookup.resolve(type, provider);
			default:
				return ComponentLookup.resolve(type, provider);
		}
	}
}
