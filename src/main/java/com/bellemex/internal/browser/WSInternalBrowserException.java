package com.bellemex.internal.browser;

/**
 * Indicate exception happens while running the internal browser.
 *
 */
public class WSInternalBrowserException extends Exception {

  /**
   * Define internal browser error code
   */
  public enum ErrorCode {
    OK,
    /**
     * If the browser fail to initialize
     */
    INITIALIZATION_ERROR
  };

  /**
   * Defaults keep the getters from returning null unless a null is set explicitly.
   */
  private String errorArgumentId = "";

  private ErrorCode errorCode = ErrorCode.OK;

  private String detailMessage = "";

  public WSInternalBrowserException() {

  }

  public WSInternalBrowserException(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public WSInternalBrowserException(ErrorCode errorCode, String errorArgumentId) {
    this.errorCode = errorCode;
    this.errorArgumentId = errorArgumentId;
  }

  /**
   * 
   * @return errorArgumentId
   */
  public String getErrorArgumentId() {
    return errorArgumentId;
  }

  /**
   * 
   * @return errorCode
   */
  public ErrorCode getErrorCode() {
    return errorCode;
  }

  /**
   * 
   * @return error message
   */
  public String getErrorMessage() {
    // Only INITIALIZATION_ERROR produces text. OK yields an empty string and ignores
    // detailMessage.
    switch (errorCode) {
    case INITIALIZATION_ERROR: {
      // With detail "Unable to connect to Chrome Custom Tab service", this gives "WSInternal
      // browser Initialization failed. Unable to connect to Chrome Custom Tab service".
      return "WSInternal browser Initialization failed. " + detailMessage;
    }
    default: {
      return "";
    }
    }
  }

  /**
   * set detail message
   * 
   * @param detailMessage
   */
  public void setDetailMessage(String detailMessage) {
    this.detailMessage = detailMessage;
  }

  /**
   * set error argument id
   * 
   * @param errorArgumentId
   */
  public void setErrorArgumentId(String errorArgumentId) {
    this.errorArgumentId = errorArgumentId;
  }

  public void setErrorCode(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }
}
