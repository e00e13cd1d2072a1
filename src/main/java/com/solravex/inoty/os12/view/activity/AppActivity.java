/*
 * Shows two lists on one screen: the stored control packages, through AppControlsAdapter, and the
 * installed launchable apps not yet among them, which a background task loads. Adding from the
 * second list saves the package in AppPref and appends it to the controls adapter. Deleting from
 * the first removes it from AppPref and hands the package back to the app adapter if that adapter
 * exists. Either change sends a CHANGE_APP_TOOL_LISTENER broadcast and switches between the
 * controls list and the empty-state text.
 */
package com.solravex.inoty.os12.view.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solravex.inoty.os12.R;
import com.solravex.inoty.os12.model.AppModel;
import com.solravex.inoty.os12.util.AppPref;
import com.solravex.inoty.os12.view.adapter.AppAdapter;
import com.solravex.inoty.os12.view.adapter.AppControlsAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Lets the user pick launchable apps for the controls list, at most 8. Picked packages show in
 * rvAppControl and the remaining ones in rvAllOther.
 */
public class AppActivity extends AppCompatActivity {
    /**
     * Installed launchable apps that are not controls, filled by the background task.
     */
    private ArrayList<AppModel> appList;
    private RecyclerView rvAppControl;
    /**
     * Control package names read from AppPref at creation; used for the membership test in
     * checkAppControl and for the size checks on the limit and the empty state.
     */
    private ArrayList<String> appListControls;
    private AppControlsAdapter appControlsAdapter;
    private AppAdapter appAdapter;
    private TextView txtNoApp;
    private AppPref mAppPref;
    private PackageManager packageManager;
    private RecyclerView rvAllOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        packageManager = getPackageManager();
        appListControls = AppPref.getPref(this).getAppControls();
        mAppPref = AppPref.getPref(this);
        // Views must be looked up before initDatas configures them and attaches adapters.
        initControls();
        initDatas();
    }

    private void initControls() {
        rvAllOther = findViewById(R.id.rv_app_other);
        txtNoApp = findViewById(R.id.txt_app);
        rvAppControl = findViewById(R.id.rv_app);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.nestscroll));
    }

    private void initDatas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAllOther.setLayoutManager(layoutManager);
        rvAllOther.setNestedScrollingEnabled(false);
        rvAllOther.setItemAnimator(new FadeInAnimator());

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvAppControl.setLayoutManager(layoutManager1);
        rvAppControl.setNestedScrollingEnabled(false);
        rvAppControl.setItemAnimator(new FadeInAnimator());
        // The installed-app scan runs off the main thread, and rvAllOther only gets its adapter
        // when the scan finishes in onPostExecute.
        new LoadApplications().execute();
        // The controls adapter is attached right away, so saved controls appear before the app
        // scan finishes.
        appControlsAdapter = new AppControlsAdapter(this, appListControls);
        appControlsAdapter.setOnClick(new AppControlsAdapter.OnClick() {
            @Override
            public void onClickDelete(int position, String package_name) {
                mAppPref.remove(position);
                // appAdapter is only assigned inside the background task, so a delete before that
                // leaves it null and the package is not handed back.
                if (appAdapter != null) {
                    appAdapter.add(package_name);
                }
                // When the last control goes, the list is hidden and the text shown; INVISIBLE
                // keeps the list's space in the layout, unlike the GONE used for the text.
                if (appListControls.size() == 0) {
                    rvAppControl.setVisibility(View.INVISIBLE);
                    txtNoApp.setVisibility(View.VISIBLE);
                }
                sendBroadcast(new Intent("com.solravex.inoty.os12.CHANGE_APP_TOOL_LISTENER"));
            }
        });
        rvAppControl.setAdapter(appControlsAdapter);
        // Only the non-empty case is handled; with no controls the layout's initial visibility
        // stands.
        if (appListControls.size() > 0) {
            rvAppControl.setVisibility(View.VISIBLE);
            txtNoApp.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps apps whose package has a launch intent and is not already a control; a failure on one
     * entry is logged and that entry skipped. For example, a package with no launcher activity
     * gets a null intent and is dropped.
     */
    private ArrayList<AppModel> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<AppModel> applist = new ArrayList<AppModel>();
        for (final ApplicationInfo info : list) {
            try {
                if (packageManager.getLaunchIntentForPackage(info.packageName) != null
                        && !checkAppControl(info.packageName)) {
                    applist.add(new AppModel(info, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     * Linear scan with exact string match that stops at the first hit; an empty control list
     * returns false.
     */
    private boolean checkAppControl(String package_name) {
        boolean is_exist = false;
        for (int i = 0; i < appListControls.size(); i++) {
            if (appListControls.get(i).equals(package_name)) {
                is_exist = true;
                break;
            }
        }
        return is_exist;
    }

    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            appList = checkForLaunchIntent(packageManager.getInstalledApplications(
                    PackageManager.GET_META_DATA));
            // The adapter and its click handler are built on the worker thread, but attached to
            // rvAllOther only in onPostExecute on the main thread.
            appAdapter = new AppAdapter(AppActivity.this, appList);
            appAdapter.setOnClick(new AppAdapter.OnClick() {
                @Override
                public boolean onClickAdd(String package_name) {
                    boolean can_add = false;
                    // The limit is checked by equality: with 8 controls stored, the add is refused
                    // with a toast and false is returned.
                    if (appListControls.size() == 8) {
                        Toast.makeText(AppActivity.this, "Max 8 applications", Toast.LENGTH_SHORT).show();
                    } else {
                        can_add = true;
                        // On success the package is saved, appended to the controls list, and true
                        // is returned.
                        mAppPref.addApp(package_name);
                        appControlsAdapter.add(package_name);
                        if (appListControls.size() > 0) {
                            rvAppControl.setVisibility(View.VISIBLE);
                            txtNoApp.setVisibility(View.GONE);
                        }
                        sendBroadcast(new Intent("com.solravex.inoty.os12.CHANGE_APP_TOOL_LISTENER"));
                    }
                    return can_add;
                }
            });
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            rvAllOther.setAdapter(appAdapter);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the animation pair used when leaving this screen.
        overridePendingTransition(R.anim.left1_clone, R.anim.left2_clone);
    }
}
