package evdarix.milibrisreader;

import com.google.android.gms.common.api.Api;

/** A connected Google Play services API client. */
public interface Client extends Api.Client {
}
