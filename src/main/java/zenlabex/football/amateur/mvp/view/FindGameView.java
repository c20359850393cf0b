/*
 * Single callback delivering a located city code with its latitude and longitude.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface FindGameView extends BaseView {

    void onLocationSuccess(String cityCode, double latitude, double longitude);
}
