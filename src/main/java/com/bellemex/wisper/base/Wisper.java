package com.bellemex.wisper.base;

import com.bellemex.wisper.controller.RemoteObjectController;

/**
 * A native object the ad's script can reach over Wisper RPC.
 */
public interface Wisper {

    void setRemoteObjectController(RemoteObjectController controller);

    /** Releases the object when the script destroys it. */
    void destruct();
}
