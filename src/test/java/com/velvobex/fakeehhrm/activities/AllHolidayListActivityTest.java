/*
 * Checks that the holiday list shows all three holidays in AppTestBase's data, the past one
 * included, each row reading name then date.
 */
package com.velvobex.fakeehhrm.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class AllHolidayListActivityTest extends AppTestBase {

    /**
     * Every holiday is listed in date order with its name and "EEE MMM dd" date.
     */
    @Test
    public void listsEachHolidayWithItsDate() {
        loginAs(3, "2");
        AllHolidayListActivity activity = Robolectric.buildActivity(AllHolidayListActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.recycleViewAllHolidays), 3);
        // Locale.ENGLISH keeps the weekday and month abbreviations the same whatever the JVM's
        // default locale.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("EEE MMM dd", Locale.ENGLISH);
        assertEquals(3, list.getAdapter().getItemCount());
        // texts must return exactly these two entries, so any other TextView in the row makes the
        // comparison fail.
        assertEquals(List.of("Past Day", TODAY.minusDays(5).format(format)), texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(List.of("Founders Day", TODAY.plusDays(12).format(format)), texts(list.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(List.of("Spring Day", TODAY.plusDays(40).format(format)), texts(list.findViewHolderForAdapterPosition(2).itemView));
    }
}
