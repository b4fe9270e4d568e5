/*
 * Shows six bundled wallpaper drawables in a two-column grid. onCreateView inflates the layout and
 * init sets up the grid, then posts addStaticdata to run 200 ms later; that call wraps each Image
 * entry in an AppData holding its drawable and resource entry name and installs
 * NewWallPaperListAdapter. getDrawable looks up a named drawable in another installed package and
 * returns it as a Bitmap.
 */
package com.cytenia.fragment;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.NewWallPaperListAdapter;
import com.cytenia.object.AppData;
import com.prirara.superapplock.R;

import java.util.ArrayList;

public class NewWallpaperFragment extends Fragment {
    private RecyclerView gridWallPaper;
    private ArrayList<AppData> appDatas;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newwallpaper, container, false);

        init();
        return view;
    }

    /**
     * Array order is grid order, so applock_1 shows first; six entries fill three rows of two.
     */
    public  static int Image[] = { R.drawable.applock_1, R.drawable.applock_0,
            R.drawable.applock_2, R.drawable.applock_3,
            R.drawable.applock_4,R.drawable.applock_5
                                };


    private Runnable task = new Runnable() {

        @Override
        public void run() {
            addStaticdata();
        }
    };

    public void init() {
        gridWallPaper = (RecyclerView) view.findViewById(R.id.gridWallPaper);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridWallPaper.setLayoutManager(mLayoutManager);
        // The Handler binds to the Looper of the thread calling init, the main thread in
        // onCreateView, so the task touches views on that thread.
        Handler handler = new Handler();
        // The grid stays empty for these 200 ms, and the fragment must still be attached when the
        // task runs, since addStaticdata calls getActivity().
        handler.postDelayed(task, 200);
    }

    public void addStaticdata() {

        appDatas = new ArrayList<>();
        for (int i = 0; i < Image.length; i++) {
            AppData appData = new AppData();
            appData.setUrl(getActivity().getResources().getDrawable(Image[i]));
            // name is the resource entry name, for example "applock_0" for R.drawable.applock_0.
            appData.name = getActivity().getResources().getResourceEntryName(Image[i]);

            appDatas.add(appData);
        }
        gridWallPaper.setAdapter(new NewWallPaperListAdapter(getActivity(), appDatas));
    }

    public Bitmap getDrawable(String packagename, String drawablename) {
        String packName = packagename;
        int resID = 0;
        Drawable image = null;
        Bitmap bitmap = null;
        try {
            PackageManager manager = getActivity().getPackageManager();
            Resources resources = manager.getResourcesForApplication(packName);


            // An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException;
            // a missing package instead returns null.
            resID = resources.getIdentifier(drawablename,
                    "drawable", packName);
            Log.d("tag", "resID = " + resID);
            image = resources.getDrawable(resID);
            bitmap = ((BitmapDrawable) image).getBitmap();
            Log.d("tag", "resID = " + resID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
