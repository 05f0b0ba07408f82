package fr.fentefen.lefigarov3.data.model.helper;

import com.google.gson.annotations.SerializedName;

import fr.fentefen.lefigarov3.data.model.AISearchInput;

/**
 * The search assistant configuration file; its input block sets up the AI search screen.
 */
public final class AISearchInputResponse {

    @SerializedName("input")
    private final AISearchInput aISearchInput;

    public AISearchInputResponse(AISearchInput aISearchInput) {
        this.aISearchInput = aISearchInput;
    }

    public final AISearchInput getAISearchInput() {
        return aISearchInput;
    }
}
