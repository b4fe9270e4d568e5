/*
 * Shows the locally stored themes that are marked downloaded in a vertical list. The theme list
 * lives in preferences as a JSON array of ThemeData; init parses it, or on first run saves a
 * one-item list holding a default theme, then copies the downloaded entries into appDatasTrue for
 * ThemeListAdapter. Returning from a started activity rebuilds the adapter from that same filtered
 * list. Two helpers look up a drawable by name in another installed package's resources.
 */
package com.cytenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.superapplock.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewThemeFragment extends Fragment {

    View view;
    private RecyclerView listTheme;
    /**
     * appDatas holds every stored theme; appDatasTrue holds only those whose download flag is set,
     * and is what the list shows.
     */
    ArrayList<ThemeData> appDatas, appDatasTrue;
    Gson gson = new Gson();
    ProgressDialog loading = null;
 @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);

        init(view);
        return view;
    }

    public void init(View view) {
        listTheme = (RecyclerView) view.findViewById(R.id.listTheme);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listTheme.setLayoutManager(mLayoutManager);
        // The TypeToken keeps the generic element type so Gson builds ThemeData objects rather
        // than maps.
        Type type = new TypeToken<List<ThemeData>>() {
        }.getType();
        // A non-empty stored string is parsed as the full theme list.
        if (!PrefUtils.getTheme(getActivity()).equals("")) {
            appDatas = gson.fromJson(PrefUtils.getTheme(getActivity()), type);
        } else {
            // No stored themes yet: seed the list with the built-in default theme
            appDatas = new ArrayList<>();
            ThemeData themeData = new ThemeData();
            themeData.setPackagename(Utils.getFromUserDefaults(getActivity(), "app_name"));
            themeData.setTheme_id("0");
            themeData.setBanner_name("default");
            themeData.setBanner_img(getActivity().getString(android.R.string.cancel));
            themeData.setIs_download(true);
            appDatas.add(themeData);
            // Saving the seeded list lets later reads, including the merge in OnlineThemeFragment,
            // find a list to extend.
            PrefUtils.setTheme(getActivity(), gson.toJson(appDatas));
        }

        appDatasTrue = new ArrayList<>();
        // Example: a stored list of the default theme plus two online themes flagged false yields
        // appDatasTrue holding only the default theme.
        for (int i = 0; i < appDatas.size(); i++) {
            if (appDatas.get(i).getIs_download()) {
                appDatasTrue.add(appDatas.get(i));
            }
        }

        listTheme.setAdapter(new ThemeListAdapter(getActivity(), appDatasTrue));
    }
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       Log.e("onactivity", "true");
       // Reuses appDatasTrue as init built it; preferences are not read again here.
       listTheme.setAdapter(new ThemeListAdapter(getActivity(), appDatasTrue));
    }

    public Bitmap getDrawable(String packagename, String drawablename) {
        String packName = packagename;
        int resID = 0;
        Drawable image = null;
        Bitmap bitmap = null;
        try {
            PackageManager manager = getActivity().getPackageManager();
            // Throws NameNotFoundException, caught below, when no installed package has this name,
            // and the method then returns null.
            Resources resources = manager.getResourcesForApplication(packName);


            // getIdentifier returns 0 when the name is not a drawable of that package, and
            // getDrawable(0) then throws Resources.NotFoundException, which is not caught.
            resID = resources.getIdentifier(drawablename,
                    "drawable", packName);
            Log.d("tag", "resID = " + resID);
            image = resources.getDrawable(resID);
            // The cast holds only for bitmap drawables; a vector or shape drawable throws
            // ClassCastException.
            bitmap = ((BitmapDrawable) image).getBitmap();
            Log.d("tag", "resID = " + resID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public String getDrawableName(String packagename, String drawablename) {
        String packName = packagename;
        int resID = 0;
        String name = null;
        try {
            PackageManager manager = getActivity().getPackageManager();
            Resources resources = manager.getResourcesForApplication(packName);


            resID = resources.getIdentifier(drawablename,
                    "drawable", packName);
            // Returns the entry name of the resolved id, or null when the package is missing.
            name = resources.getResourceEntryName(resID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
