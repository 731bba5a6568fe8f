/*
 * Checks the screen that lists employees on leave today, and its adapter. The fixture gives Ravi
 * an eleven-digit number so the test can see that the row shows ten digits while a tap dials the
 * full string. A second test binds one view holder to different models in turn, checking that a
 * reused row drops the previous number and its dial action.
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
import com.velvobex.fakeehhrm.adapter.OffAllEmployeeAdapter;
import com.velvobex.fakeehhrm.model.EmployeeOffModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OffEmployeeActivityTest extends AppTestBase {

    @Override
    protected String data() {
        // Adds a digit to the number, so "9876500004" becomes "98765000045".
        return DATA.replace("\"9876500004\"", "\"98765000045\"");
    }

    /**
     * Ravi, on leave today, alone: name, designation, number cut to ten digits (a tap dials it) and photo.
     */
    @Test
    public void listsWhoIsOffTodayAndDialsOnTap() {
        loginAs(1, "5");
        OffEmployeeActivity activity = Robolectric.buildActivity(OffEmployeeActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.alloffemployeelist), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the first ten digits after the escaped prefix, while the dial intent below
        // carries all eleven.
        assertEquals(List.of("Ravi Menon", "Software Engineer", "\uD83D\uDCF1 9876500004"), texts(row));

        row.findViewById(R.id.user_contact).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:98765000045", dial.getDataString());
        ImageView photo = row.findViewById(R.id.imageViewPhoto);
        // The photo loads asynchronously, so the test waits until a bitmap is set.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * A row reused for someone with an empty or no number shows no number, and a tap on it dials
     * nothing.
     */
    @Test
    public void reusedRowClearsTheNumber() {
        // The third entry has no contact1 key, so Gson leaves that field null; the second has an
        // empty string instead.
        List<EmployeeOffModel> off = List.of(new Gson().fromJson("[{\"employeeName\": \"Ravi Menon\", \"contact1\": \"9876500004\"},"
                + " {\"employeeName\": \"Omar Khan\", \"contact1\": \"\"}, {\"employeeName\": \"Lena Park\"}]", EmployeeOffModel[].class));
        OffAllEmployeeAdapter adapter = new OffAllEmployeeAdapter(off, RuntimeEnvironment.getApplication());
        // A bare FrameLayout is enough as the parent for inflating the row.
        OffAllEmployeeAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 1; i < 3; i++) {
            // Binding Ravi first gives the holder a number and a click target, so the next bind
            // must clear both.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals("", text(row.itemView.findViewById(R.id.user_contact)));
            row.itemView.findViewById(R.id.user_contact).performClick();
            assertNull(nextStarted());
        }
    }
}
