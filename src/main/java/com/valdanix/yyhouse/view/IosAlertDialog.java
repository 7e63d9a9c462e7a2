/*
 * Wraps a two-button modal dialog built from view_alert_dialog in a chained, builder-style API.
 * builder() must be called first: it inflates the layout, looks up the title and both buttons, and
 * creates the Dialog that every setter and show() use, so calling them earlier fails on null
 * fields. Each setter returns this, so calls chain and end with show(). Every button handler
 * dismisses the dialog after it runs, and a later setter on the same button replaces the earlier
 * click listener.
 */
package com.valdanix.yyhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdanix.yyhouse.R;

public class IosAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView btn_neg;
	private TextView btn_pos;
	private Display display;

	public IosAlertDialog(Context context) {
		this.context = context;
	}

	public IosAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);

		// 获取自定义Dialog布局中的控件
		txt_title = (TextView) view.findViewById(R.id.tv_title);
		btn_neg = (TextView) view.findViewById(R.id.btn_neg);
		btn_pos = (TextView) view.findViewById(R.id.btn_pos);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		// Touching outside the dialog never closes it; together with the key listener below, only
		// a button or a dismiss call from code closes it.
		dialog.setCanceledOnTouchOutside(false);
		// 拦截返回键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, on both press and release, before the
				// Dialog's own handling, so back never dismisses it even after
				// setCancelable(true).
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});

		return this;
	}

	public IosAlertDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public IosAlertDialog setNegative(String text) {
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public IosAlertDialog setPositive(String text) {
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public IosAlertDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	/**
	 * Without a text argument, the button keeps whatever label the layout or an earlier setter
	 * gave it.
	 */
	public IosAlertDialog setPositiveButton(final View.OnClickListener listener) {
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog is dismissed afterwards; a null
				// listener only shows up when the button is clicked, as a NullPointerException.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public IosAlertDialog setNegativeButton(final View.OnClickListener listener) {
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
