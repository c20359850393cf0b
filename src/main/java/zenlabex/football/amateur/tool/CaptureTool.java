/*
 * Renders on-screen report layouts into JPEG files under the app's external cache "capture"
 * directory and hands them out as RxJava Observables. Each public capture method first checks for
 * a file already saved for that report kind and game id, and if one exists it emits that file
 * directly. Otherwise it draws the layout to a bitmap, may stack a header view above and a
 * generated share footer below, compresses the result and returns the file. The chain subscribes
 * on the io scheduler and delivers on the main thread. The footer combines a bundled background
 * with a QR code image downloaded from a URL kept in shared preferences.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.ViewUtils;

import io.bugtags.agent.instrumentation.HttpInstrumentation;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;

public class CaptureTool {
    /**
     * Team reports are saved as TeamReport plus the game id, so repeated calls for one game reuse
     * the same file.
     */
    public static Observable<File> captureTeamReportPicture(String gameId, @NonNull LinearLayout linearLayout,
                                                            View headerView) {
        return getReportFile(0, gameId, linearLayout, headerView);
    }

    public static Observable<File> capturePersonReportPicture(long gameId, @NonNull LinearLayout linearLayout,
                                                              View headerView) {
        // The numeric id is concatenated into the file name, so game 42 becomes
        // PersonReport42.jpg.
        return getReportFile(1, gameId + "", linearLayout, headerView);
    }

    /**
     * Any type other than 0 produces a person report; the type only picks the file name prefix,
     * and the drawing is identical for both.
     */
    private static Observable<File> getReportFile(int type, String gameId, @NonNull LinearLayout linearLayout,
                                                  View headerView) {
        String reportName;
        if (type == 0) {
            reportName = "TeamReport";
        } else {
            reportName = "PersonReport";
        }
        // External cache storage must be available here, because its path is used directly without
        // a check.
        String saveDirPath =
                PelleNorApp.app().getExternalCacheDir().getAbsolutePath() + File.separator + "capture";
        // Example: type 1 with game id "42" gives <cache>/capture/PersonReport42.jpg, the same
        // path the writing step later builds from saveDir.
        final File[] path = {new File(saveDirPath + File.separator + reportName + gameId + ".jpg")};
        Observable<File> observable;
        // An existing file skips all drawing, so this method never refreshes a capture; a new one
        // is drawn only after that file is gone.
        if (path[0].exists()) {
            observable = Observable.just(path[0]);
        } else {
            observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Bitmap> e) throws Exception {
                    // The last child is left out of the captured body
                    int h = 0;
                    // Example: children with heights 300, 500 and 200 give h = 800, so the
                    // 200-pixel last child falls outside the bitmap. With only one child h stays
                    // 0, Bitmap.createBitmap throws, and Observable.create routes that exception
                    // to onError.
                    for (int i = 0; i < linearLayout.getChildCount() - 1; i++) {
                        h += linearLayout.getChildAt(i).getHeight();
                    }
                    Bitmap bitmapBody = Bitmap.createBitmap(linearLayout.getWidth(), h, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmapBody);
                    // The whole layout draws from its top-left corner, and anything below height h
                    // is clipped by the bitmap's bounds.
                    linearLayout.draw(canvas);
                    e.onNext(bitmapBody);
                    e.onComplete();
                }
            }).map(new Function<Bitmap, Bitmap>() {
                @Override
                public Bitmap apply(@io.reactivex.annotations.NonNull Bitmap bitmapBody) throws Exception {
                    // The header is drawn at its current size, so it must already be laid out; a
                    // zero width or height makes createBitmap throw.
                    Bitmap bitmapHead = getBitmapFromView(headerView);
                    // This step may wait on a network download for the QR code, and it runs on the
                    // io scheduler set at the end of the chain.
                    Bitmap bitmapFoot = getShareBottom(linearLayout.getContext());
                    // Height is body plus header plus footer. Example: header 200, body 800 and
                    // footer 400 give a 1400-pixel image with the body at y = 200 and the footer
                    // at y = 1000. Width follows the body, so a wider header or footer is cut at
                    // the right edge.
                    Bitmap newBitmap = Bitmap.createBitmap(bitmapBody.getWidth(),
                            bitmapBody.getHeight() + headerView.getHeight() + bitmapFoot.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    Canvas c = new Canvas(newBitmap);
                    c.drawBitmap(bitmapHead, 0, 0, null);
                    c.drawBitmap(bitmapBody, 0, bitmapHead.getHeight(), null);
                    c.drawBitmap(bitmapFoot, 0, bitmapHead.getHeight() + bitmapBody.getHeight(), null);
                    c.save(Canvas.ALL_SAVE_FLAG);
                    c.restore();
                    // The body and header bitmaps are freed once they are merged into newBitmap.
                    bitmapBody.recycle();
                    bitmapHead.recycle();
                    System.gc();
                    return newBitmap;
                }
            }).map(new Function<Bitmap, File>() {
                @Override
                public File apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                    // Creates the capture directory on first use; if it cannot be created, opening
                    // the output stream below fails with an IOException.
                    File saveDir = new File(saveDirPath);
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    File file = new File(saveDir, reportName + gameId + ".jpg");
                    // If a file appeared after the check in getReportFile, it is returned as is
                    // and the new bitmap is not written.
                    if (!file.exists()) {
                        FileOutputStream os = null;
                        try {
                            os = new FileOutputStream(file);
                            // JPEG quality 20 out of 100 keeps the shared files small at low image
                            // quality.
                            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
                            bitmap.recycle();
                            // compress reports failure through its return value rather than an
                            // exception, so the failure is turned into an IOException to reuse the
                            // cleanup path below.
                            if (!written) {
                                throw new IOException("JPEG not written");
                            }
                            os.close();
                        } catch (IOException e) {
                            // On an IOException the partial file is removed and the error is
                            // passed on.
                            e.printStackTrace();
                            file.delete();
                            throw e;
                        } finally {
                            // Runs on every path, so the stream is closed even when an exception
                            // is thrown before the close inside the try block.
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The subscriber receives this file on the main thread because of observeOn.
                    return file;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    /**
     * Uses the same caching and writing as getReportFile under the GameCost prefix, but the body
     * includes every child and there is no header or footer. Example: children of 300 and 500 give
     * an 800-pixel image.
     */
    public static Observable<File> getGameCostPicture(long gameId, @NonNull LinearLayout linearLayout) {
        String reportName = "GameCost";
        String saveDirPath =
                PelleNorApp.app().getExternalCacheDir().getAbsolutePath() + File.separator + "capture";
        final File[] path = {new File(saveDirPath + File.separator + reportName + gameId + ".jpg")};
        Observable<File> observable;
        if (path[0].exists()) {
            observable = Observable.just(path[0]);
        } else {
            observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Bitmap> e) throws Exception {
                    int h = 0;
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        h += linearLayout.getChildAt(i).getHeight();
                    }
                    Bitmap bitmapBody = Bitmap.createBitmap(linearLayout.getWidth(), h, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmapBody);
                    linearLayout.draw(canvas);
                    e.onNext(bitmapBody);
                    e.onComplete();
                }
            }).map(new Function<Bitmap, File>() {
                @Override
                public File apply(@io.reactivex.annotations.NonNull Bitmap bitmap) throws Exception {
                    File saveDir = new File(saveDirPath);
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    File file = new File(saveDir, reportName + gameId + ".jpg");
                    if (!file.exists()) {
                        FileOutputStream os = null;
                        try {
                            os = new FileOutputStream(file);
                            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
                            bitmap.recycle();
                            if (!written) {
                                throw new IOException("JPEG not written");
                            }
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                            throw e;
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return file;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    /**
     * Downloads and decodes an image. Any exception, such as a malformed URL or a failed
     * connection, is printed and yields null, and a stream that BitmapFactory cannot decode also
     * gives null. The connection is wrapped by HttpInstrumentation before use, and the finally
     * block closes the stream and disconnects HTTP connections whether or not decoding succeeds.
     */
    private static Bitmap decodeBitmapFromUrl(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection connection = HttpInstrumentation.openConnection(url.openConnection());
            InputStream in = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws the view at its current laid-out size into a new bitmap; it does not measure or lay
     * out the view itself.
     */
    private static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static Bitmap getShareBottom(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        String text = context.getString(R.string.share_bottom_text);
        Bitmap background = BitmapFactory.decodeResource(PelleNorApp.app().getResources(), R.drawable.bg_share_bottom);
        // Scales the background to the screen width and keeps its aspect ratio: a 1080x360 image
        // on a 720-pixel screen gives widthScale 1.5 and a 720x240 result.
        float widthScale = 1.0f * background.getWidth() / width;
        Bitmap scaledBackground = Bitmap.createScaledBitmap(background, width, (int) (background.getHeight() / widthScale), false);
        // createScaledBitmap returns the same object when no resizing is needed. A mutable copy is
        // taken in that case because the canvas draws on it and the original background is
        // recycled before returning.
        if (scaledBackground == background) {
            scaledBackground = background.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(scaledBackground);
        // The QR image URL comes from shared preferences under "share_qr_code_url"; without a
        // decodable image the footer is the plain background with no caption.
        Bitmap decodeBitmap = decodeBitmapFromUrl(SpUtils.getString(PelleNorApp.app(), "share_qr_code_url",""));
        if (decodeBitmap != null) {
            // QR code centered, caption below it
            Paint paint = new Paint();
            // The QR code is a square a third of the screen width, centred both ways: width 720 on
            // a 240-tall footer gives a 240-pixel square at left 240, top 0.
            int qrWidth = width / 3;
            int left = (width - qrWidth) / 2;
            int top = (scaledBackground.getHeight() - qrWidth) / 2;
            Rect qrRect = new Rect(left, top, left + qrWidth, top + qrWidth);
            canvas.drawBitmap(decodeBitmap, null, qrRect, paint);

            Rect textRect = new Rect();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(ViewUtils.sp2px(context, 18.0f));
            paint.setColor(Color.WHITE);
            paint.getTextBounds(text, 0, text.length(), textRect);
            // x centres the text by subtracting its measured width from the screen width; the
            // baseline sits 10dp below the QR code plus half the text height.
            canvas.drawText(text, (width - textRect.right + textRect.left) / 2
                    , qrRect.bottom + ViewUtils.dp2px(context, 10) + (textRect.bottom - textRect.top) / 2, paint);
            decodeBitmap.recycle();
        }
        // The original background can be freed because all drawing went to scaledBackground, which
        // by this point is always a different object.
        background.recycle();
        return scaledBackground;
    }

    public static boolean checkAndroidNotBelowR() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /**
     * True only when the support level reported by PelleNorApp.wxapi is at or above the fixed
     * threshold.
     */
    public static boolean checkVersionValid(Context context) {
        if (PelleNorApp.wxapi.getWXAppSupportAPI() >= 0x27000D00) {
            return true;
        } else {
            return false;
        }
    }
}
