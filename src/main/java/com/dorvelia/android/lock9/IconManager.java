/*
 * Saves two drawable resource ids, a normal and a selected pattern icon, in the private
 * "IconTheme" preferences file and loads them back as Drawables. Each getter falls back to a
 * built-in icon when nothing is saved, and picks the drawable API by SDK level.
 */
package com.dorvelia.android.lock9;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.prirara.superapplock.R;

public class IconManager {
	Context context;
	/**
	 * Fetched again at the start of every method, so nothing carries over between calls.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
    public IconManager(Context context){
    	this.context=context;
    }
    
    @SuppressWarnings("deprecation")
	public void SaveIconName(int resid){
		preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
		editor=preferences.edit();
		// Read back by GetIcon and GetLockIcon; commit writes synchronously before returning.
		editor.putInt("icon", resid);
		editor.commit();
	}
    
    @SuppressWarnings("deprecation")
	public Drawable GetIcon(){
    	preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
    	// Falls back to pattern_normal until SaveIconName has stored an id.
    	int resid = preferences.getInt("icon", R.drawable.pattern_normal);
    	Drawable myDrawable;
    	// Context.getDrawable exists only from API 21; older levels use the deprecated
    	// Resources.getDrawable, which the annotation covers.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    	myDrawable = context.getDrawable(resid);}
    	else{
        myDrawable = context.getResources().getDrawable(resid);}
        return myDrawable;
    }
    
    @SuppressWarnings("deprecation")
	public void SaveSelectIconName(int resid){
		preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
		editor=preferences.edit();
		// Read back by GetSelectIcon and GetLockSelectIcon.
		editor.putInt("selecticon", resid);
		editor.commit();
	}
    
    @SuppressWarnings("deprecation")
	public Drawable GetSelectIcon(){
    	preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
    	// Falls back to pattern_press until SaveSelectIconName has run.
    	int resid = preferences.getInt("selecticon", R.drawable.pattern_press);
    	Drawable myDrawable; 
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        myDrawable = context.getDrawable(resid);}
    	else{
        myDrawable = context.getResources().getDrawable(resid);}
        return myDrawable;
    }
    
    @SuppressWarnings("deprecation")
	public Drawable GetLockIcon(){
    	preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
    	// Same key and default as GetIcon, so it returns the same icon.
    	int resid = preferences.getInt("icon", R.drawable.pattern_normal);
    	Drawable myDrawable;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    	myDrawable = context.getDrawable(resid);}
    	else{
        myDrawable = context.getResources().getDrawable(resid);}
        return myDrawable;
    }
    
    @SuppressWarnings("deprecation")
	public Drawable GetLockSelectIcon(){
    	preferences=context.getSharedPreferences("IconTheme", Context.MODE_PRIVATE); 
    	// Same key and default as GetSelectIcon.
    	int resid = preferences.getInt("selecticon", R.drawable.pattern_press);
    	Drawable myDrawable;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    	myDrawable = context.getDrawable(resid);}
    	else{
        myDrawable = context.getResources().getDrawable(resid);}
        return myDrawable;
    }
}
