package zenlabex.football.amateur.bean;

/**
 * Answer of user/upload_content: where the uploaded file can be fetched.
 */
public class UploadContent {
    private String content_url;

    public String getContent_url() {
        return content_url;
    }
}
