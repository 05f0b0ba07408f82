package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.sms.SmsResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** Loads one conversation, its people and messages, from {@link CommonsBase#CONVERSATION_SERVER}. */
public final class ConversationRepository {
    public static final ConversationRepository INSTANCE = new ConversationRepository();

    private final Service service = new Retrofit.Builder()
            .baseUrl(CommonsBase.CONVERSATION_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private ConversationRepository() {
    }

    /** The conversation with this id, the one its deep link (convo/ID) and push carry. */
    public Call<SmsResponse> loadConversation(long id) {
        return service.conversation(id);
    }

    interface Service {
        @GET("convo/{id}")
        Call<SmsResponse> conversation(@Path("id") long id);
    }
}
