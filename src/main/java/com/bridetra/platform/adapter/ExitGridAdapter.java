/*
 * Binds a grid of promoted games shown in an exit dialog, each with an icon loaded by Picasso, a
 * title and a download button. Tapping an icon closes the dialog, reports a statistics event and
 * opens the game's detail page in the SDK container activity. Tapping the button starts a
 * download, through the SDK download manager or the browser, and reports a second event. Which
 * event codes are sent depends on the mode passed in and the item's position, so only the first
 * three items of modes 0 to 2 are reported.
 */
package com.bridetra.platform.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.DkSdkManager;
import com.bridetra.platform.bean.GameItemBean;
import com.bridetra.platform.download.widget.XCRoundRectImageView;
import com.bridetra.platform.statistics.StatisticsManager;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.util.BrowserUtils;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExitGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GameItemBean> items;
    private Context context;
    /**
     * Selects the set of event codes: 0, 1 or 2. Any other value stops the reporting but leaves
     * the clicks' other effects.
     */
    private int mode;
    /**
     * Dismissed on an icon tap, before the detail page opens.
     */
    private Dialog dialog ;
    
    public ExitGridAdapter(List<GameItemBean> items, Context context, int mode , Dialog dialog) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class ViewHolder {
        public XCRoundRectImageView icon;
        public TextView title;
        public Button installButton;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are reused through convertView; the holder is kept as the tag so later binds skip
        // the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_back_grid_list"), null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ResourceUtil.getId(context, "dk_back_iv"));
            holder.title = convertView.findViewById(ResourceUtil.getId(context, "dk_back_tv"));
            holder.installButton = convertView.findViewById(ResourceUtil.getId(context, "dk_back_btn_install"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getTitle());
        // Listeners are set again on every bind, because a reused view still holds listeners that
        // captured the earlier position; each click reads the final position of its own bind.
        holder.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                // 按模式和位置上报图标点击
                if(mode == 0){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("48");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon1");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("49");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon2");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("50");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon3");
                    }
                }else if(mode == 1){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("51");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon4");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("52");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon5");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("53");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon6");
                    }
                }else if(mode == 2){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("54");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon7");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("55");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon8");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("56");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_icon9");
                    }
                }
                // Function code 10001 opens the container page. The detail URL extra is added only
                // when it is non-empty; otherwise the activity gets the code alone.
                Intent i = new Intent(context, DKContainerActivity.class);
                i.putExtra("function_code", 10001);
                if (!TextUtils.isEmpty(items.get(position).getDetailUrl())) {
                    i.putExtra("dk_operate_url", items.get(position).getDetailUrl()) ;
                }
                DkSdkManager.getInstance().getLaunchHelper().startActivity(context, i, null);
            }
        });
        // The icon URL is stored as the view's tag, then Picasso loads the image into the view
        // asynchronously.
        holder.icon.setTag(items.get(position).getIconUrl());
        Picasso.with(context).load(items.get(position).getIconUrl()).into(holder.icon);
        
        // Reset on each bind because a reused row may still show the in-progress label from an
        // earlier item.
        holder.installButton.setText("下载");
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once, before the download starts, and this path never sets
                // it back.
                holder.installButton.setText("下载中");
                // Constants.isDownloadNative picks the path: the SDK download manager gets the
                // game id, title, package, version, URL and icon, or else the download URL opens
                // in the browser.
                if(Constants.isDownloadNative){
                    ToastUtils.showToast(context, "已添加到下载管理器");
                    DkSdkManager.getInstance().getDownloadManager().startDownloadGame(items.get(position).getGameId(), items.get(position).getTitle(),items.get(position).getPackageName(), items.get(position).getVersionName(), items.get(position).getDownloadUrl(), items.get(position).getIconUrl());
                }else{
                    BrowserUtils.openUrl(context, items.get(position).getDownloadUrl());
                }
                // 按模式和位置上报下载点击
                if(mode == 0){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("57");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down1");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("58");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down2");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("59");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down3");
                    }
                }else if(mode == 1){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("60");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down4");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("61");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down5");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("62");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down6");
                    }
                }else if(mode == 2){
                    if(position == 0){
                        StatisticsManager.getInstance().reportEvent("63");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down7");
                    }else if(position == 1){
                        StatisticsManager.getInstance().reportEvent("64");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down8");
                    }else if(position == 2){
                        StatisticsManager.getInstance().reportEvent("65");
                        StatisticsManager.getInstance().reportEventToSdk(context, "bd_exit_game_down9");
                    }
                }
            }
        });
        return convertView;
    }

}
