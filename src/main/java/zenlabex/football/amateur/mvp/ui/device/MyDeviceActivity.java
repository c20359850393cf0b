/*
 * Lists the user's devices and opens the detail screen for a tapped one. The list is fetched from
 * the presenter on every resume, and each reply gets a new MultiTypeAdapter with a
 * DeviceViewBinder that reports row clicks back to this activity. A button starts the device
 * matching flow.
 */
package zenlabex.football.amateur.mvp.ui.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenor.library.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.listener.OnItemClickListener;
import zenlabex.football.amateur.multitype.DeviceViewBinder;
import zenlabex.football.amateur.mvp.presener.MyDevicePresenter;
import zenlabex.football.amateur.mvp.ui.home.go.MatchDeviceOrViewDataActivity;
import zenlabex.football.amateur.mvp.view.MyDeviceView;

public class MyDeviceActivity extends MvpActivity<MyDevicePresenter> implements MyDeviceView, OnItemClickListener<ZenlabexDeviceInfo> {
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means changes made on other screens, such as an unbind on the
        // detail screen, show up on return.
        mPresenter.getDeviceList();
    }

    @Override
    protected MyDevicePresenter createPresenter() {
        return new MyDevicePresenter(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_connect_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDeviceOrViewDataActivity.startMatchDevice(MyDeviceActivity.this);
            }
        });
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onDeviceListSuccess(List<ZenlabexDeviceInfo> deviceInfoList) {
        // A new adapter is built and set on every reply, replacing the old one instead of updating
        // it.
        Items items = new Items(deviceInfoList);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        DeviceViewBinder deviceViewBinder = new DeviceViewBinder();
        deviceViewBinder.setOnItemClickListener(this);
        adapter.register(ZenlabexDeviceInfo.class, deviceViewBinder);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, ZenlabexDeviceInfo model) {
        // Uses the start overload without a type, so the detail screen receives -1 and only
        // displays the device.
        DeviceDetailActivity.start(this, model);
    }
}
