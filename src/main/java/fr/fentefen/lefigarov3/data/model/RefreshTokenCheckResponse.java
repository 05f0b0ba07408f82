package fr.fentefen.lefigarov3.data.model;

import evdarix.milibrisreader.ku6;

public class RefreshTokenCheckResponse {

	/**
	 * Stays false when the value is never set.
	 */
	@ku6("is_token_valid")
	private boolean isTokenValid;

	public boolean isTokenValid() {
		return isTokenValid;
	}
}
