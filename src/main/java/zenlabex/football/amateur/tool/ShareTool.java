/*
 * Shares links and images to WeChat chats or the timeline through the shared PelleNorApp.wxapi,
 * and copies links to the clipboard. Link shares wrap the URL in a webpage message whose thumbnail
 * is the launcher icon. Image shares take one of two paths. With Android 11 or later and a new
 * enough WeChat, bitmapSaveFile writes the bitmap on an IO thread, getFileUri turns the file into
 * a content URI that WeChat may read, and sendImageToWeiXinOs11 sends it from the main thread.
 * Otherwise the plain file path goes straight into the message.
 */
package zenlabex.football.amateur.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;

/**
 * Helpers for sharing to WeChat through PelleNorApp.wxapi. Every share method first checks that
 * WeChat is installed and only shows a toast when it is not.
 */
public class ShareTool {
    /**
     * Places url on the system clipboard as a plain-text clip labelled shareLink, replacing
     * whatever primary clip was there.
     */
    public static void copyLink(Context context, String url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("shareLink", url);
        cm.setPrimaryClip(mClipData);
    }


    /**
     * Sends a webpage card for url to the WeChat timeline scene, with title and content as its
     * heading and description.
     */
    public static void shareToWeChatMoment(String title, String content, String url) {
        if (!PelleNorApp.wxapi.isWXAppInstalled()) {

            ToastUtil.info(PelleNorApp.app(), PelleNorApp.app().getString(R.string.login_wechat_not_install));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            // The launcher icon is decoded and scaled to a 150 by 150 thumbnail on each call. Both
            // bitmaps are recycled only after sendReq has been called with the message.
            Bitmap bmp = BitmapFactory.decodeResource(PelleNorApp.app().getResources(), R.mipmap.ic_launcher);
            Bitmap thmBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.setThumbImage(thmBmp);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so requests sent at
            // different moments carry different ids.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            PelleNorApp.wxapi.sendReq(req);
            bmp.recycle();
            thmBmp.recycle();
        }
    }

    /**
     * Shares an image to the timeline scene. The fallback branch uses attachmentId as a file path,
     * while the Android 11 branch reads imgFile instead.
     */
    public static void shareToWeChatMoment(Context context, String attachmentId, File imgFile) {

        if (!PelleNorApp.wxapi.isWXAppInstalled()) {
            ToastUtil.info(PelleNorApp.app(), PelleNorApp.app().getString(R.string.login_wechat_not_install));
        } else {
            // Both checks must pass for the content-URI route: WeChat's supported API level must
            // reach the fixed minimum in checkVersionValid, and the device must run Android 11
            // (API 30) or later. If either fails, the plain path is passed instead.
            if (checkVersionValid(context) && checkAndroidNotBelowR()) {
                // check version
                Bitmap bmp = null;
                Log.i("tag", "imgPath1:" + imgFile.getAbsolutePath() + "/" + attachmentId);
                // Only imgFile is decoded here, and attachmentId appears just in the log line. A
                // failed decode yields null, which sendImageToWeiXinOs11 ignores without a toast.
                bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                sendImageToWeiXinOs11(context, bmp, SendMessageToWX.Req.WXSceneTimeline);
            } else {
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(attachmentId);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap bmp = BitmapFactory.decodeFile(attachmentId);
                // The thumbnail is scaled to 50 by 150 pixels here, while the friend variant uses
                // 100 by 300.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 50, 150, true);
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                PelleNorApp.wxapi.sendReq(req);
                bmp.recycle();
                thumbBmp.recycle();
            }
        }
    }


    /**
     * Same two-branch flow as the image timeline share, but the request targets the chat session
     * scene.
     */
    public static void shareToWeChatFriend(Context context, String attachmentId, File imgFile) {
        if (!PelleNorApp.wxapi.isWXAppInstalled()) {
            ToastUtil.info(PelleNorApp.app(), PelleNorApp.app().getString(R.string.login_wechat_not_install));
        } else {
            if (checkVersionValid(context) && checkAndroidNotBelowR()) {
                // check version
                Bitmap bmp = null;
                Log.i("tag", "imgPath2:" + imgFile.getAbsolutePath() + "/" + attachmentId);
                bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                sendImageToWeiXinOs11(context, bmp, SendMessageToWX.Req.WXSceneSession);
            } else {
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(attachmentId);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap bmp = BitmapFactory.decodeFile(attachmentId);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 300, true);
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                PelleNorApp.wxapi.sendReq(req);
                bmp.recycle();
                thumbBmp.recycle();
            }
        }
    }

    /**
     * Sends the same webpage card as the link timeline share, but to the chat session scene.
     */
    public static void shareToWeChatFriend(String title, String content, String url) {
        if (!PelleNorApp.wxapi.isWXAppInstalled()) {
            ToastUtil.info(PelleNorApp.app(), PelleNorApp.app().getString(R.string.login_wechat_not_install));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            Bitmap bmp = BitmapFactory.decodeResource(PelleNorApp.app().getResources(), R.mipmap.ic_launcher);
            Bitmap thmBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.setThumbImage(thmBmp);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            PelleNorApp.wxapi.sendReq(req);
            bmp.recycle();
            thmBmp.recycle();
        }
    }

    /**
     * Android11.0以上: 分享图片
     *
     * @param context
     * @param bitmap
     * @param screenType 0:微信好友，1:朋友圈
     */
    public static void sendImageToWeiXinOs11(Context context, final Bitmap bitmap, int screenType) {
        // A null bitmap, as from a failed decode, returns without sending anything or telling the
        // user.
        if (bitmap != null) {
            // bitmapSaveFile writes the file on the IO scheduler, and observeOn moves the callback
            // to the main thread, where the request is built and sent.
            bitmapSaveFile(context, bitmap).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            // A content URI string is used instead of a raw path because
                            // getFileUri grants WeChat read access to it. It is null if the saved
                            // file no longer exists.
                            String contentPath = getFileUri(context, file);
                            Log.i("tag", "contentPath:" + contentPath);

                            WXImageObject imgObj = new WXImageObject();
                            imgObj.setImagePath(contentPath);


                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            // The thumbnail is scaled from the caller's bitmap, which is then
                            // recycled after sendReq, so callers must not use that bitmap once the
                            // save succeeds.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 300, true);
                            msg.setThumbImage(thumbBmp);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = screenType;
                            PelleNorApp.wxapi.sendReq(req);
                            bitmap.recycle();
                            thumbBmp.recycle();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a save error nothing is sent, the bitmap is left unrecycled, and
                            // the failure is only logged.
                            Log.i("tag", "Failed to save share image.", throwable);
                        }
                    });

        }
    }

    /**
     * bitmapSave
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static Observable<File> bitmapSaveFile(@NonNull final Context context,
                                                  @NonNull final Bitmap bitmap) {
        // Emits exactly one File and then completes, or signals onError on an IOException. The
        // subscribeOn call at the end runs this body on the IO scheduler, so nothing is written
        // until something subscribes.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                OutputStream outputStream = null;
                try {
                    // The millisecond timestamp keeps file names distinct between calls.
                    String compressPath = "img_" + System.currentTimeMillis() + ".jpg";
                    // Files go in a shareData folder under the app's external files directory.
                    File screenshotsDir = new File(context.getExternalFilesDir(null), "shareData");

                    //不存在则创建
                    if (!screenshotsDir.exists()) {
                        screenshotsDir.mkdirs();
                    } else {
                        // An existing folder is emptied of plain files before each save, so only
                        // the newest share image remains there; subfolders are left alone.
                        File[] files = screenshotsDir.listFiles();
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }

                    File mediaFile = new File(screenshotsDir, compressPath);
                    outputStream = new BufferedOutputStream(new FileOutputStream(mediaFile));
                    // Writes JPEG at quality 90, and flush pushes the buffered bytes into the file
                    // before it is emitted.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    emitter.onNext(mediaFile);
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    // The stream is closed in finally on both the success and error paths. A close
                    // failure is logged but does not change what was emitted.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.i("tag", "Failed to close OutputStream.");
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Build.VERSION_CODES.R is API level 30, Android 11.
     */
    public static boolean checkAndroidNotBelowR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * check version
     *
     * @param context
     * @return
     */
    public static boolean checkVersionValid(Context context) {
        // Compares WeChat's reported supported API level with a fixed minimum; the context
        // argument is not used.
        return PelleNorApp.wxapi.getWXAppSupportAPI() >= 0x27000D00;
    }


    /**
     * Builds a content URI for the file through the FileProvider registered under this authority,
     * then grants the WeChat package read permission on it so WeChat can open the image.
     */
    public static String getFileUri(Context context, File file) {
        String contentPath = null;
        if (file != null && file.exists()) {
            Uri contentUri = FileProvider.getUriForFile(context, "zenlabex.football.amateur.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentPath = contentUri.toString();
        }
        // Returns null when file is null or does not exist, and no permission is granted in that
        // case.
        return contentPath;
    }
}
