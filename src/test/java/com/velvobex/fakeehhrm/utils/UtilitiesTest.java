package com.velvobex.fakeehhrm.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class UtilitiesTest {

    /**
     * The nearest date is the earliest on today or later, and the dashboard's round trip of its
     * answer finds that item again; with none the answer is the "" its callers test by reference.
     */
    @Test
    public void nearestDateIsTheFirstFromTodayOn() throws Exception {
        List<String> dates = List.of("2026-12-20T00:00:00", "2026-12-16T00:00:00", "2026-12-17T00:00:00", "2027-01-02T00:00:00");
        String nearest = Utilities.getDateNearest(dates, "2026-12-17T09:30:00");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(2, dates.indexOf(server.format(new SimpleDateFormat("EEE MMM dd hh:mm:ss z yyyy").parse(nearest))));
        assertSame("", Utilities.getDateNearestLeave(dates, "2027-01-03T00:00:00"));
    }

    /**
     * One month back is written in the asked format, over a year's end and a shorter month.
     */
    @Test
    public void monthBeforeIsWrittenInTheGivenFormat() {
        assertEquals("2025-12-15", Utilities.getDateMonthToMinus("Jan 15,2026", "MMM dd,yyyy", "yyyy-MM-dd"));
        assertEquals("Feb 28,2026", Utilities.getDateMonthToMinus("Mar 31,2026", "MMM dd,yyyy", "MMM dd,yyyy"));
    }
}
