package evdarix.milibrisreader;

/**
 * A video ad's mute or unmute at a player position, queued for the ad's lifecycle. No file gives
 * that lifecycle, so the event goes to the ad log.
 */
public final class VolumeEventTask implements Runnable {
    public final VideoAdController controller;
    public final VolumeEvent event;
    public final long position;

    public VolumeEventTask(VideoAdController controller, VolumeEvent event, long position) {
        this.controller = controller;
        this.event = event;
        this.position = position;
    }

    @Override
    public void run() {
        AdLog.info("VolumeEventTask", event + " at " + position);
    }
}
