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
 * Creating one also sends an SMS code to the signer's phone (Store's SMS codes). endpoint0002 signs it:
 * on the bank-card path (signType 2) with that SMS code, on the face path (signType 1) with the liveness
 * check's session, the captured face as a Base64 picture: one that doesn't decode answers 2113, "face check
 * failed" (no face engine is here to judge more).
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
        backEnd.handle("osign.example", "/openaccount/endpoint0002", this::signAgreement);
        backEnd.handle("osign.example", "/openaccount/pdf/", call -> {
            String name = call.path.substring("/openaccount/pdf/".length()).replace(".pdf", "");
            boolean signed = name.endsWith("-signed");
            JsonObject a = agreements.get(name.replace("-signed", ""));
            if (a == null || (signed && !"signed".equals(a.get("state").getAsString()))) {
                return Reply.status(404, "Not Found");
            }
            return Reply.bytes(pdf("Agreement " + name + " template " + a.get("templateNo").getAsString()
                    + (signed ? " signed by " + a.get("certId").getAsString() : "")), "application/pdf");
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
        if (!a.get("phone").getAsString().isEmpty()) {
            BackEnd.get().store().issueSms(a.get("phone").getAsString());
        }
        JsonObject info = new JsonObject();
        info.addProperty("contractNo", no);
        info.addProperty("pdfPath", "https://osign.example/openaccount/pdf/" + no + ".pdf");
        return answer("0000", "成功", info);
    }

    private Reply signAgreement(Call call) throws Exception {
        Map<String, String> p = call.params();
        JsonObject a = agreements.get(p.getOrDefault("contractNo", ""));
        if (a == null) {
            return answer("2404", "协议不存在", null);
        }
        if (p.getOrDefault("signImage", "").isEmpty()) {
            return answer("2405", "缺少签名", null);
        }
        String type = p.getOrDefault("signType", "");
        if ("1".equals(type)) {
            if (!LoginArea.picture(p.getOrDefault("sessionToken", ""))) {
                return answer("2113", "人脸识别未通过", null);
            }
        } else if (!"2".equals(type)) {
            return answer("2401", "缺少调用参数", null);
        } else if (!BackEnd.get().store().checkSms(a.get("phone").getAsString(), p.getOrDefault("verifyCode", ""))) {
            return answer("2406", "短信验证码错误", null);
        }
        a.addProperty("state", "signed");
        a.addProperty("signImage", p.get("signImage"));
        String no = p.get("contractNo");
        JsonObject info = new JsonObject();
        info.addProperty("pdfPath", "https://osign.example/openaccount/pdf/" + no + "-signed.pdf");
        info.addProperty("signType", type);
        info.addProperty("noticeStatus", "1");
        return answer("0000", "成功", info);
    }

    /** A one-page PDF carrying the text as a comment. */
    private static byte[] pdf(String text) throws Exception {
        return ("%PDF-1.4\n% " + text + "\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes("UTF-8");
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
