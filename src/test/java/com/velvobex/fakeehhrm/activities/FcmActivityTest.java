package com.velvobex.fakeehhrm.activities;

import com.velvobex.fakeehhrm.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class FcmActivityTest extends AppTestBase {

    /**
     * A notification tap opens Home when logged in, else Login.
     */
    @Test
    public void opensHomeOnlyWhenLoggedIn() {
        Robolectric.buildActivity(FcmActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs(3, "2");
        Robolectric.buildActivity(FcmActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
