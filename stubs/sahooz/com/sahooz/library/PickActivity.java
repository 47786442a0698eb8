/*
 * Stand-in for the com.sahooz.library country-code picker's PickActivity, written from the app's
 * calls: lists the countries ("name +code") and, on a tap, finishes with RESULT_OK and an Intent
 * whose "country" extra is the chosen Country as JSON (read back with Country.fromJson).
 */
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Country> countries = Country.getAll();
        List<String> rows = new ArrayList<>();
        for (Country country : countries) {
            rows.add(country.name + " +" + country.code);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("country", countries.get(position).toJson()));
                finish();
            }
        });
        setContentView(list);
    }
}
