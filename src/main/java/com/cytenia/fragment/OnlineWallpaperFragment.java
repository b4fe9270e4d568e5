/*
 * Loads one page of wallpaper URLs from a server and shows them in a two-column grid. init checks
 * connectivity and posts page "1"; WallpaperResponseHandler hides the grid behind the progress bar
 * while the request runs, and on status_code 1 appends an AppData holding each received URL and
 * installs OnlineWallPaperListAdapter. Without a connection only a toast is shown, and the grid
 * stays empty.
 */
package com.cytenia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytenia.adapter.OnlineWallPaperListAdapter;
import com.cytenia.object.AppData;
import com.cytenia.object.WallpaperInfo;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.superapplock.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OnlineWallpaperFragment extends Fragment {
    private RecyclerView gridWallPaper;
    View view;
    ProgressBar pb;
    /**
     * Created with the fragment instance and never cleared, so each successful response appends to
     * the items already shown.
     */
    private ArrayList<AppData> appDatas = new ArrayList<>();
    WallpaperInfo wallpaperInfo;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    GridLayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newwallpaper, container, false);

        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(getActivity());
        // Checked once; the request is sent only when this reported a connection at init time.
        isInternetPresent = cd.isConnectingToInternet();

        gridWallPaper = (RecyclerView) view.findViewById(R.id.gridWallPaper);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridWallPaper.setLayoutManager(mLayoutManager);
        pb = (ProgressBar) view.findViewById(R.id.pb);


        if (isInternetPresent) {
            getOnlineWallpaper("1");
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection!!!", Toast.LENGTH_LONG)
                    .show();

        }
    }

    public void getOnlineWallpaper(String page_no) {
        gridWallPaper.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        // Page numbers are sent as strings; only "1" is requested here.
        params.put("page_no", page_no);

        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms gives the server up to 60 seconds per request.
        client.setTimeout(60000);
        client.post(Constant.ONLINE_WALLPAPER, params,
                new WallpaperResponseHandler());

    }

    class WallpaperResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            gridWallPaper.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            // The grid becomes visible as soon as a body arrives, before parsing and whatever
            // status_code says.
            gridWallPaper.setVisibility(View.VISIBLE);

            wallpaperInfo = new Gson().fromJson(response, WallpaperInfo.class);
            // Any status_code but 1 adds nothing. Example: a list of three entries on status 1
            // appends three AppData, each holding only its online URL, filling two grid rows.
            if (wallpaperInfo.status_code == 1) {
                for (int i = 0; i < wallpaperInfo.wallpaperList.size(); i++) {
                    AppData appData = new AppData();
                    appData.setOnlineUrl(wallpaperInfo.wallpaperList.get(i).url);
                    appDatas.add(appData);
                }

                // A new adapter is set over the whole list rather than notifying the old one of
                // the added items.
                gridWallPaper.setAdapter(new OnlineWallPaperListAdapter(getActivity(), appDatas));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The grid keeps any earlier items; only a toast reports the failure.
            Toast.makeText(getActivity(), "Could not load the wallpapers, please try again later.", Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onFinish() {
            // Runs after onSuccess or onFailure, so the progress bar ends hidden in both cases.
            pb.setVisibility(View.GONE);
            gridWallPaper.setVisibility(View.VISIBLE);

            super.onFinish();
        }
    }


}
