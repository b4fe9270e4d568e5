/*
 * Shows wallpapers fetched over HTTP in a list whose rows come from NewWallPaperListAdapter. Each
 * image is downloaded from the item's online URL and decoded into the row's ImageView, and the
 * same URL serves as the item's mark.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cytenia.object.AppData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

public class OnlineWallPaperListAdapter extends NewWallPaperListAdapter {

    /**
     * One client for the whole adapter, so every download started by LoadImage goes through it.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    public OnlineWallPaperListAdapter(Context context, ArrayList<AppData> appDatas) {
        super(context, appDatas);
    }

    // Online wallpapers are loaded from their url
    @Override
    public void LoadImage(final ImageView imageView, final AppData appData) {
        // Clearing first keeps a recycled row from showing its old image while the download runs.
        // The tag records which URL the view now waits for, and onSuccess checks it.
        imageView.setImageDrawable(null);
        imageView.setTag(appData.getOnlineUrl());
        client.get(appData.getOnlineUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A recycled row shows only the image of the item it is bound to now
                if (appData.getOnlineUrl().equals(imageView.getTag()))
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
            }

            // A failed download leaves the view empty, as cleared above.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public String Mark(int position) {
        return appDatas.get(position).getOnlineUrl();
    }
}
