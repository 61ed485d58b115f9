package hu.gallaren.ginceptionv2.utils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Manges date and time conversions between String and timestamp
 */
public final class DateTimeHelper { // NOPMD allow static fields

    private static final String FORMAT_DATE_TIME = "MM.dd. HH:mm";
    private static final String FORMAT_TIME = "HH:mm";
    private static final String FORMAT_DATE = "MMM. dd. EEE";
    private static final String FORMAT_FULL_DATE = "yyyy. MMMM d. HH:mm";
    private static final String SERVER_FORMAT_DATE = "yyyy-MM-dd";
    private static final String SERVER_FORMAT_FULL_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final int SINGLE_DIGIT = 9;
    private static final int CHANGE_BETWEEN_SECOND_AND_HOUR = 3600;
    private static final int CHANGE_BETWEEN_SECOND_AND_MINUTE = 60;

    private DateTimeHelper() {
    }

    /**
     * Parsing Date string to timestamp
     *
     * @param aDate the parsed date
     * @return the timestamp in milliseconds
     */
    public static long parseDate(final String aDate) {
        DateTime result = DateTime.parse(aDate, DateTimeFormat.forPattern(SERVER_FORMAT_FULL_DATE));
        return result.getMillis();
    }

    /**
     * parse timestamp to Date string
     *
     * @param aDate the parsed timestamp
     * @return the converted date string
     */
    public static String getFullDate(final long aDate) {
        DateTime dateTime = new DateTime(aDate);
        return dateTime.toString(FORMAT_FULL_DATE, Locale.getDefault());
    }

    /**
     * parse timestamp to ShortDate string
     *
     * @param aDate the parsed date
     * @return the converted short date string
     */
    public static String getDateTime(final long aDate) {
        DateTime dateTime = new DateTime(aDate);
        return dateTime.toString(FORMAT_DATE_TIME, Locale.getDefault());
    }

    /**
     * Get the short date (without time)
     * @param aDate the given date, timestamp format
     * @return the date in string
     */
    public static String getDate(final long aDate) {
        DateTime dateTime = new DateTime(aDate);
        return dateTime.toString(FORMAT_DATE, Locale.getDefault());
    }

    /**
     * Parse date to format "yyyy-MM-dd" which is used in the server
     *
     * @param aDate the date in timestamp format
     * @return the formatted date as String
     */
    @SuppressWarnings("unused")
    public static String getServerDate(final long aDate) {
        DateTime dateTime = new DateTime(aDate);
        return dateTime.toString(SERVER_FORMAT_DATE, Locale.getDefault());
    }

    /**
     * Get the time (without date)
     * @param aDate the given date, timestamp format
     * @return the time in string
     */
    public static String getTime(final long aDate) {
        DateTime dateTime = new DateTime(aDate);
        return dateTime.toString(FORMAT_TIME, Locale.getDefault());
    }

    /**
     * Return the time period in hours:minute format
     *
     * @param aDate the time in milliseconds
     * @return the time in hours:miniutes format
     */
    public static String getPriodMinutesAndSeconds(final long aDate) {

        Period period = new Period(aDate); // NOPMD

        PeriodFormatter formatter = new PeriodFormatterBuilder().printZeroAlways()
                .minimumPrintedDigits(2).appendHours().appendSeparator(":").appendMinutes()
                .toFormatter();

        return formatter.print(period);
    }

    /**
     * Formats a time difference given in seconds as hours:minutes
     * @param  timeDifference the time difference in seconds
     * @return the time difference
     */
    public static String getTimeDifference(int timeDifference) {
        int hour = timeDifference / CHANGE_BETWEEN_SECOND_AND_HOUR;
        int min = (timeDifference % CHANGE_BETWEEN_SECOND_AND_HOUR)
                / CHANGE_BETWEEN_SECOND_AND_MINUTE;
        if (min > SINGLE_DIGIT) {
            return hour + ":" + min;
        } else {
            return hour + ":" + "0" + min;
        }
    }
}
