/*
 * Adds a parent link to the remote view model: a child view records which view holds it and
 * reports each parent change to the remote side as a parent event. Registration repeats the root
 * view's properties under wisp.ui.View and adds the read-only parent property. When the parent
 * changes, the previous parent is told to drop this child from its children list and to resend
 * that list.
 */
package com.bellemex.adframework.ui;

import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.classrepresentation.WisperMethod;
import com.bellemex.wisper.classrepresentation.WisperParameterType;
import com.bellemex.wisper.classrepresentation.WisperProperty;
import com.bellemex.wisper.classrepresentation.WisperPropertyAccess;
import com.bellemex.wisper.messagetype.Event;
import com.bellemex.wisper.messagetype.RPCEventBuilder;

public class WisperView extends WisperRootView {

    private WisperRootView superView;

    public WisperView() {
        super();
    }

    /**
     * Same mappings as the root view plus parent, which is read-only for the remote side and set
     * locally through setSuperView with an instance value.
     */
    public static WisperClassModel registerRpcClass() {
        WisperClassModel viewClass = new WisperClassModel(WisperView.class, "wisp.ui.View");
        viewClass.addProperty(new WisperProperty("frame", WisperPropertyAccess.READ_WRITE, "setFrame", WisperParameterType.HASHMAP));
        viewClass.addProperty(new WisperProperty("children", WisperPropertyAccess.READ_WRITE, "setSubViewReferences", WisperParameterType.ARRAY));
        viewClass.addProperty(new WisperProperty("parent", WisperPropertyAccess.READ_ONLY, "setSuperView", WisperParameterType.INSTANCE));
        viewClass.addProperty(new WisperProperty("opacity", WisperPropertyAccess.READ_WRITE, "setOpacity", WisperParameterType.NUMBER));
        viewClass.addProperty(new WisperProperty("userInteractionEnabled", WisperPropertyAccess.READ_WRITE, "setUserInteractionEnabled", WisperParameterType.BOOLEAN));
        viewClass.addProperty(new WisperProperty("color", WisperPropertyAccess.READ_WRITE, "setColor", WisperParameterType.HASHMAP));
        viewClass.addInstanceMethod(new WisperMethod("getAbsolutePosition", "getAbsolutePosition"));
        viewClass.addInstanceMethod(new WisperMethod("screenshot", "captureScreenShot", WisperParameterType.NUMBER, WisperParameterType.NUMBER));
        return viewClass;
    }

    public WisperRootView getSuperView() {
        return superView;
    }


    /**
     * Destroying a child view only detaches it from its parent, which sends the same events as any
     * other parent change; its own children are left as they are.
     */
    public void destruct() {
        setSuperView(null);
    }


    /**
     * Sends the parent event first, carrying the new parent's identifier or null. Then the old
     * parent, if there is one, rebuilds and resends its children list, and only after that is the
     * new parent stored.
     */
    public void setSuperView(WisperRootView superView) {
        WisperInstanceModel wisperClassInstance = remoteObjectController.getWisperClassInstance(this);
        Event event = new RPCEventBuilder()
                .withName("parent")
                .withMethodName(wisperClassInstance.getWisperClassModel().getMapName())
                .withInstanceIdentifier(wisperClassInstance.getInstanceIdentifier())
                .withValue(superView == null? null : remoteObjectController.getWisperClassInstance(superView).getInstanceIdentifier())
                .buildInstanceEvent();
        remoteObjectController.sendMessage(event);

        if(this.superView!=null){
            this.superView.sendChildChangedParentEvent(this, superView);
        }
            this.superView = superView;

    }

}
