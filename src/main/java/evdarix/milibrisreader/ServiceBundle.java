/*
 * Holds final references to an AppService, a PlaybackListener4 and a TaskCallback so they can be
 * passed around together.
 */
package evdarix.milibrisreader;

public final class ServiceBundle {
  public final AppService appService;
  public final PlaybackListener4 sessionStore;
  public final TaskCallback logger;

  public ServiceBundle(AppService appService, PlaybackListener4 sessionStore, TaskCallback logger) {
    this.appService = appService;
    this.sessionStore = sessionStore;
    this.logger = logger;
  }
}
