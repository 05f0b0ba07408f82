package evdarix.milibrisreader;

import android.os.Message;

/** A message being sent through a {@link HandlerWrapper}; recycled into its pool once sent. */
public final class MessageHolder {
    public Message message;

    public void recycle() {
        message = null;
        HandlerWrapper.recycleMessageHolder(this);
    }
}
