package com.chinaums.dysmk.activity.payCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.HistoryBean;
import com.chinaums.dysmk.net.action.GetHistoryCardListAction.HistoryCardBean;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The card-number payment's history list (the cards mobile/storage/query answers, handed on as
 * CardNumberPaymentActivity hands them) shows each card and phone masked, and a tap hands the card back.
 */
@RunWith(RobolectricTestRunner.class)
public class CardHistoryActivityTest {

    @Test
    public void historyCardsAreShownAndTheTappedOneIsHandedBack() {
        HistoryBean h = new HistoryBean();
        h.dataNo = 1;
        h.dataDetail = new HistoryCardBean();
        h.dataDetail.bankName = "中国银行";
        h.dataDetail.cardNumber = "6217850000001234";
        h.dataDetail.cardType = "DC";
        h.dataDetail.obligateMobile = "13812345678";
        ArrayList<HistoryBean> list = new ArrayList<>();
        list.add(h);
        CardHistoryActivity a = Robolectric.buildActivity(CardHistoryActivity.class,
                new Intent().putExtra("cardList", list)).setup().get();
        ListView lv = a.findViewById(R.id.lv_card_history);
        shadowOf(lv).populateItems();
        assertTrue(CardsTestSupport.texts(a).containsAll(Arrays.asList("中国银行 ( 1234 )", "138****5678")));
        shadowOf(lv).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("6217850000001234",
                ((HistoryBean) shadowOf(a).getResultIntent().getSerializableExtra("selectCard")).dataDetail.cardNumber);
    }
}
