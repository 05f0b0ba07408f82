/*
 * Reads the reply to a comment post: data.addComment on success, or a list of errors with messages
 * and extension codes. isValid decides which branch getMessage and getExtensionCode use, and
 * needRefreshToken combines both to spot a permission failure.
 */
package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import java.util.List;

public class PostCommentResponse {

	private static final String ERROR_TOKEN_CODE = "UNAUTHORIZED";
	private static final String ERROR_TOKEN_MESSAGE = "Permissions is required";

	private Data data;
	private List<Error> errors;

	public class Data {
		private String addComment;

		private Data() {
		}

		public static String getAddComment(Data data) {
			return data.addComment;
		}
	}

	public class Error {
		private Extension extensions;
		private String message;

		private Error() {
		}

		public static Extension getExtensions(Error error) {
			return error.extensions;
		}

		public static String getMessage2(Error error) {
			return error.message;
		}
	}

	public class Extension {
		private String code;

		private Extension() {
		}

		public static String getCode(Extension extension) {
			return extension.code;
		}
	}

	/**
	 * Returns the first non-empty extension code among the errors, skipping null errors and null
	 * extensions; a valid response, a null list or no usable code all give "".
	 */
	private String getExtensionCode() {
		if (!isValid() && this.errors != null) {
			for (Error error : this.errors) {
				if (error != null && Error.getExtensions(error) != null && !TextUtils.isEmpty(
						Extension.getCode(Error.getExtensions(error)))) {
					return Extension.getCode(Error.getExtensions(error));
				}
			}
		}
		return "";
	}

	/**
	 * Gives addComment on success, otherwise the first non-empty error message, otherwise "".
	 */
	public String getMessage() {
		if (isValid()) {
			return Data.getAddComment(this.data);
		}
		if (this.errors != null) {
			for (Error error : this.errors) {
				if (error != null && !TextUtils.isEmpty(Error.getMessage2(error))) {
					return Error.getMessage2(error);
				}
			}
		}
		return "";
	}

	/**
	 * Valid only when data exists and its addComment is non-empty; an empty addComment counts as a
	 * failure.
	 */
	public boolean isValid() {
		return data != null && !TextUtils.isEmpty(Data.getAddComment(this.data));
	}

	/**
	 * True if the message equals "Permissions is required" exactly or any error carries code
	 * UNAUTHORIZED; for example, errors with an empty message but code UNAUTHORIZED return true.
	 */
	public boolean needRefreshToken() {
		String message = getMessage();
		String code = getExtensionCode();
		return ERROR_TOKEN_MESSAGE.equals(message) || ERROR_TOKEN_CODE.equals(code);
	}
}
