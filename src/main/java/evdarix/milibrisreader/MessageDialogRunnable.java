/*
 * Runs one of two actions, picked by kind, reusing the same fields. Kind 0 builds and shows an
 * AlertDialog whose message is payload. primaryFlag picks the title Error or Info, and
 * secondaryFlag picks a lone Dismiss button or Learn More plus Dismiss. Kind 1 clears the pending
 * AtomicBoolean and then passes both flags to the holder's FlagListener.
 */
package evdarix.milibrisreader;

import android.app.AlertDialog;
import android.content.Context;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Either shows a message dialog (kind 0) or clears a pending flag and forwards two flags (kind 1).
 */
public final class MessageDialogRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Serializable payload;
	public final boolean primaryFlag;
	public final boolean secondaryFlag;

	public MessageDialogRunnable(DialogOwner owner, Context context, String title, boolean isError, boolean onlyNeutralButton) {
		kind = 0;
		target = context;
		payload = title;
		primaryFlag = isError;
		secondaryFlag = onlyNeutralButton;
	}

	public MessageDialogRunnable(StateHolder holder, AtomicBoolean pending, boolean primaryFlag, boolean secondaryFlag) {
		kind = 1;
		target = holder;
		payload = pending;
		this.primaryFlag = primaryFlag;
		this.secondaryFlag = secondaryFlag;
	}
	
	@Override
	public final void run(){
		boolean onlyNeutralButton = secondaryFlag;
		boolean isError = primaryFlag;
		switch (kind) {
			case 0:
			{
				DialogUtils utils = SdkRuntime.INSTANCE.utils;
				Context activity = (Context) target;
				AlertDialog.Builder builder = DialogUtils.newBuilder(activity);
				builder.setMessage((String) payload);
				if (isError) {
					builder.setTitle("Error");
				} else {
					builder.setTitle("Info");
				}
				if (onlyNeutralButton) {
					builder.setNeutralButton("Dismiss", null);
				} else {
					// Learn More gets this runnable and the same Context; Dismiss has no listener.
					builder.setPositiveButton("Learn More", new LearnMoreListener(this, activity));
					builder.setNegativeButton("Dismiss", null);
				}
				builder.create().show();
				return;
			}
			default:
			{
				// The pending flag is cleared before onFlags runs, so the listener already sees it
				// as false. holder.listener must be a FlagListener.
				StateHolder holder = (StateHolder) target;
				((AtomicBoolean) payload).set(false);
				((FlagListener) holder.listener).onFlags(primaryFlag, secondaryFlag);
				return;
			}
		}
	}
}
