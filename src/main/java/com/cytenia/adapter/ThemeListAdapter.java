/*
 * Lists ThemeData items in a RecyclerView, one item_theme row each, showing only the banner name.
 * The context and themeDatas fields are package-visible so that OnlineThemeListAdapter can read
 * them when it adds row clicks. The list belongs to the caller, so changes to it show only after a
 * notify call on this adapter.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytenia.object.ThemeData;
import com.prirara.superapplock.R;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ViewHolder> {

    Context context;
    ArrayList<ThemeData> themeDatas;

    public ThemeListAdapter(Context context, ArrayList<ThemeData> themeDatas) {
        this.context = context;
        this.themeDatas = themeDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_theme_name.setText(themeDatas.get(position).getBanner_name());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's size at each layout pass.
        return themeDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_theme_name;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_theme_name = (TextView) itemView.findViewById(R.id.txt_theme_name);
        }
    }
}
