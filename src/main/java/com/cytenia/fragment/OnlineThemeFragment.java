/*
 * Fetches one page of themes from a server and shows those not yet downloaded. init checks
 * connectivity and requests page "1"; ThemeResponseHandler swaps the list and progress bar around
 * the call, and on status_code 1 merges each received theme, flagged not downloaded, into the JSON
 * theme list stored in preferences, saves it, and lists every stored undownloaded theme through
 * OnlineThemeListAdapter. Without a connection only a toast is shown.
 */
package com.cytenia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytenia.adapter.OnlineThemeListAdapter;
import com.cytenia.object.ThemeData;
import com.cytenia.object.ThemeInfo;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant;
import com.cytenia.utils.PrefUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.superapplock.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OnlineThemeFragment extends Fragment {
    View view;
    private RecyclerView listTheme;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressBar pb;
    ArrayList<ThemeData> appDatas;
    private InterstitialAd interstitialAds;
    Gson gson = new Gson();
    /**
     * thDatas is created once in init and only appended to, so a second response would add its
     * entries after the first.
     */
    public ArrayList<ThemeData> thDatas;
    ThemeInfo themeData;
    /**
     * count mirrors thDatas.size() after the last successful response.
     */
    int count = 0;

    LinearLayoutManager mLayoutManager;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_theme, container, false);

        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once here; later changes do not send a request.
        isInternetPresent = cd.isConnectingToInternet();
        listTheme = (RecyclerView) view.findViewById(R.id.listTheme);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listTheme.setLayoutManager(mLayoutManager);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        thDatas = new ArrayList<>();
        if (isInternetPresent) {
            getTheme("1");
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection!!!", Toast.LENGTH_LONG)
                    .show();

        }
    }

    public void getTheme(String page_no) {
        listTheme.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("page_no", page_no);
        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        // The request is asynchronous: the handler's callbacks run later, and onFinish follows
        // both success and failure.
        client.post(Constant.LIST_THEME, params, new ThemeResponseHandler());

    }

    class ThemeResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            listTheme.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            Type type = new TypeToken<List<ThemeData>>() {
            }.getType();

            // status_code 1 marks a usable response; any other value leaves the list and
            // preferences untouched, though onFinish still shows the list.
            themeData = gson.fromJson(response, ThemeInfo.class);
            if (themeData.status_code == 1) {

                // Merge the online themes into the stored list, then show only those not yet downloaded
                appDatas = gson.fromJson(PrefUtils.getTheme(getActivity()), type);

                // The stored list is read from preferences and must already exist there;
                // NewThemeFragment.init writes one when none is stored. Example: stored [default],
                // server sends A and B, so the saved list becomes [default, A, B].
                for (int i = 0; i < themeData.listInfo.size(); i++) {
                    ThemeData data = new ThemeData();
                    data.setBanner_img(themeData.listInfo.get(i).t_banner);
                    data.setBanner_name(themeData.listInfo.get(i).t_name);
                    data.setTheme_id(themeData.listInfo.get(i).theme_id);
                    data.setPackagename(themeData.listInfo.get(i).t_packagename);
                    data.setIs_download(false);
                    // A received theme equal to a stored one under ThemeData.equals is skipped, so
                    // the stored entry and its download flag stay as they were.
                    if (!appDatas.contains(data))
                        appDatas.add(data);
                }
                // Saving before filtering keeps preferences in step with what is shown.
                PrefUtils.setTheme(getActivity(), gson.toJson(appDatas));

                // Continuing the example, A and B go into thDatas and count becomes 2, while the
                // downloaded default is left out.
                for (int i = 0; i < appDatas.size(); i++) {
                    if (!appDatas.get(i).is_download)
                        thDatas.add(appDatas.get(i));
                }

                count = thDatas.size();
                listTheme.setAdapter(new OnlineThemeListAdapter(getActivity(), thDatas));

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Nothing is stored or added to the list on failure; only the toast reports it.
            Toast.makeText(getActivity(), "Could not load the themes, please try again later.", Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onFinish() {
            // Runs after success or failure, so the list reappears and the bar hides in both
            // cases.
            listTheme.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            super.onFinish();
        }
    }
}
