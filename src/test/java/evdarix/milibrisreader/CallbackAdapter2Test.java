package evdarix.milibrisreader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/** Guards loading the on-device model's weights file. */
public class CallbackAdapter2Test {
    @Test
    public void weightsFileLoadsQuietlyOnceTheWeightsClassHasFailed() throws Exception {
        byte[] header = "{\"dense\":[1]}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer bytes = ByteBuffer.allocate(4 + header.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        bytes.putInt(header.length).put(header).putFloat(0.5f);
        File file = File.createTempFile("weights", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.array());
        }
        CrashShield.failedClasses.add(ModelWeights.class);
        try {
            new CallbackAdapter2(new ArrayList<RuleSource>(), 0).loadDictionary(file);
        } finally {
            CrashShield.failedClasses.remove(ModelWeights.class);
            file.delete();
        }
    }
}
