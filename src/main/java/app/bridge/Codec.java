package app.bridge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the local store keeps them: ISO-8601 text in UTC.
 */
public final class Codec {
    private Codec() {
    }

    public static Date parse(final String text) throws ParseException {
        return format().parse(text);
    }

    /** A copy, so a row never shares its Date with the caller. */
    public static Date wrap(final Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public static String format(final Date date) {
        return format().format(date);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
