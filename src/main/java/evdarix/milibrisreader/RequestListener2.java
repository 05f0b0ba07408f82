package evdarix.milibrisreader;

/** Told of each request once it has ended, successfully or not. */
public abstract class RequestListener2 {
    public abstract void onEvent(RequestEvent requestEvent);
}
