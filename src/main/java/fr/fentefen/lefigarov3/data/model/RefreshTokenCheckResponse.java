/*
 * Holds the is_token_valid flag of a JSON reply, mapped by Gson; it reads false when the key is
 * absent.
 */
package fr.fentefen.lefigarov3.data.model;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenCheckResponse {

	@SerializedName("is_token_valid")
	private boolean isTokenValid;

	public boolean isTokenValid() {
		return isTokenValid;
	}
}
