package evdarix.milibrisreader;

import com.google.android.gms.common.api.Api;

/** The base of a Google Play services API's client builder: its priority and implied scopes. */
@SuppressWarnings("rawtypes")
public abstract class ClientBuilderBase extends Api.BaseClientBuilder {
}
