package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Answer of the push service to a device registration; status 0 means it was recorded.
 */
public class NewPushRegisterResponse {

    private int status = -1;

    public int getStatus() {
        return status;
    }
}
