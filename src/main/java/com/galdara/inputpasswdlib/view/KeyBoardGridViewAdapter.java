/*
 * Backs a twelve-cell PIN pad grid whose ten digit keys are shuffled each time the data is built,
 * and turns taps into Handler messages. initData fills the public mDataList, which the owning view
 * reads back by position to learn which digit was tapped. onItemClick sends only the position and
 * a message code, so the adapter never holds the entered text. Position 11 uses its own layout and
 * view type, position 9 shows C, and each cell is sized to a quarter of the grid's current height.
 */
package com.galdara.inputpasswdlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Serves as both the data adapter and the click listener, so the owner passes this one instance to
 * setAdapter and setOnItemClickListener.
 */
public class KeyBoardGridViewAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * Twelve maps keyed "num", rebuilt by initData; positions 9 and 11 hold an empty string and
     * the other ten hold one digit each.
     */
    public ArrayList<Map<String, String>> mDataList;
    private Context mContext;
    private GridView mGridView;

    /**
     * Builds the key list at once, so getCount is valid as soon as the adapter is attached; the
     * grid is kept only to size the cells.
     */
    public KeyBoardGridViewAdapter(Context context, Handler mHandler, GridView mGridView) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mHandler = mHandler;
        this.mGridView = mGridView;
        initData();

    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the delete layout at position 11 apart from the text layout when a
        // recycled convertView is handed back.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 11 ? 1 : 0;
    }

    /**
     * 11为删除键，9为清除键，其余为数字键
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position,
                            long id) {
        Message msg = new Message();
        // A tap on position 10, for example, sends what=1 and obj=10, and the receiver then looks
        // up mDataList.get(10) for the digit.
        msg.what = position == 11 ? 2 : (position == 9 ? 3 : 1);
        msg.obj = position;
        // sendMessage only queues the message, so the handler runs after this click callback
        // returns.
        mHandler.sendMessage(msg);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Position 11 inflates a different layout. Recycling is keyed by view type, so a
            // recycled view always carries the layout for its position.
            if (position == 11) {
                convertView = mInflater.inflate(R.layout.item_key_board_pkb_delete,
                        parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_key_board_passwdlib, parent, false);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position != 11) {
            // Looked up on every bind; position 11 never reaches this, so the holder made for the
            // delete layout keeps tv null.
            holder.tv = (TextView) convertView.findViewById(R.id.tv_value);
            if(position==9){

                if(position == 9){
                    holder.tv.setText("C");
                }
            } else {
                // Digit cells get the selector background and their shuffled digit as text.
                holder.tv
                        .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_key_board_selector_passwdlib));

                holder.tv.setText(mDataList.get(position).get("num"));
            }

        }

        // Example: a grid 400 px tall gives each cell a height of 100 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridView.getHeight() / 4);

        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    static final class ViewHolder {
        TextView tv;
        ImageView iv;
    }

    public void initData() {

        // Swapping each slot with a random slot keeps the array a permutation of 0 to 9, so each
        // digit appears exactly once; e.g. i=0, j=7 turns [0..9] into [7,1,2,3,4,5,6,0,8,9].
        int[] digArry = new int[10];
        //生成0-9的数组
        for (int i = 0; i < 10; i++) {
            digArry[i] = i;
        }
        //利用算法将该数据进行打乱
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            //每次生成一个0到9(包括9)的数
            int j = random.nextInt(10);
            //利用数组特性，交换两位置的元素
            int temp = digArry[i];
            digArry[i] = digArry[j];
            digArry[j] = temp;
        }


        // A new list replaces the old one, so a later call from clearText changes every key label
        // once notifyDataSetChanged runs.
        mDataList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < 12; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 9) {
                map.put("num", String.valueOf(digArry[i]));
            } else if (i == 9) {
                map.put("num", "");
            } else if (i == 10) {
                // Position 10 takes the last shuffled digit, which places it between the clear key
                // at 9 and the delete key at 11.
                map.put("num", String.valueOf(digArry[9]));
            } else if (i == 11) {
                map.put("num", "");
            }
            mDataList.add(map);
        }


    }

}
