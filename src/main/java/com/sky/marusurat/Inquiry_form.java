/*
 * Collects an inquiry made of six text fields, checks that each is filled and posts them to the
 * REST service, showing an animated image while the request is pending. bindview wires the views
 * and the submit button, whose handler checks the fields in a fixed order and calls submitalldata
 * only when all six are non-empty. The response leads either to a success toast that clears the
 * form or to a retry toast; a failed request closes the screen. The options menu shares a text
 * pointing to the app's store page or opens that page in the store app.
 */
package com.sky.marusurat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sky.marusurat.Rest.ApiClient;
import com.sky.marusurat.Rest.ApiInterface;
import com.sky.marusurat.Rest.demo;

import retrofit2.Call;
import retrofit2.Callback;

public class Inquiry_form extends AppCompatActivity {


    /**
     * A GIF used as a busy indicator, hidden except while submitalldata waits for a reply.
     */
    ImageView imageView;
    EditText f_nm,s_nm,cat_nm,area_nm,mobile_no,remark;
    Button bt_sub;
    /**
     * Created in onCreate before bindview so the submit button can use it.
     */
    ApiInterface apiService;
    RelativeLayout rldata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_activity);
        apiService = ApiClient.getClient().create(ApiInterface.class);


        ActionBar mActionBar = getSupportActionBar();
        // The up arrow arrives as android.R.id.home, which finishes the activity.
        mActionBar.setDisplayHomeAsUpEnabled(true);


        mActionBar.setTitle("Inquiry...");



        bindview();

    }

    private void bindview() {

        imageView=(ImageView) findViewById(R.id.imageView);
        //for gif
        Glide.with(this).load(R.raw.special).asGif().into( imageView);
        // Loaded at once but hidden until a submit starts.
        imageView.setVisibility(View.GONE);

        f_nm =(EditText)findViewById(R.id.f_name);
        s_nm =(EditText) findViewById(R.id.shop_nm);
        cat_nm =(EditText) findViewById(R.id.cat_nm);
        area_nm =(EditText) findViewById(R.id.area_nm);
        mobile_no =(EditText) findViewById(R.id.mobile_num);
        remark =(EditText) findViewById(R.id.remark);

        bt_sub =(Button) findViewById(R.id.bt_sub);

        bt_sub.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // The values are read at click time, so each tap sends the current text.
                String FNM =f_nm.getText().toString();
                String SNM =s_nm.getText().toString();
                String CNM =cat_nm.getText().toString();
                String AREA_NM =area_nm.getText().toString();
                String MOBILE =mobile_no.getText().toString();
                String REMARK =remark.getText().toString();

                Log.d("DATA", "DATAMAIN"+FNM+SNM+CNM+AREA_NM+MOBILE+REMARK);


                // Checked in order name, shop, category, area, mobile, remark, and only the first
                // empty one is reported: with shop and area empty, only the shop message shows;
                // text made only of spaces passes.
                if (FNM.isEmpty() || FNM.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill full Name... ", Toast.LENGTH_SHORT).show();
                }
                else if (SNM.isEmpty() || SNM.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill Shop Name... ", Toast.LENGTH_SHORT).show();
                }
                else if (CNM.isEmpty() || CNM.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill Category Name... ", Toast.LENGTH_SHORT).show();
                }
                else if (AREA_NM.isEmpty() || AREA_NM.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill your Area Name...", Toast.LENGTH_SHORT).show();
                }
                else if (MOBILE.isEmpty() || MOBILE.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill your  Mobile no...", Toast.LENGTH_SHORT).show();
                }
                else if (REMARK.isEmpty() || REMARK.equals(null))
                {
                    Toast.makeText(Inquiry_form.this, "Please Fill your Remark... ", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    submitalldata(FNM,SNM,CNM,AREA_NM,MOBILE,REMARK);
                }


            }
        });
    }





    private void submitalldata(String FNM, String SNM, String CNM, String AREA_NM, String MOBILE, String REMARK) {

        // Stays visible until one of the two callbacks hides it.
        imageView.setVisibility(View.VISIBLE);
        Call<demo> call = apiService.PostInquiry(FNM,SNM,CNM,AREA_NM,MOBILE,REMARK );

        call.enqueue(new Callback<demo>() {
            @Override
            public void onResponse(Call<demo> call, retrofit2.Response<demo> response) {
                imageView.setVisibility(View.GONE);
                // An error status (no body) or "0" fails; any other value counts as success.
                if (response.body() == null || response.body().getSuccess().equals("0"))
                {
                    Toast.makeText(Inquiry_form.this, "Not Successfully Please Try Again..", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(Inquiry_form.this, "Successfully Send Request", Toast.LENGTH_SHORT).show();

                    // The fields are cleared only on success, so the typed data stays for another
                    // try after a "0" reply.
                    f_nm.setText("");
                    s_nm.setText("");
                    cat_nm.setText("");
                    area_nm.setText("");
                    mobile_no.setText("");
                    remark.setText("");

                }
            }

            @Override
            public void onFailure(Call<demo> call, Throwable t) {
                imageView.setVisibility(View.GONE);
                // On a failed request the screen is closed through onBackPressed, and the toast
                // still shows after it.
                onBackPressed();

                Toast.makeText(Inquiry_form.this, "Try Again", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds the share and rate items to the action bar.
        getMenuInflater().inflate(R.menu.menu_inquiry, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.share:
                // The text is the app name, a newline, the R.string.String text, a newline, then
                // the store page address with this package name at the end.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String appName = getString(R.string.app_name);
                String mShareLink = getString(R.string.String);
                appName = appName + "\n";
                mShareLink = mShareLink + "\n";
                mShareLink = mShareLink +"https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT,appName + mShareLink);
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            case R.id.rate:
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // The market: scheme asks the store app to open this package's page.
                intent1.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onBackPressed() {
        // Also reached from the failure callback of the submit request.
        super.onBackPressed();
        finish();
    }
}
