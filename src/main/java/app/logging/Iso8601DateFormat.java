/*
 * Formats and parses timestamps shaped yyyy-MM-ddTHH:mm:ss.SSS plus a zone suffix. format always
 * renders in DateUtils.GMT_ZONE with a calendar built per call. parse walks the string by fixed
 * character positions, builds a strict calendar in the parsed zone, and rewraps every failure as
 * an IllegalArgumentException.
 */
package app.logging;

import j$.util.DesugarTimeZone;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats in DateUtils.GMT_ZONE as yyyy-MM-ddTHH:mm:ss.SSS followed by "Z" or ±hh:mm. Parses the
 * same shape, where milliseconds are optional.
 */
public final class Iso8601DateFormat extends DateFormat {

    public static final GregorianCalendar calendar = new GregorianCalendar();
    public static final DecimalFormat decimalFormat = new DecimalFormat();
    public static Iso8601DateFormat instance;

    /**
     * Lazily builds one shared formatter under the class lock, rechecking inside the lock so two
     * racing callers still create only one.
     */
    public static Iso8601DateFormat getSharedInstance() {
        if (instance == null)
            synchronized (Iso8601DateFormat.class) {
                if (instance == null) {
                    final Iso8601DateFormat iso8601DateFormat = new Iso8601DateFormat();

                    iso8601DateFormat.setNumberFormat(decimalFormat);
                    iso8601DateFormat.setCalendar(calendar);
                    instance = iso8601DateFormat;
                }
            }
        return instance;
    }

    // java.text.DateFormat

    @Override
    public final StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // The zone is fixed, so the Date argument alone decides the output.
        final TimeZone timeZone = DateUtils.GMT_ZONE;
        final Calendar calendar = new GregorianCalendar(timeZone, Locale.US);

        calendar.setTime(date);

        // "Z" needs one character, "+hh:mm" six
        final int zoneLength = timeZone.getRawOffset() == 0 ? 1 : 6;
        // 23 is the length of "yyyy-MM-ddTHH:mm:ss.SSS", so the builder never has to grow.
        final StringBuilder builder = new StringBuilder(23 + zoneLength);

        DateUtils.appendPadded(builder, calendar.get(Calendar.YEAR), 4);
        builder.append('-');
        // Calendar.MONTH counts from zero, so one is added to print months as 01 to 12.
        DateUtils.appendPadded(builder, calendar.get(Calendar.MONTH) + 1, 2);
        builder.append('-');
        DateUtils.appendPadded(builder, calendar.get(Calendar.DAY_OF_MONTH), 2);
        builder.append('T');
        DateUtils.appendPadded(builder, calendar.get(Calendar.HOUR_OF_DAY), 2);
        builder.append(':');
        DateUtils.appendPadded(builder, calendar.get(Calendar.MINUTE), 2);
        builder.append(':');
        DateUtils.appendPadded(builder, calendar.get(Calendar.SECOND), 2);
        builder.append('.');
        DateUtils.appendPadded(builder, calendar.get(Calendar.MILLISECOND), 3);

        // The real offset at this instant is used, including daylight saving, not just the raw
        // offset.
        final int offset = timeZone.getOffset(calendar.getTimeInMillis());

        if (offset != 0) {
            // Example: -28800000 ms gives -480 minutes, so hours 8 and minutes 0 print as
            // "-08:00". Math.abs keeps the digits unsigned, and the sign comes from the offset.
            final int offsetMinutes = offset / 60000;
            final int hours = Math.abs(offsetMinutes / 60);
            final int minutes = Math.abs(offsetMinutes % 60);

            builder.append(offset >= 0 ? '+' : '-');
            DateUtils.appendPadded(builder, hours, 2);
            builder.append(':');
            DateUtils.appendPadded(builder, minutes, 2);
        } else
            builder.append('Z');

        toAppendTo.append(builder.toString());
        return toAppendTo;
    }

    @Override
    public final Date parse(String source, ParsePosition pos) {
        // The index is set to the end first, so a successful parse reports the whole string as
        // consumed.
        pos.setIndex(source.length());
        try {
            // Arguments are evaluated left to right, so each parseDigits call gets the old i as
            // its start and the advanced i as its end. The year covers 0-4, month 5-7, day 8-10
            // and the time 11-19.
            int i = 0;

            // Parse date
            final int year = DateUtils.parseDigits(source, i, i += 4);
            DateUtils.expectChar(source, i++, '-');
            final int month = DateUtils.parseDigits(source, i, i += 2);
            DateUtils.expectChar(source, i++, '-');
            final int day = DateUtils.parseDigits(source, i, i += 2);

            // Parse time
            DateUtils.expectChar(source, i++, 'T');

            final int hour = DateUtils.parseDigits(source, i, i += 2);
            DateUtils.expectChar(source, i++, ':');
            final int minute = DateUtils.parseDigits(source, i, i += 2);

            DateUtils.expectChar(source, i++, ':');

            final int second = DateUtils.parseDigits(source, i, i += 2);
            final int milliseconds;

            // Milliseconds are optional. If the string ends right after the seconds, charAt throws
            // StringIndexOutOfBoundsException, which is caught below as an
            // IndexOutOfBoundsException.
            if (source.charAt(i) == '.') {
                DateUtils.expectChar(source, i++, '.');
                milliseconds = DateUtils.parseDigits(source, i, i += 3);
            } else
                milliseconds = 0;

            // Parse time zone
            final String gmtOffset;
            final char timeZoneIndicator = source.charAt(i);

            switch (timeZoneIndicator) {
                case '+':
                case '-':
                    // Example: a suffix "+05:30" becomes the zone ID "GMT+05:30".
                    gmtOffset = "GMT" + source.substring(i); // like "GMT-08:00"
                    break;
                case 'Z':
                    gmtOffset = "GMT";
                    break;
                default:
                    throw new IndexOutOfBoundsException("Invalid time zone indicator " + timeZoneIndicator);
            }

            final TimeZone timeZone = DesugarTimeZone.getTimeZone(gmtOffset);

            // TimeZone.getTimeZone falls back to GMT for IDs it does not recognise, and it
            // normalises custom IDs. A returned ID that differs from the requested one therefore
            // means the offset text was malformed or not in canonical form.
            if (!timeZone.getID().equals(gmtOffset))
                throw new IndexOutOfBoundsException();

            final Calendar calendar = new GregorianCalendar(timeZone);

            // Non-lenient mode makes getTime reject out-of-range fields such as month 13 with an
            // IllegalArgumentException, instead of rolling them over.
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, milliseconds);

            return calendar.getTime();
        } catch (IndexOutOfBoundsException ex) {
            final IllegalArgumentException ex2 = new IllegalArgumentException("Failed to parse date " + source);

            ex2.initCause(ex);
            throw ex2;
        } catch (NumberFormatException ex) {
            final IllegalArgumentException ex2 = new IllegalArgumentException("Failed to parse date " + source);

            ex2.initCause(ex);
            throw ex2;
        } catch (IllegalArgumentException ex) {
            final IllegalArgumentException ex2 = new IllegalArgumentException("Failed to parse date " + source);

            ex2.initCause(ex);
            throw ex2;
        }
    }
}
