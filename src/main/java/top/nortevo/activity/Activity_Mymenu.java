/*
 * Shows the summary of a meal order before payment. onCreate reads a serialized map from the
 * intent extra "info", formats its pickup day, time slot and address, and parses its "payinfo"
 * JSON into CartItem objects held in menuItems. It then fills in the original total, the
 * discounted total, the balance deduction and the amount left to pay. MenuItemAdapter renders
 * menuItems into the list, and PayMethodCheckListener keeps the two payment radio buttons
 * exclusive. Network answers come back through onResult, told apart by payRequestCode and
 * orderRequestCode: a pay answer either starts a payment thread or asks the server to confirm the
 * order, and the confirmation answer is shown in a dialog.
 */
package top.nortevo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import top.nortevo.R;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.model.CartItem;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.ResponseListener;

public class Activity_Mymenu extends Activity implements ResponseListener {
    static final int PAY_FLAG = 1;
    static final int CHECK_FLAG = 2;
    /**
     * Replaced in onCreate by the map passed in the intent; onCreate also writes the formatted
     * pickup label back into it under "_time".
     */
    Map<String, String> info = new HashMap<String, String>();
    private ListView menuList;
    private RadioButton alipayRadio;
    private RadioButton wechatRadio;
    private Button payButton;
    private TextView timeText;
    private TextView addressText;
    private TextView otherPayText;
    private TextView oldPriceText;
    private TextView nowPriceText;
    private TextView payInfoText;
    String sign;
    Date date;
    /**
     * Set from "payOrderID" in a pay answer in onResult and then passed to checkBuySuccess; stays
     * empty until such an answer arrives.
     */
    String payOrderId = "";
    /**
     * Filled once in onCreate from the "allList" array and read by position in MenuItemAdapter, so
     * both must work on this same list.
     */
    List<CartItem> menuItems = new ArrayList<CartItem>();
    DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    ProgressDialog progressDialog;

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置图片圆角
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mini).showImageForEmptyUri(R.drawable.mini)
                .showImageOnFail(R.drawable.mini).cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        // The loader is a shared singleton, and it must be initialised here before the adapter
        // calls displayImage.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_mymenu);
        getActionBar().setIcon(R.drawable.log_title);
        getActionBar().setTitle("我的菜单");
        getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_actionbar));
        // Must run after setContentView, because the views it looks up exist only once the layout
        // is inflated.
        bindViews();

        Intent intent = getIntent();
        // The cast is unchecked: the extra must be a Serializable Map<String, String> with the
        // keys day, time_type, address and payinfo. If the intent has no extras, getExtras()
        // returns null and this line throws.
        info = (Map<String, String>) intent.getExtras().getSerializable("info");

        // 进入下单页面需要对订单数据进行处理
        String day = info.get("day");
        String timeType = info.get("time_type");
        // 获取取餐地点
        String address = info.get("address");


        // 转换成字符串显示出来
        DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // day must be in yyyyMMdd form and is printed again as yyyy-MM-dd. On a ParseException the
        // time and address labels stay unset, and the rest of onCreate still runs.
        try {
            date = dayFormat.parse(day);
            String newDate = dateFormat.format(date);
            String time = "";
            // A time_type of "1" gives the morning label, "2" gives the noon label, and any other
            // value gives the afternoon label. A null time_type throws here.
            if (timeType.equals("1")) {
                time = "取餐时间:" + newDate + "\t" + "上午";
            } else if (timeType.equals("2")) {
                time = "取餐时间:" + newDate + "\t" + "中午";
            } else {
                time = "取餐时间:" + newDate + "\t" + "下午";
            }
            timeText.setText(time);
            // 取餐时间
            info.put("_time", time);

            addressText.setText("取餐地址:" + address);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 显示价格
        try {
            // The payinfo JSON needs "accountMoney" and "allList". Each list entry needs menuID,
            // disImg, zkPric, pric, disNum, disName, disTaste and actList. A missing key raises
            // JSONException, which skips the remaining items and all of the price display, while
            // items parsed before it stay in menuItems. A non-numeric price or count throws
            // NumberFormatException, which this catch does not handle.
            JSONObject jsonObject = new JSONObject(info.get("payinfo")
                    .toString());
            String accountMoney = jsonObject.getString("accountMoney");
            JSONArray listObject = jsonObject.getJSONArray("allList");
            JSONObject object;
            for (int i = 0; i < listObject.length(); i++) {
                object = listObject.getJSONObject(i);
                CartItem item = new CartItem();
                item.setMenuId(object.getString("menuID"));
                item.setImage(object.getString("disImg"));
                // zkPric is the amount charged, pric the struck-through original amount.
                item.setPrice(Double.parseDouble(object.getString("zkPric")));
                item.setOriginalPrice(Double.parseDouble(object.getString("pric")));
                // disNum is only shown as "×N" in the row; the totals below do not multiply by it.
                item.setQuantity(Integer.parseInt(object.getString("disNum")));
                item.setName(object.getString("disName"));
                item.setTaste(object.getString("disTaste"));
                // Each actList entry adds its redAct text as one tag; the adapter has rows for up
                // to four.
                JSONArray hdArray = object.getJSONArray("actList");
                List<String> tags = new ArrayList<String>();
                for (int j = 0; j < hdArray.length(); j++) {
                    JSONObject obj = hdArray.getJSONObject(j);
                    String hd = obj.getString("redAct");
                    tags.add(hd);
                }
                item.setTags(tags);

                menuItems.add(item);
            }

            // Each item's price is added once. For example, items with pric 15 and 10 and zkPric
            // 12.5 and 8 give oldMoney 25.0 and nowMoney 20.5.
            double oldMoney = 0.00;
            double nowMoney = 0.00;
            for (CartItem item : menuItems) {
                oldMoney += item.getOriginalPrice();
                nowMoney += item.getPrice();
            }
            oldPriceText.setText(oldMoney + "￥");
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            nowPriceText.setText(nowMoney + "￥");
            // This is the discounted total minus the account balance, calculated through subtract.
            // With nowMoney 20.5 and accountMoney "15", the label shows 5.5￥.
            otherPayText.setText(subtract(nowMoney,
                    Double.parseDouble(accountMoney)) + "￥");
            // When the balance covers the total, the deduction shown is the total; otherwise it is
            // the whole balance. With a balance of 15 and a total of 20.5, jianquqian is -5.5, so
            // the label shows the deduction of 15.
            double jianquqian = Double.parseDouble(accountMoney) - nowMoney;
            if (jianquqian >= 0) {
                payInfoText.setText("扣除账户余额" + nowMoney + "元");
            } else {
                payInfoText.setText("扣除账户余额" + accountMoney
                        + "元");
            }
            // The comparison is strict. With a balance of 30 and a total of 20.5, alipayRadio is
            // disabled and the amount left to pay is forced to 0￥. With a balance exactly equal to
            // the total, alipayRadio stays enabled and subtract yields 0.0.
            if (Double.parseDouble(accountMoney) > nowMoney) {
                alipayRadio.setEnabled(false);
                otherPayText.setText("0￥");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is attached after both parsing blocks, so the list shows whatever items were
        // added even if parsing stopped early.
        MenuItemAdapter adapter = new MenuItemAdapter(this);
        menuList.setAdapter(adapter);
        // Each radio button gets its own listener instance; the listener decides what to do from
        // the button's id, not from which instance was called.
        alipayRadio.setOnCheckedChangeListener(new PayMethodCheckListener());
        wechatRadio.setOnCheckedChangeListener(new PayMethodCheckListener());
        payButton.setOnClickListener(new SubmitOrderListener(this));
    }

    /**
     * Each double goes through Double.toString before the BigDecimal subtraction, so the result is
     * based on the short decimal form. For example, 0.3 - 0.1 gives 0.2, while plain double
     * arithmetic gives 0.19999999999999998.
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Adds two numbers given as decimal strings. A non-numeric string throws
     * NumberFormatException.
     */
    public static double add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * Multiplies two numbers given as decimal strings; the same string rules as add apply.
     */
    public static double multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    private void bindViews() {
        menuList = (ListView) findViewById(R.id.my_menu_list);
        alipayRadio = (RadioButton) findViewById(R.id.ZFB);
        wechatRadio = (RadioButton) findViewById(R.id.WEIXIN);
        payButton = (Button) findViewById(R.id.to_pay);
        timeText = (TextView) findViewById(R.id.time);
        addressText = (TextView) findViewById(R.id.address);
        otherPayText = (TextView) findViewById(R.id.other_pay);
        oldPriceText = (TextView) findViewById(R.id.old_price);
        nowPriceText = (TextView) findViewById(R.id.now_price);
        payInfoText = (TextView) findViewById(R.id.payinfo);
    }

    /**
     * Checking one payment button unchecks the other. The resulting setChecked(false) calls this
     * listener again with isChecked false, which changes nothing, so the calls do not loop.
     */
    public class PayMethodCheckListener implements
            CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton,
                                     boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.ZFB:
                    if (isChecked) {
                        wechatRadio.setChecked(false);
                    }
                    break;

                case R.id.WEIXIN:
                    if (isChecked) {
                        alipayRadio.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * Rows are recycled through MenuViewHolder. Because a recycled row still holds its previous
     * item's visibility and text, every field is set again on each getView call.
     */
    private class MenuItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ImageLoadingListener loadingListener = new FadeInImageListener();

        public MenuItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuViewHolder holder;
            // A new row is inflated only when there is no view to recycle. Its child views are
            // looked up once and kept in the tag, so later calls for the same view skip
            // findViewById.
            if (convertView == null) {
                holder = new MenuViewHolder();
                convertView = inflater.inflate(R.layout.item_mymenu, null);
                holder.menuImage = (ImageView) convertView
                        .findViewById(R.id.img_mymenu);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.name_mymenu);
                holder.weidaoText = (TextView) convertView
                        .findViewById(R.id.weidao_mymenu);
                holder.priceText = (TextView) convertView
                        .findViewById(R.id.menu_price);
                holder.discountText = (TextView) convertView
                        .findViewById(R.id.dis_count);

                holder.hdRow1Layout = (LinearLayout) convertView
                        .findViewById(R.id.hd_row1);
                holder.hdRow2Layout = (LinearLayout) convertView
                        .findViewById(R.id.hd_row2);
                holder.hdRow3Layout = (LinearLayout) convertView
                        .findViewById(R.id.hd_row3);
                holder.hdRow4Layout = (LinearLayout) convertView
                        .findViewById(R.id.hd_row4);

                holder.hdRow1Text = (TextView) convertView
                        .findViewById(R.id.hd_row1_txt);
                holder.hdRow2Text = (TextView) convertView
                        .findViewById(R.id.hd_row2_txt);
                holder.hdRow3Text = (TextView) convertView
                        .findViewById(R.id.hd_row3_txt);
                holder.hdRow4Text = (TextView) convertView
                        .findViewById(R.id.hd_row4_txt);

                holder.nowMoneyText = (TextView) convertView
                        .findViewById(R.id.now_money);
                convertView.setTag(holder);
            } else {
                holder = (MenuViewHolder) convertView.getTag();
            }


            // getImage holds the disImg path that was parsed from the payload, which is appended
            // to the server base URL.
            String imgUrl = "http://www.mealorder.example/" + menuItems.get(position).getImage();
            // While the image loads, or if it fails or the URI is empty, the loader shows
            // R.drawable.mini. Images are cached in memory and on disc, and drawn with corners of
            // radius 5.
            imageLoader.displayImage(imgUrl, holder.menuImage,
                    displayOptions, loadingListener);

            holder.nameText.setText(menuItems.get(position).getName());
            holder.weidaoText.setText(menuItems.get(position).getTaste());
            holder.priceText.setText("￥" + menuItems.get(position).getOriginalPrice());
            holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The quantity comes from disNum and is shown as "×" followed by the count.
            holder.discountText.setText("×" + menuItems.get(position).getQuantity());
            holder.nowMoneyText.setText("￥" + menuItems.get(position).getPrice());

            // 复用的行可能隐藏过活动行，先全部显示
            holder.hdRow1Layout.setVisibility(View.VISIBLE);
            holder.hdRow2Layout.setVisibility(View.VISIBLE);
            holder.hdRow3Layout.setVisibility(View.VISIBLE);
            holder.hdRow4Layout.setVisibility(View.VISIBLE);

            // The number of tags picks how many of the four rows stay visible. For example, two
            // tags fill rows 1 and 2 and hide rows 3 and 4, and zero tags hide all four.
            switch (menuItems.get(position).getTags().size()) {
                case 0:
                    holder.hdRow1Layout.setVisibility(View.GONE);
                    holder.hdRow2Layout.setVisibility(View.GONE);
                    holder.hdRow3Layout.setVisibility(View.GONE);
                    holder.hdRow4Layout.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.hdRow2Layout.setVisibility(View.GONE);
                    holder.hdRow3Layout.setVisibility(View.GONE);
                    holder.hdRow4Layout.setVisibility(View.GONE);
                    holder.hdRow1Text.setText(menuItems.get(position).getTags()
                            .get(0));
                    break;
                case 2:
                    holder.hdRow3Layout.setVisibility(View.GONE);
                    holder.hdRow4Layout.setVisibility(View.GONE);
                    holder.hdRow1Text.setText(menuItems.get(position).getTags()
                            .get(0));
                    holder.hdRow2Text.setText(menuItems.get(position).getTags()
                            .get(1));
                    break;
                case 3:
                    holder.hdRow4Layout.setVisibility(View.GONE);
                    holder.hdRow1Text.setText(menuItems.get(position).getTags()
                            .get(0));
                    holder.hdRow2Text.setText(menuItems.get(position).getTags()
                            .get(1));
                    holder.hdRow3Text.setText(menuItems.get(position).getTags()
                            .get(2));
                    break;
                case 4:
                    holder.hdRow1Text.setText(menuItems.get(position).getTags()
                            .get(0));
                    holder.hdRow2Text.setText(menuItems.get(position).getTags()
                            .get(1));
                    holder.hdRow3Text.setText(menuItems.get(position).getTags()
                            .get(2));
                    holder.hdRow4Text.setText(menuItems.get(position).getTags()
                            .get(3));
                    break;
            }


            return convertView;
        }

    }

    /**
     * Holds the views of one inflated row so that recycled rows skip findViewById.
     */
    class MenuViewHolder {
        ImageView menuImage;
        TextView nameText;
        TextView weidaoText;
        TextView priceText;
        TextView discountText;

        LinearLayout hdRow1Layout;
        LinearLayout hdRow2Layout;
        LinearLayout hdRow3Layout;
        LinearLayout hdRow4Layout;

        TextView hdRow1Text;
        TextView hdRow2Text;
        TextView hdRow3Text;
        TextView hdRow4Text;

        TextView nowMoneyText;

    }

    /**
     * Returns null when the file is missing or cannot be decoded. The stream is closed after decoding.
     */
    public static Bitmap loadBitmap(String imgpath) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgpath);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Any exception counts as "not found". For example, a null path makes the File constructor
     * throw NullPointerException, and the method returns false.
     */
    public boolean fileExists(String strFile) {
        boolean bFile;
        try {
            File f = new File(strFile);
            if (f.exists()) {
                bFile = true;
            } else {
                bFile = false;
            }
        } catch (Exception e) {
            bFile = false;
        }
        return bFile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired, so it records each time
        // this screen is shown and left.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 支付宝相关

    public void startPaymentThread(String payInfo) {
        // The payment work runs on its own thread so that it does not block the main thread.
        PayRunnable payRunnable = new PayRunnable(this, payInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * the handler to handle payment result
     */
    Handler handler = new PayResultHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity is finished first, and the key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 网络请求的请求码
    static final int payRequestCode = 454;
    static final int orderRequestCode = 2354;

    // 各网络请求回调到这里
    @Override
    public void onResult(int requestCode, JSONObject result, String message, String errorDetail) {
        // A null result means the request produced no JSON, so only the message is shown, in a
        // dialog with a single dismiss button.
        if (result == null) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                    .setNegativeButton("确定", null).show();
        } else if (result != null) {
            switch (requestCode) {
                case payRequestCode:
                    try {
                        String result_code = result.getString("result_code");
                        // result_code "2" starts a payment with the returned sign, "1" goes
                        // straight to order confirmation, and any other value shows the server's
                        // message.
                        if (result_code.equals("2")) {
                            // This local sign hides the field of the same name, so the field is
                            // not set here.
                            String sign = result.getString("sign");
                            payOrderId = result.getString("payOrderID");
                            // 启动支付宝支付
                            startPaymentThread(sign);
                        } else if (result_code.equals("1")) {
                            // The confirmation request uses orderRequestCode, so its answer comes
                            // back to this method in the branch below.
                            payOrderId = result.getString("payOrderID");
                            // 直接下单
                            ApiRequests.checkBuySuccess(this, orderRequestCode, Activity_Mymenu.this, null, payOrderId);
                        } else {
                            // 错误
                            String serverMessage = result.getString("message");
                            // The error dialog's button uses ExitDialogListener, given this
                            // activity.
                            new AlertDialog.Builder(this).setTitle("提示")
                                    .setMessage(serverMessage)
                                    .setNegativeButton("确定", new ExitDialogListener(this))
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case orderRequestCode:

                    try {
                        // progressDialog is checked for null because it may never have been shown
                        // before the answer arrives.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String result_code = result.getString("result_code");
                        String serverMessage = result.getString("message");
                        // The server's result_code is handed to OrderDialogListener, so the
                        // button's action depends on that code.
                        new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage(serverMessage)
                                .setNegativeButton("确定", new OrderDialogListener(this, result_code))
                                .show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
