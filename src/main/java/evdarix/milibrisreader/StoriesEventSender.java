package evdarix.milibrisreader;

/** Sends the stories carousel's events to the web unit that shows the recommendations, once there is one. */
public class StoriesEventSender {
    /** The web unit, or null while none is attached. */
    public Object webUnit;
}
