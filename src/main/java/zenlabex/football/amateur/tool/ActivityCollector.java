/*
 * Groups live activities under a category name in one static map, so a whole group can be finished
 * together.
 */
package zenlabex.football.amateur.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCollector {
    /**
     * Holds strong references to each activity until finishActivity or removeActivity drops it;
     * access is not synchronized.
     */
    private static Map<String, List<Activity>> listMap = new HashMap<>();
    

    public static void addActivity(String category,Activity activity){
        if(listMap.get(category) == null){
            listMap.put(category,new ArrayList<Activity>());
        }
        listMap.get(category).add(activity);

    }

    /**
     * Unknown categories are ignored; otherwise each listed activity is asked to finish and the
     * whole category is dropped.
     */
    public static void finishActivity(String category){
        if(listMap.get(category) != null){
            for(Activity activity : listMap.get(category)){
                activity.finish();
            }
            listMap.remove(category);
        }
    }

    /**
     * Leaves an empty list behind when the last activity of a category is removed.
     */
    public static void removeActivity(String category,Activity activity){
        if(listMap.get(category) != null){
            listMap.get(category).remove(activity);
        }
    }

}
