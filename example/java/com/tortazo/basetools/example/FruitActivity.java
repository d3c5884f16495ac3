/*
 * Shows the fruit named by the "name" string extra of the starting Intent in one TextView that
 * fills the screen.
 */
package com.tortazo.basetools.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The page of one fruit, opened by DispatchCenter with the link's parameters as extras.
 */
public class FruitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        // A missing extra gives null, which leaves the TextView empty.
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
