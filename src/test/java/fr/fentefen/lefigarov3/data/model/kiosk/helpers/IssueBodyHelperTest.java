package fr.fentefen.lefigarov3.data.model.kiosk.helpers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evdarix.milibrisreader.BufferedByteSink;
import evdarix.milibrisreader.KioskDownloadCache;
import evdarix.milibrisreader.RequestBody;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The kiosk's get_summary call: a JSON-RPC body naming the issue with the kiosk's credentials and point of sale. */
@RunWith(RobolectricTestRunner.class)
public class IssueBodyHelperTest {
    @Test
    public void summaryRequestBodyCarriesIssueAuthAndPointOfSale() throws Exception {
        RequestBody body = new IssueBodyHelper("get_summary", "2.0", 0, "issue-42").getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedByteSink sink = (BufferedByteSink) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BufferedByteSink.class}, (proxy, method, args) -> {
                    if (method.getName().equals("write") && args[0] instanceof byte[]) {
                        out.write((byte[]) args[0]);
                    }
                    return proxy;
                });
        body.writeTo(sink);

        assertEquals("application/json", body.contentType().mediaType.split(";")[0]);
        assertEquals(out.size(), body.contentLength());
        JsonObject json = JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
        assertEquals("get_summary", json.get("method").getAsString());
        assertEquals("2.0", json.get("jsonrpc").getAsString());
        assertEquals(0, json.get("id").getAsInt());
        JsonObject params = json.getAsJsonObject("params");
        assertEquals("issue-42", params.get("issue").getAsString());
        assertEquals(KioskDownloadCache.pointOfSale, params.get("point_of_sale").getAsString());
        assertEquals(KioskDownloadCache.basicAuth, params.getAsJsonObject("auth").get("basic_auth").getAsString());
        assertEquals("YOUR_BUSINESS_ID", params.getAsJsonObject("auth").get("business").getAsString());
    }
}
