/*
 * Builds a mistake report for an article, covering its type, body, highlighted text and URL, plus
 * user fields and a checksum. getRequestBody turns the whole object into a JSON request body using
 * the SerializedName keys.
 */
package fr.fentefen.lefigarov3.data.model;

import fr.fentefen.lefigarov3.data.model.graphql.User;

import java.util.regex.Pattern;

import evdarix.milibrisreader.RequestBodies2;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.RequestJsonWriter;
import evdarix.milibrisreader.MediaTypes2;
import com.google.gson.annotations.SerializedName;
import evdarix.milibrisreader.ServiceRequestBody;
import evdarix.milibrisreader.RequestMediaType;
import evdarix.milibrisreader.wcd;

public class ReportMistake {

	private String body;
	private String type;
	@SerializedName("highlight_text")
	private String highlightedText;
	@SerializedName("article_url")
	private String url;
	@SerializedName("user_id")
	private String userId;
	@SerializedName("user_token")
	private String userToken;

	private String checksum;

	/**
	 * The user fields are filled only when a user is signed in, with the access token.
	 */
	public ReportMistake(String type, String body, String highlightedText, String url) {
		this.body = body;
		this.type = type;
		this.highlightedText = highlightedText;
		this.url = url;
		// The user is read from the shared AppConstants state at construction, so a later sign-in
		// or sign-out does not change this report.
		User user = AppConstants.currentUser;
		if (user != null) {
			userId = user.getId();
			userToken = AppConstants.accessToken;
		}
		// With no user, both user fields are null and Java string concatenation writes them as
		// "null", so a URL u is passed to wcd.a as "nullnullu".
		checksum = wcd.a(userId + userToken + this.url).toLowerCase();
	}

	public ServiceRequestBody getRequestBody() {
		Pattern pattern = RequestMediaType.e;
		RequestMediaType mediaType;
		try {
			// If the media type string is rejected with IllegalArgumentException, null is passed
			// on as the media type instead of failing.
			mediaType = MediaTypes2.h("application/json; charset=utf-8");
		} catch (IllegalArgumentException e) {
			mediaType = null;
		}
		return RequestBodies2.b(RequestJsonWriter.a.h(this), mediaType);
	}

	public String getType() {
		return type;
	}

}
