/*
 * Checks the four TimeUtils formatters on one instant, passed both as a Date and as epoch
 * milliseconds, against fixed strings.
 */
package cn.eltarex.tool.utils;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void formatsEachPatternForDateAndEpochMillis() {
        // Months count from zero here, so 2 is March and formats as "03". The calendar uses the
        // default time zone, so the expected strings hold when TimeUtils formats in that same
        // zone.
        Date date = new GregorianCalendar(2024, 2, 5, 17, 8, 9).getTime();
        long millis = date.getTime();
        assertEquals("2024", TimeUtils.todayYyyy(date));
        assertEquals("2024", TimeUtils.todayYyyy(millis));
        assertEquals("2024-03-05", TimeUtils.todayYyyyMmDd(date));
        assertEquals("2024-03-05", TimeUtils.todayYyyyMmDd(millis));
        assertEquals("2024-03-05 17:08:09", TimeUtils.todayYyyyMmDdHhMmSs(date));
        assertEquals("2024-03-05 17:08:09", TimeUtils.todayYyyyMmDdHhMmSs(millis));
        assertEquals("17:08:09", TimeUtils.todayHhMmSs(date));
        assertEquals("17:08:09", TimeUtils.todayHhMmSs(millis));
    }
}
