/*
 * Reads the devices kept in the local GreenDao table, skips rows flagged as deleted, and gives the
 * rest to the view.
 */
package zenlabex.football.amateur.mvp.presener;

import java.util.List;

import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.greendao.gen.ZenlabexDeviceInfoDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.view.MyDeviceView;

public class MyDevicePresenter extends BasePresenter<MyDeviceView> {

    public MyDevicePresenter(MyDeviceView viewModel) {
        super(viewModel);
    }

    /**
     * The query runs synchronously on the calling thread with no network call. It lists only what
     * earlier syncs, such as the home screen's device load, wrote locally.
     */
    public void getDeviceList() {
        ZenlabexDeviceInfoDao deviceInfoDao = GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao();
        List<ZenlabexDeviceInfo> deviceInfoList = deviceInfoDao.queryBuilder().where(ZenlabexDeviceInfoDao.Properties.IsDelete.eq(false)).list();
        mView.onDeviceListSuccess(deviceInfoList);
    }
}
