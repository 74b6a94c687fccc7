// Stand-in for the cooperative's mobile-banking server, which can't be reached from here. It serves
// the paths the app posts to, reads the form field "data" (Base64 three times over an HS256 JWT),
// and answers from bank-data.json, changing that data in memory as requests come.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BankServer {
    private static final String JWT_KEY = "mdabali-717-jwt-signing-key";
    private static final String DATA_FILE = "stubs/standin/server/bank-data.json";

    private interface Handler {
        JsonObject answer(JsonObject in, String host);
    }

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();

    private BankServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        // The paths exactly as the app writes them; each handler is named after the app's API method that posts there.
        routes.put("/mobilebanking/api/v2/loginUser", this::postDataForLogin);
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hTY3JlZW5JbWFnZQ==", this::fetchLoginImage);
        routes.put("/mobilebanking/v2/api/ay123opb25saW5lUGluUmVzZXRSZXF1ZXN0", this::resetPin);
        routes.put("/mobilebanking/api/v2/re_registerUser", this::reRegisterV2);
        routes.put("/mobilebanking/api/v2/verifyOTP", this::verifyOTP);
        routes.put("/mobilebanking/api/v2/getUserDetailsForPayment", this::getUserDetailsForPayment);
        routes.put("/mobilebanking/api/v2/confirmUtilityPayment", this::confirmUtilityPayment);
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hJbnRlcm5hbE1lc3NhZ2Vz", (in, host) -> userList(in, "internalMessages"));
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hFeHRlcm5hbE1lc3NhZ2Vz", (in, host) -> userList(in, "externalMessages"));
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hBZHZlcnRpc2VtZW50Q291bnRz", (in, host) -> userList(in, "offers"));
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hOZXdzRXZlbnRzQ291bnRz", this::getNewsCount);
        routes.put("/mobilebanking/v2/api/ay123opZmVjdGhNeUNhc2hiYWNrRGV0YWlscw==", this::getCashbackDetails);
        routes.put("/mobilebanking/v2/api/ay123opZmV0Y2hMb2dpbk1lc3NhZ2Vz", this::fetchLoginMessages);
        routes.put("/mobilebanking/v2/api/ay123opdXBkYXRlTG9naW5NZXNzYWdlU2VlblN0YXR1cw==", this::updateSeenStatusOfLoginMessage);
        routes.put("/mobilebanking/api/v2/fetchNewsInformation", this::getNewsEvents);
        routes.put("/mobilebanking/api/v2/fetchMyAccountList", this::getDepositStatementAccounts);
        routes.put("/mobilebanking/api/v2/mobileBankingOnline", this::mobileBanking);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BankServer start(int port) {
        try {
            return new BankServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            serveImage(ex, path.substring("/images/".length()));
            return;
        }
        Handler handler = routes.get(path);
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "application/json", fail("Unknown request").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject in = decode(formField(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "data"));
        JsonObject answer;
        synchronized (data) {
            if (in == null) {
                answer = fail("Invalid request data");
            } else if (!data.get("cooperativeId").getAsString().equals(str(in, "cooperativeID"))) {
                answer = fail("Unknown cooperative");
            } else {
                try {
                    answer = handler.answer(in, host == null ? url().substring(7) : host);
                } catch (RuntimeException e) {
                    answer = fail("Invalid request");
                }
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- requests ----

    private JsonObject postDataForLogin(JsonObject in, String host) {
        JsonObject user = user(str(in, "mobileno"));
        if (user == null || !str(user, "pin").equals(str(in, "pin"))) {
            return fail("Invalid mobile number or PIN");
        }
        return withUser(ok("Login successful"), user);
    }

    private JsonObject reRegisterV2(JsonObject in, String host) {
        JsonObject user = user(str(in, "mobileno"));
        if (user == null || !str(user, "pin").equals(str(in, "pin"))) {
            return fail("Invalid mobile number or PIN");
        }
        if (user.get("otp").getAsBoolean()) {
            String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
            user.addProperty("pendingOtp", otp);
            System.out.println("SMS to " + str(user, "mobile") + ": your OTP is " + otp);
            JsonObject answer = ok("An OTP has been sent to " + str(user, "mobile"));
            answer.addProperty("otpService", true);
            return answer;
        }
        return withUser(ok("Re-registration successful"), user);
    }

    private JsonObject verifyOTP(JsonObject in, String host) {
        JsonObject user = user(str(in, "mobileno"));
        if (user == null || str(user, "pendingOtp") == null) {
            return fail("No OTP was requested for this number");
        }
        if (!str(user, "pendingOtp").equals(str(in, "otp"))) {
            return fail("Invalid OTP");
        }
        user.remove("pendingOtp");
        return withUser(ok("OTP verified, re-registration successful"), user);
    }

    private JsonObject resetPin(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        String name = str(in, "customer_name");
        if (user == null || name == null || !str(user, "name").equalsIgnoreCase(name.trim())
                || findBy(user.getAsJsonArray("accounts"), "accountNumber", str(in, "account_number")) == null) {
            return fail("The details do not match our records");
        }
        user.addProperty("pinResetRequested", true);
        return ok("Your PIN reset request has been received. A new PIN will be sent to " + str(user, "mobile") + " by SMS.");
    }

    private JsonObject fetchLoginImage(JsonObject in, String host) {
        if (!str(data, "secKey").equals(str(in, "sec_key"))) {
            return fail("Invalid security key");
        }
        JsonObject answer = ok("Screen image");
        answer.addProperty("statusCode", 0);
        String image = str(data.getAsJsonObject("screenImages"), str(in, "screen_type"));
        if (image != null) {
            JsonObject d = new JsonObject();
            d.addProperty("image", "http://" + host + image);
            answer.add("data", d);
        } else {
            answer.addProperty("message", "No image for this screen");
        }
        return answer;
    }

    private JsonObject userList(JsonObject in, String key) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        JsonObject answer = ok(user.getAsJsonArray(key).size() + " found");
        answer.add("data", user.getAsJsonArray(key).deepCopy());
        return answer;
    }

    private JsonObject getNewsCount(JsonObject in, String host) {
        String category = str(in, "category_id");
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("newsInformation")) {
            JsonObject item = e.getAsJsonObject();
            if ("1".equals(str(item, "type_id")) && item.get("active").getAsBoolean()
                    && ("0".equals(category) || str(item, "category_id").equals(category))) {
                count++;
            }
        }
        JsonObject answer = ok("News count");
        JsonObject d = new JsonObject();
        d.addProperty("totalActiveCount", count);
        answer.add("newsCountData", d);
        return answer;
    }

    private JsonObject getNewsEvents(JsonObject in, String host) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("newsInformation")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "type_id").equals(str(in, "type_id")) && item.get("active").getAsBoolean()) {
                JsonObject d = new JsonObject();
                d.addProperty("title", str(item, "title"));
                if (item.has("image")) {
                    d.addProperty("image", "http://" + host + str(item, "image"));
                }
                list.add(d);
            }
        }
        JsonObject answer = ok(list.size() + " found");
        answer.add("data", list);
        return answer;
    }

    private JsonObject getCashbackDetails(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        JsonObject answer = ok("Cashback details");
        answer.add("data", user.getAsJsonObject("cashback").deepCopy());
        return answer;
    }

    private JsonObject fetchLoginMessages(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("loginMessages")) {
            if (!user.getAsJsonArray("seenLoginMessages").contains(e.getAsJsonObject().get("id"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject answer = ok(list.size() + " new messages");
        answer.add("data", list);
        return answer;
    }

    private JsonObject updateSeenStatusOfLoginMessage(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        JsonObject message = findBy(data.getAsJsonArray("loginMessages"), "id", str(in, "message_id"));
        if (message == null) {
            return fail("Unknown message");
        }
        JsonArray seen = user.getAsJsonArray("seenLoginMessages");
        if (!seen.contains(message.get("id"))) {
            seen.add(message.get("id"));
        }
        return ok("Message marked as seen");
    }

    private JsonObject getDepositStatementAccounts(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject d = new JsonObject();
            d.addProperty("accessCode", str(e.getAsJsonObject(), "accessCode"));
            d.addProperty("accountNumber", str(e.getAsJsonObject(), "accountNumber"));
            list.add(d);
        }
        JsonObject answer = ok(list.size() + " accounts");
        answer.add("data", list);
        return answer;
    }

    private JsonObject mobileBanking(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        String type = str(in, "type");
        if (!"bal".equals(type) && !"mst".equals(type)) {
            return fail("Unknown request type");
        }
        String refusal = refusal(user, in, 0);
        if (refusal != null) {
            return fail(refusal);
        }
        JsonObject account = findBy(user.getAsJsonArray("accounts"), "accessCode", str(in, "access_code"));
        JsonObject d = new JsonObject();
        d.addProperty("account_number", str(account, "accountNumber"));
        d.addProperty("balance", money(account.get("balance").getAsDouble()));
        if ("mst".equals(type)) {
            JsonArray lines = account.getAsJsonArray("statement");
            JsonArray last = new JsonArray();
            for (int i = lines.size() - 1; i >= 0 && last.size() < 5; i--) {
                JsonObject line = lines.get(i).getAsJsonObject().deepCopy();
                line.addProperty("amount", money(line.get("amount").getAsDouble()));
                last.add(line);
            }
            d.add("statement", last);
        }
        JsonObject answer = ok("mst".equals(type) ? "Mini statement" : "Balance inquiry");
        answer.add("data", d);
        return answer;
    }

    private JsonObject getUserDetailsForPayment(JsonObject in, String host) {
        if (user(str(in, "req_mobile")) == null) {
            return fail("Unknown mobile number");
        }
        String service = str(in, "service");
        String beneficiary = str(in, "beneficiary");
        JsonObject answer = ok("Customer found");
        JsonObject d = new JsonObject();
        if ("WLINK".equals(service)) {
            JsonObject account = worldLinkAccount(beneficiary);
            if (account == null) {
                return fail("No WorldLink account found for " + beneficiary);
            }
            d.addProperty("status", account.get("active").getAsBoolean());
            for (String key : new String[]{"fullname", "subscription", "payment_type", "price", "info"}) {
                d.addProperty(key, str(account, key));
            }
            d.add("plans", account.get("plans").deepCopy());
            d.add("available_renew_options", account.get("available_renew_options").deepCopy());
        } else if ("MEROTV".equals(service)) {
            JsonObject customer = findBy(data.getAsJsonArray("merotv"), "customerId", beneficiary);
            if (customer == null) {
                return fail("No MeroTV customer found for " + beneficiary);
            }
            String session = "MS" + (100000 + random.nextInt(900000));
            customer.addProperty("session_id", session);
            d.addProperty("status", "true");
            d.addProperty("name", str(customer, "name"));
            d.addProperty("purse", money(customer.get("purse").getAsDouble()));
            d.addProperty("session_id", session);
            d.add("package_list", customer.get("packages").deepCopy());
            d.add("topup", customer.get("topup").deepCopy());
        } else {
            return fail("Unknown service");
        }
        answer.addProperty("gateway_id", str(data.getAsJsonObject("gateways"), service));
        answer.add("data", d);
        return answer;
    }

    private JsonObject confirmUtilityPayment(JsonObject in, String host) {
        JsonObject user = user(str(in, "req_mobile"));
        if (user == null) {
            return fail("Unknown mobile number");
        }
        String service = str(in, "service");
        String beneficiary = str(in, "beneficiary");
        if (service == null || !data.getAsJsonObject("gateways").has(service)
                || !str(data.getAsJsonObject("gateways"), service).equals(str(in, "gateway_id"))) {
            return fail("Invalid service or gateway");
        }
        double amount;
        try {
            amount = Double.parseDouble(str(in, "amount").replace(",", ""));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("Invalid amount");
        }
        String txn = String.valueOf(100000 + random.nextInt(900000));
        if ("WLINK".equals(service)) {
            JsonObject account = worldLinkAccount(beneficiary);
            if (account == null) {
                return fail("No WorldLink account found for " + beneficiary);
            }
            String optionId = str(in, "woption_id");
            JsonObject plan = findBy(account.getAsJsonArray("plans"), "option_id", optionId);
            if (optionId != null && !"0".equals(optionId) && (plan == null || Double.parseDouble(str(plan, "rate")) != amount)) {
                return fail("The amount does not match the selected plan");
            }
            String refusal = refusal(user, in, amount);
            if (refusal != null) {
                return fail(refusal);
            }
            debit(user, in, amount, "WorldLink payment - " + str(account, "username"));
            if (plan != null) {
                account.addProperty("currentPlan", str(plan, "name"));
            }
            if ("Due".equals(str(account, "payment_type"))) {
                account.addProperty("price", money(Math.max(0, Double.parseDouble(str(account, "price")) - amount)));
            }
            return ok("Rs. " + money(amount) + " paid to WorldLink account " + str(account, "username") + ". Transaction id WL" + txn);
        }
        JsonObject customer = findBy(data.getAsJsonArray("merotv"), "customerId", beneficiary);
        if (customer == null) {
            return fail("No MeroTV customer found for " + beneficiary);
        }
        if (str(customer, "session_id") == null || !str(customer, "session_id").equals(str(in, "msession_id"))) {
            return fail("Session expired, please look up the customer again");
        }
        String packageId = str(in, "mpackage_id");
        boolean topup = str(customer.getAsJsonObject("topup"), "id").equals(packageId);
        JsonObject pack = findBy(customer.getAsJsonArray("packages"), "id", packageId);
        if (!topup && pack == null) {
            return fail("Unknown package");
        }
        if (pack != null && Double.parseDouble(str(pack, "price")) != amount) {
            return fail("The amount does not match the package price");
        }
        String refusal = refusal(user, in, amount);
        if (refusal != null) {
            return fail(refusal);
        }
        debit(user, in, amount, "MeroTV payment - " + beneficiary);
        if (topup) {
            customer.addProperty("purse", customer.get("purse").getAsDouble() + amount);
        } else {
            customer.addProperty("currentPackage", str(pack, "name"));
        }
        customer.remove("session_id");
        return ok("Rs. " + money(amount) + " paid to MeroTV customer " + beneficiary + ". Transaction id MT" + txn);
    }

    // ---- helpers ----

    // Why a PIN-protected request is refused (PIN, access code, balance), or null.
    private String refusal(JsonObject user, JsonObject in, double amount) {
        if (!str(user, "pin").equals(str(in, "pin"))) {
            return "Invalid PIN";
        }
        JsonObject account = findBy(user.getAsJsonArray("accounts"), "accessCode", str(in, "access_code"));
        if (account == null) {
            return "Invalid access code";
        }
        if (account.get("balance").getAsDouble() < amount) {
            return "Insufficient balance";
        }
        return null;
    }

    private void debit(JsonObject user, JsonObject in, double amount, String description) {
        JsonObject account = findBy(user.getAsJsonArray("accounts"), "accessCode", str(in, "access_code"));
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        JsonObject line = new JsonObject();
        line.addProperty("date", LocalDate.now().toString());
        line.addProperty("description", description);
        line.addProperty("amount", -amount);
        account.getAsJsonArray("statement").add(line);
    }

    private JsonObject withUser(JsonObject answer, JsonObject user) {
        JsonObject detail = new JsonObject();
        detail.addProperty("username", str(user, "name"));
        detail.addProperty("mobile", str(user, "mobile"));
        detail.addProperty("customercode", str(user, "customerCode"));
        answer.add("userdetail", detail);
        answer.addProperty("otpService", false);
        return answer;
    }

    private JsonObject user(String mobile) {
        return findBy(data.getAsJsonArray("users"), "mobile", mobile);
    }

    private JsonObject worldLinkAccount(String username) {
        for (JsonElement e : data.getAsJsonArray("worldlink")) {
            if (username != null && str(e.getAsJsonObject(), "username").equalsIgnoreCase(username.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findBy(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return key == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("statusCode", 1);
        o.addProperty("message", message);
        return o;
    }

    // ---- wire format ----

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // Undoes Base64 three times, checks the JWT's HS256 signature and gives its claims, or null.
    private static JsonObject decode(String field) {
        try {
            String jwt = field;
            for (int i = 0; i < 3; i++) {
                jwt = new String(Base64.getDecoder().decode(jwt), StandardCharsets.UTF_8);
            }
            String[] parts = jwt.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(JWT_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(signature, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException | GeneralSecurityException e) {
            return null;
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        String colour = str(data.getAsJsonObject("images"), name);
        if (colour == null) {
            send(ex, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, Integer.parseInt(colour.substring(1), 16));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
