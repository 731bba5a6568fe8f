/*
 * Tests the birthday list two ways. The first opens AllBdysActivity as Lena and checks Hana's row,
 * its dial intent and its photo. The second binds AllBdysAdapter by hand to check what a reused
 * row shows.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;
import com.velvobex.fakeehhrm.adapter.AllBdysAdapter;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AllBdysActivityTest extends AppTestBase {

    /**
     * Hana, born today: her name, today's day with its suffix and weekday, her number cut to ten
     * digits (a tap dials it whole) and her photo from the server.
     */
    @Test
    public void showsTodaysBirthdayWithDayNumberAndPhoto() {
        loginAs(3, "2");
        AllBdysActivity activity = Robolectric.buildActivity(AllBdysActivity.class).setup().get();
        // Hana and Lena both have birthdays this month in the data, so two rows are awaited.
        RecyclerView list = rows(activity.findViewById(R.id.allbdyseelist), 2);
        View row = null;
        // Searches positions in order until Hana's row turns up; a position with no laid-out
        // holder throws a NullPointerException and fails the test.
        for (int i = 0; row == null; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            row = text(item.findViewById(R.id.txt_name)).equals("Hana Reyes") ? item : null;
        }
        int day = TODAY.getDayOfMonth();
        // 10 to 19 take "th"; otherwise the last digit picks the suffix, so 12 gives 12th, 22
        // gives 22nd and 31 gives 31st.
        String suffix = day / 10 == 1 ? "th" : switch (day % 10) { case 1 -> "st"; case 2 -> "nd"; case 3 -> "rd"; default -> "th"; };
        String weekday = TODAY.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // A leading symbol and two spaces, then for example "3rd Monday " with a trailing space.
        assertEquals("\uD83C\uDF82  " + day + suffix + " " + weekday + " ", text(row.findViewById(R.id.txt_designation)));
        assertEquals("\uD83D\uDCF1 9876500001", text(row.findViewById(R.id.user_contact)));

        row.findViewById(R.id.user_contact).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:98765000011", dial.getDataString());
        ImageView photo = row.findViewById(R.id.imageViewPhoto);
        // The photo arrives from the server asynchronously, so the test waits until the image view
        // holds a BitmapDrawable.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * A row reused for someone with an empty or no number shows no number, and a tap on it dials
     * nothing.
     */
    @Test
    public void reusedRowClearsTheNumber() {
        // Parsed straight from JSON: a full number, an empty one and none at all, with dates in
        // the server's yyyy-MM-dd'T'HH:mm:ss form.
        List<EmployeeOffModel> bdys = List.of(new Gson().fromJson("[{\"employeeName\": \"Hana Reyes\", \"contact1\": \"9876500001\","
                + " \"dateOfBirth\": \"1994-03-05T00:00:00\"}, {\"employeeName\": \"Lena Park\", \"contact1\": \"\","
                + " \"dateOfBirth\": \"1996-03-09T00:00:00\"}, {\"employeeName\": \"Omar Khan\", \"dateOfBirth\": \"1984-03-18T00:00:00\"}]",
                EmployeeOffModel[].class));
        AllBdysAdapter adapter = new AllBdysAdapter(bdys, RuntimeEnvironment.getApplication());
        // One holder serves every bind, as a recycled RecyclerView row would; the FrameLayout is
        // only the parent for inflation.
        AllBdysAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 1; i < 3; i++) {
            // Hana's bind first fills in a number, so the check fails if the next bind leaves it
            // in place; i is 1 for Lena's empty number and 2 for Omar's missing one.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals("", text(row.itemView.findViewById(R.id.user_contact)));
            row.itemView.findViewById(R.id.user_contact).performClick();
            assertNull(nextStarted());
        }
    }
}
