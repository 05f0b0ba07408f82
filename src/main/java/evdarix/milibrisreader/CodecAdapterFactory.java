package evdarix.milibrisreader;

import java.io.IOException;

/** Creates, configures and starts the decoder a renderer asks for. */
public interface CodecAdapterFactory {
    CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
