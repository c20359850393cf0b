/*
 * Single callback delivering a page of messages, flagged as a refresh or not.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.MessageResult;

/**
 * Mvp相关类
 */
public interface MessageView extends BaseView {

    void onDataSuccess(boolean refresh, List<MessageResult.MessageInfoBean> data);
}
