/*
 * Shows one meal order. The launching intent supplies the order id, and a detail request is sent
 * with it. The reply fills the string fields, which fillViews then writes into the views found by
 * bindViews. One onResult handles detail, comment and refund replies, told apart by request code.
 * A refund reply returns the launching intent as result 456 and triggers a new detail fetch; on
 * success it also broadcasts an update and sets TD to true. The red-packet button shares a link
 * carrying the encrypted order id, but only for an active order from 10:00 on the meal day or on a
 * later day.
 */
package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.Crypto;
import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.common.BitmapDiskCache;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.common.Logger;
import top.nortevo.common.ShareHelper;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.ResponseListener;

@SuppressLint("SimpleDateFormat")
public class Activity_OrderInfo extends Activity  implements ResponseListener{
	/**
	 * Raw strings copied from a successful detail reply in onResult. They stay null until that
	 * reply arrives, which is why the red-packet listener checks timeDay first.
	 */
	String orderCode,mealAddress,dishId,timeDay,payTime,orderId,dishImageUrl,dishName
	,discountPrice,totalPrice,orderNumber,orderStatus,receiveStatus;
	private TextView orderStatusView,priceView,nameView,originalPriceView;
	private TextView tagView1,tagView2,tagView3,tagView4;
	private TextView orderIdView,orderTimeView,getTimeView,addressView;
	private Button clearOrderButton,showQrButton,commentButton,redPacketRuleButton,redPacketButton;
	private ImageView dishImageView;
    private Intent orderIntent;
    /**
     * Built once in onCreate with the order id, then resent unchanged whenever the details are
     * fetched again after a refund reply.
     */
    JSONObject requestJson; 
	BitmapDiskCache diskCache = new BitmapDiskCache();
	String ratingStars="3";
	/**
	 * Promotion texts from the reply's list array. fillViews shows at most the first four.
	 */
	List<String> breakList = new ArrayList<String>();
	/**
	 * Request codes passed to ApiRequests and echoed back to onResult to pick the branch that
	 * handles each reply.
	 */
	static final int detailRequestCode = 813,commentRequestCode = 6965,refundRequestCode = 9815;
	/**
	 * Dismissed in onResult when a comment reply succeeds, so it must already be assigned by then.
	 */
	PopupWindow popupWindow;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置图片显示选项  
		displayOptions =new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()  
		  .showImageOnLoading(R.drawable.mini)  
		  .showImageForEmptyUri(R.drawable.mini)  
		  .showImageOnFail(R.drawable.mini)//这里画一张占位图  
		  .cacheInMemory(true)
		  .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中    
		  .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))//设置成圆角图片,圆角弧度为5像素  
		  .build();//创建配置过得DisplayImageOption对象  
		
		//加载图片的实例化对象  
		imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();  
		
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));//初始化配置  
		
		setContentView(R.layout.activity_orderinfo);
		getActionBar().setIcon(R.drawable.log_title);
        getActionBar().setTitle("订单信息");
		getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_actionbar));
		bindViews();
        orderIntent = getIntent();
		// This intent is later handed to setResult, so TD tells the caller whether a refund went
		// through. It starts out false.
		orderIntent.putExtra("TD", false);
		// getExtras() must not be null here: the caller has to supply the orderid extra.
		orderId = orderIntent.getExtras().getString("orderid");
	    requestJson = new JSONObject();
		try {
			requestJson.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply comes back to onResult under detailRequestCode. The views stay empty until
		// then.
		ApiRequests.getOrderDetails(this, detailRequestCode, this, "正在获取...", requestJson.toString());
	} 
	@SuppressLint("SimpleDateFormat")
	private void fillViews(){  
		//加载网络图片并显示  
		imageLoader.displayImage("http://www.mealorder.example/"+dishImageUrl, dishImageView,displayOptions,imageListener);
		redPacketRuleButton.setVisibility(View.VISIBLE);
		// orderStatus "1" is a live order, and its receiveStatus picks the text: "0" gives not
		// collected, "1" gives collected, anything else gives expired. Any other orderStatus shows
		// as unsubscribed.
		if (orderStatus.equals("1")) {
			if (receiveStatus.equals("0")) {
				orderStatusView.setText("未领取");
			}else if(receiveStatus.equals("1")){
				orderStatusView.setText("已领取");
			}else {
				orderStatusView.setText("已过期");
			}
		} else {
			orderStatusView.setText("已退订");
		}
		addressView.setText(mealAddress);
		// Reformats the server dates: TimeDay 20140620 becomes 2014-06-20, and pay_time 2014/06/20
		// 12:30:00 becomes 2014-06-20 12:30:00. If the first parse fails, neither view is updated.
		try {
			getTimeView.setText(dateFormat.format(dayFormat.parse(timeDay)));
			orderTimeView.setText(timeFormat.format(slashTimeFormat.parse(payTime)));
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		orderIdView.setText(orderId);
		// For example, a dish name with order_number 2 shows as name×2.
		nameView.setText(dishName+"×"+orderNumber);
		originalPriceView.setText(totalPrice);
		// Strikes through the original price so it reads as replaced by the discount price.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceView.setText(discountPrice);
		// Shows one tag view per promotion text, in order, and hides the rest. With five or more
		// texts, no tag view is touched.
		switch (breakList.size()) {
		case 0:
			tagView1.setVisibility(View.GONE);
			tagView2.setVisibility(View.GONE);
			tagView3.setVisibility(View.GONE);
			tagView4.setVisibility(View.GONE);
			break;
		case 1:
			tagView2.setVisibility(View.GONE);
			tagView3.setVisibility(View.GONE);
			tagView4.setVisibility(View.GONE);
			tagView1.setVisibility(View.VISIBLE);
			tagView1.setText(breakList.get(0));
			break;
		case 2:
			tagView3.setVisibility(View.GONE);
			tagView4.setVisibility(View.GONE);
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagView1.setText(breakList.get(0));
			tagView2.setText(breakList.get(1));
			break;
		case 3:
			tagView4.setVisibility(View.GONE);
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.VISIBLE);
			tagView1.setText(breakList.get(0));
			tagView2.setText(breakList.get(1));
			tagView3.setText(breakList.get(2));
			break;
		case 4:
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.VISIBLE);
			tagView4.setVisibility(View.VISIBLE);
			tagView1.setText(breakList.get(0));
			tagView2.setText(breakList.get(1));
			tagView3.setText(breakList.get(2));
			tagView4.setText(breakList.get(3));
			break;

		default:
			break;
		}

	} 
	// 绑定前台控件
	private void bindViews() {
		// Must run after setContentView, because these ids are looked up in that layout.
		orderStatusView = (TextView) findViewById(R.id.order_status);
		priceView = (TextView) findViewById(R.id.foodinfo_price);
		nameView = (TextView) findViewById(R.id.foodinfo_name);
		originalPriceView = (TextView) findViewById(R.id.foodinfo_oprice);
		tagView1 = (TextView) findViewById(R.id.foodinfo_hd1);
		tagView2 = (TextView) findViewById(R.id.foodinfo_hd2);
		tagView3 = (TextView) findViewById(R.id.foodinfo_hd3);
		tagView4 = (TextView) findViewById(R.id.foodinfo_hd4);
		
		orderIdView = (TextView) findViewById(R.id.order_id);
		orderTimeView = (TextView) findViewById(R.id.order_time);
		getTimeView = (TextView) findViewById(R.id.get_time);
		addressView = (TextView) findViewById(R.id.order_address);
		clearOrderButton = (Button) findViewById(R.id.clear_order);
		showQrButton = (Button) findViewById(R.id.show_2cord);
		commentButton = (Button) findViewById(R.id.pinglun);
		redPacketRuleButton = (Button) findViewById(R.id.hongbaogz);
		redPacketButton = (Button) findViewById(R.id.hongbao);
		dishImageView = (ImageView) findViewById(R.id.d_img);
		
		// Each button gets its own listener. All except the red-packet listener receive this
		// activity.
		redPacketRuleButton.setOnClickListener(new RedPacketRuleListener(this));
		showQrButton.setOnClickListener(new QrCodePopupListener(this));
		redPacketButton.setOnClickListener(new RedPacketClickListener());
		commentButton.setOnClickListener(new CommentClickListener(this));
		clearOrderButton.setOnClickListener(new RefundClickListener(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * dayFormat parses the TimeDay field and slashTimeFormat parses pay_time. The other two
	 * formats are only used for display.
	 */
	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd"),// 20140620
			dateFormat = new SimpleDateFormat("yyyy-MM-dd"),// 2014-06-20
			slashTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
			timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Shares a red-packet link once the order qualifies, refreshing the date views first.
	 */
	public class RedPacketClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (timeDay == null) return; // the order's details have not arrived
			try {
				getTimeView.setText(dateFormat.format(dayFormat.parse(timeDay)));
				orderTimeView.setText(timeFormat.format(slashTimeFormat.parse(payTime)));
				Date date = new Date(),getDate = dayFormat.parse(timeDay);
				// Both strings are fixed-width yyyyMMdd, so the sign of compareTo orders the days
				// correctly. Only zero and the sign are used, never the size of the difference.
				int days = dayFormat.format(date).compareTo(dayFormat.format(getDate)); // today against the meal day
				// Sharing is allowed only for an active order (status "1"), either on the meal day
				// from 10:00 on or on any later day. For meal day 20140620, sharing is blocked at
				// 09:59 that day and allowed at 10:00 or on 20140621.
				if (!(orderStatus.equals("1")&& days==0 && date.getHours()>=10)&&!(orderStatus.equals("1")&&days>0)) {
					Toast.makeText(Activity_OrderInfo.this, "美食到手后才能发红包喔！",
							2000).show();
					return;
				} 
			} catch (ParseException e1) {
			  
				// If either date fails to parse, the time check is skipped and the link is still
				// shared.
				e1.printStackTrace();
			} 
			
			// The order id goes into the link only in encrypted form, as the order_id query
			// parameter.
			String s = Crypto.encrypt(orderId, "YOUR_ORDER_KEY");
			ShareHelper shareHelper = new ShareHelper(Activity_OrderInfo.this,
					true);
			shareHelper.setContent(
					"红包订餐，抵扣现金哦。不要白不要！",
					null, 
					"http://www.mealorder.example/Web/LuckyDraw.aspx?order_id=" + s);
			shareHelper.show(true);
			
			
		} 

	}
	@Override
	public void onResult(int requestCode, JSONObject responseJson, String msg,
			String errorDetail) {
		// A null reply means the request failed. msg is shown and no branch runs.
		if (responseJson == null)
			CommonUtils.showToast(this, msg);
		else
			switch (requestCode) {
			case detailRequestCode:
				Logger.info(CBLApplication.initialized,"详情", responseJson.toString());
				try {
					// Matches only when result_code is the string "1". Otherwise the reply is
					// ignored and the views keep their earlier content.
					if (responseJson.get("result_code").equals("1")) { 
						orderCode = responseJson.getString("order_code");
						mealAddress = responseJson.getString("Meal_address");
						dishId = responseJson.getString("dishes_id");
						timeDay = responseJson.getString("TimeDay");
						dishImageUrl = responseJson.getString("dishes_img");
						payTime = responseJson.getString("pay_time");
						orderNumber = 	responseJson.getString("order_number");
						dishName = responseJson.getString("dishes_name");
						discountPrice = responseJson.getString("discount_price");
						totalPrice = responseJson.getString("total_price");
						orderStatus = responseJson.getString("order_stutas");
						receiveStatus = responseJson.getString("receive_stutas");
						JSONArray j = responseJson.getJSONArray("list");
						// Cleared first so that fetching again after a refund does not duplicate
						// the tags.
						breakList.clear();
						if (j.length()>0) {
							for (int i = 0; i < j.length(); i++) {
								JSONObject dishesJson = j.getJSONObject(i);
								String breakMsg = dishesJson.getString("breaks_msg");
								breakList.add(breakMsg);
							}
						}else {
							tagView1.setVisibility(View.GONE);
							tagView2.setVisibility(View.GONE);
							tagView3.setVisibility(View.GONE);
							tagView4.setVisibility(View.GONE);
						}
						fillViews();
					}
				} catch (JSONException e) { 
					e.printStackTrace();
				} 

				break;
			case commentRequestCode:
				try {
					if (responseJson.get("result_code").equals("1")) {   
						CommonUtils.showToast(this,
								responseJson.getString("msg")); 
						popupWindow.dismiss();
					} else {
						CommonUtils
								.showToast(this, responseJson.getString("msg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case refundRequestCode:

				try {
					if (responseJson.getString("result_code").equals("1")) {
						CommonUtils.showToast(this,
								responseJson.getString("message"));   
						// Broadcast so that receivers registered for this action can reload their
						// order data.
						Intent intent = new Intent("com.cbl.intent.filter.update");  
						intent.putExtra("isNeedConn", "true");
						sendBroadcast(intent); 
						// Flips the flag set in onCreate, so the caller sees TD as true only after
						// a successful refund.
						orderIntent.putExtra("TD", true);
					} else { 
						CommonUtils.showToast(this,
								responseJson.getString("message"));
					  
					}  
					// Result 456 is set whether or not the refund succeeded; the TD extra carries
					// the outcome.
					setResult(456, orderIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Fetches the details again so the status text reflects the refund reply.
				ApiRequests.getOrderDetails(this, detailRequestCode, this, "正在获取...", requestJson.toString());

				break;
			default:
				break;
			}
	}
	 
}
