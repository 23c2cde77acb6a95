/*
 * Binds a list of bet records to list rows, reusing each row's views through a holder kept in the
 * row's tag. For each row, getView sets an icon and name from the lottery id and wraps the issue
 * in the di and qi strings. It fills the status column from the order type: the order state when
 * the type is "3", otherwise the winnings when flag is "2". It also copies the record's fields
 * into a map for a per-row click listener, which puts them into Intent extras, adds the adapter's
 * orderType, and opens the detailed record screen.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.UserDetailedBettingRecordsActivity;
import com.gardaro.lottery.bean.InvestRecordsInfo;
import com.gardaro.lottery.control.ImageMapping;
import com.gardaro.lottery.control.StringMapping;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetRecordListAdapter extends BaseAdapter {
    /**
     * 投注记录列表适配器
     */
    private static final String TAG = "LILITH";
    /**
     * Kept by reference, not copied; getCount, getItem and getView read it directly, so a position
     * must be below its current size.
     */
    private List<InvestRecordsInfo> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction for every row; it decides how the status column is filled and is also
     * sent to the detail screen. It is compared with equals, so it must not be null.
     */
    private String orderType;
    /**
     * Both colors are resolved once in the constructor and reused on every bind, because a
     * recycled row must get its color set again.
     */
    private ColorStateList red, black;
    /**
     * Written only for order type "3" and overwritten on each bind, so after a call it holds that
     * row's label rather than any per-row state.
     */
    private String status;

    public BetRecordListAdapter(Context c, List<InvestRecordsInfo> ls,
                                String orderType) {
        list = ls;
        mContext = c;
        red = mContext.getResources().getColorStateList(R.color.red);
        black = mContext.getResources().getColorStateList(R.color.black);
        mInflater = LayoutInflater.from(c);
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift when records are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final InvestRecordsInfo info = list.get(position);

        String shotMoney = info.getEncashMoney();

        // lotteryid and flag are compared with equals below, so a record with either one null
        // throws a NullPointerException.
        String flag = info.getFlag();
        String lotteryid = info.getLotteryId();

        // On first use a row's layout is inflated and its six views are cached. A recycled row
        // skips the lookups but still shows the previous record, so every view below is set again
        // on each call.
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.bet_record_list_item, null);
            holder.image = (TextView) convertView
                    .findViewById(R.id.default_lottery_image);
            holder.lotteryName = (TextView) convertView
                    .findViewById(R.id.lottery_name);
            holder.issue = (TextView) convertView.findViewById(R.id.lottery_issue);
            holder.isShot = (TextView) convertView.findViewById(R.id.lottery_isshot);
            holder.buyTime = (TextView) convertView.findViewById(R.id.buy_time);
            holder.stakeMoney = (TextView) convertView
                    .findViewById(R.id.stake_money);

            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Lottery id "100" has its own fixed icon and name; every other id goes through the two
        // mapping tables.
        if (lotteryid.equals("100")) {
            holder.image.setBackgroundResource(R.drawable.his_lottery_sfrj);
            holder.lotteryName.setText(R.string.sfc_rxj);
        } else {
            // If either lookup throws, for example when StringMapping returns null and intValue
            // fails, the catch also resets the icon. A row therefore never pairs a mapped icon
            // with a blank name.
            try {
                holder.image.setBackgroundResource(ImageMapping
                        .getValue(lotteryid));
                holder.lotteryName
                        .setText(StringMapping.getValue(lotteryid).intValue());
            } catch (Exception e) {
                holder.image.setBackgroundResource(R.drawable.his_lottery_ssc);
                holder.lotteryName.setText("");
            }
        }
        holder.issue.setText(packageIssue(info.getIssue()));

        // Order type "3" shows the order state in red: "0" is in progress, "1" is completed, and
        // any other non-empty value is cancelled. An empty status clears the text and resets the
        // color to black.
        if (orderType.equals("3")) {
            status = info.getStatus();
            if (!CommonUtil.isEmpty(status)) {
                if (status.equals("0")) {
                    status = "进行中";
                } else if (status.equals("1")) {
                    status = "已完成";
                }else {
                    status = "已撤单";
                }
                holder.isShot.setTextColor(red);
                holder.isShot.setText(status);
            } else {
                holder.isShot.setText("");
                holder.isShot.setTextColor(black);
            }
        } else {
            // Outside type "3", flag "2" marks a winning record: an encash value of "15" is shown
            // as "15" followed by the yuan string, in red.
            if (flag.equals("2")) {
                holder.isShot.setText(shotMoney + mContext.getString(R.string.yuan));
                holder.isShot.setTextColor(red);
            } else {
                holder.isShot.setText("");
                holder.isShot.setTextColor(black);
            }
        }

        holder.buyTime.setText(CommonUtil.lotteryTimeFormat(info
                .getBuyTime()));
        holder.stakeMoney.setText(info.getMoney());

        // A new map and listener are built on every bind, so a recycled row always opens the
        // record it currently shows.
        Map<String, String> detailedInfo = new HashMap<String, String>();

        detailedInfo.put("orderId", info.getOrderId());
        detailedInfo.put("lotteryId", info.getLotteryId());
        detailedInfo.put("issue", info.getIssue());
        detailedInfo.put("totalIssue", info.getTotalIssue());
        detailedInfo.put("money", info.getMoney());
        detailedInfo.put("buyTime", info.getBuyTime());
        detailedInfo.put("isInitiate", info.getIsInitiate());
        detailedInfo.put("status", info.getStatus());

        // A value that is not a number, such as "", leaves encashAmount at 0.
        // That row is labeled as not won, but the raw string is still passed on.
        String encashMoneystr = info.getEncashMoney().toString();
        double encashAmount = 0;
        try {
            encashAmount = Double.parseDouble(encashMoneystr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        detailedInfo.put("encashMoney", encashMoneystr);
        String isWinner = mContext.getString(R.string.wei_zj);
        // Only a positive amount counts as won: "0" gives wei_zj and "15" or "12.50" gives yi_zj.
        if (encashAmount > 0) {
            isWinner = mContext.getString(R.string.yi_zj);
        }
        detailedInfo.put("isWinner", isWinner);
        // Replaces the listener left from the row's previous record.
        convertView.setOnClickListener(new BetRecordItemListener(detailedInfo));

        return convertView;
    }

    /**
     * Caches one row's child views in its tag; image is a TextView used only for its background
     * drawable.
     */
    final class ViewHolder {
        public TextView image;
        public TextView lotteryName;
        public TextView issue;
        public TextView isShot;
        public TextView buyTime;
        public TextView stakeMoney;
    }

    /**
     * 封装期号
     *
     * @param issue 期号
     * @return
     */
    private String packageIssue(String issue) {
        // Puts the issue between the di and qi strings. A null issue is appended by StringBuffer
        // as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getResources().getString(R.string.di));
        sb.append(issue);
        sb.append(mContext.getResources().getString(R.string.qi));
        return sb.toString();
    }

    /**
     * @ClassName: BetRecordItemListener
     * @Description: 对每一条进行点击的时候将得到的对应的数据利用map传递到详情界面
     */
    class BetRecordItemListener implements View.OnClickListener {
        /**
         * Each field is copied once from the map in the constructor; a key missing from the map
         * leaves its field null.
         */
        private String orderId;
        private String lotteryId;
        private String issue;
        private String totalIssue;
        private String money;
        private String buyTime;
        private String encashMoney;
        private String isWinner;
        private String isInitiate;
        private String status;

        public BetRecordItemListener(Map<String, String> detailedInfo) {
            this.orderId = detailedInfo.get("orderId");
            this.lotteryId = detailedInfo.get("lotteryId");
            this.issue = detailedInfo.get("issue");
            this.totalIssue = detailedInfo.get("totalIssue");
            this.money = detailedInfo.get("money");
            this.buyTime = detailedInfo.get("buyTime");
            this.encashMoney = detailedInfo.get("encashMoney");
            this.isWinner = detailedInfo.get("isWinner");
            this.isInitiate = detailedInfo.get("isInitiate");
            this.status = detailedInfo.get("status");
        }

        @Override
        public void onClick(View v) {
            String name = "";
            // The check reads the clicked row's displayed name, not the stored lotteryId. A name
            // containing the listed lottery name shows an error toast and does not open the
            // details.
            if (((TextView) (v.findViewById(R.id.lottery_name))).getText() != null) {
                name = ((TextView) (v.findViewById(R.id.lottery_name))).getText()
                        .toString();
            }
            if (name.contains("山西时时彩")) {
                ToastUtil.showToast(mContext, "数据有误!");
            } else {
                Intent i = new Intent(mContext,
                        UserDetailedBettingRecordsActivity.class);
                i.putExtra("orderId", orderId);
                i.putExtra("lotteryId", lotteryId);
                i.putExtra("issue", issue);
                i.putExtra("totalIssue", totalIssue);
                i.putExtra("money", money);
                i.putExtra("buyTime", buyTime);
                i.putExtra("encashMoney", encashMoney);
                i.putExtra("isWinner", isWinner);
                // orderType comes from the enclosing adapter, not from the map, so every row sends
                // the same value.
                i.putExtra("orderType", orderType);
                LogUtil.log("orderType", orderType);
                i.putExtra("isInitiate", isInitiate);
                i.putExtra("status", status);
                mContext.startActivity(i);
            }
        }
    }

}
