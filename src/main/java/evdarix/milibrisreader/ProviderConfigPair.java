/*
 * Value pair of a service provider and a config object. equals requires the exact same class,
 * compares provider with equals and config null-safely, and hashCode hashes the same two fields,
 * so equal pairs hash alike.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class ProviderConfigPair {

	public final ServiceProvider provider;
	public final Object config;

	public ProviderConfigPair(ServiceProvider provider, Object config) {
		this.provider = provider;
		this.config = config;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other != null && ProviderConfigPair.class == other.getClass()) {
				ProviderConfigPair that = (ProviderConfigPair) other;
				// provider is dereferenced directly, so it must be non-null, while config may be
				// null.
				return this.provider.equals(that.provider) && Objects.equals(this.config, that.config);
			}

			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.provider, this.config);
	}

	@Override
	public final String toString() {
		ToStringHelper helper = new ToStringHelper(this);
		helper.add(this.provider, "provider");
		helper.add(this.config, "config");
		return helper.toString();
	}
}
