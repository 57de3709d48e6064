/*
 * Checks the launcher path against a mock server. The manifest must resolve MainActivity as the
 * launcher, and the category answer fills the grid. A tap then starts DetailActivity with that
 * category's id and the response's image path, and the inquiry menu item starts Inquiry_form.
 */
package com.sky.marusurat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void launcherListsCategoriesAndOpensThem() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.sky.marusurat");
        ResolveInfo start = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), start.activityInfo.name);
        // Queued before the activity starts, since onCreate sends the request at once and the mock
        // server hands out queued answers in order.
        server.enqueue(new MockResponse().setBody("{\"image_path\":\"http://pictures/\",\"data\":["
                + "{\"cat_id\":\"1\",\"cat_name\":\"Sarees\"},{\"cat_id\":\"2\",\"cat_name\":\"Kurtas\"}]}"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.grid);
        // The grid has children only after the response arrives and the adapter is laid out, so
        // the test waits for two cells.
        await(() -> grid.getChildCount() == 2);

        assertEquals("Kurtas", ((TextView) grid.getChildAt(1).findViewById(R.id.cat_name)).getText().toString());
        // Position 1 is the second category, so CAT_ID must be "2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("CAT_ID"));
        assertEquals("http://pictures/", detail.getStringExtra("PATH"));

        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.inquiry, 0);
        assertEquals(Inquiry_form.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
