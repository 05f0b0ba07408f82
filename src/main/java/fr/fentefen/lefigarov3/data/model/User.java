package fr.fentefen.lefigarov3.data.model;

/**
 * The account a login answer describes: premium or not, e-mail, id, avatar, roles, the role's
 * statistics category and the display name.
 */
public class User {

    private final boolean premium;
    private final String mail;
    private final String uid;
    private final String avatar;
    private final String roles;
    private final int statCategory;
    private final String name;

    public User(boolean premium, String mail, String uid, String avatar, String roles, int statCategory, String name) {
        this.premium = premium;
        this.mail = mail;
        this.uid = uid;
        this.avatar = avatar;
        this.roles = roles;
        this.statCategory = statCategory;
        this.name = name;
    }
}
