/*
 * Exposes two calendar calls to web content over a remote-call bridge: one adds an event from an
 * ICS file location, the other from a JSON hash. registerRpcClass registers both as static
 * methods, and each call gets a fresh instance bound to its controller and request, with the
 * context taken from the controller's web view. The instance checks calendar permission, creates
 * the event, replies to the request with a result or an error, and calls destruct to drop its
 * references. When a permission prompt is raised instead, the same flow continues from the
 * permission callback.
 */
package com.bellemex.internal.calendar;

import android.content.Context;
import android.os.AsyncTask;

import com.bellemex.internal.calendar.WSCalendarException.ErrorCode;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.capability.PermissionResultCallBlock;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.managers.HttpManager;
import com.bellemex.internal.views.WSWebView;
import com.bellemex.wisper.base.Wisper;
import com.bellemex.wisper.classrepresentation.CallBlock;
import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.classrepresentation.WisperMethod;
import com.bellemex.wisper.classrepresentation.WisperParameterType;
import com.bellemex.wisper.controller.RemoteObjectController;
import com.bellemex.wisper.messagetype.Request;
import com.bellemex.wisper.messagetype.Response;
import com.bellemex.wisper.messagetype.error.ErrorDomain;
import com.bellemex.wisper.messagetype.error.RPCErrorMessage;
import com.bellemex.wisper.messagetype.error.RPCErrorMessageBuilder;

import java.util.HashMap;

public class RPCCalendar implements Wisper {

	private static final String WISP_AI_CALENDAR_ADD_EVENT = "addEvent";
	private static final String WISP_AI_CALENDAR_ADD_EVENT_FROM_ICS = "addEventFromICS";
	private static final String WISP_AI_CALENDAR_NAMESPACE = "wisp.ai.calendar";	
	
	/**
	 * Static, so all instances share it and each new call replaces it; setRemoteObjectController
	 * reads its context from here.
	 */
	private static WSWebView webview;
	
	private Context context;
	private Request request;
	private WSCalendarException wsCalendarException;
	/**
	 * Set while a permission prompt is pending, so a refusal from isCalendarCapabilityPermitted is
	 * not answered with an error before the user decides.
	 */
	private boolean isCalendarPermissionRequested;

	RemoteObjectController remoteObjectController;
	
	public RPCCalendar(){}
	
	/**
	 * Runs download, parse and insert in ICSCalendarCreateTask, off the UI thread; the reply is
	 * sent from its onPostExecute.
	 */
	private void createCalendarEventFromICS(String iCalFileUrl){
		WSCalendar icsCalendar = new ICSCalendar(new HttpManager(), new DeviceInfo(context).getDeviceUserAgent());
		icsCalendar.setCalendar(new ModernCalendar(context));
		new ICSCalendarCreateTask(icsCalendar).execute(iCalFileUrl);
	}

	/**
	 * Unlike the ICS path, this inserts on the calling thread, replies at once and then clears the
	 * instance's references.
	 */
	private void createCalendarEventFromJSON(HashMap JSONCalendarEvent) {
		JSONCalendar jsonCalendar = new JSONCalendar();
		jsonCalendar.setCalendar(new ModernCalendar(context));

		try {
			jsonCalendar.createCalendar(JSONCalendarEvent);
			sendRPCCalendarResponse();
		} catch (WSCalendarException e) {
			sendRPCCalendarError();
		}
		destruct();
	}

	/**
	 * Expects the controller to carry the web view under the "webview" extra; its context is used
	 * for the calendar and for permission checks.
	 */
	private static RPCCalendar getRPCCalendar(RemoteObjectController roc, Request r) {
		 RPCCalendar rpc = new RPCCalendar();

		 rpc.request = r;
		 rpc.remoteObjectController = roc;
		 RPCCalendar.webview = (WSWebView) roc.getExtra("webview");
		 rpc.context = webview.getContext();
		 return rpc;
	}

	private boolean isErrorOccured() {
		// An exception whose code is still OK, such as one built with the no-argument constructor,
		// does not count as an error.
		return (wsCalendarException != null) && (wsCalendarException.getErrorCode() != ErrorCode.OK);
	}

	public static WisperClassModel registerRpcClass() {
		WisperClassModel model = new WisperClassModel(RPCCalendar.class, WISP_AI_CALENDAR_NAMESPACE);
		
		WisperMethod method1 = new WisperMethod(WISP_AI_CALENDAR_ADD_EVENT_FROM_ICS, "addEventFromICS", WisperParameterType.STRING);
		
		// JSON object represented in WISPER JS library as a plain hash
		WisperMethod method2 = new WisperMethod(WISP_AI_CALENDAR_ADD_EVENT, "addEvent", WisperParameterType.HASHMAP);
		

		method1.setCallBlock(new CallBlock() {

			@Override
			public void perform(RemoteObjectController controller,WisperInstanceModel classModel, WisperMethod method, Request request) {
				RPCCalendar rpcCalendar = getRPCCalendar(controller, request);
				String calendarLocalFilePath = (String) request.getParams()[0];
				rpcCalendar.addEventFromICS(calendarLocalFilePath);
			}
		});

		method2.setCallBlock(new CallBlock() {

			@Override
			public void perform(RemoteObjectController controller,WisperInstanceModel classModel, WisperMethod method, Request request) {
				RPCCalendar rpcCalendar = getRPCCalendar(controller, request);
				HashMap JSONCalendarEvent = (HashMap) request.getParams()[0];
				rpcCalendar.addEvent(JSONCalendarEvent);
			}
		});
		
		model.addStaticMethod(method1);
		model.addStaticMethod(method2);
		
		return model;
	}

	
	private void sendRPCCalendarError() {
		try{
			// Error replies always use the native domain, code 0 and one fixed message, tied to
			// the request id. Any failure while sending is only printed.
			RPCErrorMessage errMesssage = new RPCErrorMessageBuilder(ErrorDomain.NATIVE, 0).withId(this.request.getIdentifier()).withMessage("Error while creating calendar event").build();
			this.remoteObjectController.sendMessage(errMesssage);
			this.wsCalendarException = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void sendRPCCalendarResponse() {
		Response response = this.request.createResponse();
		response.setResult("Calendar event was successfully saved");
		this.remoteObjectController.sendMessage(response);
	}

	public void addEvent(HashMap JSONCalendarEvent) {
		
		final HashMap tempJSONCalendarEvent = JSONCalendarEvent;
		
		// When permission is already held, the event is created straight away; otherwise the
		// callback handles the outcome if a prompt was raised.
		if(CapabilityManager.isCalendarCapabilityPermitted(context, new PermissionResultCallBlock() {

			@Override
			public void onPermissionRequested() {
				
				isCalendarPermissionRequested = true;
				
			}

			@Override
			public void perform(int requestCode, String[] permissions, int[] grantResults) {

				isCalendarPermissionRequested = false;
				
				// 3 is the calendar capability request code
				if (requestCode == 3 && grantResults.length > 0 && (grantResults[0] == context.getPackageManager().PERMISSION_GRANTED)) {

					createCalendarEventFromJSON(tempJSONCalendarEvent);
					return;

				}
				// Other request codes, or a result that is neither granted nor denied, send no
				// reply.
				if (requestCode == 3 && (grantResults.length == 0 || grantResults[0] == context.getPackageManager().PERMISSION_DENIED)) {

					sendRPCCalendarError();

				}
			}

		}, true)) {

			createCalendarEventFromJSON(tempJSONCalendarEvent);

		} else {
			// An error is sent here only when no prompt was started; otherwise perform replies
			// later.
			if (!isCalendarPermissionRequested) {
				sendRPCCalendarError();
			}
		}
	}

	/**
	 * Same permission flow as addEvent, leading to the background ICS path.
	 */
	public void addEventFromICS(String calendarLocalFilePath) {
		final String filePath = calendarLocalFilePath;
		if(CapabilityManager.isCalendarCapabilityPermitted(context,new PermissionResultCallBlock() {

			@Override
			public void perform(int requestCode, String[] permissions,int[] grantResults) {
				
				isCalendarPermissionRequested = false;
				
				// 3 is the calendar capability request code
				if ((requestCode == 3) && grantResults.length > 0 && (grantResults[0] == context.getPackageManager().PERMISSION_GRANTED)) {
					createCalendarEventFromICS(filePath);
					return;
				}
				
				if ((requestCode == 3) && (grantResults.length == 0 || grantResults[0] == context.getPackageManager().PERMISSION_DENIED)) {
					sendRPCCalendarError();
				}
			}

			@Override
			public void onPermissionRequested() {
				isCalendarPermissionRequested = true;
			}

		}, true)) {
			createCalendarEventFromICS(filePath);
		} else {
			if (!isCalendarPermissionRequested) {
				sendRPCCalendarError();
			}
		}
	}

	@Override
	public void destruct() {
		this.context = null;
		this.remoteObjectController = null;
		this.request = null;
	}

	/**
	 * Takes the context from the static web view, so getRPCCalendar must already have run for some
	 * call.
	 */
	@Override
	public void setRemoteObjectController(RemoteObjectController roc) {
		this.remoteObjectController = roc;
		this.context = webview.getContext();
	}
	
	

	/**
	 * Stores any failure on the outer instance, where isErrorOccured reads it on the UI thread in
	 * onPostExecute before replying.
	 */
	private class ICSCalendarCreateTask extends AsyncTask<Object, Void, Void>
	 {

		WSCalendar wsCalendar;

		public ICSCalendarCreateTask(WSCalendar iCSCalendar) {
			this.wsCalendar = iCSCalendar;
		}

		@Override
		protected Void doInBackground(Object... calendarSource) {
			try {
				wsCalendar.createCalendar(calendarSource[0]);
			} catch (WSCalendarException e) {
				wsCalendarException = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			 if (isErrorOccured()) {
				 sendRPCCalendarError();
			 } else {
				 sendRPCCalendarResponse();
			 }
			 
			 destruct();
		}
	}

}
