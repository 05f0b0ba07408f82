/*
 * Models one poll question: its type, question text, mandatory flag, free-text answer and options.
 * getServerAnswer turns the current state into the string to submit. getStatus checks that state
 * and returns one of the integer codes declared at the end of the class. A view for showing errors
 * can be attached; the field is transient, so Java serialization skips it.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import java.util.List;

public class Pool {

	private String type;

	private String id;

	private String question;

	private boolean isMandatory;

	private Answer answer;

	private List<Option> options;

	private transient View errorView;


	public enum TYPE {
		UNDEFINED(""),
		TEXT("text"),
		TICKER("ticker"),
		CHECKBOX("checkbox");

		private String type;

		TYPE(String name) {
			this.type = name;
		}

		public String getName() {
			return this.type;
		}
	}

	/**
	 * A null, empty or unknown type string gives UNDEFINED.
	 */
	public TYPE getType() {
		TYPE typeToReturn = TYPE.UNDEFINED;

		if (!TextUtils.isEmpty(this.type)) {
			for (TYPE type : TYPE.values()) {
				if (type.getName().equals(this.type)) {
					typeToReturn = type;
					break;
				}
			}
		}
		return typeToReturn;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public Answer getAnswer() {
		return answer;
	}

	public View getErrorView() {
		return errorView;
	}

	public String getId() {
		return id;
	}

	public List<Option> getOptions() {
		return options;
	}

	public String getQuestion() {
		return question;
	}

	/**
	 * Checkbox and ticker answers join the ids of set options with a pipe, in option order:
	 * options a, b and c with a and c set give "a|c". No option set, or an undefined pool type,
	 * gives an empty string.
	 */
	public String getServerAnswer() {
		String serverAnswer = "";

		switch (getType()) {

			case TEXT:
				if (answer != null && !TextUtils.isEmpty(answer.getDefaultAnswer())) {
					serverAnswer = answer.getDefaultAnswer();
				}
				break;

			case TICKER:
			case CHECKBOX:
				if (options != null) {
					for (Option option : options) {
						if (option.isDefaultSet()) {
							// The separator goes before every id except the first, so the result
							// never starts or ends with a pipe.
							if (serverAnswer.length() > 0) {
								serverAnswer += "|";
							}
							serverAnswer += option.getId();
						}
					}
				}
				break;
			default:
				break;
		}
		return serverAnswer;
	}

	/**
	 * The result depends only on content; isMandatory is not consulted here.
	 */
	public int getStatus() {
		int errorCode = OK;

		switch (getType()) {
			case TEXT:
				if (getAnswer() == null || TextUtils.isEmpty(getAnswer().getDefaultAnswer())) {
					errorCode = EMPTY;
				} else {
					switch (getAnswer().getType()) {
						case TEXT:
						case NUMBER:
							// A missing size or a minimum of 0 turns the length check off. With a
							// minimum of 5, "abc" gives TOO_SHORT.
							if (getAnswer().getSize() != null && getAnswer().getSize().getMinCharacters() > 0 &&
									getAnswer().getDefaultAnswer().length() < getAnswer().getSize().getMinCharacters()) {

								errorCode = TOO_SHORT;
							}
							break;
						case MAIL:
							if (!Patterns.EMAIL_ADDRESS.matcher(getAnswer().getDefaultAnswer()).matches()) {
								errorCode = NOT_MAIL;
							}
							break;
						// An answer of UNDEFINED type counts as EMPTY even when text was entered.
						default:
							errorCode = EMPTY;
							break;
					}
				}
				break;

			case TICKER:
			case CHECKBOX:
				// Choice pools start as EMPTY and become OK as soon as any option is set.
				errorCode = EMPTY;
				if (options != null) {
					for (Option option : options) {
						if (option.isDefaultSet()) {
							errorCode = OK;
							break;
						}
					}
				}
				break;
			default:
				errorCode = EMPTY;
				break;
		}
		return errorCode;
	}


	public void setErrorView(View view) {
		this.errorView = view;
	}

	public void setQuestion(String question) {
		this.question = question;
	}


	/**
	 * Status codes returned by getStatus; OK means no problem was found.
	 */
	public static final int OK = 0;
	public static final int EMPTY = 1;
	public static final int TOO_SHORT = 2;
	public static final int NOT_MAIL = 3;
}
