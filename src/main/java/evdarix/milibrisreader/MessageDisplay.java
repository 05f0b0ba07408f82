package evdarix.milibrisreader;

/** The in-app message display as an action button's click handler sees it. */
public class MessageDisplay extends InAppMessageDisplay {
}
