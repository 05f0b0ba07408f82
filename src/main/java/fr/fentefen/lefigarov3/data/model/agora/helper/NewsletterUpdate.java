package fr.fentefen.lefigarov3.data.model.agora.helper;

import fr.fentefen.lefigarov3.CommonsLowerBase;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A change of the reader's newsletters: the newsletter and whether to receive it, sent as JSON.
 */
public class NewsletterUpdate {

    private final boolean subscribe;
    private final String id;

    public NewsletterUpdate(boolean subscribe, String id) {
        this.subscribe = subscribe;
        this.id = id;
    }

    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), CommonsLowerBase.sGson.toJson(this));
    }
}
