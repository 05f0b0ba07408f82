package com.callara.displaysdk.coresdkdisplay.vast;

/**
 * VAST error codes, with the SDK's own technical code behind each and a description for the
 * remote logs.
 */
public interface SCSVastConstants {

    enum VastError {
        VAST_XML_PARSING_ERROR(100, 1, "XML parsing error"),
        VAST_SCHEMA_VALIDATION_ERROR(101, 2, "VAST schema validation error"),
        VAST_VERSION_NOT_SUPPORTED(102, 3, "VAST version of response not supported"),
        VAST_WRAPPER_ERROR_GENERAL(300, 4, "General wrapper error"),
        VAST_WRAPPER_ERROR_URI_TIMEOUT(301, 5, "Timeout of VAST URI provided in Wrapper element"),
        VAST_WRAPPER_ERROR_LIMIT_REACHED(302, 6, "Wrapper limit reached"),
        VAST_WRAPPER_ERROR_NO_RESPONSE(303, 7, "No VAST response after one or more wrappers"),
        VAST_LINEAR_ERROR_GENERAL(400, 8, "General linear error, media player unable to display the linear ad"),
        VAST_LINEAR_ERROR_FILE_NOT_FOUND(401, 9, "File not found, unable to find linear media file from URI"),
        VAST_LINEAR_ERROR_MEDIA_FETCH_TIMEOUT(402, 10, "Timeout of media file URI"),
        VAST_LINEAR_ERROR_NO_SUPPORTED_MEDIA(403, 11, "Could not find a supported media file"),
        VAST_LINEAR_ERROR_MEDIA_DISPLAY(405, 12, "Problem displaying media file"),
        VAST_UNDEFINED_ERROR(900, 13, "Undefined error");

        private final int vastErrorCode;
        private final int technicalErrorCode;
        private final String description;

        VastError(int vastErrorCode, int technicalErrorCode, String description) {
            this.vastErrorCode = vastErrorCode;
            this.technicalErrorCode = technicalErrorCode;
            this.description = description;
        }

        public int getVastErrorCode() {
            return vastErrorCode;
        }

        public int getTechnicalErrorCode() {
            return technicalErrorCode;
        }

        public String getDescription() {
            return description;
        }
    }
}
