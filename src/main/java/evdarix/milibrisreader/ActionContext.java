package evdarix.milibrisreader;

/** The context a coroutine action completes in; the completion handler does not read it. */
public interface ActionContext {
}
