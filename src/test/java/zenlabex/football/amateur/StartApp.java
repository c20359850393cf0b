package zenlabex.football.amateur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.device.StandinDevice;

/**
 * The start (README): the stand-ins on this machine, then the app from its manifest, PelleNorApp (as
 * TestPelleNorApp, which points the SDK at this machine before the app starts) and the launcher activity, with the host doing its part: each activity and service the app starts is started, the
 * loopers are idled, and each screen is saved as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        StandinDevice device = new StandinDevice();
        device.start();
        Host.setUp();
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity activity = Host.start(launcher);
        int n = 0;
        while (activity != null) {
            Host.idle();
            while (Host.nextService() != null) {
                Host.idle();
            }
            save(activity.getWindow().getDecorView(), ++n, activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), ++n, dialog.getClass().getSimpleName());
            }
            activity = Host.next();
        }
        device.stop();
    }

    private static void save(View view, int n, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", n, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
