/*
 * Contract with two calls: attach an insets listener wrapper, then start.
 */
package evdarix.milibrisreader;

public abstract interface Listener2
{
  public abstract void attachCallback(InsetsListenerWrapper wrapper);
  
  public abstract void start();
}
