/*
 * Shows a swipeable pager of product pages for one category, each with a picture, a title and a
 * like count, and lets the user mark the page on screen as a favourite, like it or share its
 * picture. onCreate reads the image base path, the start page and the category id from the
 * launching intent, then fetchByCategory loads the list from the REST service and attaches the
 * adapter. The field arraylist is the one list read by the adapter, the page listener and the menu
 * handlers. Favourites and likes are kept in two local database handlers, while like counts come
 * from the server for each page. setPrimaryItem keeps the imageView, tvLike and ibLike fields
 * pointing at the page on screen, which the share and like-icon code then use.
 */
package com.sky.marusurat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sky.marusurat.Adapter.DatabaseHandler;
import com.sky.marusurat.Adapter.Like_DatabaseHandler;
import com.sky.marusurat.Model.Datum;
import com.sky.marusurat.Model.Example;
import com.sky.marusurat.Model.InternetConnection;
import com.sky.marusurat.Model.LikeResponce;
import com.sky.marusurat.Model.Pojo;
import com.sky.marusurat.Rest.ApiClient;
import com.sky.marusurat.Rest.ApiInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class DetailActivity extends AppCompatActivity{
    /**
     * Path is put in front of each item's image name to form the address Glide loads; Cat_id
     * chooses the category that is fetched.
     */
    String Path,Cat_id;
    /**
     * post is the page shown first after loading; Position is overwritten with the pager's current
     * page whenever a menu item acts on it.
     */
    int post,Position;
    /**
     * Set by setPrimaryItem to the picture of the page on screen and read by the share action; the
     * page-local ImageView in instantiateItem is a different variable.
     */
    ImageView imageView;
    /**
     * Stays null until the fetch response arrives or the empty branch in onCreate sets it.
     */
    List<Datum> arraylist;
    ViewPager viewpager;
    /**
     * ibLike and tvLike are repointed by setPrimaryItem at the page on screen; onPageSelected
     * changes ibLike's icon through this field.
     */
    public ImageButton ibLike;
    TextView tvLike;
    ImagePagerAdapter adapter;
    Toolbar mToolbar;
    /**
     * db stores favourites and db_like stores likes, both keyed by product id.
     */
    public DatabaseHandler db;
    public Like_DatabaseHandler db_like;



    /**
     * Kept from onCreateOptionsMenu so the icon of item 0 can be changed later; null until the
     * menu is built.
     */
    private Menu menu;
    ApiInterface apiService;
    /**
     * The stream is reopened on the same share file for every share.
     */
    OutputStream output;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        // Must exist before fetchByCategory runs, since that method uses it at once.
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Intent intent = getIntent();
        // Of the four extras, only SELECT_POST (stored in post) decides the starting page.
        Path = intent.getExtras().getString("PATH");
        Position = intent.getExtras().getInt("POST");
        post = intent.getExtras().getInt("SELECT_POST");
        Cat_id = intent.getExtras().getString("CAT_ID");

        viewpager = (ViewPager) findViewById(R.id.news_slider);

        if (Cat_id == "null")
        {
            // There is no category to load, so the pager starts empty; getCount reads arraylist,
            // so the list must be set before the adapter is attached.
            arraylist = new ArrayList<>();
            adapter = new ImagePagerAdapter();
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(post);

        }
        else if (InternetConnection.checkConnection(getApplicationContext())) {
            Log.d(">>>>>>>>>", "onCreate: CAT iD :>> "+Cat_id);
            fetchByCategory(Cat_id);
        }else
        {
            Toast.makeText(DetailActivity.this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }



        Log.d(">>>>", "POST : "+Position+">>"+post);


        // Both handlers are used only from callbacks and menu actions, which run after onCreate
        // returns, so creating them after the fetch starts is still in time.
        db = new DatabaseHandler(this);
        db_like = new Like_DatabaseHandler(this);


        mToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        mToolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override

            public void onPageSelected(int position) {
                // Reads the pager's current item, which at this point is the newly selected page.
                int view_page = viewpager.getCurrentItem();
                List<Pojo> eachdata1;


                    // An empty result means the product is not a favourite, so the outline icon is
                    // shown.
                    eachdata1 = db.getFavRow(arraylist.get(view_page).getProductId());
                    if (eachdata1.size() == 0) {

                        final Drawable UnFavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_border_white_24dp);
                        menu.getItem(0).setIcon(UnFavIcon);
                    } else {
                        // A stored row counts only if its id equals the page's id; otherwise the
                        // icon is left as it was.
                        if (eachdata1.get(0).getProductId().equals(arraylist.get(view_page).getProductId())) {
                            final Drawable FavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_white_24dp);
                            menu.getItem(0).setIcon(FavIcon);
                        }

                    }

                //for Like && Dislike check
                int data_like = db_like.getLikeRow(arraylist.get(view_page).getProductId());
                // 0 gives the neutral icon; any other value counts as liked only when it equals
                // the product id read as an int, e.g. id "42" with a stored 42 gives the satisfied
                // icon.
                if (data_like==0) {

                    ibLike.setImageResource(R.mipmap.ic_sentiment_neutral_white_24dp);


                } else {
                    // Integer.parseInt throws NumberFormatException when the product id is not a
                    // decimal number.
                    if (data_like==Integer.parseInt(arraylist.get(view_page).getProductId())) {
                        ibLike.setImageResource(R.mipmap.ic_sentiment_satisfied_white_24dp);

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests the items of catId; on a response with a body it replaces arraylist, builds a new
     * adapter and opens page post.
     */
    private void fetchByCategory(String catId) {


        Call<Example> call = apiService.getItem(catId);
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, retrofit2.Response<Example> response) {
                // An error status has no body: it fails as a request that could not be made.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The list is replaced as a whole, not appended to.
                arraylist = response.body().getData();

                Log.d("", "Number of CAT By Image received: " + arraylist.size());
                 // A fresh adapter is attached because getCount reads arraylist directly and the
                 // old list is gone.
                 adapter = new ImagePagerAdapter();
                viewpager.setAdapter(adapter);
                // Set after setAdapter so that post indexes the newly loaded list.
                viewpager.setCurrentItem(post);
                // Sync the favourite icon with the start page once the list exists; when the menu
                // is not made yet, onCreateOptionsMenu does it.
                if (menu != null) FirstFav();

            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // Log error here since request failed
                Log.e("", t.toString());
                // Nothing is retried; the pager keeps whatever it showed before.
                Toast.makeText(DetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the detail menu and keeps it in the field, then sets the favourite icon of item 0
     * for the page on screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        this.menu = menu;
        // If the menu is built before the list arrives, FirstFav fails on the missing list and the
        // exception is swallowed; the fetch callback then calls FirstFav once menu is set.
        try {
            FirstFav();
        } catch (Exception e)
        {

        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Sets the favourite icon for the page on screen using the same rule as onPageSelected; it
     * needs both menu and a loaded list.
     */
    public void FirstFav() {
        int view_page = viewpager.getCurrentItem();
        String str_id = arraylist.get(view_page).getProductId();
        List<Pojo> eachdata;
        eachdata = db.getFavRow(str_id);

        if (eachdata.size() == 0) {

            final Drawable UnFavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_border_white_24dp);
            menu.getItem(0).setIcon(UnFavIcon);
        } else {
            if (eachdata.get(0).getProductId().equals(str_id)) {
                final Drawable FavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_white_24dp);
                menu.getItem(0).setIcon(FavIcon);
            }

        }

    }

    /**
     * Stores the item at p as a favourite and shows the filled icon; the menu handler checks
     * beforehand that no row exists.
     */
    public void AddtoFav(int p) {
        db.AddtoFav(new Pojo(arraylist.get(p).getProductId()));
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
        final Drawable FavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_white_24dp);
        menu.getItem(0).setIcon(FavIcon);

    }
    /**
     * Removes the item at pos from favourites and restores the outline icon; the menu handler
     * checks beforehand that a matching row exists.
     */
    public void RemoveFav(int pos) {
        db.RemoveFav(new Pojo(arraylist.get(pos).getProductId()));
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
        final Drawable UnFavIcon = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_favorite_border_white_24dp);
        menu.getItem(0).setIcon(UnFavIcon);
    }

    //FOR LIKE && DISLIKE



    public void Add_Like(int pos)
    {
        // Records the like only in the local store; the server call is made by the page's button.
        db_like.AddLike(arraylist.get(pos).getProductId());
        Toast.makeText(getApplicationContext(), "Like", Toast.LENGTH_SHORT).show();
    }

    public void Remove_Like(int pos)
    {
        db_like.RemoveLike(arraylist.get(pos).getProductId());
        Toast.makeText(getApplicationContext(), "DisLike", Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_fav:

                // The position is taken from the pager at tap time, not from the start page.
                Position = viewpager.getCurrentItem();
                // Without a list (no connection, or nothing loaded) there is nothing to store.
                if (arraylist == null || arraylist.isEmpty()) return true;

                List<Pojo> eachdata;


                    // No row adds the item and a matching row removes it, so each tap toggles the
                    // favourite.
                    eachdata = db.getFavRow(arraylist.get(Position).getProductId());
                    if (eachdata.size() == 0) {
                        AddtoFav(Position);
                    } else {
                        // A stored row with a different id leaves everything unchanged.
                        if (eachdata.get(0).getProductId().equals(arraylist.get(Position).getProductId()))
                        {
                            RemoveFav(Position);
                        }
                    }


                return true;


            case R.id.menu_share:

                // Position is updated, but the picture comes from the imageView field that
                // setPrimaryItem keeps on the page on screen.
                Position = viewpager.getCurrentItem();
                // No page on screen, or its picture not loaded yet: there is nothing to share.
                if (imageView == null || imageView.getDrawable() == null) return true;

// Get access to bitmap image from view
                 Bitmap bitmap ;
                Drawable drawable;
                // A BitmapDrawable's bitmap is used directly; any other drawable is drawn onto a
                // new ARGB_8888 bitmap at its intrinsic size, e.g. 300 by 200 pixels.
                if (imageView.getDrawable() instanceof BitmapDrawable) {
          bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    }
                    else {
                      drawable = imageView.getDrawable();
                             bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                             Canvas canvas = new Canvas(bitmap);
                             drawable.draw(canvas);
                         }


// Save the bitmap and get the URI for it
                  File root = Environment.getExternalStorageDirectory();
                // The file goes in a "Share Image" folder at the root of external storage; a
                // folder that already exists is kept.
                File cachePath = new File(root.getAbsolutePath() + "/Share Image/");
                cachePath.mkdirs();
                // The file name is fixed, so each share overwrites the previous picture.
                File sharefile=new File( cachePath,"sample.png");
                try {
                    output = new FileOutputStream(sharefile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(DetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,output );
                try {
                    // Flush and close each have their own try, so a failed flush still reaches
                    // close.
                    output.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


             // A file URI to the written picture is sent as the stream of a plain ACTION_SEND, and
             // the system picks the receiving app.
             Uri bmpUri=Uri.fromFile(sharefile);

// Send the image
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("image/png");

                startActivity(shareIntent);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Builds one page per entry of arraylist, each with its own like button and its own server
     * request for the like count.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Reads arraylist on every call, so the list must be set before an adapter is
            // attached.
            return arraylist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without attaching; the page is added to the container explicitly before it
            // is returned.
            final View imageLayout = inflater.inflate(R.layout.item_pager_item, container, false);

             // The page's own views; setPrimaryItem points the fields at the page on screen.
             final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

            TextView tvTitle = (TextView) imageLayout.findViewById(R.id.title);
          final TextView tvLike = (TextView) imageLayout.findViewById(R.id.date);
             final ImageButton ibLike = (ImageButton) imageLayout.findViewById(R.id.ibShare);
            WebView webView=(WebView) imageLayout.findViewById(R.id.desc);

            // Toggles the like for the item captured at creation time, using the same getLikeRow
            // rule as onPageSelected.
            ibLike.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              // Without a connection, neither the local store nor
                                              // the icon changes.
                                              if (InternetConnection.checkConnection(getApplicationContext())) {

                                                  int likeRow = db_like.getLikeRow(arraylist.get(position).getProductId());

                                                  if (likeRow == 0) {
                                                      // The icon and the local store change before the
                                                      // server answers; the count label changes only on a
                                                      // reply with a body.
                                                      ibLike.setImageResource(R.mipmap.ic_sentiment_satisfied_white_24dp);
                                                      Add_Like(position);

                                                      // The like button sends 1 here and 0 when removing a
                                                      // like; page creation sends 2.
                                                      Call<LikeResponce> call = apiService.getLike(arraylist.get(position).getProductId(), 1);
                                                      call.enqueue(new Callback<LikeResponce>() {
                                                          @Override
                                                          public void onResponse(Call<LikeResponce> call, retrofit2.Response<LikeResponce> response) {

                                                              // An error status has no body; the count shown then stays.
                                                              if (response.body() != null) tvLike.setText("Like : " + response.body().getLike());

                                                          }

                                                          @Override
                                                          public void onFailure(Call<LikeResponce> call, Throwable t) {
                                                              // Log error here since request failed
                                                              Log.e("", t.toString());
                                                          }
                                                      });

                                                  } else {
                                                      // A non-zero row that does not match the id leaves
                                                      // everything as it is.
                                                      if (likeRow == Integer.parseInt(arraylist.get(position).getProductId())) {
                                                          ibLike.setImageResource(R.mipmap.ic_sentiment_neutral_white_24dp);

                                                          Remove_Like(position);

                                                          Call<LikeResponce> call = apiService.getLike(arraylist.get(position).getProductId(), 0);
                                                          call.enqueue(new Callback<LikeResponce>() {
                                                              @Override
                                                              public void onResponse(Call<LikeResponce> call, retrofit2.Response<LikeResponce> response) {

                                                                  if (response.body() != null) tvLike.setText("Like : " + response.body().getLike());

                                                              }

                                                              @Override
                                                              public void onFailure(Call<LikeResponce> call, Throwable t) {
                                                                  // Log error here since request failed
                                                                  Log.e("", t.toString());
                                                              }
                                                          });

                                                      }
                                                  }
                                              }
                                              else {
                                                  Toast.makeText(DetailActivity.this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
                                              }


                                          }
                                      }
            );

            tvTitle.setText(arraylist.get(position).getProductName());
            // Glide loads the image asynchronously into this page's own ImageView, from Path
            // followed by the item's image name.
            Glide.with(DetailActivity.this).load(Path + arraylist.get(position).getProductImage()).into(imageView);


            // Fetches this item's like count when the page is built and fills the page's own
            // label.
            Call<LikeResponce> call = apiService.getLike(arraylist.get(position).getProductId(),2);
            call.enqueue(new Callback<LikeResponce>() {
                @Override
                public void onResponse(Call<LikeResponce> call, retrofit2.Response<LikeResponce> response) {

                    if (response.body() != null) tvLike.setText("Like : " + response.body().getLike());

                }

                @Override
                public void onFailure(Call<LikeResponce> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("", t.toString());
                }
            });






            // The web view shows a fixed HTML page with an empty body and a grey text style, so it
            // carries no item text.
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
            webView.setFocusableInTouchMode(false);
            webView.setFocusable(false);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            String source = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body></body></html>";

            String mimeType = "text/html; charset=UTF-8";
            String encoding = "utf-8";
            // The charset is given both in the MIME type and as the encoding.
            webView.loadData(source, mimeType, encoding);

            // The page has to be in the container before it is returned as its own key.
            container.addView(imageLayout,0);
            return imageLayout;


        }

        /**
         * The pager calls this for the page on screen, so the fields always refer to that page and
         * share and like code need no index.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            imageView = (ImageView) page.findViewById(R.id.image);
            tvLike = (TextView) page.findViewById(R.id.date);
            ibLike = (ImageButton) page.findViewById(R.id.ibShare);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fields may still refer to a removed page until the next setPrimaryItem call.
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes every data change rebuild all pages, and each rebuild fetches its
         * like count again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
