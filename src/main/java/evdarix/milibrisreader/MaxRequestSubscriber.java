/*
 * A singleton consumer that casts each value to DemandSubscription and requests the largest demand
 * a long can hold.
 */
package evdarix.milibrisreader;

public enum MaxRequestSubscriber
    implements ObjectConsumer
{
  INSTANCE;

  private MaxRequestSubscriber() {
  }

  @Override
  public final void accept(Object obj)
  {
    ((DemandSubscription)obj).request(9223372036854775807L);
  }
}
