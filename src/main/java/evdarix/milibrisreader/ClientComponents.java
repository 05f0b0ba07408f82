/*
 * Holds a client's ClientConfig, Application and EventSink, fixed at construction, plus two
 * mutable fields, lazyClient and fetchRequest, which the constructor leaves null.
 */
package evdarix.milibrisreader;

import android.app.Application;

public final class ClientComponents {

  public final ClientConfig clientConfig;
  public final Application application;
  public final EventSink eventSink;
  public CampaignsResponse lazyClient;
  public FetchRequest fetchRequest;

  public ClientComponents(ClientConfig clientConfig, Application application, EventSink eventSink) {
    this.clientConfig = clientConfig;
    this.application = application;
    this.eventSink = eventSink;
  }
}
