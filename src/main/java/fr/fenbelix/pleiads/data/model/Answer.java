/*
 * Holds the expected input of a free-text poll question: a size rule, a hint, a type string and
 * the default answer, which has a setter and is the value Pool sends and checks.
 */
package fr.fenbelix.pleiads.data.model;

import android.text.TextUtils;

public class Answer {

	private Size size;

	private String hint;

	private String defaultAnswer;

	private String type;


	public enum TYPE {
		UNDEFINED(""),
		TEXT("text"),
		NUMBER("number"),
		MAIL("mail");

		private String name;

		TYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * Compares the raw type string with each constant's name. A null, empty or unknown string
	 * gives UNDEFINED, which Pool.getStatus reports as EMPTY.
	 */
	public TYPE getType() {
		TYPE type = TYPE.UNDEFINED;
		if (!TextUtils.isEmpty(this.type)) {
			for (TYPE value : TYPE.values()) {
				if (value.getName().equals(this.type)) {
					type = value;
					break;
				}
			}
		}
		return type;
	}

	public Size getSize() {
		return size;
	}

	public String getHint() {
		return hint;
	}

	public String getDefaultAnswer() {
		return defaultAnswer;
	}

	public void setDefaultAnswer(String defaultAnswer) {
		this.defaultAnswer = defaultAnswer;
	}
}
