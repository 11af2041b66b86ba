/*
 * Stand-in for dollmachine's HTTP API server, which is not here: a plain server on loopback
 * (ephemeral port) answering the app's /api calls as {code, message, data}, from what it keeps
 * (config, accounts and their tokens, machines and their games, coin packages, payments, coin and
 * game records) and the request. A game is kept as the claw's place on the machine: moves step
 * it, a grab wins where the prize lies. It never marks a payment paid by itself. Each image
 * address (a .png: avatars, ware, detail and banner images) answers one plain placeholder.
 */
package standin.dollmachine;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DollServer implements HttpHandler, DollSocket.SubscribeListener {
    public static class Account {
        public int id;
        public String nickname;
        public String avatar;
        public int coin;
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        final List<Map<String, Object>> gameRecords = new ArrayList<>();
    }

    public static class Machine {
        public int id;
        public String name;
        public int coin;
        public int gameTime;
        /** 0 free, 1 playing, 2 broken down. */
        public int status;
        public String detailImage;
        /** Where the prize lies, in claw steps from the start (x to the right, y forward). */
        public int prizeX, prizeY;
        /** Where the claw stands now. */
        public int clawX, clawY;
        Account player;
        /** Who was given the turn and has not started a game yet. */
        Account turn;
        Map<String, Object> game;
        /** Who joined the machine's player_queue channel, in turn order. */
        final List<Account> queue = new ArrayList<>();
        final List<Account> spectators = new ArrayList<>();
        final List<Map<String, Object>> gameRecords = new ArrayList<>();
    }

    public static class Payment {
        public int id;
        Account account;
        Map<String, Object> coinPackage;
        public String status = "unpaid";
    }

    /** The plain placeholder (a grey square) served for every image address the server names. */
    private static final byte[] IMAGE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAJ0lE"
            + "QVR42u3NMQ0AAAwDoPoXUa1VsWMJGCA9FoFAIBAIBAKBQPAlGC3HaGpSvNvUAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final DollSocket socket;
    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> wechatUsers = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Machine> machines = new ArrayList<>();
    private final List<Map<String, Object>> coinPackages = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<String> banners = new ArrayList<>();
    /** The app version under review: that version sees no pay. */
    public String auditingVersion = "";
    private int nextGameId = 1;

    public DollServer() throws IOException {
        socket = new DollSocket(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public DollSocket socket() {
        return socket;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    public synchronized Account addAccount(String token, String nickname, int coin) {
        Account account = new Account();
        account.id = 1000 + accounts.size() + 1;
        account.nickname = nickname;
        account.avatar = url() + "/avatar/" + account.id + ".png";
        account.coin = coin;
        accounts.add(account);
        if (coin > 0) {
            account.coinRecords.add(map("recordable_type", "register", "created_at", now(), "coin", coin));
        }
        if (token != null) {
            tokens.put(token, account);
        }
        return account;
    }

    public synchronized Machine addMachine(String name, int coin, int gameTime) {
        Machine machine = new Machine();
        machine.id = machines.size() + 1;
        machine.name = name;
        machine.coin = coin;
        machine.gameTime = gameTime;
        machine.detailImage = url() + "/detail/" + machine.id + ".png";
        machines.add(machine);
        return machine;
    }

    public synchronized void addCoinPackage(int coin, String money) {
        coinPackages.add(map("id", coinPackages.size() + 1, "coin", coin, "money", money));
    }

    public synchronized void addBanner(String imageUrl) {
        banners.add(imageUrl);
    }

    public synchronized Account accountOf(String token) {
        return tokens.get(token);
    }

    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(read(exchange.getRequestBody())));
        Object answer;
        int status = 200;
        synchronized (this) {
            Account account = account(exchange.getRequestHeaders().getFirst("Authorization"));
            try {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, account);
            } catch (RuntimeException e) {
                answer = map("code", 500, "message", String.valueOf(e.getMessage()), "data", map());
            }
            if (answer == null) {
                status = 404;
                answer = map("code", 404, "message", "not found", "data", map());
            } else if (answer instanceof Integer) {
                status = (Integer) answer;
                answer = map("code", status, "message", "unauthenticated", "data", map());
            }
        }
        byte[] body = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String method, String path, Map<String, String> p, Account me) {
        boolean post = "POST".equals(method);
        Matcher m;
        if (path.equals("/api/config")) {
            return ok(map("fake_pay", false, "share_image", "", "mall_url", url() + "/mall",
                    "socket_server_host", socket.host(), "auditing_version", auditingVersion));
        }
        if (path.equals("/api/wechat/oauth-mobile") && post) {
            String code = p.get("code");
            if (code == null || code.isEmpty()) {
                return map("code", 1001, "message", "授权失败", "data", map());
            }
            Account account = wechatUsers.get(code);
            if (account == null) {
                account = addAccount(null, "微信用户" + (accounts.size() + 1), 0);
                wechatUsers.put(code, account);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            Map<String, Object> data = user(account);
            data.put("api_token", token);
            return ok(data);
        }
        if (path.equals("/api/account")) {
            return ok(me == null ? map() : user(me));
        }
        if (path.equals("/api/banners")) {
            return ok(banners);
        }
        if (path.equals("/api/machines")) {
            List<Object> rows = new ArrayList<>();
            for (Machine machine : machines) {
                rows.add(machine(machine, false));
            }
            return ok(page(rows, p));
        }
        if ((m = Pattern.compile("/api/machines/(\\d+)(/.*)?").matcher(path)).matches()) {
            Machine machine = machineById(Integer.parseInt(m.group(1)));
            String rest = m.group(2);
            if (machine == null) {
                return null;
            }
            if (rest == null) {
                return ok(machine(machine, true));
            }
            if (rest.equals("/game-records")) {
                return ok(page(new ArrayList<Object>(machine.gameRecords), p));
            }
            if (rest.equals("/room") && post && me != null) {
                machine.spectators.remove(me);
                if ("enter".equals(p.get("action"))) {
                    machine.spectators.add(me);
                }
                onSubscribe("presence-machines." + machine.id + ".spectators", null, true);
                return ok(map());
            }
        }
        if (me == null) {
            return 401;
        }
        if (path.equals("/api/account/logout") && post) {
            tokens.values().remove(me);
            return ok(map());
        }
        if (path.equals("/api/game-records") && post) {
            return start(me, machineById(Integer.parseInt(p.get("machine_id"))));
        }
        if (path.equals("/api/game-records/doll-operate")) {
            return operate(me, machineById(Integer.parseInt(p.get("machine_id"))), Integer.parseInt(p.get("action")));
        }
        if (path.equals("/api/game-records")) {
            return ok(page(new ArrayList<Object>(me.gameRecords), p));
        }
        if (path.equals("/api/coin-records")) {
            return ok(page(new ArrayList<Object>(me.coinRecords), p));
        }
        if (path.equals("/api/coins")) {
            return ok(coinPackages);
        }
        if (path.equals("/api/payments") && post) {
            Payment payment = new Payment();
            payment.id = payments.size() + 1;
            payment.account = me;
            payment.coinPackage = coinPackages.get(Integer.parseInt(p.get("coin_id")) - 1);
            payments.add(payment);
            return ok(payment(payment));
        }
        if ((m = Pattern.compile("/api/payments/(\\d+)(/prepay-params)?").matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            if (id < 1 || id > payments.size() || payments.get(id - 1).account != me) {
                return null;
            }
            Payment payment = payments.get(id - 1);
            if (m.group(2) == null) {
                return ok(payment(payment));
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign is only the hex Java hashCode of the prepay id, nonce and timestamp, made
            // without any merchant key, unlike the signature WeChat Pay checks, which is computed
            // with the merchant's key; the WeChat app would refuse these params.
            return ok(map("appid", "YOUR_WX_APP_ID", "partnerid", "standin", "prepayid", "prepay" + payment.id,
                    "noncestr", nonce, "timestamp", timestamp,
                    "sign", Integer.toHexString(("prepay" + payment.id + nonce + timestamp).hashCode())));
        }
        return null;
    }

    private Object start(Account me, Machine machine) {
        if (machine.status == 2) {
            return map("code", 1001, "message", "机器维护中", "data", map());
        }
        if (machine.status == 1 && machine.player != me) {
            return map("code", 1002, "message", "排队中", "data", map());
        }
        if (me.coin < machine.coin) {
            return map("code", 1001, "message", "娃娃币不足", "data", map());
        }
        me.coin -= machine.coin;
        me.coinRecords.add(0, map("recordable_type", "game_record", "created_at", now(), "coin", -machine.coin));
        machine.status = 1;
        machine.player = me;
        machine.turn = null;
        machine.clawX = 0;
        machine.clawY = 0;
        machine.game = map("id", nextGameId++, "operate_result", -1, "created_at", now(),
                "ware_name", machine.name, "ware_image", wareImage(machine), "user", player(me));
        socket.emit("machines." + machine.id, "machine.status.changed",
                map("device_status", 1, "player", player(me)));
        Map<String, Object> data = new LinkedHashMap<>(machine.game);
        data.put("assign_info", map("time", machine.gameTime));
        return map("code", 0, "message", "", "data", data);
    }

    private Object operate(Account me, Machine machine, int action) {
        if (machine.player != me) {
            return map("code", 1003, "message", "不在游戏中", "data", map());
        }
        machine.clawY += action == 1 ? 1 : action == 2 ? -1 : 0;
        machine.clawX += action == 4 ? 1 : action == 3 ? -1 : 0;
        if (action == 5) {
            int result = machine.clawX == machine.prizeX && machine.clawY == machine.prizeY ? 1 : 2;
            machine.game.put("operate_result", result);
            machine.gameRecords.add(0, machine.game);
            me.gameRecords.add(0, machine.game);
            machine.status = 0;
            machine.player = null;
            socket.emit("machines." + machine.id, "machine.status.changed", map("device_status", 0,
                    "game_record", map("id", machine.game.get("id"), "operate_result", result)));
            // the player, if still queued, waits behind the others; the first in the queue has the turn
            if (machine.queue.remove(me)) {
                machine.queue.add(me);
            }
            if (!machine.queue.isEmpty() && machine.queue.get(0) != me) {
                nextTurn(machine);
            }
        }
        return ok(map());
    }

    private void nextTurn(Machine machine) {
        machine.turn = machine.queue.isEmpty() ? null : machine.queue.get(0);
        if (machine.turn != null) {
            socket.emit("presence-machines." + machine.id + ".player_queue", "game.next.turn",
                    map("user_id", machine.turn.id));
        }
    }

    /**
     * A client joined or left a channel: a player_queue channel's members are the machine's queue,
     * and one who leaves it holding an unplayed turn hands the turn on; a spectators channel that
     * one joins learns who watches.
     */
    @Override
    public synchronized void onSubscribe(String channel, String authorization, boolean joined) {
        Matcher m = Pattern.compile("presence-machines\\.(\\d+)\\.(spectators|player_queue)").matcher(channel);
        Machine machine = m.matches() ? machineById(Integer.parseInt(m.group(1))) : null;
        Account account = account(authorization);
        if (machine != null && m.group(2).equals("player_queue") && account != null) {
            machine.queue.remove(account);
            if (joined) {
                machine.queue.add(account);
            } else if (machine.turn == account) {
                nextTurn(machine);
            }
        } else if (machine != null && m.group(2).equals("spectators") && joined) {
            List<String> avatars = new ArrayList<>();
            for (Account spectator : machine.spectators) {
                avatars.add(spectator.avatar);
            }
            socket.emit(channel, "spectators.changed", map("count", machine.spectators.size(), "avatars", avatars));
        }
    }

    private Account account(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7)) : null;
    }

    private Machine machineById(int id) {
        return id >= 1 && id <= machines.size() ? machines.get(id - 1) : null;
    }

    private Map<String, Object> machine(Machine machine, boolean detail) {
        List<Object> cameras = new ArrayList<>();
        for (String type : new String[]{"front", "side"}) {
            String stream = "rtmp://127.0.0.1/live/" + machine.id + "-" + type;
            cameras.add(map("id", cameras.size() + 1, "type", type, "live_openid", machine.id + "-" + type,
                    "rtmp_address", stream, "rtmp_address_main", stream + "-main", "hls_address", ""));
        }
        Map<String, Object> row = map("id", machine.id, "name", machine.name, "ware_name", machine.name,
                "ware_image", wareImage(machine), "device_status", machine.status, "game_mode", 0,
                "game_time", machine.gameTime, "coin", machine.coin, "room_id", machine.id, "cameras", cameras);
        if (detail) {
            row.put("device_image", wareImage(machine));
            row.put("detail_image", machine.detailImage);
            row.put("player", machine.player == null ? null : player(machine.player));
            row.put("queue_length", machine.queue.size());
        }
        return row;
    }

    private String wareImage(Machine machine) {
        return url() + "/ware/" + machine.id + ".png";
    }

    private static Map<String, Object> user(Account account) {
        return map("id", account.id, "nickname", account.nickname, "avatar", account.avatar, "coin", account.coin,
                "live_openid", "", "qcloud_sig", "");
    }

    private static Map<String, Object> player(Account account) {
        return map("nickname", account.nickname, "avatar", account.avatar);
    }

    private static Map<String, Object> payment(Payment payment) {
        return map("id", payment.id, "status", payment.status);
    }

    private static List<Object> page(List<Object> rows, Map<String, String> p) {
        int perPage = p.containsKey("per_page") ? Integer.parseInt(p.get("per_page")) : 20;
        int from = (Math.max(1, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1) - 1) * perPage;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + perPage)));
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "", "data", data);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
