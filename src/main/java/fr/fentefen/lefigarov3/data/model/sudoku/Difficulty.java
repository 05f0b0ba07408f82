/*
 * Immutable description of one sudoku difficulty level with an id, a display name and its groups.
 * Gson maps it from JSON with the one-letter keys "i", "n" and "g". The groups list is stored as
 * passed in and is not copied.
 */
package fr.fentefen.lefigarov3.data.model.sudoku;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Difficulty {
    @SerializedName("g")
    private final List<Group> groups;

    @SerializedName("i")
    private final String id;

    @SerializedName("n")
    private final String name;

    public Difficulty(String id, String name, List<Group> groups) {
        this.id = id;
        this.name = name;
        this.groups = groups;
    }

    public final List<Group> getGroups() {
        return this.groups;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
