/*
 * Checked exception that carries an ErrorCode and an argument id instead of a message;
 * getErrorMessage turns the pair into text.
 */
package com.bellemex.internal.calendar;

public class WSCalendarException extends Exception {
	
	public enum ErrorCode {
		OK, INVALID_CALENDAR_DATATYPE, INVALID_LONG, INAVLID_STRING, CALENDAR_EVENT_ADD_FAIL, CALENDAR_REMINDER_ADD_FAIL,ICS_PARSING_EXP,NETWORK_EXCEPTION,IO_EXCEPTION, FILE_NOT_FOUND
	};
	
	/**
	 * With these defaults, a bare instance reports OK with an empty argument id.
	 */
	private ErrorCode errorCode = ErrorCode.OK;
	private String errorArgumentId = "";
	
	/**
	 * No constructor passes a message to Exception, so getMessage returns null, and callers read
	 * getErrorMessage instead.
	 */
	public WSCalendarException() {
		
	}
	
	public WSCalendarException(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}	
	
	
	public WSCalendarException(ErrorCode errorCode, String errorArgumentId) {
		super();
		this.errorCode = errorCode;
		this.errorArgumentId = errorArgumentId;
	}

	public String getErrorArgumentId() {
		return errorArgumentId;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}


	
	/**
	 * Only INVALID_CALENDAR_DATATYPE, INVALID_LONG, INAVLID_STRING and FILE_NOT_FOUND insert the
	 * argument id. INVALID_LONG with "reminder" gives "Argument reminder is not a valid long
	 * datatype.", and OK yields an empty string.
	 */
	public String getErrorMessage() {
		
		String errorMessage = "";
		
		switch (errorCode) {
		case INVALID_CALENDAR_DATATYPE:
			errorMessage = "Argument is not a valid " + errorArgumentId +" object.";
			break;
		case INVALID_LONG :
			errorMessage = "Argument " + errorArgumentId + " is not a valid long datatype."; 
			break;
		case INAVLID_STRING :
			errorMessage = "Argument " + errorArgumentId + " is not a valid String datatype."; 
			break;
		case ICS_PARSING_EXP :
			errorMessage = "Not a valid ICS file."; 
			break;
		case NETWORK_EXCEPTION :
			errorMessage = "Network exception occured."; 
			break;
		case IO_EXCEPTION :
			errorMessage = "IO exception occured. Unable to read file."; 
			break;
		case FILE_NOT_FOUND:
			errorMessage = "File not found : " + errorArgumentId; 
			break;			
		case CALENDAR_EVENT_ADD_FAIL:
			errorMessage = "Unable to add calendar event."; 
			break;
		case CALENDAR_REMINDER_ADD_FAIL:
			errorMessage = "Unable to add calendar reminder."; 
			break;
		case OK:
			errorMessage = ""; 
			break;
		}
		
		
		return errorMessage;
	}

	public void setErrorArgumentId(String errorArgumentId) {
		this.errorArgumentId = errorArgumentId;
	}

	public void setErrorCode(ErrorCode calendarErrorCode) {
		this.errorCode = calendarErrorCode;
	}

}
