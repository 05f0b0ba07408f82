/*
 * Hands a DataRepository straight to ContextDelegate and adds nothing.
 */
package evdarix.milibrisreader;

public final class HostedContextWrapper extends ContextDelegate {
  public HostedContextWrapper(DataRepository repository) {
    super(repository);
  }
}
