/*
 * Transfer callback that ignores its arguments and, on each transfer event, sets stage 2 and code
 * 22 on the host container's metrics.
 */
package evdarix.milibrisreader;

public final class ProgressListener implements TransferCallback {

    public final TransferHost host;

    public ProgressListener(TransferHost host) {
        this.host = host;
    }

    @Override
    public final void onTransfer(TransferSession transferSession, TransferState transferState) {
        Metrics metrics = ((HostContainer) host.container).metrics;
        metrics.setStage(2);
        metrics.setCode(22);
    }
}
