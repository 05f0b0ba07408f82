/*
 * Immutable user account read from JSON by Gson. The @SerializedName annotations map the keys
 * email, username, civility, first_name, last_name and is_journalist onto fields with different
 * names, while id is matched by its own field name. Values are set once through the constructor
 * and read only through getters.
 */
package fr.fentefen.lefigarov3.data.model.agora;

import com.google.gson.annotations.SerializedName;

public final class User {

    private final String id;
    @SerializedName("email")
    private final String mail;
    @SerializedName("username")
    private final String userName;
    /**
     * The JSON key civility is stored under gender as given, with no check or conversion.
     */
    @SerializedName("civility")
    private final String gender;
    @SerializedName("first_name")
    private final String firstName;
    @SerializedName("last_name")
    private final String lastName;
    @SerializedName("is_journalist")
    private final boolean isJournalist;

    public User(String id, String mail, String userName, String gender, String firstName, String lastName, boolean isJournalist) {
        this.id = id;
        this.mail = mail;
        this.userName = userName;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.isJournalist = isJournalist;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getGender() {
        return gender;
    }

    public final String getId() {
        return id;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getMail() {
        return mail;
    }

    public final String getUserName() {
        return userName;
    }

    public final boolean isJournalist() {
        return isJournalist;
    }
}
