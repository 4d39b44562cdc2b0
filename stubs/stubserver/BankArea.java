package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests of the bank part: the e-sign service (osign.example) — endpoint0001 creates an agreement
 * of a template for a signer and answers its contract number and the address of its unsigned PDF.
 * The agreements are state. Answers are {"head":{respCode,respMsg},"body":{responseInfo}}, the
 * payload AES-encrypted with the SDK's payload key.
 */
public class BankArea implements Area {
    static final String PAYLOAD_KEY = "osign-payload-key";
    private static final String[] TEMPLATES = {"T001", "T002"};
    private final AtomicLong contractSeq = new AtomicLong(20260001);
    /** contract number -> agreement (template, signer, state) */
    final Map<String, JsonObject> agreements = new ConcurrentHashMap<>();
    private static BankArea instance;

    public BankArea() {
        instance = this;
    }

    public static BankArea get() {
        BackEnd.get();
        return instance;
    }

    public JsonObject agreement(String contractNo) {
        return agreements.get(contractNo);
    }

    @Override
    public void register(BackEnd backEnd) {
        backEnd.handle("osign.example", "/openaccount/endpoint0001", this::createAgreement);
        backEnd.handle("osign.example", "/openaccount/pdf/", call -> {
            String no = call.path.substring("/openaccount/pdf/".length()).replace(".pdf", "");
            JsonObject a = agreements.get(no);
            if (a == null) {
                return Reply.status(404, "Not Found");
            }
            return Reply.bytes(("%PDF-1.4\n% agreement " + no + " template " + a.get("templateNo").getAsString()
                    + "\n%%EOF\n").getBytes("UTF-8"), "application/pdf");
        });
    }

    private Reply createAgreement(Call call) throws Exception {
        Map<String, String> p = call.params();
        String templateNo = p.getOrDefault("templateNo", "");
        if (p.getOrDefault("platCode", "").isEmpty() || templateNo.isEmpty()) {
            return answer("2401", "缺少调用参数", null);
        }
        boolean known = false;
        for (String t : TEMPLATES) {
            known |= t.equals(templateNo);
        }
        if (!known) {
            return answer("2403", "协议模板不存在", null);
        }
        String certId = p.getOrDefault("certId", "");
        if (!certId.isEmpty() && !certId.matches("\\d{17}[\\dXx]")) {
            return answer("2402", "证件号码格式错误", null);
        }
        String no = "C" + contractSeq.getAndIncrement();
        JsonObject a = new JsonObject();
        a.addProperty("templateNo", templateNo);
        a.addProperty("platCode", p.get("platCode"));
        a.addProperty("realName", p.getOrDefault("realName", ""));
        a.addProperty("certId", certId);
        a.addProperty("phone", p.getOrDefault("phone", ""));
        a.addProperty("bankCardNo", p.getOrDefault("bankCardNo", ""));
        a.addProperty("state", "created");
        agreements.put(no, a);
        JsonObject info = new JsonObject();
        info.addProperty("contractNo", no);
        info.addProperty("pdfPath", "https://osign.example/openaccount/pdf/" + no + ".pdf");
        return answer("0000", "成功", info);
    }

    private static Reply answer(String code, String msg, JsonObject info) throws Exception {
        JsonObject head = new JsonObject();
        head.addProperty("respCode", code);
        head.addProperty("respMsg", msg);
        JsonObject body = new JsonObject();
        if (info != null) {
            body.addProperty("responseInfo", encrypt(info.toString()));
        }
        JsonObject all = new JsonObject();
        all.add("head", head);
        all.add("body", body);
        return Reply.json(all);
    }

    static String encrypt(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(PAYLOAD_KEY.getBytes("UTF-8"));
        byte[] k = new byte[16];
        System.arraycopy(hash, 0, k, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
