/*
 * Single callback through which the device list screen receives its data.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.mvp.presener.MyDevicePresenter;

/**
 * The type argument ties this view to MyDevicePresenter.
 */
public interface MyDeviceView extends BaseView<MyDevicePresenter> {

    /**
     * The device list arrives as ZenlabexDeviceInfo items.
     */
    void onDeviceListSuccess(List<ZenlabexDeviceInfo> data);
}
