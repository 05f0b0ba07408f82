package evdarix.milibrisreader;

/** A parallax banner ad as the server sent it: the colour shown around the scrolling creative. */
public class ParallaxAd {
    public int backgroundColor;
}
