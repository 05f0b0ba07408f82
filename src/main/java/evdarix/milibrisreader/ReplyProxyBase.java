package evdarix.milibrisreader;

/** Base of the objects a web page's script replies through. */
public abstract class ReplyProxyBase {
}
