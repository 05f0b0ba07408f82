package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.CheckIpResponse;

import retrofit2.http.GET;

/**
 * The access-by-network service: whether the reader's address belongs to a partner network that
 * grants access, and which partner.
 */
public interface IpCheckService {

    @GET("v1/ip/check")
    Call<CheckIpResponse> checkIp();
}
