/*
 * Builds the list of launchable apps with their lock state and shows it in a RecyclerView driven
 * by AppListAdapter. GetApps runs on the main thread each time the view is created. It reads every
 * stored package name from the DataBase table, then asks PackageManager for the launcher
 * activities, and marks an app locked when its package is among those names.
 */
package com.valrarix.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.AppListAdapter;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBase;

import java.util.ArrayList;

/**
 * The launchable apps, each with its lock toggle
 */
public class AppsFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RecyclerView listApps = new RecyclerView(getActivity());
		listApps.setLayoutManager(new LinearLayoutManager(getActivity()));
		listApps.setAdapter(new AppListAdapter(getActivity(), GetApps()));
		return listApps;
	}

	private ArrayList<PackageInfoClass> GetApps() {
		ArrayList<String> locked = new ArrayList<>();
		DataBase db = new DataBase(getActivity());
		db.open();
		// The table and column names are written out here, and they must match DataBase's
		// TABLE_APP and KEY_PACKAGE.
		Cursor cursor = db.fetchAll("getapppackage");
		while (cursor.moveToNext()) {
			locked.add(cursor.getString(cursor.getColumnIndex("packagename")));
		}
		cursor.close();
		db.close();

		PackageManager manager = getActivity().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<PackageInfoClass> apps = new ArrayList<>();
		for (ResolveInfo info : manager.queryIntentActivities(intent, 0)) {
			String packagename = info.activityInfo.packageName;
			// This app itself is left out. A package with several launcher activities appears once
			// per activity, each with its own label.
			if (!packagename.equals(getActivity().getPackageName())) {
				PackageInfoClass app = new PackageInfoClass();
				app.setAppname(info.loadLabel(manager).toString());
				app.setAppsPackagename(packagename);
				app.setStatus(locked.contains(packagename));
				apps.add(app);
			}
		}
		return apps;
	}
}
