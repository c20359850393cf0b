/*
 * Feeds the home screen. start fires four jobs: it shows character data cached in
 * SharedPreferences and then refreshes it from the server, reports type values from the stored
 * user info, stores a share QR code URL, and copies the server's device list into the local
 * GreenDao table. The other loaders (own info, home data with a countdown to the next game, and
 * the unread message count) run only when the view calls them. Every network call runs on the IO
 * scheduler and reports on the main thread. Several of them ignore failures.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.bean.result.DeviceList;
import zenlabex.football.amateur.bean.result.GetQrCodeResult;
import zenlabex.football.amateur.bean.result.HomeDataResult;
import zenlabex.football.amateur.bean.result.MessageCount;
import zenlabex.football.amateur.bean.result.MyCharacters;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.greendao.gen.ZenlabexDeviceInfoDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.DeviceService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.HomeView;
import zenlabex.football.amateur.tool.CharacterTool;
import zenlabex.football.amateur.tool.GsonProvider;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView viewModel) {
        super(viewModel);
    }

    /**
     * getUserCharacter and getTypeValues may call the view synchronously before start returns; the
     * QR code, character and device requests finish later, in no fixed order.
     */
    @Override
    public void start() {
        getUserCharacter();
        getTypeValues();
        getShareBottomQrCode();
        loadMyDevice();
    }

    /**
     * The URL is only stored under share_qr_code_url for later reading and is not passed to the
     * view; a failed request leaves any earlier stored value in place.
     */
    private void getShareBottomQrCode() {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .get_qrcode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GetQrCodeResult>() {
                    @Override
                    protected void onSuccess(GetQrCodeResult getQrCodeResult) {
                        SpUtils.putString(context,"share_qr_code_url", getQrCodeResult.getUrl());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {

                    }
                }));
    }

    /**
     * The result is forwarded only if Auth still holds user info when the response arrives;
     * otherwise it is dropped without a callback.
     */
    public void getMyInfo() {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .query_info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<UserInfo>() {

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        if (Auth.getUserInfo(PelleNorApp.app()) != null) {
                            mView.onMyInfoSuccess(userInfo);
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Each server entry becomes a ZenlabexDeviceInfo marked as synced, not deleted and not a first
     * bind. It is inserted when no row with that device id exists and updated otherwise, so
     * repeated loads don't duplicate rows. Local devices missing from the server list are left
     * untouched.
     */
    private void loadMyDevice() {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(DeviceService.class)
                .get_device_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<DeviceList>() {
                    @Override
                    protected void onSuccess(DeviceList deviceList) {
                        ZenlabexDeviceInfoDao deviceInfoDao = GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao();
                        for (DeviceList.DevicesinfoBean devicesinfoBean : deviceList.getDevicesinfo()) {
                            ZenlabexDeviceInfo deviceInfo = new ZenlabexDeviceInfo();
                            deviceInfo.setDeviceId(devicesinfoBean.getDeviceid());
                            deviceInfo.setFirmwareVersions(devicesinfoBean.getFirmwareid());
                            deviceInfo.setDeviceType(devicesinfoBean.getDevicetype());
                            deviceInfo.setSSID(devicesinfoBean.getDevicename());
                            deviceInfo.setFirstBind(false);
                            deviceInfo.setIsSync(true);
                            deviceInfo.setDelete(false);
                            // load takes the primary key, so this lookup treats the device id as
                            // that key.
                            if (deviceInfoDao.load(deviceInfo.getDeviceId()) == null) {
                                deviceInfoDao.insert(deviceInfo);
                            }else {
                                deviceInfoDao.update(deviceInfo);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Cache first, then network. If a JSON copy is stored under myCharacters, the view gets it at
     * once; the server result then overwrites that copy and the view is called again. So
     * onMyCharacterSuccess runs twice per call when a cache exists and a response arrives, and
     * once when either is missing.
     */
    public void getUserCharacter() {

        String myCharactersStr = SpUtils.getString(context,"myCharacters","");
        if (!TextUtils.isEmpty(myCharactersStr)) {
            MyCharacters myCharacters = GsonProvider.get().fromJson(myCharactersStr, MyCharacters.class);
            mView.onMyCharacterSuccess(CharacterTool.getMyCharacters(myCharacters));
        }

        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .get_user_character()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MyCharacters>() {

                    @Override
                    protected void onSuccess(MyCharacters myCharacters) {
                        // Saved before notifying the view, so updateUserCharacter and the next
                        // start read this newest copy.
                        SpUtils.putString(context,"myCharacters",GsonProvider.get().toJson(myCharacters));
                        List<zenlabex.football.amateur.bean.Character> characters = CharacterTool.getMyCharacters(myCharacters);
                        mView.onMyCharacterSuccess(characters);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * Only the next game info is used; when it is null the view is not called at all.
     */
    public void getHomeData() {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .get_homepage_data()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<HomeDataResult>() {

                    @Override
                    protected void onSuccess(HomeDataResult homeDataResult) {
                        try {
                            if (homeDataResult.getNextgameinfo() != null) {

                                // Plantime is turned into text and parsed as a 14-digit
                                // yyyyMMddHHmmss value in the default locale and time zone. A
                                // value that does not parse lands in the ParseException handler,
                                // and the view is not told.
                                String str = String.valueOf(homeDataResult.getNextgameinfo().getPlantime());

                                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                Date now = new Date();
                                Date end = dateFmt.parse(str);

                                // diff is whole seconds until the game, and leftover seconds are
                                // dropped. Example: 90061 s gives day 90061/86400 = 1, hour (90061
                                // % 86400)/3600 = 3661/3600 = 1, minute (90061 % 3600)/60 = 61/60
                                // = 1. For a game already past, diff is negative; Java's / and %
                                // keep that sign, so all three parts come out zero or negative.
                                long diff = (end.getTime() - now.getTime()) / 1000;
                                long day = diff / (24 * 60 * 60);
                                long hour = diff % (24 * 60 * 60) / 3600;
                                long minute = diff % (60 * 60) / 60;

                                mView.onNextGameInfo(homeDataResult.getNextgameinfo().getType(), homeDataResult.getNextgameinfo().getGameid(), day, hour, minute);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {

                    }
                }));
    }

    /**
     * Failures are ignored, so the view keeps whatever count it showed before.
     */
    public void getMessageCount() {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .get_new_message_count()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MessageCount>() {
                    @Override
                    protected void onSuccess(MessageCount messageCount) {
                        mView.onMessageCountSuccess(messageCount.getCount());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                    }
                }));
    }

    /**
     * Reads the stored general data. Entry 0 is reported as the overall value, and entries from
     * index 1 on are converted with Integer.valueOf and sent in order as the type values; for
     * three entries the view gets the values of entries 1 and 2. The list needs at least one entry
     * for get(0).
     */
    private void getTypeValues() {
        List<UserInfo.GeneralDataBean> generalDataBeans = Auth.getUserInfo(context).getGeneral_data();
        List<Integer> list = new ArrayList<>();
        for (int i=1;i<generalDataBeans.size();i++) {
            list.add(Integer.valueOf(generalDataBeans.get(i).getValue()));
        }
        mView.onTypeValuesDataSuccess(list);
        mView.onOverValueDataSuccess(generalDataBeans.get(0).getValue());
    }

    /**
     * Cache-only half of getUserCharacter: refreshes the view from the stored JSON without a
     * request, and does nothing when none is stored.
     */
    public void updateUserCharacter() {
        String myCharactersStr = SpUtils.getString(context,"myCharacters","");
        if (!TextUtils.isEmpty(myCharactersStr)) {
            MyCharacters myCharacters = GsonProvider.get().fromJson(myCharactersStr, MyCharacters.class);
            mView.onMyCharacterSuccess(CharacterTool.getMyCharacters(myCharacters));
        }
    }
}
