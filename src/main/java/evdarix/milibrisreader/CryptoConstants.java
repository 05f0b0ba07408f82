/*
 * Holds one shared CryptoConstant, created when the class initialises.
 */
package evdarix.milibrisreader;

public abstract class CryptoConstants {
	public static final CryptoConstant INSTANCE = new CryptoConstant();
}
