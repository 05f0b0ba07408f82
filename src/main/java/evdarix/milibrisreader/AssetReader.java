package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the app's assets, through the ad partner SDK's registered context.
 */
public final class AssetReader {
    private AssetReader() {
    }

    public static String readAsset(String name) throws IOException {
        if (ApsRegistration.appContext == null) {
            throw new IOException("No context to read " + name);
        }
        try (InputStream in = ApsRegistration.appContext.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
