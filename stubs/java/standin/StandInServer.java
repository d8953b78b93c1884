/*
 * STAND-IN: a small replacement for the forum's server, which cannot be had. It is not the real
 * server: a com.sun.net.httpserver server on 127.0.0.1 that keeps users, follows, forums, threads,
 * chats and bookmarks in memory, seeded from stubs/data.json, and does the real work of each
 * endpoint that the app calls on that store. Sign-in is a plain stand-in: a user of the data file
 * with its password gets a token, which later requests send as "token".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    /** One endpoint: takes the request, answers a JSON object (error_code is added when absent). */
    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    /** A form-encoded request and the account that sent it. */
    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The signed-in user's id, null when the request carries no valid token. */
        public String currentUser() {
            String token = params.get("token");
            return token == null ? null : tokens.get(token);
        }
    }

    public final Store store;
    private final File dir;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    /** @param dir the stubs folder: data.json and images/ */
    public StandInServer(File dir) throws Exception {
        this.dir = dir;
        this.store = new Store(new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), "UTF-8")));
        endpoints.put("/c/s/login", this::login);
        endpoints.put("/c/s/chat/fetch", this::chatFetch);
        endpoints.put("/c/s/chat/send", this::chatSend);
        endpoints.put("/c/s/chat/delete", this::chatDelete);
        endpoints.put("/c/u/user/profile", this::profile);
        endpoints.put("/c/c/user/follow", request -> follow(request, true));
        endpoints.put("/c/c/user/unfollow", request -> follow(request, false));
        endpoints.put("/c/c/profile/modify", this::modifyProfile);
        endpoints.put("/c/u/follow/page", request -> followPage(request, true));
        endpoints.put("/c/u/fans/page", request -> followPage(request, false));
        endpoints.put("/c/u/user/posts", this::userPosts);
        endpoints.put("/c/u/user/bars", this::userBars);
        endpoints.put("/c/c/forum/unlike", this::unlikeForum);
        endpoints.put("/c/f/pb/page", this::threadPage);
        endpoints.put("/c/f/pb/picpage", this::picturePage);
        endpoints.put("/c/s/wake", this::wake);
        endpoints.put("/c/c/post/reply", this::reply);
        endpoints.put("/c/c/post/delete", this::deletePost);
        endpoints.put("/c/c/user/forbid", this::forbid);
        endpoints.put("/c/f/post/threadstore", this::marks);
        endpoints.put("/c/c/post/addstore", this::addMark);
        endpoints.put("/c/c/post/rmstore", this::removeMark);
    }

    /** Starts on 127.0.0.1 with an ephemeral port; returns the address ending with "/". */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the stand-in on its own, on the given port, until the process is ended. */
    public static void main(String[] args) throws Exception {
        String address = new StandInServer(defaultDir()).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + address);
    }

    public void stop() {
        server.stop(0);
    }

    public static File defaultDir() {
        return new File(System.getProperty("stubs.dir", "stubs"));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            File file = new File(new File(dir, "images"), new File(path.substring(5)).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = "image/png";
            System.out.println("stand-in: " + path);
        } else {
            JSONObject answer;
            Endpoint endpoint = endpoints.get(path);
            try {
                if (endpoint == null) {
                    answer = error(404, "no such endpoint: " + path);
                } else {
                    Map<String, String> params = readForm(exchange.getRequestBody());
                    synchronized (store) {
                        answer = endpoint.handle(new Request(params));
                    }
                    params.remove("token");
                    params.remove("passwd");
                    System.out.println("stand-in: " + path + " " + params + " -> " + answer.optInt("error_code"));
                    if (!answer.has("error_code")) {
                        answer.put("error_code", 0).put("error_msg", "");
                    }
                }
            } catch (Exception ex) {
                answer = error(500, ex.toString());
            }
            body = answer.toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error_msg", message);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private JSONObject login(Request request) throws Exception {
        JSONObject user = store.findUserByName(request.get("un"));
        if (user == null || !user.getString("password").equals(request.get("passwd"))) {
            return error(1, "wrong account or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("id"));
        return new JSONObject().put("user", new JSONObject().put("id", user.getString("id"))
                .put("name", user.getString("name")).put("token", token));
    }

    private static final JSONObject NOT_LOGGED_IN = error(1, "please log in");

    /** Stores a text message from the current user to friend_id when content is not empty. */
    private JSONObject storeMessage(Request request, String me) throws Exception {
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return null;
        }
        JSONObject message = new JSONObject().put("id", String.valueOf(store.nextId++)).put("from", me)
                .put("to", request.get("friend_id")).put("time", System.currentTimeMillis() / 1000)
                .put("content", new JSONArray().put(new JSONObject().put("type", 0).put("text", content)));
        store.chats.put(message);
        return message;
    }

    private static JSONObject chatJson(JSONObject message) throws Exception {
        return new JSONObject().put("id", message.getString("id")).put("user_id", message.getString("from"))
                .put("time", message.getLong("time")).put("content", message.getJSONArray("content"));
    }

    /** Sends the message if any, then answers the conversation's page pn (1 = newest, 20 each). */
    private JSONObject chatFetch(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        String friend = request.get("friend_id");
        JSONObject friendUser = store.findUser(friend);
        if (friendUser == null) {
            return error(2, "no such user");
        }
        JSONObject sent = storeMessage(request, me);
        JSONArray conversation = new JSONArray();
        for (int i = 0; i < store.chats.length(); i++) {
            JSONObject message = store.chats.getJSONObject(i);
            if (me.equals(message.getString("from")) && friend.equals(message.getString("to"))
                    || friend.equals(message.getString("from")) && me.equals(message.getString("to"))) {
                conversation.put(chatJson(message));
            }
        }
        int pn = request.getInt("pn", 1);
        int end = Math.max(0, conversation.length() - (pn - 1) * 20);
        int start = Math.max(0, end - 20);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            page.put(conversation.get(i));
        }
        JSONObject recent = new JSONObject().put("messages", page).put("has_more", start > 0 ? 1 : 0)
                .put("name", friendUser.getString("name")).put("friend_portrait", friendUser.getString("portrait"))
                .put("own_portrait", store.findUser(me).getString("portrait"));
        JSONObject answer = new JSONObject().put("recent", recent);
        if (sent != null) {
            answer.put("message", chatJson(sent));
        }
        return answer;
    }

    private JSONObject chatSend(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (store.findUser(request.get("friend_id")) == null) {
            return error(2, "no such user");
        }
        storeMessage(request, me);
        return new JSONObject();
    }

    private JSONObject chatDelete(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        String friend = request.get("friend_id");
        for (int i = store.chats.length() - 1; i >= 0; i--) {
            JSONObject message = store.chats.getJSONObject(i);
            if (me.equals(message.getString("from")) && friend.equals(message.getString("to"))
                    || friend.equals(message.getString("from")) && me.equals(message.getString("to"))) {
                store.chats.remove(i);
            }
        }
        return new JSONObject();
    }

    /** The user as the app reads it, with its counts and whether the viewer follows it. */
    JSONObject userJson(JSONObject user, String viewer) throws Exception {
        String id = user.getString("id");
        int likes = 0;
        for (int i = 0; i < store.forums.length(); i++) {
            JSONArray fans = store.forums.getJSONObject(i).getJSONArray("likes");
            for (int j = 0; j < fans.length(); j++) {
                if (id.equals(fans.getString(j))) {
                    likes++;
                }
            }
        }
        return new JSONObject().put("id", id).put("name", user.getString("name")).put("name_show", user.getString("name"))
                .put("portrait", user.getString("portrait")).put("intro", user.getString("intro"))
                .put("sex", user.getInt("sex")).put("level_id", user.getInt("level"))
                .put("have_attention", store.follows(viewer, id) ? 1 : 0).put("like_bars", likes)
                .put("concern_num", store.followList(id, true).size()).put("fans_num", store.followList(id, false).size());
    }

    private JSONObject profile(Request request) throws Exception {
        String uid = request.get("uid");
        JSONObject user = store.findUser(uid == null || uid.isEmpty() ? request.currentUser() : uid);
        if (user == null) {
            return error(2, "no such user");
        }
        return new JSONObject().put("user", userJson(user, request.currentUser()));
    }

    private JSONObject follow(Request request, boolean follow) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        String uid = request.get("uid");
        if (store.findUser(uid) == null || uid.equals(me)) {
            return error(2, "no such user");
        }
        for (int i = store.follows.length() - 1; i >= 0; i--) {
            JSONArray pair = store.follows.getJSONArray(i);
            if (me.equals(pair.getString(0)) && uid.equals(pair.getString(1))) {
                store.follows.remove(i);
            }
        }
        if (follow) {
            store.follows.put(new JSONArray().put(me).put(uid));
        }
        return new JSONObject();
    }

    private JSONObject modifyProfile(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        int sex = request.getInt("sex", 0);
        if (sex != 1 && sex != 2) {
            return error(3, "sex must be 1 or 2");
        }
        store.findUser(me).put("sex", sex).put("intro", request.get("intro") == null ? "" : request.get("intro"));
        return new JSONObject();
    }

    /** Users a page: small, so that the stand-in's few users still fill several pages. */
    static final int USER_PAGE_SIZE = 2;
    static final int POST_PAGE_SIZE = 3;

    private String uidOrCurrent(Request request) {
        String uid = request.get("uid");
        return uid == null || uid.isEmpty() ? request.currentUser() : uid;
    }

    private JSONObject followPage(Request request, boolean following) throws Exception {
        String uid = uidOrCurrent(request);
        if (store.findUser(uid) == null) {
            return error(2, "no such user");
        }
        java.util.List<String> ids = store.followList(uid, following);
        int pn = request.getInt("pn", 1);
        JSONArray users = new JSONArray();
        for (int i = (pn - 1) * USER_PAGE_SIZE; i < Math.min(ids.size(), pn * USER_PAGE_SIZE); i++) {
            users.put(userJson(store.findUser(ids.get(i)), request.currentUser()));
        }
        return new JSONObject().put("user_list", users).put("page", new JSONObject()
                .put("has_more", ids.size() > pn * USER_PAGE_SIZE ? 1 : 0).put("total_count", ids.size()));
    }

    private JSONObject userPosts(Request request) throws Exception {
        String uid = uidOrCurrent(request);
        if (store.findUser(uid) == null) {
            return error(2, "no such user");
        }
        JSONArray all = new JSONArray();
        for (int i = 0; i < store.threads.length(); i++) {
            JSONObject thread = store.threads.getJSONObject(i);
            JSONArray posts = new JSONArray();
            for (int j = 0; j < thread.getJSONArray("posts").length(); j++) {
                JSONObject floor = thread.getJSONArray("posts").getJSONObject(j);
                posts.put(floor);
                for (int k = 0; floor.has("subposts") && k < floor.getJSONArray("subposts").length(); k++) {
                    posts.put(floor.getJSONArray("subposts").getJSONObject(k));
                }
            }
            for (int j = 0; j < posts.length(); j++) {
                JSONObject post = posts.getJSONObject(j);
                if (uid.equals(post.getString("author"))) {
                    StringBuilder text = new StringBuilder();
                    JSONArray content = post.getJSONArray("content");
                    for (int k = 0; k < content.length(); k++) {
                        text.append(content.getJSONObject(k).optString("text"));
                    }
                    all.put(new JSONObject().put("thread_id", thread.getString("id")).put("post_id", post.getString("id"))
                            .put("title", thread.getString("title")).put("content", text.toString())
                            .put("forum", Store.find(store.forums, "id", thread.getString("forum")).getString("name"))
                            .put("time", post.getLong("time")));
                }
            }
        }
        int pn = request.getInt("pn", 1);
        JSONArray page = new JSONArray();
        for (int i = (pn - 1) * POST_PAGE_SIZE; i < Math.min(all.length(), pn * POST_PAGE_SIZE); i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put("post_list", page).put("has_more", all.length() > pn * POST_PAGE_SIZE ? 1 : 0);
    }

    private JSONObject userBars(Request request) throws Exception {
        String uid = uidOrCurrent(request);
        if (store.findUser(uid) == null) {
            return error(2, "no such user");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.forums.length(); i++) {
            JSONObject forum = store.forums.getJSONObject(i);
            JSONArray likes = forum.getJSONArray("likes");
            for (int j = 0; j < likes.length(); j++) {
                if (uid.equals(likes.getString(j))) {
                    list.put(new JSONObject().put("id", forum.getString("id")).put("name", forum.getString("name")));
                }
            }
        }
        return new JSONObject().put("forum_list", list);
    }

    private JSONObject unlikeForum(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        JSONObject forum = Store.find(store.forums, "id", request.get("fid"));
        if (forum == null) {
            return error(2, "no such forum");
        }
        JSONArray likes = forum.getJSONArray("likes");
        for (int j = likes.length() - 1; j >= 0; j--) {
            if (me.equals(likes.getString(j))) {
                likes.remove(j);
            }
        }
        return new JSONObject();
    }

    /** Sub-posts shown under a floor; the rest are counted. */
    static final int SUB_POSTS_SHOWN = 2;

    private JSONObject postJson(JSONObject post, JSONObject forum, String viewer, int floor) throws Exception {
        JSONObject author = userJson(store.findUser(post.getString("author")), viewer);
        author.put("is_like", forum.getJSONArray("likes").toString().contains("\"" + post.getString("author") + "\"") ? 1 : 0);
        JSONObject json = new JSONObject().put("id", post.getString("id")).put("floor", floor).put("time", post.getLong("time"))
                .put("author", author).put("content", post.getJSONArray("content"));
        JSONArray subs = post.optJSONArray("subposts");
        if (subs != null) {
            JSONArray shown = new JSONArray();
            for (int i = 0; i < Math.min(subs.length(), SUB_POSTS_SHOWN); i++) {
                shown.put(postJson(subs.getJSONObject(i), forum, viewer, 0));
            }
            json.put("sub_post_num", subs.length()).put("sub_post_list", shown);
        }
        return json;
    }

    private JSONObject findThread(Request request) {
        return Store.find(store.threads, "id", request.get("tid"));
    }

    /** The viewer's bookmark of the thread, or null. */
    private JSONObject findMark(String viewer, String tid) throws Exception {
        for (int i = 0; i < store.marks.length(); i++) {
            JSONObject mark = store.marks.getJSONObject(i);
            if (mark.getString("user").equals(viewer) && mark.getString("thread").equals(tid)) {
                return mark;
            }
        }
        return null;
    }

    private JSONObject threadPage(Request request) throws Exception {
        JSONObject thread = findThread(request);
        if (thread == null) {
            return error(4, "no such thread");
        }
        String viewer = request.currentUser();
        JSONObject forum = Store.find(store.forums, "id", thread.getString("forum"));
        JSONArray posts = thread.getJSONArray("posts");
        JSONArray list = new JSONArray();
        for (int i = 0; i < posts.length(); i++) {
            list.put(postJson(posts.getJSONObject(i), forum, viewer, i + 1));
        }
        JSONObject mark = viewer == null ? null : findMark(viewer, thread.getString("id"));
        JSONObject answer = new JSONObject().put("thread", new JSONObject().put("id", thread.getString("id"))
                .put("title", thread.getString("title")).put("author", userJson(store.findUser(thread.getString("author")), viewer)))
                .put("post_list", list).put("user_identity", viewer == null ? 0 : store.findUser(viewer).getInt("role"));
        if (mark != null) {
            answer.put("collected_post_id", mark.getString("post"));
        }
        return answer;
    }

    private JSONObject reply(Request request) throws Exception {
        String me = request.currentUser();
        JSONObject thread = findThread(request);
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        String content = request.get("content");
        if (thread == null || content == null || content.trim().isEmpty()) {
            return error(5, "nothing to reply to");
        }
        JSONObject post = new JSONObject().put("id", String.valueOf(store.nextId++)).put("author", me)
                .put("time", System.currentTimeMillis() / 1000)
                .put("content", new JSONArray().put(new JSONObject().put("type", 0).put("text", content)));
        JSONObject floor = Store.find(thread.getJSONArray("posts"), "id", request.get("pid"));
        if (floor == null) {
            thread.getJSONArray("posts").put(post);
        } else {
            if (!floor.has("subposts")) {
                floor.put("subposts", new JSONArray());
            }
            floor.getJSONArray("subposts").put(post);
        }
        return new JSONObject();
    }

    /** Deletes floor or sub-post pid: its author, the thread's author or a manager may. */
    private JSONObject deletePost(Request request) throws Exception {
        String me = request.currentUser();
        JSONObject thread = findThread(request);
        if (me == null || thread == null) {
            return NOT_LOGGED_IN;
        }
        String pid = request.get("pid");
        boolean mayDelete = me.equals(thread.getString("author")) || store.findUser(me).getInt("role") > 0;
        JSONArray posts = thread.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject floor = posts.getJSONObject(i);
            JSONArray subs = floor.optJSONArray("subposts");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                if (pid.equals(subs.getJSONObject(j).getString("id"))) {
                    if (!mayDelete && !me.equals(subs.getJSONObject(j).getString("author"))) {
                        return error(6, "no right to delete");
                    }
                    subs.remove(j);
                    return new JSONObject();
                }
            }
            if (pid.equals(floor.getString("id"))) {
                if (!mayDelete && !me.equals(floor.getString("author"))) {
                    return error(6, "no right to delete");
                }
                posts.remove(i);
                return new JSONObject();
            }
        }
        return error(4, "no such post");
    }

    private JSONObject forbid(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null || store.findUser(me).getInt("role") == 0) {
            return error(6, "no right to forbid");
        }
        JSONObject user = store.findUserByName(request.get("un"));
        int days = request.getInt("day", 0);
        if (user == null || days <= 0) {
            return error(2, "no such user");
        }
        store.forbids.put(new JSONObject().put("user", user.getString("id")).put("days", days).put("by", me));
        return new JSONObject();
    }

    private JSONObject marks(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.marks.length(); i++) {
            JSONObject mark = store.marks.getJSONObject(i);
            if (mark.getString("user").equals(me)) {
                JSONObject thread = Store.find(store.threads, "id", mark.getString("thread"));
                list.put(new JSONObject().put("tid", mark.getString("thread")).put("pid", mark.getString("post"))
                        .put("title", thread.getString("title"))
                        .put("author", store.findUser(thread.getString("author")).getString("name")));
            }
        }
        return new JSONObject().put("store_thread", list);
    }

    private JSONObject addMark(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (findThread(request) == null) {
            return error(4, "no such thread");
        }
        removeMark(request);
        store.marks.put(new JSONObject().put("user", me).put("thread", request.get("tid")).put("post", request.get("pid")));
        return new JSONObject();
    }

    private JSONObject removeMark(Request request) throws Exception {
        String me = request.currentUser();
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        for (int i = store.marks.length() - 1; i >= 0; i--) {
            JSONObject mark = store.marks.getJSONObject(i);
            if (mark.getString("user").equals(me) && mark.getString("thread").equals(request.get("tid"))) {
                store.marks.remove(i);
            }
        }
        return new JSONObject();
    }

    /** rn images of the thread from id next (an image's index), and where the next page starts. */
    private JSONObject picturePage(Request request) throws Exception {
        JSONObject thread = findThread(request);
        if (thread == null) {
            return error(4, "no such thread");
        }
        JSONArray images = thread.getJSONArray("images");
        int start = request.getInt("next", 0);
        int end = Math.min(images.length(), start + request.getInt("rn", 10));
        JSONArray list = new JSONArray();
        for (int i = start; i < end; i++) {
            list.put(new JSONObject().put("id", String.valueOf(i)).put("url", images.getString(i)));
        }
        JSONObject answer = new JSONObject().put("title", thread.getString("title")).put("pic_list", list)
                .put("pic_amount", images.length());
        if (end < images.length()) {
            answer.put("next_id", String.valueOf(end));
        }
        return answer;
    }

    /** Records that a web page woke the app: from where and to open what. */
    private JSONObject wake(Request request) throws Exception {
        store.wakes.put(new JSONObject().put("from", request.get("from")).put("type", request.get("type")));
        return new JSONObject();
    }
}
