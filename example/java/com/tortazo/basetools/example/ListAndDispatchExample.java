/*
 * Nothing is really launched here. Each startActivity is only recorded by Robolectric's shadow and
 * read back, and the next Activity is built by hand from that captured Intent.
 */
package com.tortazo.basetools.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

/**
 * Runs the example app under Robolectric, the Android host here: shows the list, taps its second
 * row, and lets the link that the tap sends reach the Activity that the manifest names for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAndDispatchExample {

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through resume and makes it visible, which the row loop needs
        // for the list to have children.
        FruitListActivity app = Robolectric.buildActivity(FruitListActivity.class).setup().get();
        // The example app's manifest: DispatchCenter opens only exported Activities.
        ActivityInfo fruitPage = new ActivityInfo();
        fruitPage.packageName = app.getPackageName();
        fruitPage.name = FruitActivity.class.getName();
        fruitPage.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(fruitPage);
        for (int i = 0; i < app.list.getChildCount(); i++) {
            System.out.println("row " + i + ": " + ((TextView) app.list.getChildAt(i)).getText());
        }

        // Position 1 and id 1 pick Banana, and the ListView passes the click on to onItemClick.
        app.list.performItemClick(app.list.getChildAt(1), 1, 1);
        // The captured Intent is the link that onItemClick built.
        Intent link = shadowOf(app).getNextStartedActivity();
        System.out.println("link: " + link.getData());

        String handler = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // The handler is loaded by its resolved class name, so the Activity built is whichever one
        // the package manager maps the link to. create() alone runs its onCreate.
        Activity center = Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), link)
                .create().get();
        Intent opened = shadowOf(center).getNextStartedActivity();
        System.out.println("started by " + handler + ": " + opened.getComponent().getClassName());
        // The TreeSet sorts the extra keys so that the printed order is stable.
        for (String key : new TreeSet<>(opened.getExtras().keySet())) {
            System.out.println("  " + key + " = " + opened.getStringExtra(key));
        }
    }
}
