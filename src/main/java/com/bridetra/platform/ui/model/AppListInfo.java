/*
 * Holds a named list of GameItemBean items plus a state string on top of BaseModel; getters and
 * setters store and return values as given, state starts as "0" until set, and name and items
 * start null.
 */
package com.bridetra.platform.ui.model;

import com.bridetra.platform.bean.GameItemBean;
import com.bridetra.platform.model.BaseModel;

import java.util.List;

public class AppListInfo extends BaseModel
{
    private String state = "0";

    private String name;

    private List<GameItemBean> items;

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<GameItemBean> getItems()
    {
        return items;
    }

    public void setItems(List<GameItemBean> items)
    {
        this.items = items;
    }

}
