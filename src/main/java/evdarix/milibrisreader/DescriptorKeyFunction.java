package evdarix.milibrisreader;

import java.util.function.Function;

/** Sort key of an audio channel mask: how many channels it holds (its number of set bits). */
public final class DescriptorKeyFunction implements Function<Integer, Integer> {
    @Override
    public Integer apply(Integer channelMask) {
        return Integer.bitCount(channelMask);
    }
}
