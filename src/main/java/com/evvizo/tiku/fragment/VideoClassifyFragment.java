/*
 * Page fragment that shows one VideoDirec.Item's name as a bare TextView. The item travels in the
 * arguments Bundle, so it is restored when the system recreates the fragment.
 */
package com.evvizo.tiku.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvizo.tiku.model.VideoDirec;

public class VideoClassifyFragment extends Fragment {
    public static VideoClassifyFragment newInstance(int position, VideoDirec.Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        VideoClassifyFragment fragment = new VideoClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // getArguments is null unless the fragment came from newInstance, and in that case this
        // line throws.
        textView.setText(((VideoDirec.Item) getArguments().getSerializable("item")).getName());
        return textView;
    }
}
