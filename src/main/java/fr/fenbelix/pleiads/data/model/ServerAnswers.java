package fr.fenbelix.pleiads.data.model;

import java.util.HashMap;

/**
 * The answers of one filled form sent to the server: the form, its brick, the user, and each
 * answered pool's answer by pool id.
 */
public class ServerAnswers {

	private String id;

	private String brickId;

	private String userId;

	private final HashMap<String, String> answers = new HashMap<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrickId() {
		return brickId;
	}

	public void setBrickId(String brickId) {
		this.brickId = brickId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public HashMap<String, String> getAnswers() {
		return answers;
	}
}
