package zenlabex.football.amateur.tool;

import android.content.Context;

import com.pellenor.library.util.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBTool {

    private static final String TAG = "DBTool";

    /**
     * Copies the asset of that name into the app's database folder, unless a database of that
     * name is already there. Runs on the calling thread; a failed copy is removed again.
     */
    public static void copyAssertDbFile(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            TLog.e(TAG, "copyAssertDbFile " + dbName + ": " + e);
            dbFile.delete();
        }
    }
}
