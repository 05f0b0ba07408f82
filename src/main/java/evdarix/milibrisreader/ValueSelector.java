/*
 * Gives lazy access to ReaderState members through one Supplier class. The index fixed at
 * construction picks one of fourteen binding fields each time get runs.
 */
package evdarix.milibrisreader;

public final class ValueSelector implements Supplier {
    /**
     * 0 to 13 select bindingZero to bindingThirteen; for example, 5 gives bindingFive, while 14 or
     * -1 fall to the default.
     */
    public final int fieldIndex;
    public final ReaderState source;

    public ValueSelector(ReaderState state, int index) {
        this.fieldIndex = index;
        this.source = state;
    }

    // Returns the state member picked by fieldIndex; any other index yields the state itself.
    @Override
    public final Object get() {
        // The field is read at call time, so get returns whatever the state holds then, not its
        // value at construction.
        ReaderState s = this.source;
        switch (this.fieldIndex) {
            case 0:
                return s.bindingZero;
            case 1:
                return s.bindingOne;
            case 2:
                return s.bindingTwo;
            case 3:
                return s.bindingThree;
            case 4:
                return s.bindingFour;
            case 5:
                return s.bindingFive;
            case 6:
                return s.bindingSix;
            case 7:
                return s.bindingSeven;
            case 8:
                return s.bindingEight;
            case 9:
                return s.bindingNine;
            case 10:
                return s.bindingTen;
            case 11:
                return s.bindingEleven;
            case 12:
                return s.bindingTwelve;
            case 13:
                return s.bindingThirteen;
            default:
                return s;
        }
    }
}
