/*
 * Lets the user pick a team logo, either from a three-column grid of logos loaded by the presenter
 * or by uploading an image from the device album. onCreate wires up the grid and asks the
 * presenter for logos, and onLogoSuccess replaces the grid contents. The album path first requests
 * camera and storage permissions, then picks one file and hands it to the presenter for upload.
 * onUploadContentSuccess broadcasts the uploaded URL as a LogoSelectedEvent and closes the screen,
 * and TeamAddOrEditActivity picks that event up.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubLogo;
import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.event.LogoSelectedEvent;
import zenlabex.football.amateur.multitype.TeamLogoViewBinder;
import zenlabex.football.amateur.mvp.presener.SelectTeamLogoPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SelectTeamLogoView;
import zenlabex.football.amateur.tool.AlbumTool;
import zenlabex.football.amateur.tool.PermissionRequest;

public class SelectTeamLogoActivity extends MvpActivity<SelectTeamLogoPresenter> implements SelectTeamLogoView,
        PermissionRequest.PermissionCallback {

    private static final String TAG = "SelectTeamLogoActivity";
    private MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place rather than replaced, so the
     * adapter keeps seeing the current contents.
     */
    private List<Object> items;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectTeamLogoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(items);
        // ClubLogo is the only registered type, so items should hold only ClubLogo objects.
        adapter.register(ClubLogo.class,new TeamLogoViewBinder());
        setContentView(R.layout.activity_select_team_logo);
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);
        TopBarView topBarView = $(R.id.topBarView);
        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFromAlbum();
            }
        });
        mPresenter.getLogos();
    }

    @Override
    protected SelectTeamLogoPresenter createPresenter() {
        return new SelectTeamLogoPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this,throwable.getMessage());
    }

    @Override
    public void onLogoSuccess(List<ClubLogo> clublogos) {
        // Clearing before adding means a repeated load replaces the grid instead of appending to
        // it.
        items.clear();
        items.addAll(clublogos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadContentSuccess(UploadContent uploadContent) {
        // Source 0 is the value TeamAddOrEditActivity checks before applying the path, so this
        // event sets the logo on that form.
        RxBus.getInstance().send(new LogoSelectedEvent(0,uploadContent.getContent_url()));
        finish();
    }

    private void selectFromAlbum() {
        // The activity is both the context and the callback, so onPermissionSuccess or
        // onPermissionFailure follows the request.
        PermissionRequest.newInstance(this, this)
                .request(PermissionRequest.Permission.CAMERA, PermissionRequest.Permission.STORAGE);
    }

    @Override
    public void onPermissionSuccess() {
        AlbumTool.singleChoice(this, new AlbumTool.onResultListener1() {
            @Override
            public void onResult(AlbumTool.SelectedFile selectedFile) {
                // Uploads the chosen file. The result arrives in onUploadContentSuccess, and
                // errors arrive in showError.
                mPresenter.uploadContent(new File(selectedFile.getPath()));
            }
        });
    }

    @Override
    public void onPermissionFailure() {
        // A denied permission is only logged. The screen stays open and the preset grid remains
        // usable.
        TLog.i(TAG,"getPermissionNo");
    }
}
