/*
 * Supplies the pages of a two-tab wallpaper pager: position 0 builds a new NewWallpaperFragment
 * and position 1 a new OnlineWallpaperFragment on each request, while titles and the page count
 * are taken from the caller as given.
 */
package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytenia.fragment.NewWallpaperFragment;
import com.cytenia.fragment.OnlineWallpaperFragment;

public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;


    public WallpaperPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {

        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 have a page, so NumbOfTabs should not exceed 2.
        if(position == 0) {
            return  new NewWallpaperFragment();
        }
        else if(position == 1) {
            return  new OnlineWallpaperFragment();
        }else{
            return null;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least getCount() entries, or this index throws.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
