package evdarix.milibrisreader;

/** Told when the audio output's capabilities change. */
public interface CapabilitiesListener {
    void onCapabilitiesChanged(AudioCapabilitySet capabilities);
}
