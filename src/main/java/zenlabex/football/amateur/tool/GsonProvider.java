/*
 * Provides one shared Gson instance, created on the first call to get() through a nested holder
 * class.
 */
package zenlabex.football.amateur.tool;

import com.google.gson.Gson;

public class GsonProvider {
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    public static Gson get() {
        return GsonHolder.gson;
    }
}
