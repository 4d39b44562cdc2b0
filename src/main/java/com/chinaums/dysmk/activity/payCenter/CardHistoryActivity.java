/*
 * Lists previously used cards passed in by the caller and returns the one the user taps. onCreate
 * reads the serializable list stored under cardList, and the adapter is set only when that list
 * has entries. Tapping a row puts that entry under selectCard, sets RESULT_OK and finishes.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.card.InputCardHistoryAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;

/**
 * 历史卡列表页面
 */
public class CardHistoryActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, AdapterView.OnItemClickListener {

	private ListView listView;
	private ArrayList<GetHistoryCardListAction.HistoryBean> historyCardList;

	@Override
	public void initTitleBar(TitleBarBean titleBarBean) {
		float density = ScreenUtils.getDensity(getApplicationContext());
		titleBarBean.getTv_backText().setText(R.string.paycenter_title);
		View vSeparator = titleBarBean.getV_separator();
		ViewGroup.LayoutParams lp = vSeparator.getLayoutParams();
		// Turns 3 dp into whole pixels; adding 0.5 before the int cast rounds to nearest, e.g.
		// density 2.75 gives 8.75 and then 8.
		double d = (3 * density + 0.5);
		lp.height = (int) d;
		vSeparator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_card_history, this);

		Intent intent = getIntent();
		// The cast is unchecked; a missing extra gives null, which initView treats like an empty
		// list.
		historyCardList = (ArrayList<GetHistoryCardListAction.HistoryBean>) intent.getSerializableExtra("cardList");
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_card_history);
		if (historyCardList != null && historyCardList.size() > 0) {
			InputCardHistoryAdapter adapter = new InputCardHistoryAdapter(this, historyCardList, R.layout.item_card_history);
			listView.setAdapter(adapter);
		}
		Common.matchRootViewToParent(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes the same list given to the adapter, so the returned bean is the one
		// shown in the tapped row.
		intent.putExtra("selectCard", historyCardList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
