/*
 * Shows a fixed list of fruit names in a ListView whose rows a small CommonAdapter subclass fills.
 * A tap turns its position into a local link that carries the fruit's name and position. The link
 * is then sent as an ACTION_VIEW Intent.
 */
package com.tortazo.basetools.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortazo.basetools.adapter.list.CommonAdapter;
import com.tortazo.basetools.adapter.list.CommonViewHolder;
import com.tortazo.basetools.dispatcher.DispatchHelper;

import java.util.Arrays;
import java.util.List;

/**
 * An app's screen: lists a few fruits, and opens a tapped fruit's page through a delivery:// link.
 */
public class FruitListActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The adapter and the click handler share this list, so a row's position picks the same name
     * in both.
     */
    private static final List<String> FRUITS = Arrays.asList("Apple", "Banana", "Cherry");

    /**
     * Package-private so that the example run can read the rows and click them.
     */
    ListView list;

    static class FruitAdapter extends CommonAdapter<String> {
        FruitAdapter(List<String> datas, Context context) {
            super(datas, context);
        }

        @Override
        protected int getItemResId(int type) {
            // The platform's one-line row layout holds a TextView with the id android.R.id.text1,
            // which convert fills.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(CommonViewHolder holder, String fruit, int position, int type) {
            holder.getViewById(android.R.id.text1, TextView.class).setText(fruit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setAdapter(new FruitAdapter(FRUITS, this));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position travels as a string, for example "1" for Banana.
        String url = DispatchHelper.createLocalUrl(this, FruitActivity.class.getName(),
                Pair.create("name", FRUITS.get(position)), Pair.create("position", String.valueOf(position)));
        // No component is set, so the Activity that declares this kind of link receives it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
