/*
 * Saves edits to the user's profile, uploading a new file first when one is given. The public
 * updateUserInfo checks the file: if it exists, the file goes up as a multipart upload, and only
 * after that succeeds is the bean turned into JSON and posted through the private overload.
 * Otherwise the JSON is posted at once. Both requests run on the io scheduler, report on the
 * Android main thread and are registered with addDisposable.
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
import zenlabex.football.amateur.bean.UpdateUserInfoBean;
import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.PersonInfoView;
import zenlabex.football.amateur.tool.GsonProvider;

public class PersonInfoPresenter extends BasePresenter<PersonInfoView> {

    public PersonInfoPresenter(PersonInfoView view) {
        super(view);
    }

    /**
     * Posts a body that is already JSON. Success calls onUpdateSuccess and any failure goes to
     * showError.
     */
    private void updateUserInfo(String body) {
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .update_info(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onUpdateSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }


    public void updateUserInfo(File file, UpdateUserInfoBean body) {
        // A null file, or a path that does not exist, skips the upload, so the profile update is
        // sent with no new file.
        if (file != null && file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file travels in a form part named "content" under its own file name; for
            // example, avatar.jpg is sent with filename avatar.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("content", file.getName(), requestBody);
            //先上传图片
            addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                    .upload_content(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<UploadContent>() {
                        @Override
                        protected void onSuccess(UploadContent uploadContent) {
                            mView.onUploadContentSuccess(uploadContent);
                            // The bean is serialized only after onUploadContentSuccess returns, so
                            // any change the view makes to it in that callback is sent. If the
                            // upload fails, no update request is made.
                            updateUserInfo(GsonProvider.get().toJson(body));
                        }

                        @Override
                        protected void onFailed(Throwable throwable) {
                            mView.showError(throwable);
                        }
                    })
            );
        } else {
            updateUserInfo(GsonProvider.get().toJson(body));
        }
    }
}
