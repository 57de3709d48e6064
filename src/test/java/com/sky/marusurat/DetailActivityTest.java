/*
 * Exercises DetailActivity against a MockWebServer whose dispatcher answers by path: the product
 * list for a category, a like count for each like request, and a PNG from the test resources for
 * anything else, which covers the product pictures. Each test starts the activity with a category
 * and image path, then waits until both pages show a count and a picture is loaded. It then checks
 * paging, favourites, likes, sharing and the no-connection case. The shown latch holds back the
 * product list until the menu exists, and likeStatus lets one test make the like route fail.
 */
package com.sky.marusurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends ServerTest {
    /**
     * Bodies of like requests in arrival order, in a thread-safe list because the dispatcher adds
     * from the server thread while the test reads. The first two entries are the counts fetched
     * when the two pages appear, so the first click's request sits at index 2.
     */
    final List<String> likes = new CopyOnWriteArrayList<>();
    /**
     * The dispatcher blocks the product list request until start releases this latch; a test that
     * needs no ordering releases it at once.
     */
    final CountDownLatch shown = new CountDownLatch(1);
    /**
     * volatile because the dispatcher reads it on the server thread after the test thread changes
     * it.
     */
    volatile int likeStatus = 200;

    @Before
    public void answerByPath() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Reading a clone leaves the recorded body unread, so tests can still read it
                // through takeRequest.
                String body = request.getBody().clone().readUtf8();
                if (request.getPath().endsWith("get_product_by_category")) {
                    // As on a network, the list arrives after the toolbar's menu is made.
                    shown.await();
                    return new MockResponse().setBody("{\"data\":["
                            + "{\"product_id\":\"12\",\"product_name\":\"Red Saree\",\"product_image\":\"12.png\"},"
                            + "{\"product_id\":\"13\",\"product_name\":\"Blue Kurta\",\"product_image\":\"13.png\"}]}");
                }
                if (request.getPath().endsWith("like_deslike")) {
                    likes.add(body);
                    // product_id=12&flag=1 answers 121: each page and flag has its own count.
                    return new MockResponse().setResponseCode(likeStatus)
                            .setBody("{\"like\":\"" + body.replaceAll("\\D", "") + "\"}");
                }
                // Any other path, here the pictures under /images/, gets the same PNG; if the
                // resource is missing, reading it throws, and the AssertionError fails the test.
                try {
                    return new MockResponse().setBody(new Buffer().readFrom(getClass().getResourceAsStream("/product.png")));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * Opens category 3 with its image path under the mock server, then releases the product list
     * and waits for three things: both initial like requests, a drawable in the shared imageView,
     * and a count on both pages. Tests then act on a settled screen.
     */
    private DetailActivity start() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("CAT_ID", "3").putExtra("SELECT_POST", 0).putExtra("POST", 0)
                .putExtra("PATH", server.url("/images/").toString());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shown.countDown();
        await(() -> likes.size() == 2 && activity.imageView != null && activity.imageView.getDrawable() != null
                && !text(page(activity, "Red Saree"), R.id.date).isEmpty()
                && !text(page(activity, "Blue Kurta"), R.id.date).isEmpty());
        return activity;
    }

    /**
     * Searches the pager's child views by title; with two products and the default offscreen
     * limit, both pages exist, so an unknown title fails the test.
     */
    private static View page(DetailActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.news_slider);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.title)).getText().toString().equals(title)) return page;
        }
        throw new AssertionError("no page " + title);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource the favourite item's current icon was created from, so tests can
     * compare icons by resource id.
     */
    private static int favIcon(DetailActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.mytoolbar);
        Drawable icon = toolbar.getMenu().findItem(R.id.menu_fav).getIcon();
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void browseShowsOnePagePerProductWithItsOwnLikeCount() throws Exception {
        DetailActivity activity = start();

        // The first recorded request is the product list, which sends the CAT_ID extra as the form
        // field cat_id.
        assertEquals("cat_id=3", server.takeRequest().getBody().readUtf8());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.news_slider)).getAdapter().getCount());
        // The mock count is the digits of the request body: product_id=12&flag=2 reduces to 122.
        // This shows each page asked for its own count with flag 2.
        assertEquals("Like : 122", text(page(activity, "Red Saree"), R.id.date));
        assertEquals("Like : 132", text(page(activity, "Blue Kurta"), R.id.date));
    }

    @Test
    public void listArrivingBeforeTheMenuSetsTheIconOnceTheMenuIsMade() throws Exception {
        // The latch is opened first so the list can arrive while only onCreate has run and no menu
        // exists yet. Once the activity is shown, the favourite icon must still be the outline
        // one.
        shown.countDown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("CAT_ID", "3");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).create();
        await(() -> controller.get().arraylist != null);

        controller.start().resume().visible();
        assertEquals(R.mipmap.ic_favorite_border_white_24dp, favIcon(controller.get()));
    }

    @Test
    public void favouriteIsStoredThenRemovedAndTheIconFollowsThePage() throws Exception {
        DetailActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.news_slider);

        // The first click on page 0 stores product 12 and shows the filled icon. Paging to the
        // other product must show the outline icon and paging back the filled one again, so the
        // icon follows whichever page is current.
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals(1, activity.db.getFavRow("12").size());
        assertEquals(R.mipmap.ic_favorite_white_24dp, favIcon(activity));

        pager.setCurrentItem(1);
        assertEquals(R.mipmap.ic_favorite_border_white_24dp, favIcon(activity));
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.ic_favorite_white_24dp, favIcon(activity));

        // A second click on the same page deletes the row and restores the outline icon.
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        assertEquals(0, activity.db.getFavRow("12").size());
        assertEquals(R.mipmap.ic_favorite_border_white_24dp, favIcon(activity));
    }

    @Test
    public void likeSendsFlagOneThenZeroForThePageOnScreen() throws Exception {
        DetailActivity activity = start();
        View first = page(activity, "Red Saree");
        ImageButton like = first.findViewById(R.id.ibShare);

        // A click sends flag=1, and the mock turns product_id=12&flag=1 into 121; the next click
        // sends flag=0, giving 120. The icon switches between satisfied and neutral, and the
        // second page keeps its own 132.
        like.performClick();
        await(() -> text(first, R.id.date).equals("Like : 121"));
        assertEquals("product_id=12&flag=1", likes.get(2));
        assertEquals(R.mipmap.ic_sentiment_satisfied_white_24dp, shadowOf(like.getDrawable()).getCreatedFromResId());

        like.performClick();
        await(() -> text(first, R.id.date).equals("Like : 120"));
        assertEquals("product_id=12&flag=0", likes.get(3));
        assertEquals(R.mipmap.ic_sentiment_neutral_white_24dp, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals("Like : 132", text(page(activity, "Blue Kurta"), R.id.date));
    }

    @Test
    public void likeAnsweredWithAnErrorKeepsTheCountShown() throws Exception {
        DetailActivity activity = start();
        View first = page(activity, "Red Saree");
        // Set after start so the initial counts still succeed; only the click's request gets
        // status 500.
        likeStatus = 500;

        ((ImageButton) first.findViewById(R.id.ibShare)).performClick();
        // Until the answer is posted to the main looper, where await runs it.
        await(() -> likes.size() == 3 && !shadowOf(Looper.getMainLooper()).isIdle());

        // The error answer must leave the count from start, 122, unchanged.
        assertEquals("Like : 122", text(first, R.id.date));
    }

    @Test
    public void shareSendsThePictureOnScreenAsAPngFile() throws Exception {
        DetailActivity activity = start();

        // Sharing writes the picture on screen to Share Image/sample.png in external storage and
        // sends it as image/png with ACTION_SEND. The last assertion ties imageView to the first
        // page's picture.
        shadowOf(activity).clickMenuItem(R.id.menu_share);

        File file = new File(Environment.getExternalStorageDirectory(), "Share Image/sample.png");
        assertTrue(file.length() > 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(page(activity, "Red Saree").findViewById(R.id.image), activity.imageView);
    }

    @Test
    public void shareThatCannotWriteItsFileSendsNothing() throws Exception {
        DetailActivity activity = start();
        // A plain file takes the folder's name, so the picture cannot be written there. The
        // activity must then show Try Again and start nothing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Share Image").createNewFile());

        shadowOf(activity).clickMenuItem(R.id.menu_share);

        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutConnectionOrCategoryNothingIsRequestedAndTheMenuDoesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the activity's connection check fails before any request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Tried with a real category and with the text "null"; in both, the favourite and share
        // items must start nothing, as no list was loaded.
        for (String category : new String[] {"3", "null"}) {
            Intent intent = new Intent(context, DetailActivity.class).putExtra("CAT_ID", category);
            DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            shadowOf(activity).clickMenuItem(R.id.menu_fav);
            shadowOf(activity).clickMenuItem(R.id.menu_share);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // Across both starts exactly one toast appears, the connection message, and no request
        // reaches the server.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
