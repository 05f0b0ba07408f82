/*
 * Maps the reply to a comment report, where success is shown by a reported comment id.
 */
package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import java.util.List;

public class ReportCommentResponse {

	private Data data;
	private List<Error> errors;

	/**
	 * Each link of the data, reportComment, id chain is null-checked in turn, so a missing level
	 * or an empty id gives false rather than an exception.
	 */
	public boolean isValid() {
		return this.data != null && Data.getReportComment(this.data) != null && !TextUtils.isEmpty(
				Comment.getId(Data.getReportComment(this.data)));
	}

	public class Comment {
		private String id;

		private Comment() {
		}

		public static String getId(Comment comment) {
			return comment.id;
		}
	}

	public class Data {
		private Comment reportComment;

		private Data() {
		}

		public static Comment getReportComment(Data data) {
			return data.reportComment;
		}
	}

	public class Error {
		private String message;

		private Error() {
		}
	}
}
