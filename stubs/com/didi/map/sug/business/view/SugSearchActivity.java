/*
 * Stand-in for the map suggestion SDK's search page (outside code that no registry serves; it
 * searches nothing here): a list of places whose tap goes to mSearchListItemClickListener, and the
 * distance-check model the host sets on the page class.
 */
package com.didi.map.sug.business.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.didi.map.sug.business.checkdistance.CheckDistanceModel;
import com.didi.map.sug.business.data.POI;

import java.util.ArrayList;

public class SugSearchActivity extends Activity {
    private static CheckDistanceModel mCheckDistanceModel;

    private final ArrayList<POI> places = new ArrayList<>();

    private AdapterView.OnItemClickListener mSearchListItemClickListener = (parent, view, position, id) -> finish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places));
        list.setOnItemClickListener((parent, view, position, id) ->
                mSearchListItemClickListener.onItemClick(parent, view, position, id));
        setContentView(list);
    }
}
