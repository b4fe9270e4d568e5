/*
 * Binds each launchable app's name, icon and lock checkbox into a RecyclerView row, and turns each
 * checkbox change into a row added to or removed from the DataBase table of locked apps. The list
 * and its PackageInfoClass items are shared with the caller. setStatus keeps an item's flag in
 * step with the database, so a row that is rebound later shows the new state. On Lollipop and
 * later, each change also starts lollipopservice.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBase;
import com.lorvirio.service.lollipopservice;
import com.prirara.superapplock.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    Context context;
    ArrayList<PackageInfoClass> appDatas;

    public AppListAdapter(Context context, ArrayList<PackageInfoClass> appDatas) {
        this.context = context;
        this.appDatas = appDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PackageInfoClass app = appDatas.get(position);
        holder.txt_app_name.setText(app.getAppname());
        try {
            // The icon is looked up from the installed package at bind time. A package removed
            // since the list was built throws NameNotFoundException, which is only logged, so the
            // row keeps whatever icon its recycled view held before.
            holder.iv_app_icon.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getAppsPackagename()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise fire and write the previous app's lock
        // state to the database.
        holder.chk_lock.setOnCheckedChangeListener(null);
        holder.chk_lock.setChecked(app.isStatus());
        holder.chk_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.setStatus(isChecked);
                // A fresh DataBase is opened and closed around each single change. Checking an app
                // that is already stored hits the UNIQUE column, so insert adds no second row.
                DataBase db = new DataBase(context);
                db.open();
                if (isChecked) {
                    db.insertPackage(app.getAppsPackagename());
                } else {
                    db.deletePackage(app.getAppsPackagename());
                }
                db.close();
                // lollipopservice reads the locked apps again on each start
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    context.startService(new Intent(context, lollipopservice.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_app_icon;
        TextView txt_app_name;
        CheckBox chk_lock;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            txt_app_name = (TextView) itemView.findViewById(R.id.txt_app_name);
            chk_lock = (CheckBox) itemView.findViewById(R.id.chk_lock);
        }
    }
}
