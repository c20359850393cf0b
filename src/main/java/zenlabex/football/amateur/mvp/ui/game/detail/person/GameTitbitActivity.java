/*
 * Shows a game's titbits as a four-column grid and lets the user upload more. onCreate reads
 * gameId from the Intent and asks GameTitbitPresenter for the items. onGameTitbitsSuccess fills
 * the grid and writes the count into the title. Both the top-bar right image and the upload button
 * open the same confirm dialog. Confirming asks for camera and storage permission together. When
 * granted, AlbumTool's multiple choice returns the picked files, and they are uploaded under the
 * same gameId.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.multitype.GameTitbitViewBinder;
import zenlabex.football.amateur.mvp.presener.GameTitbitPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.BottomConfirmDialog;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.GameTitbitView;
import zenlabex.football.amateur.tool.AlbumTool;
import zenlabex.football.amateur.tool.PermissionRequest;

public class GameTitbitActivity extends MvpActivity<GameTitbitPresenter> implements GameTitbitView, PermissionRequest.PermissionCallback {

    private static final String TAG = "GameTitbitActivity";
    private TopBarView mTopBarView;
    private RecyclerView mRecyclerView;
    private PressButton mBtnUpload;

    public static void start(Context context, long gameId) {
        Intent starter = new Intent(context, GameTitbitActivity.class);
        starter.putExtra("gameId", gameId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_titbit);
        initView();
        // gameId is not kept in a field. onPermissionSuccess reads it from the Intent again, so
        // both reads use the key "gameId" and the default 0.
        mPresenter.getGameTitbits(getIntent().getLongExtra("gameId", 0));
    }

    @Override
    protected GameTitbitPresenter createPresenter() {
        return new GameTitbitPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onGameTitbitsSuccess(List<GameTitbitResult.GameTitbitBean> contentitems) {
        // An empty result hides the grid instead of attaching an empty adapter. A non-empty result
        // builds a new adapter that replaces any earlier one.
        if (contentitems.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            MultiTypeAdapter adapter = new MultiTypeAdapter(contentitems);
            adapter.register(GameTitbitResult.GameTitbitBean.class, new GameTitbitViewBinder(this));
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // The count is shown in both cases. For example, 3 items give the titbits title followed
        // by "(3)", and an empty result gives "(0)".
        mTopBarView.setTitle(getString(R.string.game_detail_titbits) + "(" + contentitems.size() + ")");
    }

    @Override
    public void onUploadContentSuccess() {
        // Success only shows a toast. Nothing here reloads the grid after an upload.
        ToastUtil.success(this, getString(R.string.game_titbit_upload_success));
    }

    private void initView() {
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnUpload = (PressButton) findViewById(R.id.btn_upload);
        // The grid uses a span count of 4, so items wrap every four cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mTopBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadDialog();
            }
        });

        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadDialog();
            }
        });

    }

    private void showUploadDialog() {
        // The dialog's buttons read upload and cancel. Only confirm goes on to the permission
        // request.
        final BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog(GameTitbitActivity.this, getString(R.string.upload), getString(R.string.cancel));
        bottomConfirmDialog.setOnConfirmListener(new BottomConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                chooseTitbit();
            }
        });
        bottomConfirmDialog.show();
    }

    private void chooseTitbit() {
        // Both permissions are requested in one call. The result comes back to this activity
        // through onPermissionSuccess or onPermissionFailure.
        PermissionRequest.newInstance(GameTitbitActivity.this, this).request(PermissionRequest.Permission.CAMERA, PermissionRequest.Permission.STORAGE);
    }

    @Override
    public void onPermissionSuccess() {
        AlbumTool.multipleChoice(this, new AlbumTool.onResultListener2() {
            @Override
            public void onResult(List<AlbumTool.SelectedFile> selectedFileList) {
                List<File> files = new ArrayList<>();
                // Each selected path becomes a File, in selection order, before the whole list is
                // uploaded in a single presenter call.
                for (AlbumTool.SelectedFile file : selectedFileList) {
                    files.add(new File(file.getPath()));
                }
                mPresenter.uploadTitbit(getIntent().getLongExtra("gameId", 0), files);
            }
        });
    }

    @Override
    public void onPermissionFailure() {
        // A denial is only logged. The user gets no message, and no picker opens.
        TLog.i(TAG, "getPermissionNo");
    }
}
