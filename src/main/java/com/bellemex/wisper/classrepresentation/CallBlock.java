package com.bellemex.wisper.classrepresentation;

import com.bellemex.wisper.controller.RemoteObjectController;
import com.bellemex.wisper.messagetype.Request;

/**
 * Code run in place of a native method when the script calls it.
 */
public interface CallBlock {

    void perform(RemoteObjectController controller, WisperInstanceModel instanceModel, WisperMethod method,
            Request request);
}
