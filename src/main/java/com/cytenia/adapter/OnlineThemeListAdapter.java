/*
 * Reuses ThemeListAdapter's rows for the online theme list and adds a click on each row that
 * passes that theme's package name to HomeNewFragment.OpenApp.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.view.View;

import com.cytenia.object.ThemeData;
import com.valrarix.fragments.HomeNewFragment;

import java.util.ArrayList;

public class OnlineThemeListAdapter extends ThemeListAdapter {

    public OnlineThemeListAdapter(Context context, ArrayList<ThemeData> themeDatas) {
        super(context, themeDatas);
    }

    // A theme not downloaded yet opens its store page
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The parent sets the name first. The listener is set on every bind, replacing the one a
        // recycled row held for another theme.
        super.onBindViewHolder(holder, position);
        final String packagename = themeDatas.get(position).getPackagename();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeNewFragment.OpenApp(context, packagename);
            }
        });
    }
}
