package evdarix.milibrisreader;

/** Brings the device's push topic subscriptions in line with those asked for, when they differ. */
public interface TopicSyncer {
    void syncIfNeeded();
}
