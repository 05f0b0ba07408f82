package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.communication.WelcomePackApiCalls;
import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackStoryResponse;

import retrofit2.Call;

/** The welcome pack service: the story of cards due at a position, for the subscriber's roles. */
public final class WelcomePackApi {
    private final WelcomePackApiCalls calls;

    public WelcomePackApi(WelcomePackApiCalls calls) {
        this.calls = calls;
    }

    /** variables: {"app": ..., "position": ..., "roles": [...]}. */
    public Call<WelcomePackStoryResponse> getWelcomePack(String variables) {
        return calls.getWelcomeStory(variables);
    }
}
