/*
 * Drives Inquiry_form against a mock server: it fills the six fields, presses submit and checks
 * the request body, the toast, and whether the fields are cleared or the activity finishes. The
 * cases cover an empty field, which sends nothing, a stored inquiry, a refused or failed answer, a
 * dropped connection, and the share and rate menu items.
 */
package com.sky.marusurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InquiryFormTest extends ServerTest {
    /**
     * FIELDS and VALUES are parallel: each value goes into the field at the same index. The
     * expected request body in storedInquiryIsAnnouncedAndClearsTheForm follows this order.
     */
    static final int[] FIELDS = {R.id.f_name, R.id.shop_nm, R.id.cat_nm, R.id.area_nm, R.id.mobile_num, R.id.remark};
    static final String[] VALUES = {"Asha", "Silk", "Sarees", "Adajan", "9876543210", "Catalogue"};

    /**
     * Queues the answer before the form starts so its single request receives it, then waits for
     * any toast, since every outcome checked here ends in one.
     */
    private Inquiry_form submit(MockResponse answer) throws InterruptedException {
        server.enqueue(answer);
        Inquiry_form form = Robolectric.setupActivity(Inquiry_form.class);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
        form.findViewById(R.id.bt_sub).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return form;
    }

    private static String field(Inquiry_form form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    @Test
    public void firstEmptyFieldIsNamedAndNothingIsSent() {
        Inquiry_form form = Robolectric.setupActivity(Inquiry_form.class);
        ((EditText) form.findViewById(R.id.f_name)).setText("Asha");

        // Only the first field is filled, so the message names the second, the shop name, and no
        // request is sent.
        form.findViewById(R.id.bt_sub).performClick();

        assertEquals("Please Fill Shop Name... ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void storedInquiryIsAnnouncedAndClearsTheForm() throws Exception {
        Inquiry_form form = submit(new MockResponse().setBody("{\"success\":\"1\"}"));

        RecordedRequest request = server.takeRequest();
        // The inquiry is posted to web_service/shop_inquiry as form fields in the form's field
        // order.
        assertEquals("/web_service/shop_inquiry", request.getPath());
        assertEquals("fullname=Asha&shop_name=Silk&category_name=Sarees&area_name=Adajan"
                + "&contact_number=9876543210&remarks=Catalogue", request.getBody().readUtf8());
        assertEquals("Successfully Send Request", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(form, R.id.f_name));
        assertEquals("", field(form, R.id.remark));
    }

    @Test
    public void refusedOrErrorAnsweredInquiryKeepsTheForm() throws Exception {
        for (MockResponse answer : new MockResponse[] {
                new MockResponse().setBody("{\"success\":\"0\"}"), new MockResponse().setResponseCode(500)}) {
            // Toasts are cleared each round so submit waits for this round's toast, not the
            // previous one; both a success flag of 0 and a 500 status must give the same message
            // and keep what was typed.
            ShadowToast.reset();
            Inquiry_form form = submit(answer);

            assertEquals("Not Successfully Please Try Again..", ShadowToast.getTextOfLatestToast());
            assertEquals("Asha", field(form, R.id.f_name));
            assertEquals("Catalogue", field(form, R.id.remark));
        }
    }

    @Test
    public void failedRequestClosesTheForm() throws Exception {
        // DISCONNECT_AT_START drops the connection before any response, so Retrofit reports a
        // failure, not a response; on that path the form shows Try Again and finishes.
        Inquiry_form form = submit(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void menuSharesTheAppAndOpensItsStorePage() {
        Inquiry_form form = Robolectric.setupActivity(Inquiry_form.class);

        assertTrue(shadowOf(form).getOptionsMenu().performIdentifierAction(R.id.share, 0));
        Intent share = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app name, the String resource and the store link, each on its own
        // line.
        assertEquals(form.getString(R.string.app_name) + "\n" + form.getString(R.string.String)
                + "\nhttps://play.google.com/store/apps/details?id=com.sky.marusurat",
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(shadowOf(form).getOptionsMenu().performIdentifierAction(R.id.rate, 0));
        assertEquals("market://details?id=com.sky.marusurat",
                shadowOf(form).getNextStartedActivity().getData().toString());
    }
}
