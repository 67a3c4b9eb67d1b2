/*
 * Base for popups that share one ImageView, one dismissed flag and one image resource id across
 * all instances through static fields, while each instance keeps its own Handler, durations and a
 * hideTask that sets the shared image unless dismissed.
 */
package com.bridetra.platform.view.popup;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

public class ImageTipView {
	protected static ImageView imageView;
	protected static boolean dismissed;
	protected static int imageResId = -1;

	protected Handler handler = null;
	protected long showDurationMs = 1500;
	protected long hideDurationMs = 4000;
	protected Runnable hideTask = new Runnable(){
	    public void run(){
		    if ((!dismissed) && imageView!=null){
			    imageView.setImageResource(imageResId);
			}
		}
	};

	/**
	 * The shared ImageView is built once, with the first caller's context; a Handler is created
	 * for every instance.
	 */
	public ImageTipView(Context context) {
		if (imageView==null) imageView = new ImageView(context);
		if (handler == null) handler = new Handler();
	}
}
