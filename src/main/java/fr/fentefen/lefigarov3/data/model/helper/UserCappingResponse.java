package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Answer of the user capping service: whether this device is blocked for the account.
 */
public class UserCappingResponse {

    private Boolean blocked;

    public Boolean isBlocked() {
        return blocked;
    }
}
