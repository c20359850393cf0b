/*
 * Opens the album library's image picker with camera capture, three columns, the app's primary
 * colours and its release title. singleChoice reports the pick through onResultListener1 and
 * multipleChoice through onResultListener2. Each picked AlbumFile is reduced to its path and
 * wrapped in a SelectedFile before it reaches the caller's listener.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;

public class AlbumTool {
    /**
     * The listener is called once for each file in the result and is never called if the result is
     * empty.
     */
    public static void singleChoice(Context context, final onResultListener1 listener) {
        Album.image(context)
                .singleChoice()
                .camera(true)
                .widget(Widget.newDarkBuilder(context)
                        .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                        .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .navigationBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .title(R.string.app_name_release)
                        .build())
                .columnCount(3)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        for(AlbumFile albumFile : result){
                            listener.onResult(new SelectedFile(albumFile.getPath()));
                        }
                    }
                }).start();
    }

    /**
     * Lets the user pick at most nine images.
     */
    public static void multipleChoice(Context context, final onResultListener2 listener) {
        Album.image(context)
                .multipleChoice()
                .selectCount(9)
                .camera(true)
                .widget(Widget.newDarkBuilder(context)
                        .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                        .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .navigationBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .title(R.string.app_name_release)
                        .build())
                .columnCount(3)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // The listener gets one call with the whole list, which is empty if
                        // nothing came back.
                        List<SelectedFile> files=new ArrayList<>();
                        for(AlbumFile albumFile : result){
                            files.add(new SelectedFile(albumFile.getPath()));
                        }
                        listener.onResult(files);
                    }
                }).start();
    }

    /**
     * Carries only the file path, so callers do not depend on the album library's types.
     */
    public static class SelectedFile{
        private String path;

        public SelectedFile(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Receives one file per call from singleChoice.
     */
    public interface onResultListener1 {
        void onResult(SelectedFile file);
    }

    /**
     * Receives all picked files in one call from multipleChoice.
     */
    public interface onResultListener2 {
        void onResult(List<SelectedFile> files);
    }
}
