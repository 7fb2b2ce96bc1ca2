/*
 * A standalone screen that inflates its layout and brackets its visible period with the static
 * BaseHttpRequest.onStart and onStop calls. On every resume it fetches a YaM object and logs it as
 * JSON, or logs the error message when the request fails.
 */
package com.lorrobex.local_app.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.YaM;
import com.lorrobex.local_app.gson.CustomGsonBuilder;
import com.lorrobex.local_app.http.BaseHttpRequest;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.YamRequest;
import com.lorrobex.local_app.utils.MLog;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with BaseHttpRequest.onStop in onStop, so the two static calls bracket the time
        // this screen is visible.
        BaseHttpRequest.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseHttpRequest.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Retrieve the YAM and log it
        new YamRequest(new BaseHttpRequestListener<YaM>() {
            @Override
            public void onResponse(YaM yam) {
                // Serialized with the Gson instance from CustomGsonBuilder, so the logged JSON
                // follows that builder's settings.
                MLog.wtf(this, "YAM:\n" + new CustomGsonBuilder().createGson().toJson(yam));
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                MLog.wtf(this, "YAM ERROR:\n" + e.getMessage());
            }
        }).runRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
