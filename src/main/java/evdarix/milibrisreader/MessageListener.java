/*
 * Listener interface that receives a message string, a second string and a Bundle in one call.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public interface MessageListener
{
    void onMessage(final String message, final String s, final Bundle bundle);
}
