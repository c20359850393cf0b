/*
 * Serves the team logo picker from two sources: getLogos loads the preset club logos, and
 * uploadContent sends a file the user picked. The two requests are independent. Each runs on the
 * io scheduler, reports on the main thread and sends errors to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.bean.result.ClubLogoResult;
import zenlabex.football.amateur.mvp.data.remote.api.GeneralService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.SelectTeamLogoView;

public class SelectTeamLogoPresenter extends BasePresenter<SelectTeamLogoView> {

    public SelectTeamLogoPresenter(SelectTeamLogoView view) {
        super(view);
    }

    public void getLogos() {
        addDisposable(ServiceFactory.getInstance().createService(GeneralService.class)
                .check_club_logos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubLogoResult>() {
                    @Override
                    protected void onSuccess(ClubLogoResult clubLogoResult) {
                        // Only the logo list from getClublogos() is passed on to the view.
                        mView.onLogoSuccess(clubLogoResult.getClublogos());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));

    }

    public void uploadContent(File file) {
        // The file is wrapped as multipart form data in a part named "content" under its own file
        // name, the same form PersonInfoPresenter uses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("content", file.getName(), requestBody);
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .upload_content(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<UploadContent>() {
                    @Override
                    protected void onSuccess(UploadContent uploadContent) {
                        // The view receives the UploadContent result unchanged; nothing here links
                        // it to a team.
                        mView.onUploadContentSuccess(uploadContent);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }
}
