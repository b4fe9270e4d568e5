/*
 * Picks its screen from the "pos" extra. Values 1 and 3 get a two-page ViewPager. Any other value
 * gets a single fragment placed straight into the content view: AppsFragment for 0, or when pos is
 * missing, and ReplaceAppIconFragment otherwise.
 */
package com.valrarix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.cytenia.adapter.WallpaperPagerAdapter;
import com.cytenia.fragment.NewThemeFragment;
import com.cytenia.fragment.OnlineThemeFragment;
import com.prirara.superapplock.R;
import com.valrarix.fragments.AppsFragment;
import com.valrarix.fragments.ReplaceAppIconFragment;

/**
 * Shows one part of the app by its "pos": 0 apps, 1 themes, 2 fake icon, 3 lock-screen wallpapers
 */
public class FragmentLoaderActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pos = getIntent().getIntExtra("pos", 0);
		if (pos == 1 || pos == 3) {
			setContentView(R.layout.activity_fragment_loader);
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			if (pos == 3) {
				pager.setAdapter(new WallpaperPagerAdapter(getSupportFragmentManager(),
						new CharSequence[]{"Wallpaper", "Online"}, 2));
			} else {
				// FragmentStatePagerAdapter builds a fresh fragment whenever getItem is called:
				// page 0 is NewThemeFragment and page 1 is OnlineThemeFragment.
				pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
					@Override
					public Fragment getItem(int position) {
						return position == 0 ? new NewThemeFragment() : new OnlineThemeFragment();
					}

					@Override
					public CharSequence getPageTitle(int position) {
						return position == 0 ? "Theme" : "Online";
					}

					@Override
					public int getCount() {
						return 2;
					}
				});
			}
		} else if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
					pos == 0 ? new AppsFragment() : new ReplaceAppIconFragment()).commit();
		}
	}
}
