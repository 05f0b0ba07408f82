/*
 * Shared stateless encoder that writes a log batch as a single field, logRequest, holding the
 * batch's list of log requests.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder2 {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor logRequestDescriptor = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The batch is later cast to LogBatchValue to reach its requests, so any other LogBatch
        // type fails with ClassCastException.
        LogBatch batch = (LogBatch) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(logRequestDescriptor, ((LogBatchValue) batch).logRequests);
    }
}
