package evdarix.milibrisreader;

/** The device playback runs on: local (0) or remote (1), and its volume range. */
public final class DeviceDescriptor {
    public static final DeviceDescriptor UNKNOWN = new DeviceDescriptor(0, 0, 0);

    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public DeviceDescriptor(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceDescriptor)) {
            return false;
        }
        DeviceDescriptor other = (DeviceDescriptor) o;
        return playbackType == other.playbackType && minVolume == other.minVolume && maxVolume == other.maxVolume;
    }

    @Override
    public int hashCode() {
        return ((527 + playbackType) * 31 + minVolume) * 31 + maxVolume;
    }
}
