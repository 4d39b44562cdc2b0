package com.chinaums.dysmk.net.okgoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.utils.immigration.CreateVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.smartcity.commonlib.retrofitnet.exception.ServerException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import stubserver.BackEnd;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JSON gateway (path A, HttpsRequest) and the Retrofit path (D) reach the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathsTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void displayListOfAnAreaHasItsOwnAndTheNationalServices() throws Exception {
        Context ctx = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        ServerAPI.bizDisplayList(ctx, "370500", false, new AbsNetCallListener<DisplayBizListAction.Response>() {
            @Override
            public void onSuccess(Context context, DisplayBizListAction.Response response) {
                result.set(response.getDataObj());
            }

            @Override
            public void onError(Context context, String errCode, String errInfo, DisplayBizListAction.Response response) {
                result.set(errCode + " " + errInfo);
            }
        });
        waitFor(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof DisplayBizListAction.DisplayBizListBean);
        String biz = ((DisplayBizListAction.DisplayBizListBean) result.get()).getBiz();
        assertEquals("[\"BIZ-LOCAL-BUS\",\"BIZ-LOCAL-ADVICE_DETAIL\",\"BIZ-REMOTE-NEWS\"]", biz);
    }

    @Test
    public void loadingOfAListenerBuiltWithoutCancelChoiceStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AbsNetCallLoadingViewListener<BaseResponse>(activity) {
        }.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
    }

    private static <T> Object await(Observable<T> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        waitFor(result);
        return result.get();
    }

    @Test
    public void cardGroupsAreKeptForTheSessionsUser() throws Exception {
        Store store = BackEnd.get().store();
        Store.User u = store.register("13800000077", "pass1234");
        SessionManager.getInstance().setDySessionID(store.openSession(u));
        UserSysInfoBean user = new UserSysInfoBean();
        user.setUserId(u.userId);
        user.setPhone(u.phone);
        UserInfoManager.getInstance().setInfo(new UserInfoBean(new AccountSysInfoBean(), user));

        Object created = await(ServerAPI.createVirtualGroup("我家", "东营区府前街1号"));
        assertTrue(String.valueOf(created), created instanceof CreateVirtualGroupAction.Response);
        Object again = await(ServerAPI.createVirtualGroup("我家", "东营区府前街1号"));
        assertTrue(again instanceof ServerException);
        assertEquals("2003", ((ServerException) again).code);

        @SuppressWarnings("unchecked")
        List<QueryVirtualGroupAction.Response> groups = (List<QueryVirtualGroupAction.Response>)
                await(ServerAPI.queryVirtualGroupList());
        assertEquals(1, groups.size());
        assertEquals("我家", groups.get(0).getGroupName());

        SessionManager.getInstance().setDySessionID("no-such-session");
        Object refused = await(ServerAPI.queryVirtualGroupList());
        UserInfoManager.getInstance().setInfo(null);
        SessionManager.getInstance().setDySessionID(null);
        assertEquals("9001", ((ServerException) refused).code);
    }
}
