/*
 * Turns a fetch outcome into a FetchResult, with the input type set by mode. Modes 0 and 1 take an
 * UnknownHostException or a SocketException, report codes 20007 or 20008, and return
 * errorResult(13). Any other mode takes an HttpResponse. The body is Base64-decoded, parsed as a
 * ReaderProto, checked for a header and a signature, and validated. The header, items and
 * signature are then copied into a FetchResult with status 2. Each failure reports its own code
 * and returns an error result instead of throwing.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class ResponseParser implements ResultMapper {
    public final int mode;
    public final FetchClient client;

    public ResponseParser(FetchClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        FetchClient fetchClient = this.client;
        switch (i) {
            case 0:
                UnknownHostException unknownHostException = (UnknownHostException) obj;
                fetchClient.errorReporter.reportCode(20007);
                return FetchClient.errorResult(13);
            case 1:
                SocketException socketException = (SocketException) obj;
                fetchClient.errorReporter.reportCode(20008);
                return FetchClient.errorResult(13);
            default:
                HttpResponse response = (HttpResponse) obj;
                ErrorReporter reporter = fetchClient.errorReporter;
                FetchResult result;
                // A non-200 status reports code 20003 with the text from ErrorBodyReader.read and
                // returns errorResult(7). This branch is outside the try, so an exception thrown
                // by read propagates to the caller.
                if (response.statusCode != 200) {
                    reporter.reportMessage(20003, new String(ErrorBodyReader.read(), StandardCharsets.UTF_8));
                    result = FetchClient.errorResult(7);
                } else {
                    try {
                        String str = new String(response.body);
                        // An empty body and a proto with no header or no signature both report
                        // 20004 and return errorResult(8). The two cases can't be told apart from
                        // the result.
                        if (TextUtils.isEmpty(str)) {
                            reporter.reportCode(20004);
                            result = FetchClient.errorResult(8);
                        } else {
                            // The second Base64Codec.decode argument is true, and parsing uses the
                            // Registry singleton. Any error from decoding, parsing, validation or
                            // building is caught below as 20005 with errorResult(6).
                            ReaderProto proto = ReaderProto.parseFrom(Base64Codec.decode(str, true), Registry.getInstance());
                            if (!proto.getMetadata().hasHeader() || !proto.getMetadata().hasSignature()) {
                                reporter.reportCode(20004);
                                result = FetchClient.errorResult(8);
                            } else if (fetchClient.responseValidator.isValid(proto)) {
                                MessageBuilder resultBuilder = FetchResult.newBuilder();
                                MessageBuilder payloadBuilder = FetchPayload.newBuilder();
                                ReaderHeader header = proto.getMetadata().getHeader();
                                // Each direct write to a builder's instance comes after a
                                // copyOnWrite call, and that pairing must stay when fields are
                                // added.
                                payloadBuilder.copyOnWrite();
                                ((FetchPayload) payloadBuilder.instance).setHeader(header);
                                List items = proto.getItems();
                                payloadBuilder.copyOnWrite();
                                ((FetchPayload) payloadBuilder.instance).setItems((ProtoList) items);
                                FetchPayload payload = (FetchPayload) payloadBuilder.build();
                                resultBuilder.copyOnWrite();
                                ((FetchResult) resultBuilder.instance).setPayload(payload);
                                ByteSequence signature = proto.getMetadata().getSignature();
                                resultBuilder.copyOnWrite();
                                ((FetchResult) resultBuilder.instance).setSignature(signature);
                                resultBuilder.copyOnWrite();
                                ((FetchResult) resultBuilder.instance).setStatus(2);
                                result = (FetchResult) resultBuilder.build();
                            } else {
                                // A proto that has a header and a signature but fails
                                // responseValidator reports 20006 and returns errorResult(12).
                                reporter.reportCode(20006);
                                result = FetchClient.errorResult(12);
                            }
                        }
                    } catch (Throwable th) {
                        reporter.reportException(20005, th);
                        result = FetchClient.errorResult(6);
                    }
                }
                return result;
        }
    }
}
