package com.callara.displaysdk.coresdkdisplay.util;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parsing and formatting helpers for VAST time offsets and clock-style durations.
 */
public class SCSTimeUtil {


    private static final int NUMBER_OF_MILLISECONDS_PER_SECOND = 1000;
    private static final int NUMBER_OF_SECONDS_PER_MINUTES = 60;
    private static final int NUMBER_OF_SECONDS_PER_HOUR = 60 * NUMBER_OF_SECONDS_PER_MINUTES;



    /**
     * Parses a {@link String} representation of an VAST 2.0 compliant time offset
     * expressed as a percentage and returns the {@code int} equivalent.
     * <p>
     * A percentage time offset is a string which specifies the percentage at which the event takes
     * place within the play life of the ad. The format of the
     * percentage time offset attribute is a positive integer-form percentage. For example,
     * 20% or 66%.
     * <p>
     * In order to determine if the passed {@link String} is in the correct vast format, use the {@link #timeOffsetType(String)} method.
     *
     * @param vastPercentageTimeOffsetString VAST 2.0 compliant time offset expressed as a percentage.
     * @param totalTimeMilliseconds          The duration against which the percentage is calculated.
     * @return A {@code int} representing the parsed {@code vastPercentageTimeOffsetString} in absolute
     * millisecond value of {@code totalTime}. In other words, the processed percentage of the {@code totalTime}.
     * Value will be -1 if the percentageTimeOffsetString is an invalid time offset expressed as a percentage.
     */
    public static int parsePercentageTimeOffset(@NonNull String vastPercentageTimeOffsetString, long totalTimeMilliseconds) {
        try {
            int percentageAmount = parsePercentageTimeOffset(vastPercentageTimeOffsetString);

            if (percentageAmount != -1) {
                // Truncated toward zero. For example, 33% of 1001 ms is 330.33, returned as 330.
                return (int) (totalTimeMilliseconds * percentageAmount / 100.0);
            }

        } catch (NumberFormatException numberFormatException) {
            // invalid value, -1 is returned
        }

        return -1;
    }


    /**
     * Validates that the {@link String} representation of the {@code vastPercentageTimeOffsetString} is an VAST 2.0 compliant
     * time offset expressed as a percentage. If it is not valid, it will return -1, otherwise, returns the
     * {@code int} amount of the percentage.
     * <p>
     * A percentage time offset is a string which specifies the percentage at which the event takes
     * place within the play life of the ad. The format of the
     * percentage time offset attribute is a positive integer-form percentage. For example,
     * 20% or 66%.
     *
     * @param vastPercentageTimeOffsetString VAST 2.0 compliant time offset expressed as a percentage.
     * @return The valid percentage amount in the {@code vastPercentageTimeOffsetString} or -1 if
     * {@code vastPercentageTimeOffsetString} is invalid.
     */
    public static int parsePercentageTimeOffset(@NonNull String vastPercentageTimeOffsetString) {
        try {

            if (vastPercentageTimeOffsetString.endsWith("%")) {
                // "%" alone leaves an empty string, which parseInt rejects, so -1 is returned.
                String percentageAsStringWithoutPercentagePostfix = vastPercentageTimeOffsetString.substring(0, vastPercentageTimeOffsetString.length() - 1);

                int percentageAmount = Integer.parseInt(percentageAsStringWithoutPercentagePostfix);

                // Only 0 to 100 inclusive is accepted. "20%" gives 20 and "150%" gives -1.
                if (percentageAmount < 0 || percentageAmount > 100) {
                    return -1;
                }

                return percentageAmount;
            }

        } catch (NumberFormatException numberFormatException) {
            // invalid value, -1 is returned
        }

        return -1;

    }

    /**
     * Pads out a string representation of a time duration value with {@code '0'} to
     * match the number of characters specified.
     *
     * @param duration The time duration value as a {@code long}.
     * @param numberOfCharacters The desired number of characters in the returned string.
     * @return A {@link String} representation of a time duration value padded to the length
     * specified with {@code '0'} characters. If the number of characters in the duration
     * {@link String} is larger then {@code numberOfCharacters} then {@code null} will be returned.
     * Returns {@code null} is the duration specified is a negative number.
     */
    @Nullable
    static String paddedStringDuration(long duration, int numberOfCharacters) {
        if(duration < 0) {
            return null;
        }

        String durationString = String.valueOf(duration);

        int delta = numberOfCharacters - durationString.length();

        if(delta < 0) {
            return null;
        }

        // The new array holds delta '\0' characters, each turned into '0'. For example, (7, 2)
        // gives "07" and (123, 2) gives null.
        String padding = new String( new char[delta] ).replace( "\0", "0" );

        return padding + durationString;
    }

    /**
     * Parses a {@link String} representation of a time offset expressed as a duration.
     * <p>
     * Accepted forms are a number of seconds (ex: "12.5"), hh:mm:ss[.mmm] or mm:ss[.mmm].
     * Only the first 3 decimal places are taken into account.
     *
     * @param timeOffsetString Time offset expressed as a duration.
     * @return The parsed duration in milliseconds, or -1 if the string is not in a valid format.
     */
    @SuppressLint("SimpleDateFormat")
    public static int parseDurationTimeOffset(@NonNull String timeOffsetString) {
        //max number of decimal accepted
        int maxDecimalMsAccepted = 3;

        // first try to parse the value as a number of seconds, if it's valid, we return it
        try {
            // A plain number of seconds wins. For example, "12.5" gives 12500.
            double valueParsedAsDouble = Double.parseDouble(timeOffsetString);
            return (int) (valueParsedAsDouble * NUMBER_OF_MILLISECONDS_PER_SECOND);
        } catch (NumberFormatException e) {
            // continue trying to parse as a date
        }

        int indexOfDot = timeOffsetString.indexOf('.');

        //the value does not contain any decimal, append a dot to indicate that there is no millisecond
        if (indexOfDot < 0) {
            // With no dot, the dot position is the end of the string. "01:02:03" becomes
            // "01:02:03." and then "01:02:03.000".
            indexOfDot = timeOffsetString.length();
            timeOffsetString = timeOffsetString.concat(".");
        }

        //number of missing decimal places
        int decimalPlacesLeft = maxDecimalMsAccepted - (timeOffsetString.length() - 1 - indexOfDot);

        //fill missing decimal places with zeros
        for (int i = 0; i < decimalPlacesLeft; i++) {
            // For example, "01:02:03.4" has one decimal and gets two zeros, giving "01:02:03.400".
            // With more than three decimals the count is negative and nothing is added.
            timeOffsetString = timeOffsetString.concat("0");
        }

        //truncate to exactly 3 decimal places
        String te = timeOffsetString.substring(0, indexOfDot + 1 + maxDecimalMsAccepted);

        // Only digits and separators are parsed, so no locale is given.
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        // Non-lenient parsing rejects out-of-range fields such as "00:75:00.000" instead of
        // rolling them over.
        formatter.setLenient(false);

        Date zeroDate = null;

        try {
            // Both dates are parsed in the same default time zone, so subtracting this midnight
            // value cancels the zone offset.
            zeroDate = formatter.parse("00:00:00.000");
        } catch (ParseException e) {
            return -1;
        }

        Date endTimeDate;

        try {
            // the input string has already been normalized to hh:mm:ss.mmm
            endTimeDate = formatter.parse(te);
        } catch (ParseException e) {
            // A two-field value like "02:03.000" fails the hour pattern and is read as 2 min 3 s,
            // giving 123000.
            formatter = new SimpleDateFormat("mm:ss.SSS");
            try {
                //try also to parse the string as mm:ss.mmm
                endTimeDate = formatter.parse(te);
            } catch (ParseException ee) {
                return -1;
            }
        }
        // the duration is the difference from the zero date
        if (endTimeDate != null && zeroDate != null) {
            return (int) (endTimeDate.getTime() - zeroDate.getTime());
        }

        return -1;
    }


    /**
     * Parses a {@link String} representation of a time offset expressed either as a percentage
     * or as a duration and returns its value in milliseconds, or {@code -1} otherwise.
     *
     * @param timeOffsetString VAST 2.0 compliant time offset expressed as a percentage or as a progressive duration number.
     * @param totalTime        The duration against which the percentage is calculated. Long value in milliseconds.
     * @return The time offset in milliseconds, calculated with the totalTime that is passed for percentages. Otherwise, -1.
     * @see #parsePercentageTimeOffset(String, long)
     */
    public static int parseTimeOffset(@Nullable String timeOffsetString, long totalTime) {

        // -1 is the only failure value. Percentages are tried first and use totalTime; otherwise
        // the value is parsed as a duration.
        if (timeOffsetString == null || timeOffsetString.isEmpty()) {
            return -1;
        }


        int parsedPercentage = parsePercentageTimeOffset(timeOffsetString, totalTime);

        if (parsedPercentage != -1) {
            return parsedPercentage;
        }

        int parsedDuration = parseDurationTimeOffset(timeOffsetString);

        if (parsedDuration != -1) {
            return parsedDuration;
        }

        return -1;
    }


    /**
     * Classification returned by timeOffsetType.
     */
    public enum TimeOffsetType {
        PERCENTAGE,
        DURATION,
        INVALID
    }


    @NonNull
    public static TimeOffsetType timeOffsetType(@Nullable String timeOffsetString) {

        if (timeOffsetString == null || timeOffsetString.isEmpty()) {
            return TimeOffsetType.INVALID;
        }


        // Only validity is tested. Any valid percentage of 1 ms yields 0 or 1, never -1.
        if (parsePercentageTimeOffset(timeOffsetString, 1) != -1) { // we use totalTime = 1 as this will not affect the result... it's a dummy value
            return TimeOffsetType.PERCENTAGE;
        }

        if (parseDurationTimeOffset(timeOffsetString) != -1) {
            return TimeOffsetType.DURATION;
        }

        return TimeOffsetType.INVALID;
    }


    /**
     * Holds a duration split into hours, minutes and seconds.
     */
    static class TimeTuple {
        /**
         * Hours are not wrapped at 24. Minutes and seconds stay below 60.
         */
        long hours;
        long minutes;
        long seconds;

        /**
         * @param hours   Hours scoped value.
         * @param minutes Minutes scoped value.
         * @param seconds Seconds scoped value.
         */
        TimeTuple(long hours, long minutes, long seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }
    }


    /**
     * Transforms an absolute time duration in milliseconds into an time tuple in the form of hours, minutes and seconds
     * rounded down.
     *
     * @param durationInMillisecond An absolute time in milliseconds.
     * @return A {@link TimeTuple} that is the result of mapping {@code durationInMillisecond}
     * to the time representation specified.
     */
    @NonNull
    static TimeTuple timeTupleFromDuration(long durationInMillisecond) {
        // Sub-second parts are dropped first. For example, 3723500 ms is 3723 s, giving 1 h, 2 min
        // and 3 s.
        long seconds = durationInMillisecond / 1000;
        long hours = seconds / 3600; //we just divide it without modulo to get the full hour amount
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        return new TimeTuple(hours, minutes, secs);
    }

    /**
     * Takes a duration in milliseconds and transforms it to a time representation. Format
     * used is mm:ss, or hh:mm:ss for durations of an hour or more. Any value sub-second is not rendered by this method.
     *
     * @param durationInMilliseconds The duration in absolute numbers, represented in milliseconds
     * @return {@code String} version of the milliseconds as being represented as a clock.
     * Returns {@code null} if the {@code duration} is negative.
     */
    @Nullable
    public static String timeRepresentationFromDuration(long durationInMilliseconds) {
        //negative durations are not supported
        if(durationInMilliseconds < 0) {
            return null;
        }

        long durationInSeconds = durationInMilliseconds / NUMBER_OF_MILLISECONDS_PER_SECOND;

        TimeTuple timeTuple = timeTupleFromDuration(durationInMilliseconds);

        String minutesString;
        String secondsString;
        String hoursString;

        // Under one hour the hour field is omitted. For example, 65000 ms gives "01:05" and
        // 3723500 ms gives "01:02:03".
        if( durationInSeconds < NUMBER_OF_SECONDS_PER_HOUR) {
            minutesString = paddedStringDuration(timeTuple.minutes, 2);
            secondsString = paddedStringDuration(timeTuple.seconds, 2);

            if((minutesString != null) && (secondsString != null)) {
                return minutesString + ":" + secondsString;
            }
        }
        else {
            hoursString = paddedStringDuration(timeTuple.hours, 2);
            minutesString = paddedStringDuration(timeTuple.minutes, 2);
            secondsString = paddedStringDuration(timeTuple.seconds, 2);

            if((minutesString != null) && (secondsString != null)) {
                return hoursString + ":" + minutesString + ":" + secondsString;
            }
        }

        return null;
    }

    public static String timestampForVastMacro() {
        // Local time with a numeric zone offset such as +0100.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", Locale.getDefault()).format(new Date());
    }
}
