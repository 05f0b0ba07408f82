package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.UserCappingResponse;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the user capping service whether the account is blocked on this device, off the main
 * thread. A failed call or an empty answer emits nothing.
 */
public final class CappingRepository {

    public static final CappingRepository INSTANCE = new CappingRepository();

    private CappingRepository() {
    }

    /** Pings the service for the user, the answer delivered on the main thread. */
    public final Maybe<UserCappingResponse> fetchCapping(String userId, String deviceId) {
        return Maybe.fromCallable(() -> UserCappingApiClient.api.ping(userId, deviceId).execute().body)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
