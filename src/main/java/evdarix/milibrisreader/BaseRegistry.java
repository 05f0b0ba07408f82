/*
 * Abstract type that adds nothing to BaseHandler.
 */
package evdarix.milibrisreader;

public abstract class BaseRegistry extends BaseHandler {}
