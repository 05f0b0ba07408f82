/*
 * Immutable pair of a push identifier and a device identifier, set once in the constructor and
 * read back through getters.
 */
package fr.fentefen.lefigarov3.data.model;

public final class NewPushOpen {

	private final String pushId;
	private final String deviceId;

	public NewPushOpen(String pushId, String deviceId) {
		this.pushId = pushId;
		this.deviceId = deviceId;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getPushId() {
		return pushId;
	}
}
