package com.evvizo.tiku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvizo.tiku.R;

import java.util.List;

public class DirecAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private int selectedPosition;

    public DirecAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setText(names.get(position));
        textView.setPadding(40, 30, 40, 30);
        textView.setTextColor(position == selectedPosition ? context.getResources().getColor(R.color.title) : Color.BLACK);
        return textView;
    }
}
