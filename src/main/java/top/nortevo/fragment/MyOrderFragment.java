/*
 * Lists meal orders in three tabs, each chosen by a history flag (today 1, to be picked up 0,
 * history 2), ten per page. A tab load or loadPage sends request id 1 through
 * ApiRequests.getMyOrders. onResult parses the reply into MemberInfo rows in orders, replacing
 * them after a tab load and appending after loadPage, then updates the more button and the empty
 * and failure panels. OrderAdapter binds those rows into swipe rows, and setListViewHeight
 * stretches the list to fit them all. onActivityResult marks one row as unsubscribed when a child
 * screen reports it.
 */
package top.nortevo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.CBLApplication;
import top.nortevo.R;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.FadeInImageListener;
import top.nortevo.common.Logger;
import top.nortevo.model.MemberInfo;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.ResponseListener;

/**
 * 我的订单
 */
public class MyOrderFragment extends android.support.v4.app.Fragment implements ResponseListener {
    private Button btnHistory;
    private Button btnWillGet;
    private Button btnToday;

    private TextView tvTakeTime;
    private TextView tvOrderNumber;
    private TextView tvName;
    private ImageView imgLocal;
    private TextView tvLicence;
    private TextView tvCancelOrder;

    private Button btnLookOrder;

    private SwipeLayout swipeLayout;
    private LinearLayout llCancelOrder;

    private ListView listView;
    private OrderAdapter orderAdapter;

    Activity activity;

    //上拉加载更多
    LinearLayout llGetMoreAnim;
    Button btnGetMore;
    private View footerView;

    private LinearLayout llProgress;
    private LinearLayout llNoItem, llFail;

    //是否刷新
    boolean refreshing = false;
    /**
     * Sum of the measured row heights, rebuilt from zero on each setListViewHeight call.
     */
    private int totalHeight = 0;

    /**
     * A reply with exactly this many rows is taken to mean another page may follow. The requests
     * send the literal "10", which has to stay equal to this value for that check in onResult to
     * hold.
     */
    private int pageSize = 10;
    /**
     * Counts only the rows of the latest reply; it is reset at the start of each case-1 reply.
     */
    private int loadedCount = 0;

    int pageIndex = 0;//分页刷新 从0开始

    private ImageLoader imageLoader;
    private String baseUrl = "http://www.mealservice.example/";

    public MyOrderFragment()
    {
        defaultType = 1;
    }

    private final int defaultType; //默认显示订单类型
    /**
     * Holds 0, 1 or 2, equal to the history flag sent by the matching load method; loadPage copies
     * it into later page requests.
     */
    int orderType;//记录订单类型
    int itemPosition;

    DisplayImageOptions displayOptions;

    /**
     * Rows shared by onResult, the adapter and onActivityResult. A list position indexes straight
     * into this list.
     */
    List<MemberInfo> orders = new ArrayList<MemberInfo>();

    View contentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The mini drawable stands in while an image loads, for an empty URL and on failure.
        // Images are cached in memory and on disk and drawn with rounded corners of radius 20.
        displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.mini)
                .showImageForEmptyUri(R.drawable.mini)
                .showImageOnFail(R.drawable.mini)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();

        // ImageLoader is a process-wide singleton and has to be initialised before fillValues
        // calls displayImage.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getActivity()));

        View contentView = inflater.inflate(R.layout.fragment_myorder, container, false);

        llNoItem = (LinearLayout) contentView.findViewById(R.id.ll_myorder_noitem);
        llFail = (LinearLayout) contentView.findViewById(R.id.ll_myorder_fail);
        listView = (ListView) contentView.findViewById(R.id.lv_myorder);
        btnHistory = (Button) contentView.findViewById(R.id.look_history);
        btnWillGet = (Button)contentView.findViewById(R.id.look_willget);
        btnToday = (Button)contentView.findViewById(R.id.look_today);
        llProgress = (LinearLayout) contentView.findViewById(R.id.ll_myorder_prgressbar);

        btnHistory.setOnClickListener(new HistoryOrdersClickListener(this));
        btnToday.setOnClickListener(new TodayOrdersClickListener(this));
        btnWillGet.setOnClickListener(new WillGetOrdersClickListener(this));

        orderAdapter = new OrderAdapter(this.getActivity());
        //上拉加载更多
        initFooter();
        // initFooter runs just before this call, so the footer exists before any reply reaches
        // onResult, which uses btnGetMore and llGetMoreAnim. Older Android releases also need
        // addFooterView to come before setAdapter.
        listView.setAdapter(orderAdapter);

        // Bundle.getInt gives 0 when "show" is absent, so extras without that key open the flag-1
        // list, just as no extras do. Any other value opens the flag-0 list.
        Bundle extra = getActivity().getIntent().getExtras();
        if(extra != null){
            int show = extra.getInt("show");
            if(show == 0){//已取快餐
                loadTodayOrders();
            }else{//待取快餐
                loadWillGetOrders();
            }
        }else{
            loadTodayOrders();
        }


        return contentView;
    }

    /**
     * Starts a fresh first page of the flag-1 list. refreshing makes onResult replace rows instead
     * of appending them, and pageIndex is reset for later loadPage calls. The failure and empty
     * panels are hidden while the spinner shows. The tab colours are switched right after sending,
     * because the reply arrives later through onResult.
     */
    protected void loadTodayOrders(){
        refreshing = true;
        orderType = 1;
        pageIndex = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", "10");
            json.put("pageIndex", "0");
            json.put("history","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        llFail.setVisibility(View.GONE);
        llNoItem.setVisibility(View.GONE);
        this.showLoading(true);
        // Request id 1 is the only case that onResult handles.
        ApiRequests.getMyOrders(this.getActivity(), 1, this, null, json.toString());
        btnToday.setBackgroundColor(getResources().getColor(R.color.orgrang));
        btnToday.setTextColor(Color.WHITE);
        btnWillGet.setTextColor(getResources().getColor(R.color.orgrang));
        btnWillGet.setBackgroundResource(R.drawable.time_title);
        btnHistory.setTextColor(getResources().getColor(R.color.orgrang));
        btnHistory.setBackgroundResource(R.drawable.time_title);
    }

    /**
     * Same steps as loadTodayOrders, for orderType 0 and history flag 0, and it highlights the
     * will-get button.
     */
    protected void loadWillGetOrders(){
        refreshing = true;
        orderType = 0;
        pageIndex = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", "10");
            json.put("pageIndex", "0");
            json.put("history","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        llFail.setVisibility(View.GONE);
        llNoItem.setVisibility(View.GONE);
        this.showLoading(true);
        ApiRequests.getMyOrders(this.getActivity(), 1, this, null, json.toString());
        btnWillGet.setBackgroundColor(getResources().getColor(R.color.orgrang));
        btnWillGet.setTextColor(Color.WHITE);
        btnToday.setTextColor(getResources().getColor(R.color.orgrang));
        btnToday.setBackgroundResource(R.drawable.time_title);
        btnHistory.setTextColor(getResources().getColor(R.color.orgrang));
        btnHistory.setBackgroundResource(R.drawable.time_title);
    }

    /**
     * Same steps again, for orderType 2 and history flag 2, and it highlights the history button.
     */
    protected void loadHistoryOrders(){
        refreshing = true;
        orderType = 2;
        pageIndex = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", "10");
            json.put("pageIndex", "0");
            json.put("history","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        llFail.setVisibility(View.GONE);
        llNoItem.setVisibility(View.GONE);
        this.showLoading(true);
        ApiRequests.getMyOrders(this.getActivity(), 1, this, null, json.toString());
        btnHistory.setBackgroundColor(getResources().getColor(R.color.orgrang));
        btnHistory.setTextColor(Color.WHITE);
        btnWillGet.setBackgroundResource(R.drawable.time_title);
        btnWillGet.setTextColor(getResources().getColor(R.color.orgrang));
        btnToday.setBackgroundResource(R.drawable.time_title);
        btnToday.setTextColor(getResources().getColor(R.color.orgrang));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; only a returned Intent with TD set to true
        // changes anything. Its id extra is the row position (0 if absent), and that row's status
        // becomes "2", which fillValues shows as 已退订 when the receive status is 0.
        if(data!=null){
            boolean result = data.getBooleanExtra("TD", false);
            if(result){
                int position = data.getExtras().getInt("id");
                orders.get(position).setStatus("2");
                orderAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onResult(int reqId, JSONObject result, String error, String errorDetail) {

        if(result == null) //发生错误
        {
            // With a null result the list is emptied and the footer and empty panel are hidden,
            // leaving only the failure panel, which is then made clickable.
            showLoading(false);
            orders.clear();//清空所有
            orderAdapter.notifyDataSetChanged();
            CommonUtils.showToast(getActivity(), error);
            btnGetMore.setVisibility(View.GONE);
            llGetMoreAnim.setVisibility(View.GONE);
            llNoItem.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);

            llFail.setOnClickListener(new MyOrderStatusClickListener(this));//重新加载
        }else{

            switch (reqId)
            {
                case 1:
                    // Counted afresh for each reply, so the full-page test below looks only at
                    // this page.
                    loadedCount = 0;
                    showLoading(false);
                    try {
                        // Any result_code other than "1" shows the server's msg and the failure
                        // panel, and the current rows are kept.
                        if(result.getString("result_code").equals("1")){
                            JSONArray jsTodayOrderList = result.getJSONArray("todayorder");
                            // After a tab load the old rows are dropped and a new adapter is
                            // installed. loadPage leaves refreshing false, so its rows are
                            // appended instead.
                            if(refreshing)
                            {
                                orders.clear();
                                orderAdapter  = new OrderAdapter(getActivity());
                                listView.setAdapter(orderAdapter);
                            }
                            Logger.warn(CBLApplication.initialized, "msg_orjs", orders.size() + "");

                            for(int i = 0; i < jsTodayOrderList.length(); i ++)
                            {
                                // The MemberInfo setters serve as plain slots. For example,
                                // receive_stutas goes to updateTime, order_stutas goes to status,
                                // TimeDay goes to category and TimeType goes to imageUrl, and
                                // fillValues reads each back through the matching getter.
                                MemberInfo order = new MemberInfo();
                                JSONObject orderJson = jsTodayOrderList.getJSONObject(i);
                                order.setUserId(orderJson.getString("ID0"));
                                order.setAvatar(orderJson.getString("menu_id"));
                                order.setNickname(orderJson.getString("dishes_id"));
                                order.setGender(orderJson.getString("dishes_name"));
                                order.setBirthday(orderJson.getString("dishes_img"));
                                order.setCreateTime(orderJson.getString("taste"));
                                order.setUpdateTime(orderJson.getString("receive_stutas"));
                                order.setNote(orderJson.getString("order_code"));
                                order.setCategory(orderJson.getString("TimeDay"));
                                order.setImageUrl(orderJson.getString("TimeType"));
                                order.setComment(orderJson.getString("order_number"));
                                order.setOwner(orderJson.getString("Meal_address"));
                                order.setStatus(orderJson.getString("order_stutas"));
                                orders.add(order);
                                loadedCount ++;
                            }
                            Logger.warn(CBLApplication.initialized, "msg_orjs", orders.size() + "");

                            // Example with pageSize 10: a reply of 10 rows advances pageIndex and
                            // enables the more button. A reply of 7 rows shows the all-shown text
                            // with the button disabled. A reply of 0 rows on the first page shows
                            // the empty panel instead.
                            if(loadedCount == pageSize) {
                                this.pageIndex ++;//更多数据
                                btnGetMore.setVisibility(View.VISIBLE);
                                btnGetMore.setEnabled(true);
                                btnGetMore.setText("加载更多...");
                                llFail.setVisibility(View.GONE);
                                llNoItem.setVisibility(View.GONE);
                            }else {
                                btnGetMore.setVisibility(View.VISIBLE);//返回不足一页的按照
                                if(orders.size() > 0)
                                {
                                    llFail.setVisibility(View.GONE);
                                    llNoItem.setVisibility(View.GONE);
                                    btnGetMore.setText("订单已经全部显示");
                                    btnGetMore.setEnabled(false);
                                }else { // no data at all
                                    // pageIndex stays 0 until a full page arrives, so a value
                                    // below 1 means nothing was ever loaded for this tab.
                                    if(pageIndex < 1) {
                                        btnGetMore.setVisibility(View.GONE);
                                        llGetMoreAnim.setVisibility(View.GONE);
                                        llNoItem.setVisibility(View.VISIBLE);
                                        llFail.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        llFail.setVisibility(View.GONE);
                                        llNoItem.setVisibility(View.GONE);
                                        btnGetMore.setText("订单已经全部显示");
                                        btnGetMore.setEnabled(false);
                                    }
                                }
                            }
                            llGetMoreAnim.setVisibility(View.GONE);//隐藏动画

                            // The height is recomputed after every reply because the row count may
                            // have changed.
                            orderAdapter.notifyDataSetChanged();
                            setListViewHeight(listView);
                        }else{
                            // The reply was received but not accepted, so the server's message is
                            // shown.
                            CommonUtils.showToast(getActivity(), result.getString("msg"));
                            llFail.setVisibility(View.VISIBLE);
                            llNoItem.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // rows read before a malformed one are kept, so the list is told of them
                        orderAdapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }

    /**
     * Swaps the progress panel and the list so that only one of them is visible.
     */
    public void showLoading(boolean showProgress){
        if(showProgress)
        {
            llProgress.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            llProgress.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    public void initFooter(){

        // Inflated without a parent, so the layout params from the footer XML's root are not
        // applied.
        footerView = this.getActivity().getLayoutInflater().inflate(R.layout.item_getmore_myorder, null);
        btnGetMore = (Button) footerView.findViewById(R.id.bn_getmoredate);
        llGetMoreAnim = (LinearLayout) footerView.findViewById(R.id.ll_getmore_anim);
        listView.addFooterView(footerView);
        btnGetMore.setOnClickListener(new ShowOrderListListener(this));
    }

    /**
     * Requests the given page of the current tab. The history flag follows orderType, and any
     * other orderType sends no history key. Unlike the tab loads, this leaves the panels and the
     * spinner as they are.
     */
    public void loadPage(int pageIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", "10");
            json.put("pageIndex", pageIndex+"");
            switch(orderType)
            {
                case 0:
                    json.put("history", "0");
                    break;
                case 1:
                    json.put("history", "1");
                    break;
                case 2:
                    json.put("history", "2");
                    break;
                default:

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With refreshing cleared, onResult appends the reply to orders instead of replacing it.
        refreshing = false;
        ApiRequests.getMyOrders(this.getActivity(), 1, this, null, json.toString());
    }

    /**
     * BaseSwipeAdapter calls generateView to create a row and fillValues to bind it. Rows come
     * from the outer orders list, so the count always follows that list.
     */
    public class OrderAdapter extends BaseSwipeAdapter {
        final MyOrderFragment outer = MyOrderFragment.this;
        private Context context;                            //运行上下文
        private LayoutInflater inflater = null;  //视图容器
        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
        int columns = 2;

        /**
         * Only the inflater is taken from the given context.
         */
        public OrderAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }



        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_myorderitem;
        }
        @SuppressLint("InflateParams")
        @Override
        public View generateView(int position, ViewGroup parent) {
            return inflater.inflate(R.layout.item_myorder, null);
        }
        String label;
        @Override
        public void fillValues(final int pos, View vi) {
            swipeLayout = (SwipeLayout) vi.findViewById(getSwipeLayoutResourceId(pos));
            imgLocal = (ImageView) vi.findViewById(R.id.img_local);//图片
            tvName = (TextView) vi.findViewById(R.id.name_cpl);//名字
            tvLicence = (TextView) vi.findViewById(R.id.looklicence_cpl);// 订单状态
            tvTakeTime = (TextView) vi.findViewById(R.id.tv_myorder_item_taketime);//取餐时间
            tvOrderNumber = (TextView) vi.findViewById(R.id.tv_myorder_item_ordersnumber);//单
            tvCancelOrder = (TextView) vi.findViewById(R.id.tv_cancel_order);//撤销、再去、退单
            llCancelOrder = (LinearLayout) vi.findViewById(R.id.ll_cancel_order);//撤销、再去、退单
            btnLookOrder =(Button) vi.findViewById(R.id.looklOrder);
            llCancelOrder.setTag(pos);

            swipeLayout.setSwipeEnabled(false);
            GoToMainListener orderBackAMenuListener = new GoToMainListener(this, pos);//退单文字按钮监听事件
            bindLookButton(pos);

            tvLicence.setEnabled(false);
            tvLicence.setTextColor(Color.GRAY);

            tvCancelOrder.setText("再去\n瞧瞧");
            llCancelOrder.setOnClickListener(orderBackAMenuListener);

            // The receive status must parse as an integer, or Integer.parseInt throws
            // NumberFormatException. Values other than 0, 1 and 2 keep the defaults set above.
            switch(Integer.parseInt(orders.get(pos).getUpdateTime())){//等待领取

                case 0://未领取
                    // Within receive status 0, status "1" offers the cancel text in black, and "2"
                    // (set by onActivityResult) shows 已退订. Any other value keeps the defaults.
                    String status = orders.get(pos).getStatus();
                    if(status.equals("1"))
                    {
                        tvCancelOrder.setText("取消\n订单");
                        tvLicence.setText("未领取");
                        tvLicence.setEnabled(false);
                        tvLicence.setTextColor(Color.BLACK);

                    }else if(status.equals("2")){


                        tvLicence.setText("已退订");
                        tvCancelOrder.setText("再去\n瞧瞧");
                        llCancelOrder.setOnClickListener(orderBackAMenuListener);
                        tvLicence.setEnabled(false);
                        tvLicence.setTextColor(Color.GRAY);
                    }

                    break;
                case 1:// 已领取
                    tvLicence.setText("已领取");
                    tvCancelOrder.setText("再去\n瞧瞧");
                    llCancelOrder.setOnClickListener(orderBackAMenuListener);
                    tvLicence.setEnabled(false);
                    tvLicence.setTextColor(Color.GRAY);

                    break;
                case 2:// 已过期
                    tvLicence.setText("已过期");
                    tvCancelOrder.setText("再去\n瞧瞧");
                    llCancelOrder.setOnClickListener(orderBackAMenuListener);
                    tvLicence.setEnabled(false);
                    tvLicence.setTextColor(Color.GRAY);

                    break;
            }

            // The order_number value is shown with the 份 suffix.
            tvOrderNumber.setText(orders.get(pos).getComment()+"份");

            tvName.setText(orders.get(pos).getGender());//菜品名字
            //时间
            String cTime = orders.get(pos).getCategory();
            // TimeDay needs at least 8 characters: for example "12345678" is shown as 1234/56/78,
            // and a shorter string makes subSequence throw.
            String cDy = (String) cTime.subSequence(0, 4);
            String cMm = (String) cTime.subSequence(4, 6);
            String cDd = (String) cTime.subSequence(6, 8);
            String cazTime=null;
            // TimeType 1, 2 and 3 pick the breakfast, lunch and dinner labels. Any other value
            // leaves cazTime null, and the text then ends in "null".
            switch(Integer.parseInt(orders.get(pos).getImageUrl())){
                case 1:
                    cazTime = "早餐";
                    break;
                case 2:
                    cazTime = "中餐";
                    break;
                case 3:
                    cazTime = "晚餐";
                    break;
            }

            tvTakeTime.setText(cDy+"/"+cMm+"/"+cDd+" "+cazTime);
            // dishes_img is appended to baseUrl to form the image address. displayImage uses the
            // options and fade-in listener prepared earlier.
            String sUrl = baseUrl+orders.get(pos).getBirthday();
            imageLoader.displayImage(sUrl,imgLocal, displayOptions, imageListener);
            // The whole row gets its own click listener carrying the position, separate from the
            // look button's listener.
            vi.setOnClickListener(new OpenOrderInfoListener(this, pos));

        }
        /**
         * getItemId returns the position, so the list holds pos + 1 references to the same
         * btnLookOrder, and index pos picks that same button. The net effect is one listener on
         * the current row's look button.
         */
        public void bindLookButton(int pos){
            ArrayList<Button> mSample = new ArrayList<Button>();
            for(int i=0;i<=getItemId(pos);i++){
                mSample.add(btnLookOrder);
            }

            mSample.get(pos).setOnClickListener(new OpenOrderInfoWithToastListener(this,pos));


        }
        /**
         * Closes the row before the orders page is left for the main screen.
         */
        void reorder(int position) {
            closeItem(position);
        }

        /**
         * The count, the item and the id all come straight from orders, with the position used as
         * the id.
         */
        public int getCount() {
            return orders.size();
        }

        public Object getItem(int item) {
            return orders.get(item);
        }

        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Sets the ListView height to fit every row. Each row is built with getView and measured, then
     * the dividers and a fixed 160 px margin are added. Example: three rows of 200 px with 2 px
     * dividers give 600 + 6 + 160 = 766. A null adapter leaves the height unchanged.
     */
    public void setListViewHeight(ListView listView){
        if(orderAdapter != null)
        {
            totalHeight = 0;
            for (int i = 0; i < orderAdapter.getCount(); i++) {
                View listItem = orderAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // regardless of the list's width.
                listItem.measure(0, 0);// 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight	+ (listView.getDividerHeight() * (orderAdapter.getCount()))+160;

            listView.setLayoutParams(params);

        }
    }

}
