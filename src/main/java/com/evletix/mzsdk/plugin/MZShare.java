/*
 * Lazily created singleton: init asks PluginFactory for a plugin and keeps it as the share plugin,
 * and share forwards to it; sharing before init, or when the factory gave null, only logs.
 */
package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.IShare;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.ShareParams;

public class MZShare {
    private static MZShare instance;
    private IShare sharePlugin;

    private MZShare() {
    }

    public static MZShare getInstance() {
        if (instance == null) {
            instance = new MZShare();
        }
        return instance;
    }

    /**
     * A second call asks the factory again and replaces the kept plugin.
     */
    public void init() {
        this.sharePlugin = ((IShare) PluginFactory.getInstance().initPlugin(3));
        Log.d("MZSDK", "MZShare after init this.sharePlugin" + this.sharePlugin);
    }

    public void share(ShareParams shareParams) {
        if (this.sharePlugin == null) {
            Log.d("MZSDK", "MZShare share this.sharePlugin is null");
        } else {
            this.sharePlugin.share(shareParams);
        }
    }
}
