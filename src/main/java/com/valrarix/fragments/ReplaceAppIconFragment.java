/*
 * Lets the user choose one of six launcher icons by switching which activity alias of this app's
 * package is enabled, and marks the current choice with a check image. The chosen index 0–5 is
 * kept in user defaults under "fake_icon_no": Init reads it to place the check mark, and each row
 * click reads it again as the old choice, disables that alias in RemoveOldIcon, enables the alias
 * for the tapped row, moves the mark with setRight and saves the new index. Index 0 maps to the
 * FirstActivity_default component and index n from 1 to 5 maps to FirstActivity_appn, on row
 * liner_icon(n+1).
 */
package com.valrarix.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytenia.utils.Utils;
import com.prirara.superapplock.R;

public class ReplaceAppIconFragment extends Fragment implements View.OnClickListener{
	/**
	 * Rows and check marks pair by suffix: linearAppN and ivRightN both stand for icon index N-1.
	 */
	LinearLayout linearApp1,linearApp2,linearApp3,linearApp4,linearApp5,linearApp6;
	ImageView ivRight1,ivRight2,ivRight3,ivRight4,ivRight5,ivRight6; 
	/**
	 * The app's own package name, used both as the ComponentName package and as the prefix of each
	 * alias class name; it is set in onCreateView before any click can use it.
	 */
	private String PackageName;
	private Context mContext;
	
	public ReplaceAppIconFragment() {
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_replace_appicon, container, false);	
		mContext=getActivity();
			PackageName= getActivity().getPackageName();
			Init(v);
		return v;
	}

	private void Init(View v) {
		linearApp1 = (LinearLayout) v.findViewById(R.id.liner_icon1);	
		linearApp2 = (LinearLayout) v.findViewById(R.id.liner_icon2);	
		linearApp3 = (LinearLayout) v.findViewById(R.id.liner_icon3);	
		linearApp4 = (LinearLayout) v.findViewById(R.id.liner_icon4);	
		linearApp5 = (LinearLayout) v.findViewById(R.id.liner_icon5);	
		linearApp6 = (LinearLayout) v.findViewById(R.id.liner_icon6);	
		ivRight1 = (ImageView) v.findViewById(R.id.iv_right1);	
		ivRight2 = (ImageView) v.findViewById(R.id.iv_right2);	
		ivRight3 = (ImageView) v.findViewById(R.id.iv_right3);	
		ivRight4 = (ImageView) v.findViewById(R.id.iv_right4);	
		ivRight5 = (ImageView) v.findViewById(R.id.iv_right5);	
		ivRight6 = (ImageView) v.findViewById(R.id.iv_right6);
		
		linearApp1.setOnClickListener(this);
		linearApp2.setOnClickListener(this);
		linearApp3.setOnClickListener(this);
		linearApp4.setOnClickListener(this);
		linearApp5.setOnClickListener(this);
		linearApp6.setOnClickListener(this);
		// A stored value outside 0–5 matches no case in setRight, so every check mark keeps the
		// visibility given by the layout.
		int geticonno=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");		
		setRight(geticonno);
			
	}
	
	// Shows the check mark only next to the selected icon
	private void setRight(int number) {
		// Each case writes all six views, so the earlier mark is cleared without remembering which
		// one it was; for example number 3 shows ivRight4 and hides the other five. GONE, unlike
		// INVISIBLE, also frees the hidden mark's layout space.
		switch (number) {
		case 0:
			ivRight1.setVisibility(View.VISIBLE);	
			ivRight2.setVisibility(View.GONE);	
			ivRight3.setVisibility(View.GONE);
			ivRight4.setVisibility(View.GONE);	
			ivRight5.setVisibility(View.GONE);	
			ivRight6.setVisibility(View.GONE);
			break;
			
		case 1:
			ivRight1.setVisibility(View.GONE);	
			ivRight2.setVisibility(View.VISIBLE);	
			ivRight3.setVisibility(View.GONE);
			ivRight4.setVisibility(View.GONE);	
			ivRight5.setVisibility(View.GONE);	
			ivRight6.setVisibility(View.GONE);
			break;

		case 2:
			ivRight1.setVisibility(View.GONE);	
			ivRight2.setVisibility(View.GONE);	
			ivRight3.setVisibility(View.VISIBLE);
			ivRight4.setVisibility(View.GONE);	
			ivRight5.setVisibility(View.GONE);	
			ivRight6.setVisibility(View.GONE);
			break;
		
		case 3:
			ivRight1.setVisibility(View.GONE);	
			ivRight2.setVisibility(View.GONE);	
			ivRight3.setVisibility(View.GONE);
			ivRight4.setVisibility(View.VISIBLE);	
			ivRight5.setVisibility(View.GONE);	
			ivRight6.setVisibility(View.GONE);
			break;

		case 4:
			ivRight1.setVisibility(View.GONE);	
			ivRight2.setVisibility(View.GONE);	
			ivRight3.setVisibility(View.GONE);
			ivRight4.setVisibility(View.GONE);	
			ivRight5.setVisibility(View.VISIBLE);	
			ivRight6.setVisibility(View.GONE);
			break;
			
		case 5:
			ivRight1.setVisibility(View.GONE);	
			ivRight2.setVisibility(View.GONE);	
			ivRight3.setVisibility(View.GONE);
			ivRight4.setVisibility(View.GONE);	
			ivRight5.setVisibility(View.GONE);	
			ivRight6.setVisibility(View.VISIBLE);
			break;	
		}
	}
	
	@Override
	public void onClick(View view) {
		// All six cases follow the same order: read the saved index, disable that alias, enable
		// the tapped one, move the mark, then save the new index.
		switch (view.getId()) {
		
		case R.id.liner_icon1:
			// The old index must be read before the save below overwrites it. Tapping the already
			// selected row gives old index 0 here, so the default alias is first disabled and then
			// enabled again, ending enabled.
			int oldiconno=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno);
			
			// DONT_KILL_APP asks the package manager not to kill this app's process for the
			// component change, so this screen stays open while the change is applied.
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_default"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);			
			setRight(0);
			// The saved index is what the next click reads as the alias to disable, so it must
			// match the alias just enabled.
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 0);
		break;
			
		case R.id.liner_icon2:	
			int oldiconno2=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno2);
			
			// Index 1 and row liner_icon2 map to FirstActivity_app1; the alias number equals the
			// index, one less than the row number.
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_app1"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);	
			setRight(1);
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 1);
		break;
		
		case R.id.liner_icon3:
			int oldiconno3=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno3);
			
			// Same pattern with index 2: row liner_icon3 enables FirstActivity_app2.
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_app2"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);	
			setRight(2);
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 2);
		break;
		
		case R.id.liner_icon4:
			int oldiconno4=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno4);
			
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_app3"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);	
			setRight(3);
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 3);
		break;
		
		case R.id.liner_icon5:
			int oldiconno5=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno5);
			
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_app4"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);	
			setRight(4);
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 4);
		break;
		
		case R.id.liner_icon6:
			int oldiconno6=Utils.getIntegerFromUserDefaults(getActivity(), "fake_icon_no");	
			 RemoveOldIcon(oldiconno6);
			
			// Last row: index 5 enables FirstActivity_app5, the highest index that setRight and
			// RemoveOldIcon handle.
			getActivity().getPackageManager().setComponentEnabledSetting(
		    		  new ComponentName(PackageName,
		    				  PackageName+".FirstActivity_app5"),
		    		    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		    		    PackageManager.DONT_KILL_APP);	
			setRight(5);
			Utils.saveIntegerToUserDefaults(getActivity(), "fake_icon_no", 5);
		break;
	}
	}
	
	
	// Disables the launcher alias of the previously selected icon
	private void RemoveOldIcon(int oldiconno) {
		// Uses the same index-to-alias mapping as onClick; an index outside 0–5 matches no case
		// and no component is disabled.
		switch (oldiconno) {
		case 0:
		// COMPONENT_ENABLED_STATE_DISABLED turns the component off explicitly, overriding the
		// enabled state the manifest declares until it is set again.
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_default"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);		
		break;
		
		case 1:	
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_app1"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);	
		break;

		case 2:	
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_app2"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);	
		break;
		
		case 3:	
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_app3"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);	
		break;
		
		case 4:	
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_app4"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);	
		break;
		
		case 5:	
		getActivity().getPackageManager().setComponentEnabledSetting(
	  			  new ComponentName(PackageName,
	  					PackageName+".FirstActivity_app5"),
	  			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED ,
	  			    PackageManager.DONT_KILL_APP);	
		break;
	}
	}
		
}
