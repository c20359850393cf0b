/*
 * Lists the pictures attached to a game and uploads new ones in two chained steps. uploadTitbit
 * sends all files as one multipart request to the user service, which returns content ids.
 * uploadToGameTitbit then links those ids to the game as JSON and, on success, reloads the list
 * through getGameTitbits. Each step runs on the IO scheduler, reports on the main thread and
 * registers with addDisposable; a failure at any step ends the chain with showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.UploadContents;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.GameTitbitView;
import zenlabex.football.amateur.tool.GsonProvider;

public class GameTitbitPresenter extends BasePresenter<GameTitbitView> {
    public GameTitbitPresenter(GameTitbitView view) {
        super(view);
    }

    /**
     * Calls get_content_list with the fixed arguments 0 and 100 and hands the contentitems of the
     * reply to the view.
     */
    public void getGameTitbits(final long gameId) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_content_list(gameId, 0, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameTitbitResult>() {
                    @Override
                    protected void onSuccess(GameTitbitResult gameTitbitResult) {
                        mView.onGameTitbitsSuccess(gameTitbitResult.getContentitems());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Each file becomes a part named content plus its index, and a final count part gives the
     * number of files. Two files give content0, content1 and count 2; an empty list gives only
     * count 0. Every file is labelled image/jpeg, whatever its real type.
     */
    public void uploadTitbit(final long gameId, List<File> fileList) {
        List<MultipartBody.Part> files = new ArrayList<>();
        int i = 0;

        for (File file : fileList) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("content" + i, file.getName(),
                            requestFile);
            files.add(body);
            i++;
        }
        // The count part has to be added after the loop, because only then does i equal the number
        // of file parts.
        files.add(MultipartBody.Part.createFormData("count", String.valueOf(i)));

        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .upload_contents(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<UploadContents>() {
                    @Override
                    protected void onSuccess(UploadContents uploadContents) {
                        // The returned content ids are turned into a JSON string with
                        // GsonProvider's Gson and passed to the second step.
                        uploadToGameTitbit(gameId, GsonProvider.get().toJson(uploadContents.getContentids()));
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Second upload step: it links content ids that were already uploaded to the game, and is
     * started only from uploadTitbit's success callback.
     */
    private void uploadToGameTitbit(long gameId, String contentIds) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .submit_contents(gameId, contentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onUploadContentSuccess();
                        // The list is fetched again after the success notice, so the view gets a
                        // fresh list once the ids are linked.
                        getGameTitbits(gameId);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
