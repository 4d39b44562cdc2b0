package com.chinaums.opensdk.download.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.model.AbsListPack;
import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizListPack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CategoryListPack;
import com.chinaums.opensdk.download.model.ClientUpdateListPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.StdIconPack;
import com.chinaums.opensdk.event.model.DynamicResourceAsynErrorEvent;
import com.chinaums.opensdk.event.model.DynamicResourceAsynSuccessEvent;
import com.chinaums.opensdk.manager.IOpenManager;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.IProgressUpdate;
import com.chinaums.opensdk.net.http.HttpRequest;
import com.chinaums.opensdk.net.http.HttpResponse;
import com.chinaums.opensdk.net.http.HttpTransporter;
import com.chinaums.opensdk.util.ByteUtils;
import com.chinaums.opensdk.util.FileHelper;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.UmsStringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态资源管理: 从资源服务器下载业务列表、分类图标、地区与客户端升级包(zip, 以 .sign 中的 SHA-256 校验),
 * 解压到应用文件目录下的工作空间; 后台准备在备用空间进行, changeWorkspace 时切换为当前空间.
 * 业务包(本地 H5)按需下载解压到 biz/&lt;code&gt;/.
 */
public final class DynamicResourceManager extends ResourceManager implements IOpenManager {

    private static final String ROOT = "openres";

    private static DynamicResourceManager instance;

    private final HttpTransporter transporter = new HttpTransporter();

    private final ResourceMonitorService monitorService = new ResourceMonitorService();

    private Context context;

    private volatile DynamicAsynPrepareFlag flag = DynamicAsynPrepareFlag.Ready;

    private BizListPack bizListPack = new BizListPack();

    private CategoryListPack categoryListPack = new CategoryListPack();

    private AreaListPack areaListPack = new AreaListPack();

    private ClientUpdateListPack clientUpdateListPack;

    private List<BasePack> displayBizList = new ArrayList<BasePack>();

    private Map<String, List<AdsPack>> adsList = new LinkedHashMap<String, List<AdsPack>>();

    private DynamicResourceManager() {
    }

    public static synchronized DynamicResourceManager getInstance() {
        if (instance == null) {
            instance = new DynamicResourceManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        loadWorkspace(DynamicResourceWorkspace.ACTIVE);
    }

    @Override
    public void destroy() {
        flag = DynamicAsynPrepareFlag.Ready;
    }

    public DynamicAsynPrepareFlag getFlag() {
        return flag;
    }

    // ------------------------------------------------------------------ 工作空间

    private File rootDir() {
        return new File(context.getFilesDir(), ROOT);
    }

    public File getWorkspaceDir(DynamicResourceWorkspace workspace) {
        String path = workspace == DynamicResourceWorkspace.BACKUP
                ? WorkSpaceManager.getInstance().getBackupWorkspace()
                : WorkSpaceManager.getInstance().getActiveWorkspace();
        return new File(rootDir(), path);
    }

    public File getBizDir(String code) {
        return new File(new File(rootDir(), "biz"), code);
    }

    private static DynamicResourceWorkspace orActive(DynamicResourceWorkspace workspace) {
        return workspace == null ? DynamicResourceWorkspace.ACTIVE : workspace;
    }

    /**
     * 后台在备用空间准备列表资源; 完成后标记 Success 并发出事件, 由界面在合适时机 changeWorkspace
     */
    public synchronized void asynPrepare() {
        if (flag == DynamicAsynPrepareFlag.Runing) {
            return;
        }
        flag = DynamicAsynPrepareFlag.Runing;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File backup = getWorkspaceDir(DynamicResourceWorkspace.BACKUP);
                try {
                    FileHelper.deleteDir(backup);
                    downloadListPack(new BizListPack(), "bizlist", backup, null);
                    downloadListPack(new CategoryListPack(), "category", backup, null);
                    if (UmsStringUtils.isNotBlank(OpenConfigManager.getProperty("download.file.area.url"))) {
                        downloadListPack(new AreaListPack(), "area", backup, null);
                    }
                    flag = DynamicAsynPrepareFlag.Success;
                    UmsEventBusUtils.post(new DynamicResourceAsynSuccessEvent());
                } catch (Exception e) {
                    UmsLog.e("动态资源准备失败", e);
                    flag = DynamicAsynPrepareFlag.Error;
                    UmsEventBusUtils.post(new DynamicResourceAsynErrorEvent());
                }
            }
        }).start();
    }

    /**
     * 备用空间替换当前空间, 并重新载入
     */
    public synchronized void changeWorkspace() throws Exception {
        File backup = getWorkspaceDir(DynamicResourceWorkspace.BACKUP);
        if (!backup.isDirectory()) {
            throw new IOException("没有已准备好的资源");
        }
        File active = getWorkspaceDir(DynamicResourceWorkspace.ACTIVE);
        FileHelper.deleteDir(active);
        if (!backup.renameTo(active)) {
            throw new IOException("切换资源空间失败");
        }
        loadWorkspace(DynamicResourceWorkspace.ACTIVE);
        flag = DynamicAsynPrepareFlag.Ready;
    }

    private void loadWorkspace(DynamicResourceWorkspace workspace) {
        File dir = getWorkspaceDir(workspace);
        try {
            BizListPack biz = new BizListPack();
            if (loadListPack(biz, new File(dir, "bizlist"))) {
                bizListPack = biz;
            }
            CategoryListPack category = new CategoryListPack();
            if (loadListPack(category, new File(dir, "category"))) {
                categoryListPack = category;
            }
            AreaListPack area = new AreaListPack();
            if (loadListPack(area, new File(dir, "area"))) {
                areaListPack = area;
            }
        } catch (Exception e) {
            UmsLog.e("载入资源空间失败", e);
        }
    }

    private boolean loadListPack(AbsListPack pack, File dir) throws Exception {
        File data = new File(dir, pack.getDataFileName());
        if (!data.isFile()) {
            return false;
        }
        if (pack instanceof CategoryListPack) {
            ((CategoryListPack) pack).setBaseDir(dir);
        }
        pack.parse(readText(data));
        return true;
    }

    // ------------------------------------------------------------------ 下载

    /**
     * 下载 download.file.&lt;key&gt;.url 的压缩包与 .sign.url 的签名, 校验后解压到 dir/&lt;key&gt; 并载入
     */
    private void downloadListPack(AbsListPack pack, String key, File workspaceDir, ResourceManagerListener listener)
            throws Exception {
        String url = OpenConfigManager.getProperty("download.file." + key + ".url");
        String signUrl = OpenConfigManager.getProperty("download.file." + key + ".sign.url");
        if (UmsStringUtils.isBlank(url)) {
            throw new IOException("未配置资源地址: " + key);
        }
        pack.setResUrl(url);
        String sign = UmsStringUtils.isBlank(signUrl) ? null : new String(get(signUrl, null), "UTF-8").trim();
        pack.setResSign(sign);
        byte[] zip = get(url, pack.getProgressUpdate(listener));
        verify(zip, sign);
        File dir = new File(workspaceDir, key);
        FileHelper.deleteDir(dir);
        FileHelper.unzip(new ByteArrayInputStream(zip), dir);
        if (!loadListPack(pack, dir)) {
            throw new IOException("资源包缺少数据文件: " + pack.getDataFileName());
        }
    }

    private byte[] get(String url, IProgressUpdate progressUpdate) throws Exception {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.requestMethod = HttpRequest.RequestMethod.Get;
        request.contentType = null;
        HttpResponse response = transporter.doHttpRequest(request, 30 * 1000, progressUpdate);
        if (response.hasError()) {
            throw new IOException("下载失败(" + response.status + "): " + url);
        }
        return response.payload;
    }

    /**
     * 签名为压缩包 SHA-256 的十六进制文本; 不符即拒绝
     */
    static void verify(byte[] data, String sign) throws Exception {
        if (UmsStringUtils.isBlank(sign)) {
            throw new SecurityException("资源包没有签名");
        }
        String digest = ByteUtils.byteArray2HexString(MessageDigest.getInstance("SHA-256").digest(data));
        if (!digest.equalsIgnoreCase(sign.trim())) {
            throw new SecurityException("资源包签名校验失败");
        }
    }

    /**
     * 下载并解压业务包到 biz/&lt;code&gt;/, 已是同一签名的内容则不再下载; 返回解压目录
     */
    public File prepareBizPack(BasePack pack, IProgressUpdate progressUpdate) throws Exception {
        File dir = getBizDir(pack.getCode());
        File signFile = new File(dir, ".sign");
        if (signFile.isFile() && pack.getResSign() != null && pack.getResSign().equalsIgnoreCase(readText(signFile).trim())) {
            return dir;
        }
        byte[] zip = get(pack.getResUrl(), progressUpdate);
        verify(zip, pack.getResSign());
        FileHelper.deleteDir(dir);
        FileHelper.unzip(new ByteArrayInputStream(zip), dir);
        FileOutputStream out = new FileOutputStream(signFile);
        try {
            out.write(pack.getResSign().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return dir;
    }

    private static String readText(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ 列表更新

    private interface Job {
        AbsListPack run() throws Exception;
    }

    private void runAsync(final Job job, final ResourceManagerListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AbsListPack pack = job.run();
                    if (listener != null) {
                        listener.onUpdated(pack);
                    }
                } catch (Exception e) {
                    UmsLog.e("资源更新失败", e);
                    if (listener != null) {
                        listener.onError(null, true, e.getMessage(), e);
                    }
                }
            }
        }).start();
    }

    private void updateList(final AbsListPack pack, final String key, DynamicResourceWorkspace workspace,
                            ResourceManagerListener listener) {
        final DynamicResourceWorkspace ws = orActive(workspace);
        runAsync(new Job() {
            @Override
            public AbsListPack run() throws Exception {
                downloadListPack(pack, key, getWorkspaceDir(ws), null);
                if (ws == DynamicResourceWorkspace.ACTIVE) {
                    if (pack instanceof BizListPack) {
                        bizListPack = (BizListPack) pack;
                    } else if (pack instanceof CategoryListPack) {
                        categoryListPack = (CategoryListPack) pack;
                    } else if (pack instanceof AreaListPack) {
                        areaListPack = (AreaListPack) pack;
                    }
                }
                return pack;
            }
        }, listener);
    }

    public void updateBizlist(DynamicResourceWorkspace workspace, ResourceManagerListener listener) {
        updateList(new BizListPack(), "bizlist", workspace, listener);
    }

    public void updateCategoryList(DynamicResourceWorkspace workspace, ResourceManagerListener listener) {
        updateList(new CategoryListPack(), "category", workspace, listener);
    }

    public void updateAreaList(DynamicResourceWorkspace workspace, ResourceManagerListener listener) {
        updateList(new AreaListPack(), "area", workspace, listener);
    }

    public void updateClientUpdateList(final ResourceManagerListener listener) {
        runAsync(new Job() {
            @Override
            public AbsListPack run() throws Exception {
                ClientUpdateListPack pack = new ClientUpdateListPack();
                downloadListPack(pack, "client.update", new File(rootDir(), "clientUpdate"), null);
                clientUpdateListPack = pack;
                return pack;
            }
        }, listener);
    }

    public ClientUpdateListPack.ClientUpdateRange getClientUpdateList() {
        return clientUpdateListPack == null ? null : clientUpdateListPack.getRange();
    }

    /**
     * 由宿主的列表代理一并更新业务、地区、分类与展示列表
     */
    public void updateListByHistory(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener) {
        OpenDelegateManager.getProcessDelegate().getDynamicUmsNet().updateListByHistory(orActive(workspace), listener);
    }

    /**
     * 以本地已保存的业务列表载入
     */
    public void updateBizListByHistory(Context context, DynamicResourceWorkspace workspace, ResourceManagerListener listener) {
        try {
            if (this.context == null) {
                this.context = context;
            }
            BizListPack pack = new BizListPack();
            if (!loadListPack(pack, new File(getWorkspaceDir(orActive(workspace)), "bizlist"))) {
                throw new IOException("没有已保存的业务列表");
            }
            bizListPack = pack;
            CategoryListPack category = new CategoryListPack();
            if (loadListPack(category, new File(getWorkspaceDir(orActive(workspace)), "category"))) {
                categoryListPack = category;
            }
            listener.onUpdated(pack);
        } catch (Exception e) {
            listener.onError(null, false, e.getMessage(), e);
        }
    }

    public void updateDisplayBizListByHistory(DynamicResourceWorkspace workspace, ResourceManagerListener listener) {
        File file = new File(getWorkspaceDir(orActive(workspace)), "displaybizlist.json");
        try {
            if (!file.isFile()) {
                throw new IOException("没有已保存的展示列表");
            }
            JSONObject json = JSON.parseObject(readText(file));
            applyDisplayList(json.getString("biz"), json.getString("ads"));
            listener.onUpdated(null);
        } catch (Exception e) {
            listener.onError(null, false, e.getMessage(), e);
        }
    }

    /**
     * 展示列表由宿主向业务平台查询; 应答的 biz 为业务编码的 JSON 数组, ads 为 {位置: [{code,imageUrl,params}]}
     */
    public void updateDisplayBizList(final DynamicResourceWorkspace workspace, final ResourceManagerListener listener) {
        OpenDelegateManager.getProcessDelegate().getDynamicUmsNet().getDisplayBizList(
                new ResourceNetProcessListener<OpenDelegateDefined.IDisplayBizListResponse>() {
                    @Override
                    public void onUpdated(OpenDelegateDefined.IDisplayBizListResponse response) {
                        try {
                            applyDisplayList(response.getBiz(), response.getAds());
                            JSONObject json = new JSONObject();
                            json.put("biz", response.getBiz());
                            json.put("ads", response.getAds());
                            File dir = getWorkspaceDir(orActive(workspace));
                            dir.mkdirs();
                            FileOutputStream out = new FileOutputStream(new File(dir, "displaybizlist.json"));
                            try {
                                out.write(json.toJSONString().getBytes("UTF-8"));
                            } finally {
                                out.close();
                            }
                            listener.onUpdated(null);
                        } catch (Exception e) {
                            listener.onError(null, true, e.getMessage(), e);
                        }
                    }

                    @Override
                    public void onError(String netProcessName, Exception e) {
                        listener.onError(null, false, netProcessName, e);
                    }
                });
    }

    public void refreshDisplayBizList(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener) {
        listener.doInit(1);
        updateDisplayBizList(workspace, listener);
    }

    private void applyDisplayList(String biz, String ads) {
        List<BasePack> display = new ArrayList<BasePack>();
        if (UmsStringUtils.isNotBlank(biz)) {
            JSONArray codes = JSON.parseArray(biz);
            for (int n = 0; n < codes.size(); n++) {
                BizPack pack = bizListPack.getBiz(codes.getString(n));
                if (pack != null) {
                    display.add(pack);
                }
            }
        }
        Map<String, List<AdsPack>> adsMap = new LinkedHashMap<String, List<AdsPack>>();
        if (UmsStringUtils.isNotBlank(ads)) {
            JSONObject positions = JSON.parseObject(ads);
            for (String key : positions.keySet()) {
                adsMap.put(key, positions.getJSONArray(key).toJavaList(AdsPack.class));
            }
        }
        displayBizList = display;
        adsList = adsMap;
    }

    // ------------------------------------------------------------------ 查询

    /** The pack of this code, or null when the biz list has none (callers show "功能已下架"). */
    public BizPack getBiz(String code) {
        return bizListPack.getBiz(code);
    }

    public List<IconPack> getIconPackByCategory(String category) {
        return new ArrayList<IconPack>(categoryListPack.getIconPacks(category));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IconPack> List<T> getShowStdIconPacks(String category, String code) throws Exception {
        List<T> result = new ArrayList<T>();
        List<IconPack> source = category == null ? categoryListPack.getAllIconPacks() : categoryListPack.getIconPacks(category);
        for (IconPack pack : source) {
            if (code == null || code.equals(pack.getCode())) {
                result.add((T) pack);
            }
        }
        return result;
    }

    /** The packs of the category list as last loaded, the ones the grids open. */
    public List<StdIconPack> getLastPersonalList() {
        try {
            return getShowStdIconPacks(null, null);
        } catch (Exception e) {
            return new ArrayList<StdIconPack>();
        }
    }

    public List<BasePack> getLastAllDisplayBizList() {
        return new ArrayList<BasePack>(displayBizList);
    }

    public Map<String, List<AdsPack>> getLastAdsList() {
        return adsList;
    }

    public AreaListPack.Area getAreaByCode(String code) {
        return areaListPack.getAreaByCode(code);
    }

    @Override
    public ResourceMonitorService getResourceMonitorService() {
        return monitorService;
    }
}
