/*
 * Maps a motion data record's analysis status to user-facing strings from the app's resources: a
 * bracketed short status and a longer tip. Both methods compare the status against the failed,
 * analyzing and waiting constants and return null for any other status.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.text.TextUtils;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.result.MotionData;

public class MotionDataStateTool {
    public static String getAnalyzedStatus(MotionData.DatainfoBean data) {
        Context context = PelleNorApp.app();
        String status = null;
        // The constant is on the left of equals, so a null status fails every check and returns
        // null instead of throwing.
        if (PelleNorConstants.MOTION_DATA_STATUS_FAILED.equals(data.getAnalyzedstatus())) {
            // The tag gives the reason the analysis failed
            switch (data.getTag()) {
                case 1:
                case 3:
                case 5:
                case 6:
                    status = context.getString(R.string.data_state_analyze_error);
                    break;
                case 2:
                case 4:
                    status =context.getString(R.string.data_state_time_too_short);
                    break;
                default:
                    status=context.getString(R.string.data_state_analyze_failed);
                    break;
            }
        } else if (PelleNorConstants.MOTION_DATA_STATUS_ANALYZING.equals(data.getAnalyzedstatus())) {
            status=context.getString(R.string.data_state_analyzing);
        } else if (PelleNorConstants.MOTION_DATA_STATUS_WAITING.equals(data.getAnalyzedstatus())) {
            status=context.getString(R.string.data_state_wait_analysis);
        }
        // Only a non-empty status is wrapped, giving "(" + the status text + ")"; otherwise null
        // is returned as is.
        if (!TextUtils.isEmpty(status)){
            status="("+status+")";
        }
        return status;
    }

    /**
     * Checks the same three statuses but ignores the tag and adds no brackets.
     */
    public static String getFailedTips(MotionData.DatainfoBean data){
        Context context = PelleNorApp.app();
        String tips=null;
        if (PelleNorConstants.MOTION_DATA_STATUS_FAILED.equals(data.getAnalyzedstatus())) {
            tips=context.getString(R.string.tips_motion_data_analyze_failed);
        }else if (PelleNorConstants.MOTION_DATA_STATUS_ANALYZING.equals(data.getAnalyzedstatus())) {
            tips=context.getString(R.string.tips_motion_data_analyzing);
        } else if (PelleNorConstants.MOTION_DATA_STATUS_WAITING.equals(data.getAnalyzedstatus())) {
            tips=context.getString(R.string.tips_motion_data_wait_analysis);
        }
        return tips;
    }
}
