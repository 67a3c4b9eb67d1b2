/*
 * Holds two independent lists, NoticeBean items in gameList and AppInfo items in appList, behind
 * plain getters and setters that store and return the caller's list as given, with no copying or
 * null checks.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.bean.AppInfo;
import com.bridetra.platform.bean.NoticeBean;
import com.bridetra.platform.model.BaseModel;

import java.util.List;

public class GameCategoryInfo extends BaseModel
{

    private List<NoticeBean> gameList;

    private List<AppInfo> appList;

    public List<AppInfo> getAppList()
    {
        return appList;
    }

    public void setAppList(List<AppInfo> appList)
    {
        this.appList = appList;
    }

    public List<NoticeBean> getGameList()
    {
        return gameList;
    }

    public void setGameList(List<NoticeBean> gameList)
    {
        this.gameList = gameList;
    }

}
