/*
 * Binds bill records into list rows grouped by calendar month. Each row where the month changes
 * shows a month title, and the list view keeps a pinned floating header in step. The constructor
 * and updateList count records per month and feed twelve month labels, ordered December to
 * January, into MySectionIndexer. getPinnedHeaderState and configurePinnedHeader both query that
 * indexer and share the state, nextSectionPosition and isNeed fields, so the state for a position
 * is expected to be computed before the header is configured. The current month, today and
 * yesterday are captured as date strings and compared as text with each record's time.
 */
package com.chinaums.dysmk.adapter.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.secondpay.view.MySectionIndexer;
import com.chinaums.dysmk.activity.secondpay.view.PinnedReFreshHeaderListView;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.net.dyaction.other.OrderQueryListAction;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.TypeFaceUtils;
import com.chinaums.sddysmk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Month titles appear only where the previous record's month is later than the current one, so
 * rows group correctly when records arrive newest first.
 */
public class OrderListAdapter extends BaseAdapter implements PinnedReFreshHeaderListView.PinnedHeaderAdapter {
    private Context mcontext;
    private LayoutInflater inflater;

    private ArrayList<OrderQueryListAction.Response.DataBean> mlist;
    /**
     * Compared with the header position in getPinnedHeaderState; the only value ever assigned to
     * it is -1.
     */
    private int mLocationPosition = -1;
    /**
     * Records per month, indexed like sections: index 0 is December and index 11 is January.
     */
    private int[] counts;
    /**
     * Static, so every instance uses the screen size from the most recently constructed adapter;
     * all row heights are fractions of these.
     */
    private static int screenWidth;
    private static int screenHeight;
    private MySectionIndexer mIndexer;
    /**
     * nowData holds yyyy-MM; toDay and yesterDay hold yyyy-MM-dd, the same shape as the first ten
     * characters of a record time.
     */
    String nowData, toDay, yesterDay;
    /**
     * Section titles in indexer order; setSections swaps the current month's entry for 本 so the
     * pinned header reads 本月.
     */
    String[] sections = {"12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"};

    /**
     * Returned by getViewTypeCount.
     */
    final int VIEW_TYPE = 3;

    /**
     * Shared across calls and reassigned at the start of every getView, so it refers only to the
     * row currently being bound.
     */
    LayoutHolder holder = null;

    int mySection;
    int nextSectionPosition;

    /**
     * Last value returned by getPinnedHeaderState; configurePinnedHeader skips the
     * previous-section title when it is 0.
     */
    int state = 1;
    /**
     * 是否需要更新顶部悬浮的月份标题
     */
    boolean isNeed = true;

    /**
     * Order matters here: nowData must be set before setSections parses its month, and both counts
     * and the edited sections must exist before the indexer is built.
     */
    @SuppressLint("SimpleDateFormat")
    public OrderListAdapter(Activity mcontext, ArrayList<OrderQueryListAction.Response.DataBean> mlist) {
        super();
        this.mlist = mlist;
        int[] widthHeight = ScreenUtils.getScreenWidthHeight(mcontext);
        screenWidth = widthHeight[0];
        screenHeight = widthHeight[1];

        SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat(
                "yyyy-MM");

        nowData = simpleDateFormatMonth.format(new Date());

        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat(
                "yyyy-MM-dd");
        toDay = simpleDateFormatDay.format(new Date());
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(this.mcontext);

        counts = getCounts();
        setSections();
        mIndexer = new MySectionIndexer(sections, counts);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Subtracting one day through Calendar crosses month and year boundaries correctly, so the
        // first day of a month yields the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormatYesterDay = new SimpleDateFormat(
                "yyyy-MM-dd");
        yesterDay = simpleDateFormatYesterDay.format(calendar.getTime());
    }

    // 将当前月份的分组标题替换为"本"
    private void setSections() {

        // Example: nowData ending in -03 parses to 3, which equals sections[9], so sections[9]
        // becomes 本. Because 本 is not a number, a second pass over the same array would make
        // parseInt throw, so this runs only once per adapter.
        for (int i = 0, length = sections.length; i < length; i++) {
            if (Integer.parseInt(nowData.substring(5)
            ) == Integer.parseInt(sections[i])) {
                sections[i] = "本";
            }
        }

    }


    /**
     * Replaces the data, rebuilds the per-month counts and the indexer, and refreshes the date
     * strings so today and yesterday labels follow the clock; it reuses sections as already
     * edited.
     */
    public void updateList(ArrayList<OrderQueryListAction.Response.DataBean> elist) {
        this.mlist = elist;
        counts = getCounts();
        mIndexer = new MySectionIndexer(sections, counts);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM");
        nowData = simpleDateFormat.format(new Date());

        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat(
                "yyyy-MM-dd");
        toDay = simpleDateFormatDay.format(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormatYesterDay = new SimpleDateFormat(
                "yyyy-MM-dd");
        yesterDay = simpleDateFormatYesterDay.format(calendar.getTime());
    }

    /**
     * 获取每个月的条目数, 下标0为12月, 下标11为1月
     */
    private int[] getCounts() {
        // 12个值 对应12个月
        int[] itemCount =new int[12];
        String str = "";
        int len = mlist.size();
        // Takes the month from payTime when set, otherwise from billTime, the same choice getView
        // makes for the day label.
        for (int i = 0; i < len; i++) {
            // 取月份
            if (TextUtils.isEmpty(mlist.get(i).getPayTime())) {
                str = mlist.get(i).getBillTime();
            } else {
                str = mlist.get(i).getPayTime();
            }

            // Month 07 lands in index 12 - 7 = 5; any other two characters are not counted, and a
            // time shorter than seven characters makes substring throw.
            if (str.substring(5, 7).equals("01")) {
                itemCount[11]++;
            } else if (str.substring(5, 7).equals("02")) {
                itemCount[10]++;
            } else if (str.substring(5, 7).equals("03")) {
                itemCount[9]++;
            } else if (str.substring(5, 7).equals("04")) {
                itemCount[8]++;
            } else if (str.substring(5, 7).equals("05")) {
                itemCount[7]++;
            } else if (str.substring(5, 7).equals("06")) {
                itemCount[6]++;
            } else if (str.substring(5, 7).equals("07")) {
                itemCount[5]++;
            } else if (str.substring(5, 7).equals("08")) {
                itemCount[4]++;
            } else if (str.substring(5, 7).equals("09")) {
                itemCount[3]++;
            } else if (str.substring(5, 7).equals("10")) {
                itemCount[2]++;
            } else if (str.substring(5, 7).equals("11")) {
                itemCount[1]++;
            } else if (str.substring(5, 7).equals("12")) {
                itemCount[0]++;
            }

        }
        return itemCount;
    }


    @Override
    public int getCount() {

        // A null list yields zero rows.
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public OrderQueryListAction.Response.DataBean getItem(int position) {

        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Binds one row: name, time, amount, icon, status and an optional month title. A recycled view
     * is first reset by setConvertView to a plain row at 10% height with the title hidden, so the
     * title branches below only need to switch it on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View layoutView = convertView;

        if (null == convertView) {
            layoutView = inflater.inflate(R.layout.item_deal_detail,
                    parent, false);
            holder = new LayoutHolder();
            initViewHolder(layoutView, holder);
        } else {
            holder = (LayoutHolder) convertView.getTag();
            setConvertView(convertView, holder);
        }
        OrderQueryListAction.Response.DataBean item = getItem(position);
        // This branch runs when the remark is empty, so the text shows only the last four
        // characters of billNo.
        if (TextUtils.isEmpty(item.getTradeRemark())) {
            // billNo needs at least four characters or substring throws.
            holder.tvPay_orderName.setText("尾号"  + item.getBillNo()
                    .substring(item.getBillNo().length() - 4));
        } else {
            // Remarks containing 全民付移动支付 are shown as e卡通移动支付; any other remark is shown
            // unchanged.
            holder.tvPay_orderName.setText(item.getTradeRemark().contains("全民付移动支付") ? "e卡通移动支付" : item.getTradeRemark());
        }
        String time = "";
        if (TextUtils.isEmpty(item.getPayTime())) {
            time = item.getBillTime();
        } else {
            time = item.getPayTime();
        }
        // Keeps yyyy-MM-dd for the today and yesterday checks, but the clock shown is HH:mm from
        // billTime after its space, even when payTime chose the day.
        time = time.substring(0, 10);
        if (isToDay(time)) {
            holder.tvOrder_time.setText("今天" + item.getBillTime().split(" ")[1].substring(0, 5));
        } else if (isYesterDay(time)) {
            holder.tvOrder_time.setText("昨天" + item.getBillTime().split(" ")[1].substring(0, 5));
        } else {
            // Older records show only the date part of billTime.
            holder.tvOrder_time.setText(item.getBillTime().substring(0, 10));
        }

        View deliver = layoutView.findViewById(R.id.deliver);
        ViewGroup.LayoutParams params1 = deliver.getLayoutParams();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(params1);
        if (position == mlist.size() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else if (position + 1 < mlist.size()) {
            if (comparesMonth(item.getBillTime(), getItem(position + 1).getBillTime())) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(40, 0, 0, 0);
            }
        }

        // Statuses 0 to 3, and any unknown status, show the plain amount; statuses 4, 5 and 6 get
        // a leading minus sign.
        if (TextUtils.equals("0", item.getStatus()) || TextUtils.equals("1", item.getStatus()) || TextUtils.equals("2", item.getStatus()) || TextUtils.equals("3", item.getStatus())) {
            holder.tvMoney.setText(Common.moneyTran(item.getPayAmt() + "", 1));
        } else if (TextUtils.equals("4", item.getStatus()) || TextUtils.equals("5", item.getStatus()) || TextUtils.equals("6", item.getStatus())) {
            holder.tvMoney.setText("-" + Common.moneyTran(item.getPayAmt() + "", 1));
        } else {
            holder.tvMoney.setText(Common.moneyTran(item.getPayAmt() + "", 1));
        }
        holder.tvMoney.getPaint().setFakeBoldText(true);

        holder.imgView.setImageResource(Common.getDrawable(item));

        // The month title prefers billTime and falls back to payTime, the reverse of the day
        // label, which prefers payTime.
        StringBuffer sb = new StringBuffer();
        String tempItem = item.getBillTime();
        if (TextUtils.isEmpty(tempItem)) {
            tempItem = item.getPayTime();
        }

        // The first row always carries a month title: 本月 for the current month, the month number
        // alone within the current year (09 becomes 9月), and the full yyyy-MM for other years.
        if (position == 0) {

            holder.tvMonth.getPaint().setFakeBoldText(true);

            String nowMonth = nowData.subSequence(0, 7).toString();
            if (nowMonth.equals(tempItem.subSequence(0, 7))) {

                holder.tvMonth.setText("本月");
                holder.deliver.setVisibility(View.GONE);
            } else {
                if (tempItem.substring(0, 4).equals(nowData.substring(0, 4))) {
                    sb.append(tempItem.substring(5, 7));
                    if (sb.charAt(0) == '0') {

                        holder.tvMonth.setText(sb.charAt(1) + "月");
                    } else {
                        holder.tvMonth.setText(sb.toString() + "月");
                    }
                } else {
                    sb.append(tempItem.substring(0, 7));
                    holder.tvMonth.setText(sb.toString() + "月");
                }
                holder.deliver.setVisibility(View.GONE);

            }
            holder.showMonth.setVisibility(View.VISIBLE);
            // The title strip takes 6% of the screen height and the row grows to 16%, leaving the
            // usual 10% for the record itself.
            holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(
                    screenWidth, (int) (screenHeight * 0.06)));
            layoutView.setLayoutParams(new AbsListView.LayoutParams(
                    screenWidth, (int) (screenHeight * 0.16)));
        } else {
            // comparesMonth returns true when the previous row's month is later, so isSameMonth is
            // true exactly where a new month begins, and only then is a title drawn.
            String lastMonth = getItem(position - 1).getBillTime();
            boolean isSameMonth = false;

            isSameMonth = comparesMonth(lastMonth, item.getBillTime());
            if (isSameMonth) {

                holder.tvMonth.getPaint().setFakeBoldText(true);

                if (tempItem.substring(0, 4).equals(nowData.substring(0, 4))) {
                    sb.append(tempItem.substring(5, 7));
                    if (sb.charAt(0) == '0') {
                        holder.tvMonth.setText(sb.charAt(1) + "月");
                        holder.deliver.setVisibility(View.GONE);
                    } else {

                        holder.tvMonth.setText(sb.toString() + "月");
                        holder.deliver.setVisibility(View.GONE);
                    }
                } else {

                    sb.append(tempItem.substring(0, 7));
                    holder.tvMonth.setText(sb.toString() + "月");
                    holder.deliver.setVisibility(View.GONE);
                }

                holder.showMonth.setVisibility(View.VISIBLE);

                holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(
                        screenWidth, (int) (screenHeight * 0.06)));
                layoutView.setLayoutParams(new AbsListView.LayoutParams(
                        screenWidth, (int) (screenHeight * 0.16)));
            } else {
                // Same month as the row above: no title, the divider is shown, and the row keeps
                // the default height.
                holder.deliver.setVisibility(View.VISIBLE);
                layoutView.setLayoutParams(new AbsListView.LayoutParams(
                        screenWidth, (int) (screenHeight * 0.1)));
            }
        }
        holder.tvPay_state.setTextColor(Common.getPaymentStateColor(mcontext, item.getStatus()));
        holder.tvPay_state.setText(Common.getOrderState(item.getStatus()) + "");
        //重置默认颜色；
        holder.tvPay_orderName.setTextColor(mcontext.getResources().getColor(R.color.gray_3c));
        holder.tvOrder_time.setTextColor(mcontext.getResources().getColor(R.color.gray_96));
        holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.mime_bill_txt_number_color));

        // Status 2 with a non-null remark greys out name, time and amount; the colours reset just
        // above stop a recycled row from keeping that grey.
        if (TextUtils.equals(mlist.get(position).getStatus(), "2") && mlist.get(position).getTradeRemark() != null) {
            holder.tvPay_orderName.setTextColor(mcontext.getResources().getColor(R.color.gray_cb));
            holder.tvOrder_time.setTextColor(mcontext.getResources().getColor(R.color.gray_cb));
            holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.gray_cb));
        }

        return layoutView;
    }

    /**
     * Runs once per newly inflated row. It caches child views in a holder stored as the view's
     * tag, gives the amount the Avenir typeface and starts with the month strip hidden. The height
     * here comes from Consts.screamHeight rather than the adapter's screenHeight.
     */
    private void initViewHolder(View layoutView, LayoutHolder holder) {
        layoutView.setLayoutParams(new AbsListView.LayoutParams(
                screenWidth, (int) (Consts.screamHeight * 0.1)));
        holder.showMonth = (LinearLayout) layoutView
                .findViewById(R.id.show_month);
        holder.imgView = (ImageView) layoutView
                .findViewById(R.id.id_activity_mybill_img);
        holder.tvPay_orderName = (TextView) layoutView
                .findViewById(R.id.id_activity_mybill_business_name);
        holder.tvOrder_time = (TextView) layoutView
                .findViewById(R.id.id_activity_mybill_time_value);
        holder.tvPay_state = (TextView) layoutView
                .findViewById(R.id.id_activity_mybill_status_value);
        // 金额数字
        holder.tvMoney = (TextView) layoutView
                .findViewById(R.id.id_activity_mybill_yuan_value);
        Typeface plusTypeFace = TypeFaceUtils.getAvenirType(mcontext);
        holder.tvMoney.setTypeface(plusTypeFace);

        holder.tvMonth = (TextView) layoutView
                .findViewById(R.id.id_activity_mybill_month);
        holder.tv_cancel = (TextView) layoutView.findViewById(com.lib.dybanksec.R.id.tv_cancel);
        holder.deliver = (TextView) layoutView.findViewById(R.id.deliver);
        holder.showMonth.setVisibility(View.GONE);
        layoutView.setTag(holder);
    }

    /**
     * Called for reused views before binding; undoes any title strip and 16% height left by the
     * position the view showed before.
     */
    private void setConvertView(View layoutView, LayoutHolder holder) {

        holder.showMonth.setVisibility(View.GONE);
        layoutView.setLayoutParams(new AbsListView.LayoutParams(
                screenWidth, (int) (screenHeight * 0.1)));
    }

    /**
     * Plain string equality against the yyyy-MM-dd value captured at construction or by the last
     * updateList.
     */
    private boolean isToDay(String time) {
        if (time.equals(toDay)) {
            return true;
        }
        return false;

    }

    private boolean isYesterDay(String time) {
        if (time.equals(yesterDay)) {
            return true;
        }
        return false;

    }

    /**
     * =============================================================
     * <p>
     * 注释说明 : 比较日期
     * <p>
     * =============================================================
     *
     * @param datePre  以-分割
     * @param dateNext 以-分割
     * @return datePre 的年月晚于 dateNext 时为 true
     */
    private boolean comparesMonth(String datePre, String dateNext) {
        // Splitting a time such as yyyy-MM-dd HH:mm:ss on - gives year, month and the rest, so
        // only the first two parts are compared. Example: months 11 and 09 in one year give 11 >
        // 9, true; equal months, or an earlier first date, leave false.
        boolean isLater = false;

        String[] pre = datePre.split("-");
        String[] next = dateNext.split("-");

        if (Integer.parseInt(pre[0]) > Integer.parseInt(next[0])) {
            isLater = true;
        } else if (pre[0].equals(next[0])) {

            if (!pre[1].equals(next[1])) {

                if (pre[1].substring(0, 1).equals("0")) {

                    pre[1] = pre[1].substring(1, 2);
                }
                if (next[1].substring(0, 1).equals("0")) {

                    next[1] = next[1].substring(1, 2);
                }
            }

            if (Integer.parseInt(pre[1]) > Integer.parseInt(next[1])) {
                isLater = true;
            } else if (pre[1].equals(next[1])) {
                // 同一月
                isLater = false;
            }
        }

        return isLater;
    }

    @Override
    public int getViewTypeCount() {

        return VIEW_TYPE;
    }

    // 返回值: 0 隐藏, 1 显示, 2 被上推
    @Override
    public int getPinnedHeaderState(int position) {
        // Position is shifted down by one before use, so list position 1 maps to record 0, and
        // nothing is pinned at list position 0. State 2 marks the last record before the next
        // section starts.
        isNeed = true;
        position -= 1;
        if (position < 0) {
            state = 0;
            return 0;
        }
        if (mLocationPosition == -1 || mLocationPosition != position) {
            mLocationPosition = -1;
            if (position == 0) {

                // For the first record the next section is found from record 1's section; a -1
                // result means no later section, so the state stays 1.
                nextSectionPosition = mIndexer.getPositionForSection(mIndexer.getSectionForPosition(position + 1) + 1);

                if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                    state = 2;
                    return 2;
                } else {
                    state = 1;

                }
                // Clearing isNeed makes configurePinnedHeader leave the header text unchanged for
                // this record.
                isNeed = false;
                return 1;
            }
            mySection = mIndexer.getSectionForPosition(position);
            // getPositionForSection(mySection + 1) gives the first record of the next month, and
            // the record just before it returns state 2.
            nextSectionPosition = mIndexer.getPositionForSection(mySection + 1);

            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                state = 2;
                return 2;
            } else {
                state = 1;
            }

            return 1;
        }
        state = 0;
        return state;
    }

    /**
     * 注释说明 : 顶部粘性部分显示 变换
     */
    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // Relies on nextSectionPosition as left by the latest getPinnedHeaderState call. Within
        // the current year the title is the section label plus 月, such as 本月 or 11月; other years
        // show the record's yyyy-MM plus 月.
        int section = mIndexer.getSectionForPosition(position);

        String tempItem;
        if (section >= 0 && isNeed) {
            tempItem = mlist.get(position).getBillTime();

            if (position != nextSectionPosition) {

                String title = (String) mIndexer.getSections()[section];
                StringBuffer sb = new StringBuffer();
                TextView headerTextView = (TextView) v.findViewById(R.id.head_text);
                headerTextView.getPaint().setFakeBoldText(true);
                if (tempItem.substring(0, 4).equals(nowData.substring(0, 4))) {
                    sb.append(title).append("月");
                } else {
                    sb.append(tempItem.substring(0, 7)).append("月");
                }
                headerTextView.setText(sb.toString());
            } else {
                // At the first record of the next section this shows the title of section - 1, the
                // month just above in indexer order, unless the last state was hidden.
                if (state != 0) {
                    StringBuffer sb2 = new StringBuffer();
                    String title = (String) mIndexer.getSections()[section - 1];
                    TextView headerTextView = (TextView) v.findViewById(R.id.head_text);
                    headerTextView.getPaint().setFakeBoldText(true);
                    if (tempItem.substring(0, 4).equals(nowData.substring(0, 4))) {
                        sb2.append(title).append("月");
                    } else {
                        sb2.append(tempItem.substring(0, 7)).append("月");
                    }
                    headerTextView.setText(sb2.toString());
                }
            }
        }

    }


    /**
     * Per-row cache of child views, stored as the row's tag by initViewHolder.
     */
    class LayoutHolder {
        LinearLayout showMonth;
        TextView deliver;

        ImageView imgView;
        TextView tvPay_state;
        TextView tvPay_orderName;
        TextView tvOrder_time;
        TextView tvMonth;
        TextView tvMoney;
        TextView tv_cancel;

    }
}
