/*
 * Runs the main screen: a side drawer with three menu cells, and two tabs whose pages each hold an
 * AudioListFragment built with 0 or 1, with tabs and pager kept in step. onCreate binds views,
 * starts the application's receiver setup and calls checkPermission. checkPermission may show the
 * agreement dialog, asks in one request for whichever storage, phone-state and coarse-location
 * permissions are missing, then runs setup. setup reports an open event, builds the tabs and
 * pages, and registers a battery listener with App that plays sound 0 or 1 on charging-state
 * changes. onDestroy removes that listener.
 */
package com.bratevo.app.chargingwizard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.adapter.MainFragmentPagerAdapter;
import com.bratevo.app.chargingwizard.core.App;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.core.MediaPlayerCore;
import com.bratevo.app.chargingwizard.fragment.AudioListFragment;
import com.bratevo.app.chargingwizard.http.CommonHttpAction;
import com.bratevo.app.common.model.http.HttpResponseHandler;
import com.bratevo.app.common.view.TabEntity;
import com.bratevo.app.common.view.dialog.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {
    private Unbinder unbinder;
    @BindView(R.id.drawer_root)
    DrawerLayout drawerRoot;
    @BindView(R.id.sv_slide)
    ScrollView svSlide;
    @BindView(R.id.tl_4)
    CommonTabLayout mTabLayout;
    @BindView(R.id.vp_2)
    ViewPager mViewPager;
    /**
     * Tab titles in the order setup adds them; this order must match mFragmentList, since a tab
     * position is used directly as a page position.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Null until initData runs, so it must be filled before the pager adapter is built.
     */
    private List<AudioListFragment> mFragmentList;
    private MainFragmentPagerAdapter adapter;
    //权限列表
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Last battery status seen; -1 means none yet, so the first callback only records a value.
     */
    private int lastStatus = -1;
    /**
     * Kept so onDestroy removes the same instance that setup registered.
     */
    private App.ApplicationListener applicationListener;

    /**
     * Request code for the one permission request in checkPermission.
     */
    public static final int PERMISSIONS_REQUEST = 1;  //权限请求标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before checkPermission, because setup reads the bound tab layout and
        // pager.
        unbinder = ButterKnife.bind(this);
        App.application.initRegisterReceiver();
        checkPermission();
    }

    /**
     * Nothing here waits on the dialog's answer: the permission checks and setup run right after
     * show is called.
     */
    private void checkPermission(){
        if(!HQFDataCore.sharedCore().getIsAgreeAgreement()){
            AgreementDialog agreementDialog = new AgreementDialog(this);
            // a true flag means the user declined the agreement
            agreementDialog.setOnClickListener(refused -> {
                // Declining stores false and finishes the activity; accepting stores true and
                // dismisses the dialog.
                if (refused){
                    HQFDataCore.sharedCore().saveIsAgreeAgreement(false);
                    finish();
                }else{
                    HQFDataCore.sharedCore().saveIsAgreeAgreement(true);
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.show();
        }
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each check that finds a permission missing clears this flag and appends that permission.
        // For example, with storage granted and the other two denied, the request lists phone
        // state and coarse location.
        boolean hasPermissions = true;
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
            //添加权限
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        //判断是否有权限
        int locationPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermissions = false;
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Missing permissions go out in a single request; when all three are granted, none is
        // made.
        if (!hasPermissions) {
            //请求权限 第一个参数是上下文，第二个参数是需要申请的权限，可以设置多个，是一个数组，最后一个参数是requestCode
            ActivityCompat.requestPermissions(MainActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSIONS_REQUEST);
        }
        // Reached whatever the agreement or permission state is, so the screen is built even while
        // a request is pending.
        setup();
    }

    private void setup() {
        // The response handler is empty, so the outcome of the open report has no effect here.
        CommonHttpAction.addOpenLog("OPEN", null, null, new HttpResponseHandler<Boolean>() {
            @Override
            public void onResponse(Boolean result, String msg) {
            }
        });

        // By list position, the first tab pairs with the fragment built with 0 and the second with
        // the one built with 1.
        mTabEntities.add(new TabEntity("充电提示音"));
        mTabEntities.add(new TabEntity("断电提示音"));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection moves the pager; onPageSelected below does the reverse, keeping
                // both in step.
                mViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Must run before the adapter is created, since the adapter takes mFragmentList as its
        // page list.
        initData();
        adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        applicationListener = new App.ApplicationListener() {
            @Override
            public void onBatteryReceiver(int status, int level, int scale) {
                // The first callback only stores the status and plays nothing. For example,
                // opening the app while charging stores charging, and a later discharging plays
                // sound 1.
                if(lastStatus == -1){
                    lastStatus = status;
                    return;
                }
                // The text is only written to the verbose log and does not affect which sound
                // plays.
                String text = "电池状态：";
                // Charging or full counts as charging. Sound 0 plays only when the previous status
                // was discharging. For example, discharging then charging plays it, and charging
                // then full does not.
                if(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL){
                    text += "充电中...";
                    if(lastStatus == BatteryManager.BATTERY_STATUS_DISCHARGING){
                        MediaPlayerCore.sharedCore().playSound(0);
                    }
                }
                // Sound 1 plays on entering discharging from any other status. For example,
                // charging or full then discharging plays it, and discharging twice does not.
                if(status == BatteryManager.BATTERY_STATUS_DISCHARGING){
                    // Discharging appends level over scale, for example 45/100.
                    text += level + "/"  + scale;
                    if(lastStatus != BatteryManager.BATTERY_STATUS_DISCHARGING){
                        MediaPlayerCore.sharedCore().playSound(1);
                    }
                }
                // Full also matched the charging branch, so the log reads charging followed by the
                // full text.
                if(status == BatteryManager.BATTERY_STATUS_FULL){
                    text += "电量充满";
                }
                Log.v("TAG_MAIN",text);
                // Every status is stored, including unmatched ones. For example, not charging then
                // discharging still plays sound 1.
                lastStatus = status;
            }
        };
        App.application.addApplicationListener(applicationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the instance stored in setup, matching the earlier addApplicationListener call.
        App.application.removeApplicationListener(applicationListener);
    }

    /**
     * Builds two fragments, with 0 and 1, the same numbers the battery listener passes to
     * playSound; their list order sets the page order.
     */
    private void initData() {
        mFragmentList = new ArrayList<>();
        AudioListFragment chargingFragment = new AudioListFragment(0);
        mFragmentList.add(chargingFragment);
        AudioListFragment dischargingFragment = new AudioListFragment(1);
        mFragmentList.add(dischargingFragment);
    }


    @OnClick(R.id.top_left_menu)
    void top_left_menu_check(View view) {
        // Opens the drawer at its svSlide panel.
        drawerRoot.openDrawer(svSlide);
    }

    @OnClick({R.id.cell_0, R.id.cell_1, R.id.cell_2})
    void left_menu_check(View view) {
        // The drawer closes first for every cell. cell_0 opens the app agreement page and cell_1
        // the privacy policy page in BaseWebActivity, and any other id, here cell_2, opens
        // AboutActivity.
        drawerRoot.closeDrawer(svSlide);
        if(view.getId() == R.id.cell_0){
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("url",  "http://203.0.113.10/gateway/file/files/web/app/app-agreement.html");
            startActivity(intent);
        }  else if(view.getId() == R.id.cell_1) {
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.putExtra("url",  "http://203.0.113.10/gateway/file/files/web/app/privacy-policy.html");
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
    }
}
