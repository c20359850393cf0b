/*
 * Finishes the given context only when it is an Activity; any other context is ignored.
 */
package zenlabex.football.amateur.tool;

import android.app.Activity;
import android.content.Context;

public class ActivityTool {
    public static void finish(Context context){
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
