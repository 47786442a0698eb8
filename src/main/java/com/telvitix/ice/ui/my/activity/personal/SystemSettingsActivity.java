/*
 * Shows system settings: a switch stored in InfoPreferences as the auto-play video flag, a
 * clear-cache row, and a logout row. Switch changes are saved in onCheckedChanged, while onClick
 * handles the two rows. Logging out clears the stored login, posts a SkipMainActivityEvent and a
 * CertifyEvent with null, opens MainActivity and closes this screen.
 */
package com.telvitix.ice.ui.my.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.event.CertifyEvent;
import com.telvitix.ice.event.SkipMainActivityEvent;
import com.telvitix.ice.ui.activity.SwipeBackActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsActivity extends SwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    Switch mWifiSwicth;
    RelativeLayout mClean_cache_rl;
    TextView tv_back;

    @Override
    public int layoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("系统设置");
        mWifiSwicth = findViewById(R.id.wifi_switch);
        mClean_cache_rl = findViewById(R.id.clean_cache_rl);
        tv_back =findViewById(R.id.tv_back);
        // onClick has no case for the switch, so its clicks do nothing there; its state is saved
        // only through onCheckedChanged.
        mWifiSwicth.setOnClickListener(this);
        mClean_cache_rl.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        mWifiSwicth.setOnCheckedChangeListener(this);
        // The checked listener is already attached, so if setChecked changes the state, the same
        // stored value is written back.
        if(InfoPreferences.getVideoAuto()){
            mWifiSwicth.setChecked(true);
        }else{
            mWifiSwicth.setChecked(false);
        }
    }

    public static void intentSystemSettingsActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,SystemSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clean_cache_rl:
                // This row only shows the "已清除缓存" toast.
                Toast.makeText(SystemSettingsActivity.this,"已清除缓存",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_back:
                // The login is cleared before the events are posted, so any handler of those
                // events that reads the stored login finds none.
                InfoPreferences.putLgoinInfo(null);
                EventBus.getDefault().post(new SkipMainActivityEvent());
                EventBus.getDefault().post(new CertifyEvent(null));
                MainActivity.intentMainActivity(this);
                finish();

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called for every state change, whether from the user or from setChecked in initView.
        InfoPreferences.putVideoAuto(isChecked);
    }
}
