/*
 * Fronts the user plugin that init loads through PluginFactory, forwarding account actions such as
 * login, logout and role reporting to it. When the plugin is null, every method only logs, returns
 * false or does nothing, except login(), which instead sends the SDK's own login report through
 * MZSDKData. submitExtraData also sends a role report through MZSDKData after the plugin has
 * received the data.
 */
package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.IUser;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.data.MZSDKData;

public class MZUser {
    private static MZUser instance;
    /**
     * Null until init is called; each forwarding method checks it first.
     */
    private IUser userPlugin;

    private MZUser() {
    }

    public static MZUser getInstance() {
        if (instance == null) {
            instance = new MZUser();
        }
        return instance;
    }

    public void init() {
        this.userPlugin = ((IUser) PluginFactory.getInstance().initPlugin(1));
        Log.d("MZSDK", "MZUser after init this.userPlugin" + this.userPlugin);
    }

    public boolean isSupport(String methodName) {
        if (this.userPlugin == null) {
            Log.d("MZSDK", "MZUser isSupport this.userPlugin is null");
            return false;
        }
        return this.userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        if (this.userPlugin == null) {
            // With no plugin, the SDK's own login report is sent; when a plugin exists, this
            // method sends no report.
            MZSDKData.SubmitUserInfo();
            Log.d("MZSDK", "MZUser login this.userPlugin is null");
        } else {
            this.userPlugin.login();
        }
    }

    public void login(String customData) {
        if (this.userPlugin != null) {
            this.userPlugin.loginCustom(customData);
        }
    }

    public void logout() {
        if (this.userPlugin != null) {
            this.userPlugin.logout();
        }
    }

    public void queryAntiAddiction() {
        if (this.userPlugin != null) {
            this.userPlugin.queryAntiAddiction();
        }
    }

    public void realNameRegister() {
        if (this.userPlugin != null) {
            this.userPlugin.realNameRegister();
        }
    }

    public void report(RoleParams roleParams) {
        if (this.userPlugin != null) {
            this.userPlugin.report(roleParams);
        }
    }

    public void showAccountCenter() {
        if (this.userPlugin != null) {
            this.userPlugin.showAccountCenter();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (this.userPlugin != null) {
            this.userPlugin.submitExtraData(extraData);
            // Runs after the plugin has the data and only when a plugin is loaded, so with no
            // plugin no role report is sent.
            MZSDKData.SubmitRoleInfo(extraData);
        }
    }

    public void switchLogin() {
        if (this.userPlugin != null) {
            this.userPlugin.switchLogin();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
