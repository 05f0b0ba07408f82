package evdarix.milibrisreader;

/**
 * The TCF consent settings of the targeting SDK. The app passes a plain one: it carries no
 * settings of its own beyond naming the TCF consent type.
 */
public final class TcfConfig {
}
