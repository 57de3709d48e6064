/*
 * Shows the web service's categories in a grid and opens DetailActivity for the tapped one.
 * onCreate builds the Retrofit service and starts fetchCategory only when InternetConnection
 * reports a connection; otherwise no request is sent and a toast says so. The adapter and click
 * listener are set only once the answer arrives, so until then the grid is empty and taps do
 * nothing. The options menu opens Inquiry_form.
 */
package com.sky.marusurat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sky.marusurat.Model.ArrayContainer;
import com.sky.marusurat.Model.Datum;
import com.sky.marusurat.Model.Example;
import com.sky.marusurat.Model.InternetConnection;
import com.sky.marusurat.Rest.ApiClient;
import com.sky.marusurat.Rest.ApiInterface;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The launcher: a grid of the categories; a tap opens DetailActivity for one.
 */
public class MainActivity extends AppCompatActivity {
    GridView gridView;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gridView = (GridView) findViewById(R.id.grid);
        // getClient reads ApiClient.BASE_URL at this moment, so the base URL must be set before
        // the activity is created; tests set it in their setup.
        apiService = ApiClient.getClient().create(ApiInterface.class);

        if (InternetConnection.checkConnection(getApplicationContext())) {
            fetchCategory();
        } else {
            Toast.makeText(MainActivity.this, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The request runs asynchronously, and Retrofit on Android delivers both callbacks on the main
     * thread, so they can change the grid and show toasts directly.
     */
    private void fetchCategory() {
        Call<Example> call = apiService.getAllCategory();
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, retrofit2.Response<Example> response) {
                // An error status has no body: it fails as a request that could not be made.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Both values are final locals so the anonymous adapter and click listener can
                // still read them after this callback returns; a later response would replace
                // both.
                final List<Datum> categories = response.body().getData();
                final String path = response.body().getImagePath();

                gridView.setAdapter(new ArrayAdapter<Datum>(MainActivity.this, R.layout.item_category, categories) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses a recycled cell when the grid offers one and inflates
                        // item_category otherwise; either way the picture and name are set again.
                        // Pictures repeat by position: with five entries in cat_image, position 7
                        // takes index 2.
                        View cell = convertView != null ? convertView
                                : getLayoutInflater().inflate(R.layout.item_category, parent, false);
                        ((ImageView) cell.findViewById(R.id.cat_image))
                                .setImageResource(ArrayContainer.cat_image[position % ArrayContainer.cat_image.length]);
                        ((TextView) cell.findViewById(R.id.cat_name)).setText(categories.get(position).getCatName());
                        return cell;
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                        // DetailActivity receives the category id, SELECT_POST 0, the tapped index
                        // as POST and the image folder URL from the same response as PATH. For
                        // example, tapping the second of two categories sends POST 1 and that
                        // category's cat_id.
                        intent.putExtra("CAT_ID", categories.get(position).getCatId());
                        intent.putExtra("SELECT_POST", 0);
                        intent.putExtra("POST", position);
                        intent.putExtra("PATH", path);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // Log error here since request failed
                Log.e("", t.toString());
                Toast.makeText(MainActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the inquiry item is handled here; any other id goes on to the superclass.
        if (item.getItemId() == R.id.inquiry) {
            startActivity(new Intent(MainActivity.this, Inquiry_form.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
