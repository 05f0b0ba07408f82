package evdarix.milibrisreader;

/**
 * The state of an ad request graph: the fourteen bindings its components read by index (see
 * {@link ValueSelector}).
 */
public final class ReaderState {
    public Object bindingZero;
    public Object bindingOne;
    public Object bindingTwo;
    public Object bindingThree;
    public Object bindingFour;
    public Object bindingFive;
    public Object bindingSix;
    public Object bindingSeven;
    public Object bindingEight;
    public Object bindingNine;
    public Object bindingTen;
    public Object bindingEleven;
    public Object bindingTwelve;
    public Object bindingThirteen;
}
