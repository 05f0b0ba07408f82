package evdarix.milibrisreader;

/** Holds the measurement session of one ad, once it has been made; callers lock on the holder. */
public class OmidSessionHolder {
    public OmidAdSession adSession;
}
