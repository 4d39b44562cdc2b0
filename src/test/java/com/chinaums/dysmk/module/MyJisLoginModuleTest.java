package com.chinaums.dysmk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.BackEnd;
import stubserver.Store;

/** The unified login hands a token to the module, which swaps it for the user at the JIS back end. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyJisLoginModuleTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SharedPreferences login(String token, int usertype) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        MyJisLoginModule module = new MyJisLoginModule();
        module.mWXSDKInstance = new WXSDKInstance(app);
        module.loginWithInfo(new JSONObject().put("token", token).put("usertype", usertype).toString());
        waitFor(() -> sp.contains("userinfo"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return sp;
    }

    @Test
    public void tokenOfASessionGivesTheUser() throws Exception {
        Store store = BackEnd.get().store();
        Store.User u = store.register("13900000801", "x");
        u.name = "张三";
        String token = store.openSession(u);
        SharedPreferences sp = login(token, 1);
        assertEquals("13900000801", new JSONObject(sp.getString("userinfo", "")).getString("phone"));
        assertEquals(1, sp.getInt("usertype", 0));
    }

    @Test
    public void unknownTokenOrWrongUserTypeSavesNothing() throws Exception {
        Store store = BackEnd.get().store();
        String token = store.openSession(store.register("13900000802", "x"));
        assertTrue(!login("no-such-token", 1).contains("userinfo"));
        assertTrue(!login(token, 2).contains("userinfo"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginFromThePageSavesTheUserAndAnswersItsCallback() throws Exception {
        Store store = BackEnd.get().store();
        String token = store.openSession(store.register("13900000805", "x"));
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        MyJisLoginModule module = new MyJisLoginModule();
        module.mWXSDKInstance = new WXSDKInstance(app);
        java.util.List<String> events = new java.util.ArrayList<>();
        io.reactivex.disposables.Disposable sub = com.chinaums.dysmk.module.utils.RxBus.getInstace().toObservable()
                .subscribe(o -> events.add(((com.chinaums.dysmk.module.utils.RxEventMsg<?>) o).getUri()));
        Object[] answer = new Object[1];
        module.loginWithInfo(new JSONObject().put("token", token).put("usertype", 1).toString(), new com.taobao.weex.bridge.JSCallback() {
            public void invoke(Object data) { answer[0] = data; }
            public void invokeAndKeepAlive(Object data) { answer[0] = data; }
        });
        waitFor(() -> answer[0] != null);
        assertEquals(1, ((java.util.Map<String, Object>) answer[0]).get("code"));
        sub.dispose();
        assertTrue(events.contains(com.chinaums.dysmk.model.EventMessage.GestureLoginEvent.LOG_IN));
        assertTrue(sp.getString("userinfo", "").contains("13900000805"));
    }

    @Test
    public void logoutClearsTheUnifiedLoginsUser() throws Exception {
        Store store = BackEnd.get().store();
        String token = store.openSession(store.register("13900000803", "x"));
        SharedPreferences sp = login(token, 1);
        assertTrue(sp.contains("userinfo"));
        MyJisLoginModule module = new MyJisLoginModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        module.logout();
        assertTrue(!sp.contains("userinfo") && !sp.contains("usertype"));
    }

    @Test
    public void jisTokenGivesTheUserThroughServerApi() throws Exception {
        Store store = BackEnd.get().store();
        String token = store.openSession(store.register("13900000804", "x"));
        String[] result = new String[1];
        com.chinaums.dysmk.net.okgoframe.ServerAPI.getUser(token, "1", org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), false,
                new com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener<com.chinaums.dysmk.net.action.IdentityLoginAction.Response>() {
                    @Override
                    public void onSuccess(Context context, com.chinaums.dysmk.net.action.IdentityLoginAction.Response response) {
                        result[0] = response.getData();
                    }

                    @Override
                    public void onError(Context context, String code, String msg, com.chinaums.dysmk.net.action.IdentityLoginAction.Response response) {
                        result[0] = "error " + code;
                    }
                });
        waitFor(() -> result[0] != null);
        assertTrue(result[0], result[0].contains("13900000804"));
    }
}
