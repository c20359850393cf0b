/*
 * Callbacks delivering available ClubLogo items and the UploadContent of an uploaded logo, bound
 * to SelectTeamLogoPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubLogo;
import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.mvp.presener.SelectTeamLogoPresenter;

public interface SelectTeamLogoView extends BaseView<SelectTeamLogoPresenter> {

    void onLogoSuccess(List<ClubLogo> data);

    /**
     * Hands back the UploadContent describing the finished upload.
     */
    void onUploadContentSuccess(UploadContent data);
}
