/*
 * Callbacks delivering a person's report result and that person's characters, bound to
 * PersonReportPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.result.PersonReportResult;
import zenlabex.football.amateur.mvp.presener.PersonReportPresenter;

public interface PersonReportView extends BaseView<PersonReportPresenter> {

    void onPersonReportSuccess(PersonReportResult result);

    /**
     * Characters arrive as a list of Character beans.
     */
    void onPeopleCharacterSuccess(List<Character> data);
}
