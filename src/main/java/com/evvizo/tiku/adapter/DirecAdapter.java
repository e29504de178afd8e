/*
 * List adapter for directory names that draws the selected row in R.color.title and every other
 * row in black.
 */
package com.evvizo.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvizo.tiku.R;

import java.util.List;

public class DirecAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public DirecAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The colour is set on every call because rows are recycled: a reused view would otherwise
        // keep the colour of its last position.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextColor(position == selectedPosition ? getContext().getColor(R.color.title) : Color.BLACK);
        return textView;
    }
}
