/*
 * Builds a home menu of six tappable rows plus a native ad slot, and sends each tap to another
 * screen or a store listing. onCreateView inflates the layout and hands it to initView, which
 * binds the rows, registers this fragment as their one click listener and starts loading the large
 * native ad into the adview frame. onClick dispatches on the tapped view's id: settings opens
 * SettingActivity, three rows open FragmentLoaderActivity with a "pos" extra of 0, 1 or 2, and two
 * rows open store pages through OpenApp.
 */
package com.valrarix.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirara.superapplock.R;
import com.prirara.superapplock.SettingActivity;
import com.valrarix.Advertize.LoadAds;
import com.valrarix.FragmentLoaderActivity;

public class HomeNewFragment extends Fragment implements View.OnClickListener {

	LinearLayout lin_apps, lin_theme, lin_fake_cover, lin_app1, lin_app2,
			lin_settings;

	public HomeNewFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to container to the fragment manager; the
		// container only supplies the layout parameters used while inflating.
		View view = inflater.inflate(R.layout.fragment_home_new, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View v) {

		lin_apps = (LinearLayout) v.findViewById(R.id.lin_apps);
		lin_theme = (LinearLayout) v.findViewById(R.id.lin_theme);
		lin_fake_cover = (LinearLayout) v.findViewById(R.id.lin_fack_cover);
		lin_app1 = (LinearLayout) v.findViewById(R.id.lin_app1);
		lin_app2 = (LinearLayout) v.findViewById(R.id.lin_app2);
		lin_settings = (LinearLayout) v.findViewById(R.id.lin_settings);

		lin_apps.setOnClickListener(this);
		lin_theme.setOnClickListener(this);
		lin_fake_cover.setOnClickListener(this);
		lin_app1.setOnClickListener(this);
		lin_app2.setOnClickListener(this);
		lin_settings.setOnClickListener(this);
		FrameLayout adview=(FrameLayout)v.findViewById(R.id.adview);
    	// LoadAds is given the hosting activity, which is available here because onCreateView runs
    	// while the fragment is attached.
    	LoadAds loadAds=new LoadAds(getActivity());
       	loadAds.LoadLargeNativeAd(adview);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_settings:
			Intent i = new Intent(getActivity(), SettingActivity.class);
			startActivity(i);
			break;
		case R.id.lin_app1:
			OpenApp(getActivity(), "com.example.otherapp.first");
			break;
		case R.id.lin_app2:
			OpenApp(getActivity(), "com.example.otherapp.second");
			break;
		case R.id.lin_apps:
			Intent appsIntent=new Intent(getActivity(), FragmentLoaderActivity.class);
			// The three menu rows start the same activity and differ only in this extra: apps 0,
			// theme 1, fake cover 2.
			appsIntent.putExtra("pos",0);
			startActivity(appsIntent);
			break;
		case R.id.lin_theme:
			Intent themeIntent=new Intent(getActivity(), FragmentLoaderActivity.class);
			themeIntent.putExtra("pos",1);
			startActivity(themeIntent);
			break;
		case R.id.lin_fack_cover:
			Intent fakeCoverIntent=new Intent(getActivity(), FragmentLoaderActivity.class);
			fakeCoverIntent.putExtra("pos",2);
			startActivity(fakeCoverIntent);
			break;
		}
	}

	// Opens the store page of the given app, falling back to the web page when no market app is installed
	public static void OpenApp(Context context, String appPackageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}
}
