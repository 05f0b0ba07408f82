package fr.fenbelix.pleiads.data.model;

/**
 * Look of a poll brick: text styles of its question, answers and error message, the colours of
 * its check boxes and hint, and the message shown once the answer is sent.
 */
public class PoolProperties {

	private Text question;

	private Text checkboxAnswer;

	private Text editAnswer;

	private Text errorInfo;

	private String checkboxColor;

	private String hintColor;

	private String poolResponse;

	public Text getQuestion() {
		return question;
	}

	public Text getCheckboxAnswer() {
		return checkboxAnswer;
	}

	public Text getEditAnswer() {
		return editAnswer;
	}

	public Text getErrorInfo() {
		return errorInfo;
	}

	public String getCheckboxColor() {
		return checkboxColor;
	}

	public String getHintColor() {
		return hintColor;
	}

	public String getPoolResponse() {
		return poolResponse;
	}
}
