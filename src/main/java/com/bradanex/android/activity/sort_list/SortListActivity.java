/*
 * Builds a picker of province names from the cached area JSON and returns the tapped one to the
 * caller. onCreate reads the JSON once, fills mProvinces from each "name" of the "area" array, and
 * wraps that same list in a plain ListView built in code. A tap sends the chosen name back as
 * extra "content" with RESULT_OK and closes the screen.
 */
package com.bradanex.android.activity.sort_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.db.CacheDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Deep search: picks the province to search in. Lists the provinces of the cached area list
 * (history type 2) and returns the one tapped as extra "content".
 */
public class SortListActivity extends Activity {

    /**
     * Filled only in onCreate, before the adapter is made. The adapter shows this same list, so a
     * tapped position indexes it directly.
     */
    private ArrayList<String> mProvinces = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing cached, or with null content, the list stays empty. The screen then shows
        // no rows and sets no result unless a row is tapped.
        HistoryInfo history = CacheDatabase.getInstance(this).getHistory(HistoryInfo.TYPE_JSON_SELECTION);
        if (history != null && history.getContent() != null) {
            try {
                // The JSON must be an object with an "area" array whose entries each carry a
                // "name" string.
                JSONArray area = new JSONObject(history.getContent()).getJSONArray("area");
                for (int i = 0; i < area.length(); i++) {
                    mProvinces.add(area.getJSONObject(i).getString("name"));
                }
            } catch (Exception e) {
                // A parse failure is only logged. Names added before it stay, so a broken third
                // entry leaves two rows.
                e.printStackTrace();
            }
        }
        ListView listView = new ListView(this);
        // The adapter wraps mProvinces itself rather than a copy, which keeps positions in step
        // with the list.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mProvinces));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position comes from the adapter over mProvinces, so it is always a valid
                // index here.
                intent.putExtra("content", mProvinces.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
