/*
 * Runs deferred work against a LoadingHost, with the task type selecting either completion or a
 * load.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class DeferredTask2 implements Runnable {
	
	public final int						taskType;
	public final LoadingHost				target;
	
	public DeferredTask2(final LoadingHost target, final int taskType ) {
		this.taskType = taskType;
		this.target = target;
	}
	
	@Override
	public final void run() {
		switch (this.taskType) {
			case 0:
				this.target.complete();
			break;
			default:
				// Any exception from load is wrapped in an IOException and stored on the host
				// rather than thrown.
				try {
					this.target.load(false);
				} catch (final Exception e) {
					this.target.loadError = new IOException(e);
				}
		}
	}
}
