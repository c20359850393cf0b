/*
 * Callbacks confirming a profile update and returning the UploadContent of an uploaded item.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.UploadContent;

public interface PersonInfoView extends BaseView {

    void onUpdateSuccess();

    void onUploadContentSuccess(UploadContent uploadContent);
}
