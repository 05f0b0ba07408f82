package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Holder merged from several small classes, each user reading only its own fields: the views of an
 * article header with texts (container, texts view, caption, image) or of a parent issue block;
 * a custom tab launch waiting for the service connection (holder, extras); an event recorder
 * (texts); and the builder of AES-EAX key parameters (variant 21).
 */
public final class HeaderTextsBinding {
    public final int kind;
    public Object container;
    public Object mainView;
    public Object secondaryView;
    public Object image;
    public Object holder;
    public Object extras;
    public Object context;
    public Object uri;
    public Object texts;
    public Integer keySizeBytes;
    public Integer ivSizeBytes;
    public Integer tagSizeBytes;
    public Object variant;

    public HeaderTextsBinding(int kind) {
        this.kind = kind;
    }

    /** Header with texts: container, texts view, caption and prime image. */
    public HeaderTextsBinding(Object container, Object mainView, Object secondaryView, Object image, int kind) {
        this.kind = kind;
        this.container = container;
        this.mainView = mainView;
        this.secondaryView = secondaryView;
        this.image = image;
    }

    /** Parent issue block: cover image, description, optional open button and its layout. */
    public HeaderTextsBinding(Object image, Object mainView, Object secondaryView, Object container) {
        this(container, mainView, secondaryView, image, 1);
    }

    public void setKeySizeBytes(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 24 && size != 32) {
            throw new InvalidAlgorithmParameterException("Invalid key size " + size + "; only 16-byte, 24-byte and 32-byte AES keys are supported");
        }
        keySizeBytes = size;
    }

    public void setIvSizeBytes(int size) throws InvalidAlgorithmParameterException {
        if (size != 12 && size != 16) {
            throw new InvalidAlgorithmParameterException("Invalid IV size in bytes " + size + "; acceptable values have 12 or 16 bytes");
        }
        ivSizeBytes = size;
    }

    /** The tag size is the AES block size. */
    public void setDefaultTagSize() {
        tagSizeBytes = 16;
    }

    public AesEaxParams build() throws GeneralSecurityException {
        if (keySizeBytes == null || ivSizeBytes == null || tagSizeBytes == null || variant == null) {
            throw new GeneralSecurityException("Key size, IV size, tag size and variant must all be set");
        }
        return new AesEaxParams(keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
