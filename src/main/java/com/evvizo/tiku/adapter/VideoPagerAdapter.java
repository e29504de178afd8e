/*
 * Pager adapter that serves prebuilt page fragments and takes each page title from the matching
 * Item of one VideoDirec, so both lists must line up by index.
 */
package com.evvizo.tiku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvizo.tiku.model.VideoDirec;

import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final VideoDirec direc;

    public VideoPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, VideoDirec direc) {
        super(fragmentManager);
        this.fragments = fragments;
        this.direc = direc;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone: if direc has fewer items, getPageTitle throws
        // IndexOutOfBoundsException for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return direc.getItems().get(position).getName();
    }
}
