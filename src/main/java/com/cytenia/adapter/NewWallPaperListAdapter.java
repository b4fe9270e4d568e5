/*
 * Shows wallpaper images in a RecyclerView and lets a tap pick one for the lock screens. A tap
 * stores the row's current image as a Base64 PNG under "valid_background" and the row's Mark under
 * "param_valid_doneimage". On each bind, the row whose Mark equals that saved value shows the
 * iv_done tick. notifyDataSetChanged after saving rebinds every row, so the tick moves from the
 * old choice to the new one.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytenia.object.AppData;
import com.cytenia.utils.Utils;
import com.prirara.superapplock.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NewWallPaperListAdapter extends RecyclerView.Adapter<NewWallPaperListAdapter.ViewHolder> {

    Context context;
    ArrayList<AppData> appDatas;

    public NewWallPaperListAdapter(Context context, ArrayList<AppData> appDatas) {
        this.context = context;
        this.appDatas = appDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LoadImage(holder.iv_wallpaper, appDatas.get(position));
        // The mark is the position, not the image, so if the list changes, the tick follows
        // whatever image now sits at the saved place; for example, picking the third row stores
        // "3".
        final String mark = Mark(position);
        holder.iv_done.setVisibility(mark.equals(Utils.getFromUserDefaults(context, "param_valid_doneimage"))
                ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is read from the ImageView rather than from appDatas, so what is
                // saved is exactly what is displayed, and a row with no drawable yet saves
                // nothing.
                BitmapDrawable image = (BitmapDrawable) holder.iv_wallpaper.getDrawable();
                if (image == null) {
                    return;
                }
                // The lock screens decode this Base64 image as their background
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG ignores the quality argument of 100, so the image is stored lossless.
                image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
                Utils.saveToUserDefaults(context, "valid_background", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                Utils.saveToUserDefaults(context, "param_valid_doneimage", mark);
                notifyDataSetChanged();
            }
        });
    }

    public void LoadImage(ImageView imageView, AppData appData) {
        imageView.setImageDrawable(appData.getUrl());
    }

    // What marks the chosen wallpaper: its place in the list, counted from 1
    public String Mark(int position) {
        return "" + (position + 1);
    }

    @Override
    public int getItemCount() {
        return appDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_wallpaper, iv_done;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_wallpaper = (ImageView) itemView.findViewById(R.id.iv_wallpaper);
            iv_done = (ImageView) itemView.findViewById(R.id.iv_done);
        }
    }
}
