/*
 * Feeds a list of notices into a list view, each with a title, a time and HTML text. It inflates a
 * landscape or portrait row layout to match the current screen orientation and marks the first
 * notice as new. The list is held by reference, so edits to it appear once the view is refreshed.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.bean.NoticeBean;
import com.bridetra.platform.util.ResourceUtil;

import java.util.List;

public class ErrorNoticeAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeBean> notices;
    private LayoutInflater inflater;

    public ErrorNoticeAdapter(Context context, List<NoticeBean> notices) {
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row is inflated on every call and convertView is ignored, so each row is checked
        // against the orientation and gets the matching layout after rotation.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            view = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_dialog_errornotice_item"), null);
        }else{
            view = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_dialog_errornotice_item_port"), null);
        }
        ErrorNoticeHolder holder = new ErrorNoticeHolder();
        holder.text = view.findViewById(ResourceUtil.getId(context, "bd_errornotice_tv_text"));
        holder.time = view.findViewById(ResourceUtil.getId(context, "bd_errornotice_tv_time"));
        holder.title = view.findViewById(ResourceUtil.getId(context, "bd_errornotice_tv_title"));
        holder.newIcon = view.findViewById(ResourceUtil.getId(context, "bd_errornotice_iv_new"));
        // Each field goes through Html.fromHtml, so notice strings may carry markup.
        holder.text.setText(Html.fromHtml(notices.get(position).getText()));
        holder.time.setText(Html.fromHtml(notices.get(position).getTime()));
        holder.title.setText(Html.fromHtml(notices.get(position).getTitle()));
        // 第一条公告显示"新"标记
        if(position == 0){
            holder.newIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }
    
    /**
     * Groups the lookups for one row only; it is not stored as a tag.
     */
    public class ErrorNoticeHolder{
        public TextView title;
        public TextView time;
        public TextView text;
        public ImageView newIcon;
    }

}
