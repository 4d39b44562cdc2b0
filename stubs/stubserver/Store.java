package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state that the replacement back end keeps for all its areas: users, sessions and SMS codes. */
public class Store {

    /** A registered user. Areas keep their own per-user data in {@link #data}. */
    public static class User {
        public String userId;
        public String phone;
        public String password;
        public String name;
        public String idCard;
        public boolean realNamed;
        public String payPassword;
        public final Map<String, Object> data = new ConcurrentHashMap<>();
        public final List<Map<String, Object>> cards = new ArrayList<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    public synchronized User register(String phone, String password) {
        if (usersByPhone.containsKey(phone)) return null;
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.phone = phone;
        u.password = password;
        usersByPhone.put(phone, u);
        return u;
    }

    public User user(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    public User userById(String userId) {
        for (User u : usersByPhone.values()) {
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    /** Checks the password and opens a session; null when the phone or the password is wrong. */
    public String login(String phone, String password) {
        User u = user(phone);
        if (u == null || password == null || !password.equals(u.password)) return null;
        return openSession(u);
    }

    public String openSession(User u) {
        String token = newToken();
        sessions.put(token, u.phone);
        return token;
    }

    public User session(String token) {
        return token == null ? null : user(sessions.get(token));
    }

    public void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Issues a 6-digit code for the phone; no phone exists here, so it is printed to the log. */
    public String issueSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        BackEnd.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once for the code last issued to the phone. */
    public boolean checkSms(String phone, String code) {
        if (phone == null || code == null) return false;
        return smsCodes.remove(phone, code);
    }

    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Shared state of the areas that isn't a user's, by key. */
    @SuppressWarnings("unchecked")
    public <T> T data(String key, java.util.function.Supplier<T> create) {
        return (T) data.computeIfAbsent(key, k -> create.get());
    }
}
