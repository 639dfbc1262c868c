/*
 * Runs xUtils injection for every subclass right after super.onCreate, so the layout, injected
 * views and event handlers exist for whatever a subclass does after calling super.onCreate.
 */
package com.garrorex.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: binds the subclass's xUtils @ContentView layout, @ViewInject
 * views and @Event handlers in onCreate. Without @ContentView no content is set, so the subclass
 * may request window features and set its content itself.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.xutils.x.view().inject(this);
    }
}
