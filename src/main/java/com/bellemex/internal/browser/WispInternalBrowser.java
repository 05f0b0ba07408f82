/*
 * Exposes an internal browser to the remote side as the Wisper class "wisp.ui.Browser". The remote
 * constructor takes a URL and registers the new instance with the controller. It stores the ad
 * space and request, then builds the browser from the factory and attaches listeners. The reply
 * carrying the instance id is deferred until the browser reports ready; a failure is sent back
 * instead as an RPC error for that same request. After that, present opens the URL. Shown and
 * dismissed events pause and resume the ad space, and a dismissal is also forwarded to the remote
 * side as an instance event.
 */
package com.bellemex.internal.browser;

import android.content.Context;
import android.net.Uri;

import com.bellemex.AdSpace;
import com.bellemex.wisper.base.Wisper;
import com.bellemex.wisper.classrepresentation.CallBlock;
import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.classrepresentation.WisperMethod;
import com.bellemex.wisper.controller.RemoteObjectController;
import com.bellemex.wisper.messagetype.Request;
import com.bellemex.wisper.messagetype.Response;
import com.bellemex.wisper.messagetype.error.ErrorDomain;
import com.bellemex.wisper.messagetype.error.RPCErrorMessage;
import com.bellemex.wisper.messagetype.error.RPCErrorMessageBuilder;

import java.util.HashMap;

public class WispInternalBrowser implements Wisper {

    private Context context;
    private String  url = "";
    private WSInternalBrowser wsInternalBrowser;
    private RemoteObjectController remoteObjectController;
    private AdSpace adSpace;
    private Request request;
    /**
     * Holds the body of the deferred constructor reply; only the "id" key is set.
     */
    HashMap<String, Object> resultMap;

    public WispInternalBrowser(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    private class WSInternalBrowserStateEventListener implements StateEventListener {

        @Override
        public void onReady() {
            // Prefetching happens only when the browser supports it, and its boolean result is
            // ignored.
            if(wsInternalBrowser instanceof Prefetchable) {
                Prefetchable prefetchable = (Prefetchable)wsInternalBrowser;
                prefetchable.mayLaunchUrl(Uri.parse(url), null, null);
            }
            // Answers the original constructor request only now, so the remote side gets the
            // instance id after the browser is usable.
            Response response = request.createResponse();
            response.setResult(resultMap);
            request.getResponseBlock().perform(response, null);
        }

        @Override
        public void onShown() {
            adSpace.pause();
        }

        @Override
        public void onDismissed() {
            adSpace.resume();
            // Send dismissed event to Wisper channel if there is any.
            if(remoteObjectController != null) {
                // The event is queued through adSpace.post rather than sent inside the callback.
                adSpace.post(new Runnable() {
                    @Override
                    public void run() {
                        remoteObjectController.sendInstanceEvent(WispInternalBrowser.this, "dismissed", 0);
                    }
                });
            }
        }

        @Override
        public void onError(WSInternalBrowserException e) {
            // Uses the NATIVE domain with code 0 and the constructor request's id, so the remote
            // side links the error to the pending construction call.
            RPCErrorMessage error = new RPCErrorMessageBuilder(ErrorDomain.NATIVE, 0)
                    .withId(request.getIdentifier())
                    .withMessage(e.getErrorMessage())
                    .build();
            remoteObjectController.sendMessage(error);
        }
    }

    /**
     * Every page-load event is received and dropped.
     */
    private class WSInternalBrowserNavigationEventListener implements NavigationEventListener {

        @Override
        public void onPageLoadStarted() {
        }

        @Override
        public void onPageLoadFinished() {
        }

        @Override
        public void onPageLoadFailed() {
        }

        @Override
        public void onPageLoadAborted() {
        }
    }

    /**
     * The fields adSpace, request and resultMap must be set before this call. Setting the state
     * listener can start the browser, and onReady and onError read those fields.
     */
    private void initWisperBrowser() {
        this.wsInternalBrowser = WSInternalBrowserFactory.getWSInternalBrowser(context);
        wsInternalBrowser.setStateEventListener(new WSInternalBrowserStateEventListener());
        wsInternalBrowser.setNavigationEventListener(new WSInternalBrowserNavigationEventListener());
    }


    /**
     * Registers two instance methods: "present", which maps to present(), and "~", which acts as
     * the remote constructor.
     */
    public static WisperClassModel registerRpcClass() {
        WisperClassModel classModel = new WisperClassModel(WispInternalBrowser.class,
                        "wisp.ui.Browser");

        WisperMethod presentMethod = new WisperMethod("present", "present");
        classModel.addInstanceMethod(presentMethod);

        WisperMethod massiveClassConstructorMethod = new WisperMethod("~",
                new CallBlock() {

                    @Override
                    public void perform(RemoteObjectController controller,
                            WisperInstanceModel instanceModel,
                            WisperMethod wisperMethod, Request request) {
                        // Expects an "adspace" extra on the controller and a URL string as the
                        // first parameter.
                        AdSpace adSpace = (AdSpace) controller.getExtra("adspace");
                        Object[] params = request.getParams();
                        String url = (String)params[0];

                        WispInternalBrowser wispInternalBrowser = new WispInternalBrowser(adSpace.getContext(), url);
                        // The instance is registered first so that its identifier exists before
                        // the reply map is filled.
                        WisperInstanceModel instance = controller.addRpcObjectInstance(
                                wispInternalBrowser, classModel);
                        wispInternalBrowser.adSpace = adSpace;
                        wispInternalBrowser.request = request;
                        wispInternalBrowser.resultMap = new HashMap<String, Object>();
                        wispInternalBrowser.resultMap.put("id", instance.getInstanceIdentifier());
                        wispInternalBrowser.initWisperBrowser();
                    }
                });
        classModel.addInstanceMethod(massiveClassConstructorMethod);

        return classModel;
    }

    @Override
    public void destruct() {
        // The null check makes a repeated destruct harmless. Every reference is then cleared so
        // the browser, context and ad space are released.
        if(wsInternalBrowser != null) {
            wsInternalBrowser.destroy();
            wsInternalBrowser = null;
        }
        context = null;
        remoteObjectController = null;
        adSpace = null;
    }

    public void present(){
        // Only valid after the remote constructor has run initWisperBrowser.
        wsInternalBrowser.launchUrl(url);
    }

    @Override
    public void setRemoteObjectController(RemoteObjectController remoteObjectController) {
        this.remoteObjectController = remoteObjectController;
    }
}
