package com.sky.marusurat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InquiryFormTest extends ServerTest {

    @Test
    public void firstEmptyFieldIsNamedAndNothingIsSent() {
        Inquiry_form form = Robolectric.setupActivity(Inquiry_form.class);
        ((EditText) form.findViewById(R.id.f_name)).setText("Asha");

        form.findViewById(R.id.bt_sub).performClick();

        assertEquals("Please Fill Shop Name... ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
