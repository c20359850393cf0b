/*
 * Wraps a single list of integer content ids; the setter stores the caller's list itself, not a
 * copy.
 */
package zenlabex.football.amateur.bean;

import java.util.List;

public class UploadContents {
    private List<Integer>contentids;

    public List<Integer> getContentids() {
        return contentids;
    }
    public void setContentids(List<Integer> contentids) {
        this.contentids = contentids;
    }
}
