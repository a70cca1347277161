/*
 * Shows a grey note box above a scrolling list of orders, where each row is an OrderItemLayout
 * filled from one GoogleOrderInfo. Tapping a row's right-side click target disables it and
 * re-binds that row in place. Unless another tap got through in the last 3 seconds, it also hands
 * the row's order to the ItemCallback's callPay. One listener is made per row view and pointed at
 * the current order on every bind, so a recycled row pays for the order it shows. The 3-second
 * gate is one timestamp held by the layout, so it covers all rows.
 */
package com.elvano.sdk.gtarcade.ko.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvano.sdk.gtarcade.ko.callback.ItemCallback;
import com.elvano.sdk.gtarcade.ko.common.background.RoundCorner;
import com.elvano.sdk.gtarcade.ko.common.util.GtaLog;
import com.elvano.sdk.gtarcade.ko.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.ko.common.util.Tools;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoogleOrderCenterLayout extends LinearLayout {

    private Context mContext;
    private List<GoogleOrderInfo> mListInfo;

    private ListView mListView;
    private GoogleOrderAdapter mAdapter;
    private ItemCallback mItemCallback;
    /**
     * Time in milliseconds of the last tap that reached callPay; because it starts at 0, the first
     * tap always gets through.
     */
    private long checkedTime = 0L;

    public GoogleOrderCenterLayout(Context context, List<GoogleOrderInfo> listInfo, ItemCallback itemCallback) {
        super(context);
        mContext = context;
        mListInfo = listInfo;
        mItemCallback = itemCallback;
        init(context);
    }

    private void init(Context context) {

        CustomTextView markTextView = new CustomTextView(context);
        markTextView.setText(Tools.getString(context, "google_refund_marked_words"));
        markTextView.setGravity(Gravity.START);
        markTextView.setTextColor(0xff333333);
        markTextView.setTextSize(10);
        markTextView.setMaxLines(4);
        markTextView.setFocusable(false);
        // A fixed 284 by 60dp box with 8dp padding, showing up to four lines of text.
        markTextView.setBackground(new RoundCorner(0xffededed, LayoutUtils.dpToPx(context, 4)));

        int padding = LayoutUtils.dpToPx(context, 8);

        markTextView.setPadding(padding, padding, padding, padding);
        LayoutParams markLayoutParams =
            new LayoutParams(LayoutUtils.dpToPx(context, 284), LayoutUtils.dpToPx(context, 60));

        ListView listView = createListView(context);
        // Fills the rest of the layout below the note, with 8dp above and 28dp on each side.
        LayoutParams listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listLayoutParams.topMargin = LayoutUtils.dpToPx(context, 8);
        listLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 28);
        listLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 28);
        // Only logs the tapped position; payment starts from the row's own click listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GtaLog.i("点击了第:" + position + "张");
            }
        });

        addView(markTextView, markLayoutParams);
        addView(listView, listLayoutParams);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private ListView createListView(Context context) {
        mListView = new ListView(context);

        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(LayoutUtils.dpToPx(context, 6));
        mListView.setVerticalScrollBarEnabled(false);

        // A null or empty list is swapped for a new empty one so the adapter never holds null; a
        // non-empty list is passed on as the same reference, so the adapter reads the caller's
        // list.
        if (mListInfo == null || mListInfo.size() <= 0) {
            mListInfo = new ArrayList<>();
        }
        mAdapter = new GoogleOrderAdapter(mListInfo);
        mListView.setAdapter(mAdapter);
        // A transparent cache hint keeps the list from filling rows with a solid colour while it
        // scrolls.
        mListView.setCacheColorHint(Color.TRANSPARENT);

        return mListView;
    }

    private List<GoogleOrderInfo> testData(List<GoogleOrderInfo> list) {
        GoogleOrderInfo info = new GoogleOrderInfo();
        info.setRefundOrderId("这里是谷歌订单的号,大概这么长");
        info.setCreateTime("1251122253");
        info.setProductName("100砖石,大概这么长");
        info.setServerName("乱世枭雄");
        GoogleOrderInfo info1 = new GoogleOrderInfo();
        info1.setRefundOrderId("这里是谷歌订单的号,大概这么长");
        info1.setCreateTime("1251122253");
        info1.setProductName("100砖石,大概这么长");
        info1.setServerName("区服信息");
        GoogleOrderInfo info2 = new GoogleOrderInfo();
        info2.setRefundOrderId("这里是谷歌订单的号,大概这么长");
        info2.setCreateTime("1251122253");
        info2.setProductName("100砖石,大概这么长");
        info2.setServerName("乱世枭雄");
        list.add(info);
        list.add(info1);
        list.add(info2);
        return list;
    }

    private class GoogleOrderAdapter extends BaseAdapter {
        private List<GoogleOrderInfo> mList;

        private GoogleOrderAdapter(List<GoogleOrderInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, although createListView never passes one.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public GoogleOrderInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row gets its own listener once; recycled rows keep theirs, and the bind below
            // points it at the current order.
            if (convertView == null) {
                OrderItemLayout orderItem = new OrderItemLayout(mContext);
                orderItem.setRightOnClickListener(new OnReplenishmentClickListener());
                convertView = orderItem;
            }

            OrderItemLayout layout = (OrderItemLayout) convertView;

            GoogleOrderInfo info = getItem(position);

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            // createTime holds whole seconds since the epoch as a string, and multiplying by 1000
            // gives the milliseconds Date expects; the day is formatted with the device's default
            // locale and time zone. Long.parseLong throws NumberFormatException for a null or
            // non-numeric value, which stops the row from binding.
            layout.setTimeText(sf.format(new Date(Long.parseLong(info.getCreateTime()) * 1000)));
            layout.setOrderText(info.getRefundOrderId());
            layout.setProductText(info.getProductName());
            layout.setRoleNameText(info.getServerName());
            // A tap disables the button; each bind enables it again for the order the row now shows.
            layout.setClickable(true);

            // The cast holds because every row this adapter creates gets an
            // OnReplenishmentClickListener when it is built.
            OnReplenishmentClickListener onItemClickListener = (OnReplenishmentClickListener) layout.getRightOnClickListener();
            onItemClickListener.setAccount(info, position);

            return convertView;
        }
    }

    private class OnReplenishmentClickListener implements OnClickListener {
        private GoogleOrderInfo orderInfo;
        /**
         * Stays -1 until the first bind; notifyDataSetChanged skips -1, since no visible position
         * is negative.
         */
        private int checkedPosition = -1;

        public void setAccount(GoogleOrderInfo info, int position) {
            orderInfo = info;
            checkedPosition = position;
        }

        @Override
        public void onClick(View view) {
            //拉取支付
            view.setSelected(false);
            // Every tap disables the button and rebinds the row, which enables it again, even when
            // the pay call below is skipped; the 3-second gap keeps a quick second tap from paying.
            view.setEnabled(false);

            GtaLog.i("checkedPosition = " + checkedPosition);

            // 刷新 ListView 的 Item
            if (mListView != null && mAdapter != null) {
                notifyDataSetChanged(mListView, checkedPosition);
            }
            // Example: a tap at 10000ms passes and sets checkedTime; a tap on any row at 12000ms
            // comes 2000ms later and skips callPay; one at 13500ms comes 3500ms later and pays.
            if ((System.currentTimeMillis() - checkedTime) > 3000) { // 如果点的太快了就无效
                checkedTime = System.currentTimeMillis();
                mItemCallback.callPay(orderInfo);
            }
        }
    }

    /**
     * @param listView
     *         要刷新的 ListView
     * @param position
     *      要刷新的 Item 位置（ex: 第2項，position就是1，因為計算是從0開始）
     */
    public void notifyDataSetChanged(final ListView listView, final int position) {
        // Re-binds one row without rebuilding the list: the visible child is found by its offset
        // from the first visible position and passed to getView as the view to reuse, which
        // updates it in place. For example, with positions 4 to 9 on screen, position 6 is child
        // 2; a position off screen is left alone and is bound again when it scrolls into view.
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        if (position >= first && position <= last) {
            View view = listView.getChildAt(position - first);
            mAdapter.getView(position, view, listView);
        }
    }

}
