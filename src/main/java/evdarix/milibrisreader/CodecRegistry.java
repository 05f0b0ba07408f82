/*
 * Builds a composite codec from the consent provider's codec followed by a shared default codec,
 * and keeps it as the registry.
 */
package evdarix.milibrisreader;

import java.nio.charset.Charset;

public final class CodecRegistry {

    public final CompositeCodec registry;

    /**
     * Static, so every registry built here shares this one instance.
     */
    public static final BasicCodec defaultCodec = new BasicCodec(5);

    public CodecRegistry() {
        CodecRuntime descriptor = CodecRuntime.INSTANCE;
        CompositeCodec composite =
                new CompositeCodec(new Codec[] {ConsentProvider.CODEC, defaultCodec}, 16);
        Charset charset = TextEncoding.CHARSET;
        this.registry = composite;
    }
}
