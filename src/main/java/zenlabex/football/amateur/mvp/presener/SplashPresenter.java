/*
 * Runs the splash screen's startup sequence as one RxJava chain. The steps are: upload a pending
 * debug log, check the app version, sync character sets, dimensions and dimension types into the
 * local GreenDao tables, then record firmware info and start its download. Each flatMap stage does
 * its local work and returns the next request, so the steps run strictly in order, and a failure
 * anywhere skips the rest and lands in onError. Both onError and onComplete set isFinished and
 * call goToNextPage, which picks the guide, main or login screen. A newer app version sets
 * updateTag to 1, which holds back the main screen until cancelUpdate changes it.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;
import android.util.Log;

import com.pellenor.library.http.DownLoadSubscriber;
import com.pellenor.library.http.DownloadHelper;
import com.pellenor.library.http.HttpResult;
import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ZipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.Dimension;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.Firmware;
import zenlabex.football.amateur.bean.Version;
import zenlabex.football.amateur.bean.result.CharacterSets;
import zenlabex.football.amateur.bean.result.Dimensions;
import zenlabex.football.amateur.greendao.gen.CharacterDao;
import zenlabex.football.amateur.greendao.gen.DimensionDao;
import zenlabex.football.amateur.greendao.gen.DimensionTypeDao;
import zenlabex.football.amateur.greendao.gen.FirmwareDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.ApiService;
import zenlabex.football.amateur.mvp.data.remote.api.GeneralService;
import zenlabex.football.amateur.mvp.view.SplashView;
import zenlabex.football.amateur.tool.ExceptionTool;

import pellenor.sdk.PelleNor;

public class SplashPresenter extends BasePresenter<SplashView> {
    private static final String TAG = "SplashPresenter";
    /**
     * These are the arguments of start(), kept in fields so the request helpers can read them.
     * They must be assigned before any helper builds its request.
     */
    private String appVersion, appPlatform, firmVersion;

    /**
     * 0 表示初始的 1 说明有更新的版本 2 说名有更新但是用户取消
     */
    private int updateTag = 0;

    /**
     * Only the chain's terminal callbacks set this flag. goToNextPage does nothing while it is
     * false, so a cancelUpdate that arrives early waits for the chain to end.
     */
    private boolean isFinished = false;
    /**
     * Records whether the chain ended through onError (true) or onComplete (false).
     */
    private boolean isError = false;

    public SplashPresenter(SplashView mView) {
        super(mView);
    }

    /**
     * The no-argument start from the base presenter does nothing here, because the sequence needs
     * three version strings; callers use the overload below.
     */
    @Override
    public void start() {

    }

    /**
     * Called when the user declines the update dialog. Moving updateTag off 1 lets goToNextPage
     * reach the main screen. If the chain is still running, that navigation happens later from
     * onComplete or onError.
     */
    public void cancelUpdate() {
        updateTag = 2;
        goToNextPage();
    }

    /**
     * 开始业务逻辑
     */
    public void start(String appVersion, String firmVersion, String appPlatform) {

        // These must be stored before the chain is built, because getUploadDebugMessageObservable,
        // called right below, reads appVersion and appPlatform to build its request parts.
        this.appVersion = appVersion;
        this.appPlatform = appPlatform;
        this.firmVersion = firmVersion;

        // Each flatMap runs only after the previous response arrives. Any error skips all later
        // stages and goes straight to onError. addDisposable hands the subscription to the base
        // presenter.
        addDisposable(getUploadDebugMessageObservable()
                .flatMap(new Function<HttpResult<Object>, ObservableSource<HttpResult<Version>>>() {
                    // This stage runs after the upload response, or at once with an empty result
                    // when there was no log file. The log file is then deleted so the same log is
                    // not sent on the next launch; deleting a file that does not exist just
                    // returns false.
                    @Override
                    public ObservableSource<HttpResult<Version>> apply(@NonNull HttpResult<Object> o) throws Exception {
                        //保存成功后删除本地文件
                        TLog.getLogFile().delete();
                        return checkVersion();
                    }
                })
                .flatMap(new Function<HttpResult<Version>, ObservableSource<HttpResult<CharacterSets>>>() {
                    @Override
                    public ObservableSource<HttpResult<CharacterSets>> apply(@NonNull HttpResult<Version> versionHttpResult) throws Exception {
                        // compareVersion is positive only when the server's version is newer. For
                        // example, server 1.10.0 against app 1.9 compares 10 with 9 as numbers and
                        // flags an update, where a plain string compare would not. The dialog is
                        // shown, but the chain keeps going.
                        if (compareVersion(versionHttpResult.getData().getVersion(), appVersion) > 0) {
                            //有新版本
                            TLog.i(TAG, "有新版本");
                            // Marks an update as pending, so goToNextPage will not open the main
                            // screen until cancelUpdate resets this.
                            updateTag = 1;
                            mView.showUpdateDialog(versionHttpResult.getData());
                        } else {
                            TLog.i(TAG, "无新版本");
                        }
                        return checkCharacterSets();
                    }
                })
                .flatMap(new Function<HttpResult<CharacterSets>, ObservableSource<HttpResult<Dimensions>>>() {
                    @Override
                    public ObservableSource<HttpResult<Dimensions>> apply(@NonNull HttpResult<CharacterSets> characterSetsHttpResult) throws Exception {
                        CharacterSets data = characterSetsHttpResult.getData();
                        CharacterDao characterDao = GreenDaoManager.getInstance().getSession().getCharacterDao();
                        List<Character> charactersInDb = characterDao.loadAll();
                        List<Character> charactersInWeb = data.getCharactersets();
                        // Every character from the server has its raw, thumb and banner images
                        // fetched if they are missing on disk, whatever the database holds.
                        for (Character character : charactersInWeb) {
                            downloadCharacterIfNotExist(character);
                        }
                        // An empty table takes the whole server list in one transaction. Otherwise
                        // the table is reconciled by item id below.
                        if (charactersInDb.size() == 0) {
                            characterDao.insertInTx(charactersInWeb);
                        } else {
                            boolean isExist;
                            // Deletes local rows whose item id is no longer in the server list.
                            // This is a nested scan, so its cost grows with the local count times
                            // the server count.
                            for (Character characterDb : charactersInDb) {
                                isExist = false;
                                for (Character characterWeb : charactersInWeb) {
                                    if (characterWeb.getItemid().equals(characterDb.getItemid())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    characterDao.delete(characterDb);
                                }
                            }

                            // Inserts characters that are new to the database. When the stored
                            // version differs, it overwrites the row and downloads all three
                            // images again so the new artwork replaces the old. Rows with an equal
                            // version are left untouched.
                            for (Character characterWeb : charactersInWeb) {
                                Character characterDb = characterDao.load(characterWeb.getItemid());
                                if (characterDb == null) {
                                    characterDao.insert(characterWeb);
                                    //下载所有角色图片资源
                                    downloadCharacterIfNotExist(characterWeb);
                                } else if (characterDb.getVersion() != characterWeb.getVersion()) {
                                    characterDao.update(characterWeb);
                                    //下载所有角色图片资源
                                    downloadCharacter(characterWeb);
                                }
                            }
                        }
                        return checkDimensionsAndTypes();
                    }
                })
                .flatMap(new Function<HttpResult<Dimensions>, ObservableSource<HttpResult<Firmware>>>() {
                    @Override
                    public ObservableSource<HttpResult<Firmware>> apply(@NonNull HttpResult<Dimensions> data) throws Exception {
                        Dimensions dimensionsData = data.getData();
                        List<Dimension> dimensionsInWeb = dimensionsData.getDimensions();
                        List<DimensionType> typesInWeb = dimensionsData.getTypes();

                        DimensionTypeDao dimensionTypeDao = GreenDaoManager.getInstance().getSession().getDimensionTypeDao();
                        DimensionDao dimensionDao = GreenDaoManager.getInstance().getSession().getDimensionDao();

                        // Dimension types are upserted straight from the server list with no
                        // delete pass, so local types the server no longer lists stay in the
                        // table.
                        dimensionTypeDao.insertOrReplaceInTx(typesInWeb);

                        List<Dimension> dimensionsInDb = dimensionDao.loadAll();
                        // Dimensions follow the character pattern. An empty table gets a bulk
                        // insert; otherwise local rows whose dimensionid the server no longer
                        // lists are deleted.
                        if (dimensionsInDb.size() == 0) {
                            dimensionDao.insertInTx(dimensionsInWeb);
                        } else {
                            boolean isExist;
                            for (Dimension dimension : dimensionsInDb) {
                                isExist = false;
                                for (Dimension dimensionInWeb : dimensionsInWeb) {
                                    if (dimensionInWeb.getDimensionid() == dimension.getDimensionid()) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    dimensionDao.delete(dimension);
                                }
                            }

                            // Inserts each server dimension that has no local row under the same
                            // id.
                            for (Dimension dimensionInWeb : dimensionsInWeb) {
                                Dimension dimensionInDb = dimensionDao.load(dimensionInWeb.getDimensionid());
                                if (dimensionInDb == null) {
                                    dimensionDao.insert(dimensionInWeb);
                                } else if (dimensionInWeb.getVersion() != dimensionInDb.getVersion()) {
                                }
                            }
                        }
                        return checkFirmware();
                    }
                })
                .flatMap(new Function<HttpResult<Firmware>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@NonNull HttpResult<Firmware> data) throws Exception {
                        Firmware firmware = data.getData();
                        FirmwareDao firmwareDao = GreenDaoManager.getInstance().getSession().getFirmwareDao();
                        // The firmware table is cleared first. If neither firmware id below is
                        // set, it stays empty.
                        firmwareDao.deleteAll();
                        // Main firmware: the id and backup flag (numeric 1 means backup) go to the
                        // SDK, and the record is stored. The zip is downloaded only when
                        // PATH_FIRMWARE/<id>.zip is absent, so a finished download is not repeated
                        // on later launches. The download runs on its own and does not hold up
                        // this chain.
                        if (!TextUtils.isEmpty(firmware.getNextfirmwareid())) {
                            PelleNor.setLatelyFirmwareVersion(firmware.getNextfirmwareid());
                            PelleNor.setFirmwareBackUp(firmware.getNextfirmwareasbackup() == 1);
                            firmwareDao.insertOrReplace(firmware);

                            File f = new File(PelleNorConstants.PATH_FIRMWARE + File.separator + firmware.getNextfirmwareid() + ".zip");
                            if (!f.exists()) {
                                downloadFirmware(firmware);
                            }
                        }
                        // The tp firmware follows the main branch, but its backup flag is the
                        // string "1" and it uses PATH_FIRMWARETP. The same firmware object is
                        // upserted again, so when both ids are set the table still holds that one
                        // record.
                        if (!TextUtils.isEmpty(firmware.getNextfirmwareid_tp())) {
                            PelleNor.setsLatelyFirmwareVersionTp(firmware.getNextfirmwareid_tp());
                            if (firmware.getNextfirmwareasbackup_tp().equals("1")) {
                                PelleNor.setSfirmwareBackUpTp(true);
                            } else {
                                PelleNor.setSfirmwareBackUpTp(false);
                            }
                            firmwareDao.insertOrReplace(firmware);

                            File f = new File(PelleNorConstants.PATH_FIRMWARETP + File.separator + firmware.getNextfirmwareid_tp() + ".zip");
                            if (!f.exists()) {
                                downloadFirmwareTp(firmware);
                            }
                        }
                        // The emitted value is ignored; the single item only lets the chain reach
                        // onComplete.
                        return Observable.just(1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Even on failure the flow is marked finished and navigation is attempted,
                        // so an error does not leave the user on the splash screen. ExceptionTool
                        // unwraps the error before it is shown.
                        isFinished = true;
                        isError = true;
                        Throwable exception = ExceptionTool.getException(e);
                        mView.showError(exception);
                        // 尝试跳转
                        goToNextPage();
                    }

                    @Override
                    public void onComplete() {
                        // On success the finish tip is shown before navigating; goToNextPage may
                        // still stay put when an update is pending.
                        isFinished = true;
                        isError = false;
                        mView.showTips(PelleNorApp.app().getString(R.string.splash_tips_finish));
                        goToNextPage();
                    }
                }));
    }

    /**
     * 上传调试文件
     */
    private Observable<HttpResult<Object>> getUploadDebugMessageObservable() {
        Observable<HttpResult<Object>> upload_observable;
        File logFile = TLog.getLogFile();
        // With no log file, an empty HttpResult is emitted so the next stage still runs, without
        // any upload.
        if (!logFile.exists()) {
            checkVersion();
            upload_observable = Observable.just(new HttpResult<>());
        } else {
            // Otherwise the log goes as a multipart file part named debugmsgdata, with the app
            // version and platform as plain-text parts.
            RequestBody list = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("debugmsgdata", logFile.getName(), list);
            RequestBody version = RequestBody.create(MediaType.parse("text/plain"), appVersion);
            RequestBody platform = RequestBody.create(MediaType.parse("text/plain"), appPlatform);
            upload_observable = ServiceFactory.getInstance().createService(GeneralService.class).upload_debugmsg(body, version, platform);
        }
        return upload_observable;
    }

    private Observable<HttpResult<Version>> checkVersion() {
        // Shows the version tip, then returns the version-check request for the appVersion given
        // to start().
        mView.showTips(PelleNorApp.app().getString(R.string.splash_tips_version));
        return ServiceFactory.getInstance()
                .createService(ApiService.class)
                .check_android_version(appVersion);
    }

    private Observable<HttpResult<CharacterSets>> checkCharacterSets() {
        // Character sets and dimensions share the same resource tip text.
        mView.showTips(PelleNorApp.app().getString(R.string.splash_tips_resource));
        return ServiceFactory.getInstance()
                .createService(ApiService.class)
                .check_character_sets();
    }

    private Observable<HttpResult<Dimensions>> checkDimensionsAndTypes() {
        mView.showTips(PelleNorApp.app().getString(R.string.splash_tips_resource));
        return ServiceFactory.getInstance()
                .createService(ApiService.class)
                .check_dimensions();
    }

    private Observable<HttpResult<Firmware>> checkFirmware() {
        // No tip is shown for this step. The request sends a fixed device-type string with the
        // firmware version and platform given to start().
        return ServiceFactory.getInstance()
                .createService(ApiService.class)
                .get_firmware("anklet", firmVersion, appPlatform);
    }

    /**
     * Does nothing until the startup chain has ended. A first run, where the firstRun preference
     * defaults to true, goes to the guide. Otherwise a user with non-null getUserInfo goes to main
     * unless updateTag is 1, and anyone else goes to login. For example, a logged-in user on a
     * later run with the update dialog open gets no redirect until cancelUpdate sets updateTag to
     * 2.
     */
    public void goToNextPage() {
        if (isFinished) {
            boolean firstRun = SpUtils.getBoolean(PelleNorApp.app(), "firstRun", true);
            boolean isLogin = false;
            if (mView.getUserInfo() != null) {
                isLogin = true;
            }
            if (firstRun) {
                Log.i("tag", "tag222");
                mView.redirectGuide();
            } else {
                if (isLogin) {
                    if (updateTag != 1) {
                        mView.redirectMain();
                    }
                } else {
                    mView.redirectLogin();
                }
            }
        }
    }

    /**
     * Fetches each of the three images into PATH_CHARACTER_SETS/<itemid>/ only when that file is
     * missing, so a check after a complete download makes no requests.
     */
    private void downloadCharacterIfNotExist(Character character) {
        String ldpi = PelleNorConstants.PATH_CHARACTER_SETS + File.separator + character.getItemid();
        File f = new File(ldpi, "raw.png");
        if (!f.exists()) {
            DownloadHelper.downloadFile(character.getRaw(), ldpi, "raw.png");
        }
        f = new File(ldpi, "thumb.png");
        if (!f.exists()) {
            DownloadHelper.downloadFile(character.getThumb(), ldpi, "thumb.png");
        }
        f = new File(ldpi, "banner.png");
        if (!f.exists()) {
            DownloadHelper.downloadFile(character.getBanner(), ldpi, "banner.png");
        }
    }

    /**
     * Requests all three images whether or not the files already exist. Used when a character's
     * version changed.
     */
    private void downloadCharacter(Character character) {
        String ldpi = PelleNorConstants.PATH_CHARACTER_SETS + File.separator + character.getItemid();
        DownloadHelper.downloadFile(character.getRaw(), ldpi, "raw.png");
        DownloadHelper.downloadFile(character.getThumb(), ldpi, "thumb.png");
        DownloadHelper.downloadFile(character.getBanner(), ldpi, "banner.png");
    }

    /**
     * Compares dotted version strings segment by segment, and missing segments count as "0", so
     * 1.2 equals 1.2.0. Two all-digit segments compare as longs; anything else compares as
     * strings. For example, 2.0-beta against 2.0 compares "0-beta" with "0" lexically and returns
     * a positive value. The sign follows compareTo.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Saves both icons under PATH_DIMENSION_ICON/<dimensionid>/ as icon1.png and icon2.png.
     */
    private void downloadDimension(Dimension dimension) {
        DownloadHelper.downloadFile(dimension.getIcon1(), PelleNorConstants.PATH_DIMENSION_ICON + File.separator + dimension.getDimensionid(), "icon1.png");
        DownloadHelper.downloadFile(dimension.getIcon2(), PelleNorConstants.PATH_DIMENSION_ICON + File.separator + dimension.getDimensionid(), "icon2.png");
    }

    /**
     * Downloads the main firmware zip to PATH_FIRMWARE/<id>.zip. When it completes, the zip is
     * unpacked into a sibling folder named after the id. The subscribe, progress and failure
     * callbacks do nothing.
     */
    private void downloadFirmware(Firmware firmware) {
        String url = firmware.getNextfirmwarepath();
        DownloadHelper.downloadFile(url, new DownLoadSubscriber(PelleNorConstants.PATH_FIRMWARE, firmware.getNextfirmwareid() + ".zip") {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onProgress(double progress, long downloadByte, long totalByte) {

            }

            @Override
            public void onComplete(File file) {
                // 解压
                ZipUtil.Unzip(file.getAbsolutePath(), file.getParent() + File.separator + firmware.getNextfirmwareid() + File.separator);
            }

            @Override
            protected void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Same as downloadFirmware, but for the tp firmware: it uses PATH_FIRMWARETP and the tp id for
     * both the zip name and the unpack folder.
     */
    private void downloadFirmwareTp(Firmware firmware) {
        String url = firmware.getNextfirmwarepath_tp();
        DownloadHelper.downloadFile(url, new DownLoadSubscriber(PelleNorConstants.PATH_FIRMWARETP, firmware.getNextfirmwareid_tp() + ".zip") {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onProgress(double progress, long downloadByte, long totalByte) {

            }

            @Override
            public void onComplete(File file) {
                // 解压
                ZipUtil.Unzip(file.getAbsolutePath(), file.getParent() + File.separator + firmware.getNextfirmwareid_tp() + File.separator);
            }

            @Override
            protected void onFailed(Throwable e) {

            }
        });
    }
}
