/*
 * Holds a login reply that Gson fills from JSON by the numeric keys in the annotations, and turns
 * it into a User. getUser returns null as soon as the error array is present. Otherwise it builds
 * the User from the premium flag, a comma-separated role list and a stat category, all read from
 * Role, where a role counts as held when its field is non-null.
 */
package fr.fentefen.lefigarov3.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    private String mail;
    private String uid;
    private Role roles;
    /**
     * Non-null whenever the reply carried an error array, even an empty one; getUser then returns
     * null.
     */
    private LoginError[] error;
    private String avatar;
    private String name;
    /**
     * Login status codes: 1 to 4 and 6 are defined, and no constant takes 5.
     */
    public static final int LOGIN = 1;
    /**
     * the user can loggin but he hasn't access
     */
    public static final int LOGIN_NO_ACCESS = 2;
    /**
     * the user hasn't loggin
     */
    public static final int NOT_LOGIN = 3;
    /**
     * A Connection error
     */
    public static final int CONNECTION_ERROR = 4;

    /**
     * the user want to log out
     */
    public static final int LOGOUT = 6;

    /**
     * True only when roles exists and at least one of nine fields is set: plus, select, business,
     * expert, journaliste, communityManager, adminBis, editeur or print. connect and the three
     * niveau fields never count, so roles holding only connect gives false.
     */
    private boolean isPremium() {
        boolean result = true;
        result = roles == null ? false : true;
        if (result) {
            if (roles.plus == null && roles.select == null
                    && roles.business == null && roles.expert == null
                    && roles.journaliste == null
                    && roles.communityManager == null
                    && roles.adminBis == null && roles.editeur == null && roles.print == null)
                result = false;
        }
        return result;
    }

    private boolean isError() {
        return error == null ? false : true;
    }

    public User getUser() {
        // A null avatar stays null instead of calling replaceAll on it.
        String pic = avatar != null ? avatar.replaceAll("\\/", "/") : avatar;
        // When no error was sent, roles is read for both the role list and the stat category, so
        // such a reply must carry roles.
        return isError() ? null : new User(isPremium(), mail, uid, pic,
                roles.toString(), roles.getStatCategory(), name);

    }

    /**
     * Maps numeric error-code keys to their message strings; getUser only checks whether the array
     * exists.
     */
    private class LoginError {

        @SerializedName("12001")
        private String mailPassRequired;

        @SerializedName("12002")
        private String onlyPost;

        @SerializedName("12025")
        private String noUserButAdded;

        @SerializedName("12026")
        private String noUser;

    }

    /**
     * Each field is filled when its numeric key is present in the JSON, which marks that role as
     * held.
     */
    private class Role {

        @SerializedName("3")
        String plus;
        @SerializedName("4")
        private String connect;
        @SerializedName("5")
        String select;
        @SerializedName("6")
        String business;
        @SerializedName("7")
        String expert;
        @SerializedName("8")
        String journaliste;
        @SerializedName("9")
        String communityManager;
        @SerializedName("10")
        String adminBis;
        @SerializedName("15")
        private String niveauZero;
        @SerializedName("16")
        private String niveauUn;
        @SerializedName("17")
        private String niveauDeaux;
        @SerializedName("18")
        String editeur;
        @SerializedName("19")
        String print;

        @Override
        public String toString() {
            // Appends "name, " for every non-null field in declaration order.
            StringBuilder result = new StringBuilder();
            if (plus != null)
                result.append("plus, ");
            if (connect != null)
                result.append("connect, ");
            if (select != null)
                result.append("select, ");
            if (business != null)
                result.append("business, ");
            if (expert != null)
                result.append("expert, ");
            if (journaliste != null)
                result.append("journaliste, ");
            if (communityManager != null)
                result.append("communityManager, ");
            if (adminBis != null)
                result.append("adminBis, ");
            if (niveauZero != null)
                result.append("niveauZero, ");
            if (niveauUn != null)
                result.append("niveauUn, ");
            if (niveauDeaux != null)
                result.append("niveauDeaux, ");
            if (editeur != null)
                result.append("editeur, ");
            if (print != null)
                result.append("print, ");
            // Drops the trailing ", ", so plus and print give "plus, print" and no roles give "".
            if (result.length() > 0)
                result.delete(result.length() - 2, result.length());
            return result.toString();
        }

        /**
         * Return the stat category
         */
        public int getStatCategory() {
            // Default 4; plus gives 3, else select 5, else business 6, tried in that order, so
            // plus with select still gives 3.
            int result = 4;
            if (plus != null)
                result = 3;
            else if (select != null)
                result = 5;
            else if (business != null)
                result = 6;
            // print adds 190 on top of the base: plus with print gives 193, print alone gives 194.
            if (print != null)
                result += 190;
            return result;
        }

    }

}
