package evdarix.milibrisreader;

/**
 * The one shared marker object {@link CryptoConstants#INSTANCE} stands for.
 */
public final class CryptoConstant {
}
