package com.velvobex.fakeehhrm.activities;

import com.velvobex.fakeehhrm.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FcmActivityTest extends AppTestBase {

    /**
     * A notification tap opens Home when logged in, else Login, and leaves no blank screen behind.
     */
    @Test
    public void opensHomeOnlyWhenLoggedIn() {
        assertTrue(Robolectric.buildActivity(FcmActivity.class).setup().get().isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs(3, "2");
        assertTrue(Robolectric.buildActivity(FcmActivity.class).setup().get().isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
