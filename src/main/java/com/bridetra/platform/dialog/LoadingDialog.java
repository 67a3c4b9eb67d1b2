/*
 * A progress dialog with no title bar and a transparent window background. The constructor
 * inflates the "dk_custom_progress" layout once and keeps its message TextView, and showMessage
 * updates that text and then displays the dialog.
 */
package com.bridetra.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.util.ResourceUtil;

public class LoadingDialog extends Dialog {
	private Context context;
	private TextView loadingText;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(context, "dk_custom_progress"), null);
		loadingText = view.findViewById(ResourceUtil.getId(context,
				"dk_tv_loading_msg"));
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
	}

	public void showMessage(String message) {
		loadingText.setText(message);
		show();
	}
}
