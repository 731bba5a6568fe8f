package com.velvobex.fakeehhrm.activities;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AboutusActivityTest extends AppTestBase {

    @Test
    public void showsVersionAndThisYearsCopyright() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals("7 (1.6)", text(activity, R.id.txt_version));
        assertEquals("© " + TODAY.getYear() + " Example Labs", text(activity, R.id.txt_companyname));
    }
}
