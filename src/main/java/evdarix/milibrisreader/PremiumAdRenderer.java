package evdarix.milibrisreader;

/** Shows the premium ad block a screen may pass along with its ad requests. */
public interface PremiumAdRenderer {
}
