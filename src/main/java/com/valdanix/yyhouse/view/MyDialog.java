/*
 * Builds several kinds of Android dialog from one reusable object. Each builder method inflates a
 * layout, creates a fresh Dialog in mDialog, stores the views it needs in fields and returns this.
 * Setters such as setPos, setNeg or setWxPay can then be chained onto those fields before show().
 * A builder (or the four-argument constructor) must run before any setter, show or dismiss, since
 * those read fields it assigns, and builders use the context from the one-argument constructor.
 * The screen dialogs share areaLists and bqLists, filled by setData. Each tab tap goes through
 * setDataType, which refills bqListBeans and swaps the adapter on lv_list.
 */
package com.valdanix.yyhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdanix.yyhouse.CommonIntent;
import com.valdanix.yyhouse.R;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.BQListBean;
import com.valdanix.yyhouse.ui.adapter.ScreenAdapter;
import com.valdanix.yyhouse.ui.adapter.ScreenLeftAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDialog{
	private Context context;
	private Dialog mDialog;
	private TextView dialog_message,dialog_title,dialog_price;
	public TextView confirmPay,tv_data_left,tv_data_right,tv_get_user_0,tv_get_user_1;
	public LinearLayout wxPay,aliPay;
	/**
	 * The groups currently listed in lv_list. setDataType clears and refills this one list object
	 * and hands it to each new ScreenAdapter.
	 */
	public List<BQListBean> bqListBeans = new ArrayList<>();
	/**
	 * Starts empty, so the size checks in setDataType simply show nothing if setData was never
	 * called.
	 */
	public List<BQListBean> bqLists = new ArrayList<>();
	public List<AreaBean> areaLists = new ArrayList<>();
	private ImageView wxPayImg,aliPayImg,closeBtn;
	public ImageView closeIv;
	public LinearLayout ll_share_1,ll_share_2,ll_share_3,ll_share_4;
	public ListView lv_list;
	private LinearLayout ll_search_1,ll_search_2,ll_search_3,ll_search_4;
	private LinearLayout ll_list_lsft;
	public ListView lv_list_lsft;
	public ScreenAdapter adapter;
	public ScreenLeftAdapter leftAdapter;

	TextView tv_search_1,tv_search_2,tv_search_3,tv_search_4;
	public TextView positive,negative;
	public PayPsdInputView payPsdInputView;

	public MyDialog(Context context){
		this.context = context;
	}
	/**
	 * Builds a two-button alert right away, with left on the negative button and right on the
	 * positive one. This constructor does not store the context.
	 */
	public MyDialog(Context context,String title,String left,String right){
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog,null);
		mDialog = new Dialog(context,R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consuming the back key keeps the dialog open, so only its buttons can close it.
				// Every other key returns false and is handled normally.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		dialog_message = (TextView) view.findViewById(R.id.tv_title);
		dialog_message.setText(title);
		positive = (TextView) view.findViewById(R.id.btn_pos);
		positive.setText(right);
		negative = (TextView) view.findViewById(R.id.btn_neg);
		negative.setText(left);
	}

	public MyDialog builderShare(){
		// The share rows use the shared onClick. Their ids match none of the tab cases, so any tap
		// falls to the default branch and dismisses the dialog. negative gets no listener here, so
		// call setNeg to make it close.
		View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog,null);
		ll_share_1 = (LinearLayout) view.findViewById(R.id.ll_share_1);
		ll_share_2 = (LinearLayout) view.findViewById(R.id.ll_share_2);
		ll_share_3 = (LinearLayout) view.findViewById(R.id.ll_share_3);
		ll_share_4 = (LinearLayout) view.findViewById(R.id.ll_share_4);
		ll_share_1.setOnClickListener(this::onClick);
		ll_share_2.setOnClickListener(this::onClick);
		ll_share_3.setOnClickListener(this::onClick);
		ll_share_4.setOnClickListener(this::onClick);
		negative = (TextView) view.findViewById(R.id.btn_neg);
		mDialog = new Dialog(context,R.style.AlertDialogStyle);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return this;
	}

	public MyDialog builderScreen(){
		// Full-screen panel anchored at the top. The window fills the screen, so
		// setCanceledOnTouchOutside(false) has nothing outside to react to. Instead, view_bg is
		// routed to onClick, whose default branch dismisses the dialog.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen,null);
        View bg = view.findViewById(R.id.view_bg);
        bg.setOnClickListener(this::onClick);
		ll_search_1 = (LinearLayout) view.findViewById(R.id.ll_search_1);
		ll_search_2 = (LinearLayout) view.findViewById(R.id.ll_search_2);
		ll_search_3 = (LinearLayout) view.findViewById(R.id.ll_search_3);
		ll_search_4 = (LinearLayout) view.findViewById(R.id.ll_search_4);
		ll_search_1.setOnClickListener(this::onClick);
		ll_search_2.setOnClickListener(this::onClick);
		ll_search_3.setOnClickListener(this::onClick);
		ll_search_4.setOnClickListener(this::onClick);
		tv_search_1 = (TextView) view.findViewById(R.id.tv_search_1);
		tv_search_2 = (TextView) view.findViewById(R.id.tv_search_2);
		tv_search_3 = (TextView) view.findViewById(R.id.tv_search_3);
		tv_search_4 = (TextView) view.findViewById(R.id.tv_search_4);
		// Reads indices 0 to 3, so CommonIntent.topScreen needs at least four entries.
		tv_search_1.setText(CommonIntent.topScreen[0]);
		tv_search_2.setText(CommonIntent.topScreen[1]);
		tv_search_3.setText(CommonIntent.topScreen[2]);
		tv_search_4.setText(CommonIntent.topScreen[3]);
		ll_list_lsft = (LinearLayout) view.findViewById(R.id.ll_list_lsft);
		lv_list_lsft = (ListView) view.findViewById(R.id.lv_list_lsft);
		lv_list = (ListView) view.findViewById(R.id.lv_list);
		positive = (TextView) view.findViewById(R.id.tv_dialog_ok);
		negative = (TextView) view.findViewById(R.id.tv_dialog_close);
		mDialog = new Dialog(context,R.style.dialogScreen);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return this;
	}

	public MyDialog builderVillageScreen(){
		// Same layout as builderScreen with only two tabs. The second tab calls setDataType(11)
		// rather than 2. Tabs 3 and 4 are made INVISIBLE, so they keep their space, and
		// ll_search_3 and ll_search_4 are not assigned here.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen,null);
		View bg = view.findViewById(R.id.view_bg);
		bg.setOnClickListener(this::onClick);
		ll_search_1 = (LinearLayout) view.findViewById(R.id.ll_search_1);
		ll_search_2 = (LinearLayout) view.findViewById(R.id.ll_search_2);
		ll_search_1.setOnClickListener(this::onClick);
		ll_search_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setDataType(11);
			}
		});
		tv_search_1 = (TextView) view.findViewById(R.id.tv_search_1);
		tv_search_2 = (TextView) view.findViewById(R.id.tv_search_2);
		View search3 = view.findViewById(R.id.ll_search_3);
		search3.setVisibility(View.INVISIBLE);
		View search4 = view.findViewById(R.id.ll_search_4);
		search4.setVisibility(View.INVISIBLE);
		tv_search_1.setText(CommonIntent.topVillageScreen[0]);
		tv_search_2.setText(CommonIntent.topVillageScreen[1]);
		ll_list_lsft = (LinearLayout) view.findViewById(R.id.ll_list_lsft);
		lv_list_lsft = (ListView) view.findViewById(R.id.lv_list_lsft);
		lv_list = (ListView) view.findViewById(R.id.lv_list);
		positive = (TextView) view.findViewById(R.id.tv_dialog_ok);
		negative = (TextView) view.findViewById(R.id.tv_dialog_close);
		mDialog = new Dialog(context,R.style.dialogScreen);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return this;
	}

	/**
	 * Stores the caller's list references rather than copies, so setDataType reads whatever the
	 * lists hold at tap time.
	 */
	public void setData(List<AreaBean> arrList, List<BQListBean> bqList){
		this.areaLists = arrList;
		this.bqLists = bqList;
	}

	public void onClick(View v){
		// Example: tapping ll_search_3 runs setDataType(3). A tap on view_bg, or on a share row
		// from builderShare, matches no case and dismisses the dialog.
		switch (v.getId()){
			case R.id.ll_search_1:
				setDataType(1);
				break;
			case R.id.ll_search_2:
				setDataType(2);
				break;
			case R.id.ll_search_3:
				setDataType(3);
				break;
			case R.id.ll_search_4:
				setDataType(4);
				break;
			default:
				mDialog.dismiss();
				break;
		}
	}

	/**
	 * 设置数据类型
	 */
	public void setDataType(int dataType){
		// Resets the shown groups and all tab highlights before the new tab is selected.
		// ll_search_3 and ll_search_4 are null-checked because they stay unset when only
		// builderVillageScreen has run.
		bqListBeans.clear();
		ll_search_1.setSelected(false);
		ll_search_2.setSelected(false);
		if (ll_search_3 != null)
			ll_search_3.setSelected(false);
		if (ll_search_4 != null)
			ll_search_4.setSelected(false);

		//11    新房和小区类型转换
		if (dataType == 11){
			// Type 11 is the village dialog's second tab. It behaves like case 2 but passes an
			// extra argument 1 to ScreenAdapter.
			ll_search_2.setSelected(true);
			ll_list_lsft.setVisibility(View.GONE);
			// If bqLists is empty, no adapter is set, and lv_list keeps whatever adapter it had
			// before.
			if (bqLists.size()>0){
				bqListBeans.add(bqLists.get(0));
				adapter = new ScreenAdapter(context,bqListBeans,R.layout.item_category_two,1);
				lv_list.setAdapter(adapter);
			}
		}else{
			switch (dataType){
				case 1://地域
					ll_search_1.setSelected(true);
					ll_list_lsft.setVisibility(View.VISIBLE);
					// Shows the left column and lists every AreaBean in lv_list through
					// ScreenLeftAdapter. lv_list_lsft gets no adapter here.
					leftAdapter = new ScreenLeftAdapter(context, areaLists);
					lv_list.setAdapter(leftAdapter);
					break;
				case 2://特色
					ll_search_2.setSelected(true);
					ll_list_lsft.setVisibility(View.GONE);
					if (bqLists.size()>0){
						bqListBeans.add(bqLists.get(0));
						adapter = new ScreenAdapter(context,bqListBeans,R.layout.item_category_two);
						lv_list.setAdapter(adapter);
					}
					break;
				case 3://类型
					ll_search_3.setSelected(true);
					ll_list_lsft.setVisibility(View.GONE);
					// Shows only the group at index 1, so at least two groups are needed.
					if (bqLists.size()>1){
						bqListBeans.add(bqLists.get(1));
						adapter = new ScreenAdapter(context,bqListBeans,R.layout.item_category_two);
						lv_list.setAdapter(adapter);
					}
					break;
				case 4://标签
					ll_search_4.setSelected(true);
					ll_list_lsft.setVisibility(View.GONE);
					// Shows every group from index 2 on. For example, five groups add indices 2, 3
					// and 4, which is three entries. Values outside 1 to 4 (other than 11) only
					// clear the selection.
					if (bqLists.size()>2){
						for (int i=2;i<bqLists.size();i++)
							bqListBeans.add(bqLists.get(i));
						adapter = new ScreenAdapter(context,bqListBeans,R.layout.item_category_two);
						lv_list.setAdapter(adapter);
					}
					break;
			}
		}
	}

	public MyDialog builderAgentScreen(){
		// Top-anchored full-screen filter panel. Tapping view_bg dismisses it through onClick. The
		// date and user TextViews are public so the caller can fill them and wire them up.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_screen,null);
		View bg = view.findViewById(R.id.view_bg);
		bg.setOnClickListener(this::onClick);
		tv_data_left= (TextView) view.findViewById(R.id.tv_data_left);
        tv_data_right= (TextView) view.findViewById(R.id.tv_data_right);
		tv_get_user_0 = (TextView) view.findViewById(R.id.tv_get_user_0);
		tv_get_user_1 = (TextView) view.findViewById(R.id.tv_get_user_1);
		positive = (TextView) view.findViewById(R.id.tv_dialog_ok);
		negative = (TextView) view.findViewById(R.id.tv_dialog_close);
		mDialog = new Dialog(context,R.style.dialogScreen);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return this;
	}

	/**
	 * 更新新版本提示
	 */
	public MyDialog builderUpVersion(String newVersion, String versionContent){
		// closeIv, negative and positive get no listeners here, so the caller wires them, for
		// example with setNeg and setPos.
		View view = LayoutInflater.from(context).inflate(R.layout.view_updata_version_dialog,null);
		closeIv = (ImageView) view.findViewById(R.id.tv_close);
		negative = (TextView) view.findViewById(R.id.tv_not);
		positive = (TextView) view.findViewById(R.id.tv_ok);
		dialog_title = (TextView) view.findViewById(R.id.tv_version);
		// A newVersion of "2.1" is shown as "V2.1".
		dialog_title.setText("V" + newVersion);
		dialog_message = (TextView) view.findViewById(R.id.tv_content);
		dialog_message.setText(versionContent);
		mDialog = new Dialog(context,R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);//设置dialog不可按返回键取消
		Window dl = mDialog.getWindow();
		dl.setGravity(Gravity.CENTER);
		return this;
	}

	/**
	 * 付款密码提示
	 */
	public MyDialog builderPayPsd(String payPrice){
		// No setLayout call is made, so the window keeps the size its style gives it.
		View view = LayoutInflater.from(context).inflate(R.layout.view_pay_psd_dialog,null);
		mDialog = new Dialog(context,R.style.AlertDialogPsdStyle);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.TOP);
		closeBtn = (ImageView) view.findViewById(R.id.title_bar_close_btn);
		dialog_price = (TextView) view.findViewById(R.id.tv_pay_price);
		// A payPrice of "9.90" is shown as "￥ 9.90".
		dialog_price.setText("￥ " + payPrice);
		aliPay = (LinearLayout) view.findViewById(R.id.ll_ali_pay);
		// Public so the caller can read the password that is typed in.
		payPsdInputView = (PayPsdInputView) view.findViewById(R.id.password);
		// The close icon only dismisses the dialog. Nothing is reported back to the caller.
		closeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}

		});
		return this;
	}

	/**
	 * 支付方式
	 */
	public MyDialog builderAccount(){
		// Bottom sheet holding two payment rows. Only wxPay gets a handler, through setA.
		View view = LayoutInflater.from(context).inflate(R.layout.view_account_alert_dialog,null);
		mDialog = new Dialog(context,R.style.AlertDialogStyle);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		wxPay = (LinearLayout) view.findViewById(R.id.ll_wx_pay);
		aliPay = (LinearLayout) view.findViewById(R.id.ll_ali_pay);
		return this;
	}

	/**
	 * Needs builderAccount or builderPay first, since wxPay is set only there. The listener runs
	 * first and the dialog is dismissed afterwards.
	 */
	public MyDialog setA(final View.OnClickListener listener){
		wxPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 付款方式
	 */
	public MyDialog builderPay(String title,String price){
		// Bottom sheet with a title, a price, two payment rows with check icons and a confirm
		// button. Use setWxPay, setAliPay and setConfirmPay after this builder.
		View view = LayoutInflater.from(context).inflate(R.layout.view_pay_alert_dialog,null);
		mDialog = new Dialog(context,R.style.AlertDialogStyle);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog_title = (TextView) view.findViewById(R.id.tv_pay_title);
		dialog_title.setText(title);
		dialog_price = (TextView) view.findViewById(R.id.tv_pay_price);
		dialog_price.setText(price);
		wxPay = (LinearLayout) view.findViewById(R.id.ll_wx_pay);
		aliPay = (LinearLayout) view.findViewById(R.id.ll_ali_pay);
		wxPayImg = (ImageView) view.findViewById(R.id.iv_wx_icon);
		aliPayImg = (ImageView) view.findViewById(R.id.iv_ali_icon);
		confirmPay = (TextView) view.findViewById(R.id.btn_confirm_pay);
		return this;
	}

	/**
	 * Does not dismiss the dialog. After the listener runs, only the WeChat check icon stays
	 * visible, which together with setAliPay gives a two-way choice.
	 */
	public MyDialog setWxPay(final View.OnClickListener listener){
		wxPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
				wxPayImg.setVisibility(View.VISIBLE);
				aliPayImg.setVisibility(View.GONE);
			}
		});
		return this;
	}

	public MyDialog setAliPay(final View.OnClickListener listener){
		aliPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
				// Mirror of setWxPay: after the listener runs, only the Alipay check icon stays
				// visible.
				wxPayImg.setVisibility(View.GONE);
				aliPayImg.setVisibility(View.VISIBLE);
			}
		});
		return this;
	}

	public MyDialog setConfirmPay(final View.OnClickListener listener){
		// Runs the caller's listener before dismissing, so the listener can still read the
		// dialog's state.
		confirmPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 纯提示框
	 */
	public MyDialog builderHint(String title,String right){
		// Reuses the two-button layout but hides the negative button and its divider. The negative
		// field is left unchanged here, so only positive is assigned by this builder.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog,null);
		mDialog = new Dialog(context,R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		dialog_message = (TextView) view.findViewById(R.id.tv_title);
		dialog_message.setText(title);
		positive = (TextView) view.findViewById(R.id.btn_pos);
		positive.setText(right);
		TextView tv = (TextView) view.findViewById(R.id.btn_neg);
		tv.setVisibility(View.GONE);
		View lineView = view.findViewById(R.id.view_dialog_line);
		lineView.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 双按钮提示框
	 */
	public MyDialog builderTitle(String title,String left,String right){
		// Same dialog as the four-argument constructor, but built on an existing instance so it
		// can be chained.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog,null);
		mDialog = new Dialog(context,R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		dialog_message = (TextView) view.findViewById(R.id.tv_title);
		dialog_message.setText(title);
		positive = (TextView) view.findViewById(R.id.btn_pos);
		positive.setText(right);
		negative = (TextView) view.findViewById(R.id.btn_neg);
		negative.setText(left);
		return this;
	}

	public MyDialog setNeg(){
		// Needs a builder that assigned negative. The button only dismisses the dialog.
		negative.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}

		});
		return this;
	}


	public MyDialog setPos(final View.OnClickListener listener){
		// The listener runs before dismiss, so the dialog's views are still readable inside it.
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
				mDialog.dismiss();
			}
		});
		return this;
	}

	public MyDialog setPos(){
		// For buttons that should only close the dialog without any callback.
		positive.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}

		});
		return this;
	}

	public void show(){
		// mDialog is set only by a builder or the four-argument constructor, so one of them must
		// run first.
		mDialog.show();
	}

	public void dismiss(){
		mDialog.dismiss();
	}

}
