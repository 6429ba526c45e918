/*
 * Shows the plain layout, puts the activity title in its title view and makes the back control
 * finish the page.
 */
package com.dorvanex.treasuryyitong.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorvanex.treasuryyitong.R;

/**
 * 只有标题与返回的页面：标题取自清单里的 label
 */
public class Plain_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTitle returns the manifest label unless setTitle was called earlier.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(getTitle());
        findViewById(R.id.plain_Fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity below this one in the back stack.
                finish();
            }
        });
    }
}
