/*
 * Stateless ValueState singleton whose equals and hashCode depend only on its class, so every
 * EqualInstance compares equal and hashes alike.
 */
package evdarix.milibrisreader;

public final class EqualInstance extends ValueState {
	public static final EqualInstance INSTANCE = new EqualInstance();

	@Override
	public final boolean equals(Object object) {
		return object instanceof EqualInstance;
	}

	@Override
	public final int hashCode() {
		return EqualInstance.class.hashCode();
	}
}
