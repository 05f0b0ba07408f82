/*
 * Downloads an iCalendar file, asks the user to confirm its events and writes them to the device
 * calendar, with progress and result dialogs along the way. fetchCalendarWithDialog starts
 * FetchCalendarTask, which downloads and parses off the UI thread and reports failures to the
 * error listener; otherwise it shows a confirmation that lists each event. Ok on that dialog
 * starts StoreCalendarEventsTask, which hands the ICal to the BaseCalendar and shows the outcome,
 * while Cancel notifies the event listener. All dialog work is posted through one Handler, and
 * listeners should be set before fetching because the fetch task copies the error listener when it
 * starts.
 */
package com.bellemex.internal.calendar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.bellemex.exception.ExceptionTypes;
import com.bellemex.exception.NetworkException;
import com.bellemex.exception.WSException;
import com.bellemex.interfaces.AdErrorEventListener;
import com.bellemex.internal.calendar.ICalParser.ICal;
import com.bellemex.internal.calendar.ICalParser.ICalEvent;
import com.bellemex.internal.calendar.ICalParser.ICalParseException;
import com.bellemex.internal.calendar.ICalParser.ICalParser;
import com.bellemex.internal.interfaces.WSCalendarEventListener;
import com.bellemex.internal.managers.HttpManager;
import com.bellemex.internal.managers.ModalWindowManager;
import com.bellemex.internal.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class CalendarManager {

	private static final int ICS_VERSION = 14;

	private final BaseCalendar adCalendar;

	private AdErrorEventListener errorListener;
	private WSCalendarEventListener eventListener;
	private HttpManager httpManager;
	private Handler uiHandler;
	private Context calendarContext;
	private final String userAgent;

	private CalendarManager(Context context, String userAgent) {
		this.calendarContext = context;
		this.userAgent = userAgent;
		httpManager = new HttpManager();
		// A no-argument Handler binds to the looper of the thread that calls get, so every dialog
		// post below runs on that thread, which therefore needs to be the UI thread.
		uiHandler = new Handler();
		adCalendar = getCalendar();
	}

	public static CalendarManager get(Context context, String userAgent) {
		CalendarManager calendar = new CalendarManager(context, userAgent);
		return calendar;
	}

	/**
	 * Every manager writes through a ModernCalendar bound to the same context.
	 */
	private BaseCalendar getCalendar() {
		BaseCalendar calendar = new ModernCalendar(calendarContext);
		return calendar;
	}

	public void disconnectHttpConnection() {
		httpManager.disconnect();
	}

	/**
	 * Does nothing when the calendar has no id, so no dialog or listener call happens then. url is
	 * the ICS file, read after requestUrl has been requested.
	 */
	public void fetchCalendarWithDialog(String url, String requestUrl) {
		if (adCalendar.hasCalendar()) {
			FetchCalendarTask task = new FetchCalendarTask();
			task.setAsyncTaskErrorListener(errorListener);
			task.execute(url, requestUrl);
		}
	}

	
	public void setCalendarEventListener(WSCalendarEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void setErrorEventListener(AdErrorEventListener errorListener) {
		this.errorListener = errorListener;
	}
	
	/**
	 * Writes an already confirmed ICal to the device calendar in the background, then shows an
	 * alert with the outcome.
	 */
	private class StoreCalendarEventsTask extends AsyncTask<Void, Void, Void> {

		ICal calendar;
		ProgressDialog progressDialog;
		/**
		 * Holds a failure from storeCalendarEvents. Null means the store succeeded, which decides
		 * both the alert text and whether onCalendarItemSaved fires.
		 */
		WSCalendarException storeError;

		public StoreCalendarEventsTask(ICal iCalObject) {
			this.calendar = iCalObject;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				adCalendar.storeCalendarEvents(calendar);
			} catch (WSCalendarException e) {
				storeError = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Posted through the same handler as the show in onPreExecute, which was queued first,
			// so progressDialog is assigned before this dismiss runs.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					new AlertDialog.Builder(calendarContext).setTitle("Add calendar events")
					.setMessage(storeError == null ? "Event(s) added successfully." : "Event(s) could not be added.")
					.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (eventListener != null && storeError == null) {
								eventListener.onCalendarItemSaved();
							}
							uiHandler.post(new CloseDialogTask(dialog));
						}

					}).show();
				}
			});
		}

		@Override
		protected void onPreExecute() {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					// Non-cancelable, indeterminate progress dialog shown while events are
					// written.
					progressDialog = ProgressDialog.show(getCalendarManager().calendarContext, "", "Saving calendar events...", true);
				}
			});
		}

		final CalendarManager getCalendarManager() {
			return CalendarManager.this;
		}
	}

	private class FetchCalendarTask extends AsyncTask<String, Void, ICal> {

		ProgressDialog progressDialog;
		AlertDialog.Builder builder;
		boolean adFlag = false;
		private Exception exceptionToBeThrown;
		private AdErrorEventListener errorListener;
		private boolean failure = false;

		public FetchCalendarTask() {

		}

		/**
		 * Reads the whole stream into a string and parses it; read and parse failures propagate to
		 * doInBackground.
		 */
		private ICal getCalendar(InputStream inputStream) throws IOException, ICalParseException {
			ICal icsCalendar = null;

			ICalParser iCalParser = new ICalParser();
			String response = IOUtils.convertInputStreamToString(inputStream);
			icsCalendar = iCalParser.parseICal(response);

			return icsCalendar;
		}

		private InputStream getDownloadCalendarStream(String url, String requestUrl) throws IOException, NetworkException {
			return getDownloadStream(url, requestUrl);
		}

		// Requests requestUrl first, then returns the stream of url
		private InputStream getDownloadStream(String url, String requestUrl) throws IOException, NetworkException {
			httpManager.getResponseFromHttpRequest(requestUrl, CalendarManager.this.userAgent);
			return httpManager.getResponseStream(url, CalendarManager.this.userAgent);
		}

		/**
		 * Builds the confirmation text. For each event it writes the summary on one line, then
		 * start and end in the context's locale date and time formats, joined by " - ", leaving a
		 * missing date blank. One event "Lunch" with no end date gives "Lunch", a newline, "<start
		 * date> <start time> - " and a newline, after the question line. With no events the result
		 * is an empty string.
		 */
		private String getEventsInfo(ICal calendar) throws WSCalendarException {
			List<ICalEvent> events = calendar.getEvents();
			Date startDate, endDate;
			String summary;
			DateFormat dateFormatter = android.text.format.DateFormat.getDateFormat(CalendarManager.this.calendarContext); 
			DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(CalendarManager.this.calendarContext);
			StringBuilder eventInfo = new StringBuilder();

			for (ICalEvent calendarEvent : events) {
				summary = calendarEvent.getSummary();
				startDate = calendarEvent.getStartDate();
				endDate = calendarEvent.getEndDate();

				eventInfo.append(summary);
				eventInfo.append("\n");
				if (startDate != null) {
					eventInfo.append(dateFormatter.format(startDate));
					eventInfo.append(" ");
					eventInfo.append(timeFormatter.format(startDate));
				}
				eventInfo.append(" - ");
				if (endDate != null) {
					eventInfo.append(dateFormatter.format(endDate));
					eventInfo.append(" ");
					eventInfo.append(timeFormatter.format(endDate));
				}
				eventInfo.append("\n");
			}

			StringBuilder message = new StringBuilder();
			if (eventInfo.toString().length() > 0) {
				message.append("Are you sure you want to add following event(s)? \n");
				message.append(eventInfo.toString());
			}
			return message.toString();
		}

		@Override
		protected ICal doInBackground(String... fileUrl) {
			ICal calendar = null;
			try {
				calendar = getCalendar(getDownloadCalendarStream(fileUrl[0], fileUrl[1]));
			} catch (IOException ioException) {
				exceptionToBeThrown = ioException;
				failure = true;
			} catch (NetworkException nwE) {
				exceptionToBeThrown = nwE;
				failure = true;
			} catch (ICalParseException iCalException) {
				exceptionToBeThrown = iCalException;
				failure = true;

			}

			return calendar;
		}

		@Override
		protected void onPostExecute(final ICal iCalObject) {

			// Checks both null and isShowing, since the user can cancel this cancelable dialog
			// before the download ends.
			if ((progressDialog != null) && progressDialog.isShowing()) {
				uiHandler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
					}

				});
			}

			// A WSException reports its own type; any other exception maps to SDK_ERROR.
			if (failure) {
				if (errorListener != null) {
					ExceptionTypes exceptionTypes;
					if (exceptionToBeThrown instanceof WSException) {
						exceptionTypes = ((WSException) exceptionToBeThrown).getExceptionType();
					} else {
						exceptionTypes = ExceptionTypes.SDK_ERROR;
					}
					errorListener.onFailedWithError(FetchCalendarTask.this, exceptionTypes, exceptionToBeThrown.getMessage(), exceptionToBeThrown);
				}
			} else if (!isCancelled()) {
				String eventsInfo = "";
				builder = new AlertDialog.Builder(calendarContext);
				builder.setTitle("Add calendar events");
				try {
					eventsInfo = getEventsInfo(iCalObject);
				} catch (WSCalendarException e) {
					errorListener.onFailedWithError(FetchCalendarTask.this, ExceptionTypes.SDK_ERROR, e.getErrorMessage(), e);
				}
				// Paired with onModalPresenting below, so the modal manager learns when the
				// confirmation closes, whichever button closed it.
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						ModalWindowManager.getInstance().onModalDismissed();
					}
					
				});
				builder.setMessage(eventsInfo)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the confirmation, then starts the store task, which shows its own
						// progress dialog.
						uiHandler.post(new CloseDialogTask(dialog));
						
						new StoreCalendarEventsTask(iCalObject).execute();
					}

				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (eventListener != null) {
							eventListener.onAddCalendarEventAttemptCancelled();
						}
						uiHandler.post(new CloseDialogTask(dialog));
					}
				});
				// Signals presenting just before show on the UI thread; the dismiss listener above
				// balances it.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						ModalWindowManager.getInstance().onModalPresenting();
						builder.show();
					}
				});
				

			}
		}

		@Override
		protected void onPreExecute() {

			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog = ProgressDialog.show(getCalendarManager().calendarContext, "", "Downloading calendar events...", true, true);
				}
			});
		}
		
		// takes the error listener of the enclosing CalendarManager
		protected void setAsyncTaskErrorListener(AdErrorEventListener errorListener) {
			this.errorListener = CalendarManager.this.errorListener;
		}

		final CalendarManager getCalendarManager() {
			return CalendarManager.this;
		}
	}

	/**
	 * Cancels a dialog from a posted runnable. For a Dialog, cancelling also dismisses it, so the
	 * confirmation's dismiss listener runs.
	 */
	private class CloseDialogTask implements Runnable {

		DialogInterface dialog;

		CloseDialogTask(DialogInterface dialog) {
			this.dialog = dialog;
		}

		@Override
		public void run() {
			dialog.cancel();
		}

	}
	
}
