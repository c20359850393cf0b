/*
 * Loads the number typeface from the app's assets on the first call, then returns that same cached
 * instance to every later caller.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceTool {
    private static Typeface sNumberTypeFace;

    public static Typeface getNumberTypeFace(Context context) {
        if(sNumberTypeFace == null) {
            sNumberTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/big_noodle_titling.ttf");
        }

        return sNumberTypeFace;
    }
}
