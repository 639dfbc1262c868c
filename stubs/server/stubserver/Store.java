// Stand-in for the app's backend (test support): the in-memory data (accounts, tokens, SMS codes,
// shelves, favourites, comments, books, topics, uploads), its seed content and every API call's
// logic. Each call gets the parsed request and returns the value for the envelope's "data", or
// throws ApiError with the error code the app's ErrorCode reads.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final int BAD_PARAM = 100001;      // not in the app's table: shows as UNKNOW
    static final int NOT_FOUND = 100004;      // UNKNOW in the app
    static final int FORBIDDEN = 100005;      // UNKNOW in the app
    static final int TOKEN_EMPTY = 110003;
    static final int TOKEN_ILLEGAL = 110004;
    static final int HAS_REGISTER = 200003;
    static final int NO_REGISTER_OR_WRONG_PASSWORD = 200005;
    static final int ILLEGAL_SMS_CODE = 201004;
    static final int NEED_LOGIN = 205001;

    /** Voices are played and downloaded from this server under this prefix. */
    static final String AUDIO_BASE = "http://app.reader.example/audio/";

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        Map<String, Object> body = new HashMap<>();
        String token;
        String customerId;
        String contentType;
        byte[] raw = new byte[0];
    }

    static class Person {
        String customerId, nickName, avatarUrl;
        long createTime;
        int credit, voiceCount;
    }

    static final class Account extends Person {
        String mobile, password;
        final LinkedHashMap<String, String> shelf = new LinkedHashMap<>();     // bookId -> folderId ("0" = root)
        final LinkedHashMap<String, String> folders = new LinkedHashMap<>();   // folderId -> name
    }

    static final class Voice {
        String id, bookId, anchorId;
        int duration, playCount, official;
    }

    static final class Book {
        String id, name, author, cover, promotion, publishing, abstractText;
        int ageStart, ageEnd, playCount;
        List<String> tags = new ArrayList<>();
        List<Voice> voices = new ArrayList<>();
        Set<String> subjects = new HashSet<>(), categories = new HashSet<>();
    }

    static final class Topic {
        String id, name, description, iconUrl, promotion;
        int dayOffset, hour, favorCount, viewCount;
        List<String> bookIds = new ArrayList<>(), solutions = new ArrayList<>();
    }

    static final class Comment {
        String id, topicId, authorId, content;
        long createTime;
        final Set<String> likers = new LinkedHashSet<>();
    }

    static final class Favor {
        String id, customerId, topicId;
        long time;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Person> people = new HashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();           // token -> customerId
    private final Map<String, String> pendingCodes = new HashMap<>();     // mobile -> code to verify
    private final Map<String, String> outbox = new HashMap<>();           // mobile -> last code sent
    private final Set<String> verified = new HashSet<>();                 // mobiles that passed verifyCode
    private final LinkedHashMap<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Voice> voices = new HashMap<>();
    private final LinkedHashMap<String, Topic> topics = new LinkedHashMap<>();
    private final LinkedHashMap<String, Comment> comments = new LinkedHashMap<>();
    private final LinkedHashMap<String, Favor> favors = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> categories = new LinkedHashMap<>(); // id -> name
    private final LinkedHashMap<String, String> subjects = new LinkedHashMap<>();   // id -> name
    private final Map<String, byte[]> uploads = new HashMap<>();                    // path -> bytes
    private int nextCustomer = 10001, nextId = 1;

    Store() {
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Object handle(String path, Call c) {
        switch (path) {
            // sign-in, sign-up, password reset
            case "/app/v100/customer/authCode.do": return authCode(c);
            case "/app/v100/customer/verifyCode.do": return verifyCode(c);
            case "/reader/v100/customer/register.do": return register(c);
            case "/books/v100/customer/logon.do": return logon(c);
            // profile
            case "/yueya/v100/profile/info.do": return accountJson(need(c), c.token);
            case "/api/v100/profile/nickname.do": return nickname(c);
            case "/api/v100/profile/avatar.do": return avatar(c);
            case "/api/v100/image/upload.do": return upload(c);
            // market
            case "/reader/v100/market/promotionCategory.do": return idNames(categories, "categoryId", "categoryName");
            case "/reader/v100/market/subject/all.do": return idNames(subjects, "subjectId", "subjectName");
            case "/reader/v100/market/promotionCategory/books.do": return categoryBooks(c, true);
            case "/reader/v100/market/subject/books.do": return categoryBooks(c, false);
            case "/reader/v100/market/age/books.do": return ageBooks(c);
            case "/reader/v100/market/hot.do": return hot();
            case "/reader/v100/market/search.do": return search(c);
            // books
            case "/app/v100/book/detail.do": return bookDetail(c);
            case "/app/v100/book/voice/playCallback.do": return playCount(c);
            // shelf
            case "/app/v100/shelf/books.do": return shelfBooks(c);
            case "/app/v100/shelf/book/add.do": return shelfAdd(c);
            case "/app/v100/shelf/book/exist.do": return shelfExist(c);
            case "/app/v100/shelf/book/remove.do": return shelfRemove(c);
            case "/app/v100/shelf/group/create.do": return folderCreate(c);
            case "/app/v100/shelf/group/rename.do": return folderRename(c);
            case "/app/v100/shelf/group/remove.do": return folderRemove(c);
            // topics and favourites
            case "/yueya/v100/topic/today.do": return today(c);
            case "/yueya/v100/topic/history.do": return history(c);
            case "/yueya/v100/topic/detail.do": return topicDetail(c);
            case "/reader/v100/topic/favor.do": return favor(c);
            case "/reader/v100/topic/unfavor.do": return unfavor(c);
            case "/reader/v100/profile/favorates.do": return favorites(c);
            // comments
            case "/api/v100/topic/comment.do": return commentPage(c);
            case "/api/v100/topic/comment/create.do": return commentCreate(c);
            case "/api/v100/topic/comment/delete.do": return commentDelete(c);
            case "/api/v100/topic/comment/like.do": return commentLike(c, true);
            case "/api/v100/topic/comment/unlike.do": return commentLike(c, false);
            case "/api/v100/profile/comment/liked.do": return likedComments(c);
            default: return null;
        }
    }

    synchronized String lastSmsCode(String mobile) {
        return outbox.get(mobile);
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    synchronized int voiceSeconds(String voiceId) {
        Voice v = voices.get(voiceId);
        return v == null ? -1 : v.duration;
    }

    // ------------------------------------------------------------------ request helpers

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(Call c, String key) {
        Object v = c.body.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static String required(Call c, String key) {
        String v = str(c, key);
        if (empty(v)) throw new ApiError(BAD_PARAM, key + " is required");
        return v;
    }

    private static int integer(Call c, String key, int def) {
        Object v = c.body.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v != null) {
            try {
                return Integer.parseInt(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, key + " must be a number");
            }
        }
        return def;
    }

    private static List<String> strings(Call c, String key) {
        Object v = c.body.get(key);
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) if (o != null) out.add(String.valueOf(o));
        } else if (v != null) {
            for (String s : String.valueOf(v).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        } else {
            throw new ApiError(BAD_PARAM, key + " is required");
        }
        return out;
    }

    /** The signed-in account of the request: token and customerId headers must match. */
    private Account need(Call c) {
        if (empty(c.token)) throw new ApiError(TOKEN_EMPTY, "token is empty");
        String cid = tokens.get(c.token);
        if (cid == null) throw new ApiError(TOKEN_ILLEGAL, "token is illegal");
        if (empty(c.customerId)) throw new ApiError(NEED_LOGIN, "need login");
        if (!cid.equals(c.customerId)) throw new ApiError(TOKEN_ILLEGAL, "token is illegal");
        return (Account) people.get(cid);
    }

    /** Like need(), but a request without a token is served anonymously (null). */
    private Account optional(Call c) {
        return empty(c.token) ? null : need(c);
    }

    private String issueToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.customerId);
        return t;
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ------------------------------------------------------------------ JSON shapes

    private Map<String, Object> userJson(Person p) {
        int favorCount = 0;
        for (Favor f : favors.values()) if (f.customerId.equals(p.customerId)) favorCount++;
        return Json.obj("customerId", p.customerId, "nickName", p.nickName, "avatarUrl", p.avatarUrl,
                "createTime", p.createTime, "credit", p.credit, "voiceCount", p.voiceCount,
                "favorTopicCount", favorCount);
    }

    private Map<String, Object> accountJson(Account a, String token) {
        Map<String, Object> m = userJson(a);
        m.put("token", token);
        m.put("mobile", a.mobile);
        return m;
    }

    private Map<String, Object> voiceJson(Voice v) {
        return Json.obj("voiceId", v.id, "bookId", v.bookId, "duration", v.duration, "playCount", v.playCount,
                "voicePlayUrl", AUDIO_BASE + v.id + ".wav", "voiceDownloadUrl", AUDIO_BASE + v.id + ".wav",
                "anchor", userJson(people.get(v.anchorId)), "official", v.official);
    }

    private Map<String, Object> bookJson(Book b) {
        List<Object> vs = new ArrayList<>();
        for (Voice v : b.voices) vs.add(voiceJson(v));
        return Json.obj("bookId", b.id, "bookName", b.name, "cover", b.cover, "author", b.author,
                "promotion", b.promotion, "voiceCount", b.voices.size(), "ageStart", b.ageStart,
                "ageEnd", b.ageEnd, "playCount", b.playCount, "publishing", b.publishing,
                "abstract", b.abstractText, "tags", b.tags, "tagsText", Json.write(b.tags),
                "primaryVoice", b.voices.isEmpty() ? null : voiceJson(b.voices.get(0)), "voices", vs);
    }

    private List<Object> bookList(List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) out.add(bookJson(b));
        return out;
    }

    private static long topicDate(Topic t) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, -t.dayOffset);
        return cal.getTimeInMillis() / 1000 + t.hour * 3600L;
    }

    private Map<String, Object> topicJson(Topic t, boolean withBooks) {
        Map<String, Object> m = Json.obj("topicId", t.id, "topicDate", topicDate(t), "topicName", t.name,
                "favorCount", t.favorCount, "viewCount", t.viewCount, "description", t.description,
                "iconUrl", t.iconUrl);
        if (withBooks) {
            List<Book> bs = new ArrayList<>();
            for (String id : t.bookIds) bs.add(books.get(id));
            m.put("books", bookList(bs));
        }
        return m;
    }

    private Map<String, Object> commentJson(Comment c, Account viewer) {
        return Json.obj("commentId", c.id, "topicId", c.topicId, "content", c.content,
                "createTime", c.createTime, "likeCount", c.likers.size(),
                "liked", viewer != null && c.likers.contains(viewer.customerId) ? 1 : 0,
                "author", userJson(people.get(c.authorId)));
    }

    private Map<String, Object> favorJson(Favor f, boolean detail) {
        Map<String, Object> m = Json.obj("favorId", f.id, "customerId", f.customerId, "entityId", f.topicId,
                "favorType", 1, "favorTime", f.time);
        if (detail) m.put("entity", topicJson(topics.get(f.topicId), false));
        return m;
    }

    private Map<String, Object> folderJson(Account a, String folderId) {
        List<String> ids = booksIn(a, folderId);
        List<String> covers = new ArrayList<>();
        for (String id : ids) if (covers.size() < 4) covers.add(books.get(id).cover);
        return Json.obj("folderId", folderId, "folderName", a.folders.get(folderId), "cover", covers,
                "books", Json.write(ids));
    }

    /** Ids of the account's books in one folder ("0" = root), newest first. */
    private static List<String> booksIn(Account a, String folderId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : a.shelf.entrySet()) if (e.getValue().equals(folderId)) ids.add(e.getKey());
        Collections.reverse(ids);
        return ids;
    }

    private static Map<String, Object> page(String key, List<Object> all, int page, int capacity) {
        if (page < 0) page = 0;
        if (capacity <= 0) capacity = 15;
        int from = (int) Math.min((long) page * capacity, all.size());
        int to = Math.min(from + capacity, all.size());
        List<Object> slice = new ArrayList<>(all.subList(from, to));
        return Json.obj(key, slice, "total", all.size(), "page", page, "count", slice.size());
    }

    // ------------------------------------------------------------------ sign

    private Object authCode(Call c) {
        String mobile = required(c, "mobile");
        int type = integer(c, "type", 0);
        boolean registered = byMobile.containsKey(mobile);
        if (type == 0 && registered) throw new ApiError(HAS_REGISTER, "mobile already registered");
        if (type == 1 && !registered) throw new ApiError(NO_REGISTER_OR_WRONG_PASSWORD, "mobile not registered");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        outbox.put(mobile, code);
        verified.remove(mobile);
        return Json.obj("mobile", mobile);
    }

    private Object verifyCode(Call c) {
        String mobile = required(c, "mobile");
        String code = str(c, "code");
        String expected = pendingCodes.get(mobile);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new ApiError(ILLEGAL_SMS_CODE, "illegal sms code");
        }
        pendingCodes.remove(mobile);
        verified.add(mobile);
        return Json.obj("mobile", mobile);
    }

    /** Sign-up for a new mobile, password reset for a registered one; both need a verified code. */
    private Object register(Call c) {
        String mobile = required(c, "mobile");
        String password = required(c, "password");
        if (!verified.remove(mobile)) throw new ApiError(ILLEGAL_SMS_CODE, "mobile not verified");
        Account a = byMobile.get(mobile);
        if (a == null) {
            a = new Account();
            a.customerId = "C" + (nextCustomer++);
            a.mobile = mobile;
            a.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            a.avatarUrl = "/avatar/" + a.customerId + ".png";
            a.createTime = now();
            people.put(a.customerId, a);
            byMobile.put(mobile, a);
        } else {
            // a new password ends every session of the account
            final String cid = a.customerId;
            tokens.values().removeIf(cid::equals);
        }
        a.password = password;
        return accountJson(a, issueToken(a));
    }

    private Object logon(Call c) {
        String mobile = required(c, "mobile");
        String password = str(c, "password");
        Account a = byMobile.get(mobile);
        if (a == null || password == null || !a.password.equals(password)) {
            throw new ApiError(NO_REGISTER_OR_WRONG_PASSWORD, "no such user or wrong password");
        }
        return accountJson(a, issueToken(a));
    }

    // ------------------------------------------------------------------ profile

    private Object nickname(Call c) {
        Account a = need(c);
        String nick = required(c, "nickname").trim();
        a.nickName = nick;
        return Json.obj("customerId", a.customerId, "nickname", nick);
    }

    private Object avatar(Call c) {
        Account a = need(c);
        a.avatarUrl = required(c, "avatar");
        return accountJson(a, c.token);
    }

    private Object upload(Call c) {
        Account a = need(c);
        byte[] image = Server.Multipart.part(c.contentType, c.raw, "image");
        if (image == null || image.length == 0) throw new ApiError(BAD_PARAM, "image part is required");
        String type = Media.imageType(image);
        String ext = type.startsWith("image/") ? type.substring(6).replace("jpeg", "jpg") : "bin";
        String path = "/upload/" + a.customerId + "-" + newId("u") + "." + ext;
        uploads.put(path, image);
        return Json.obj("image", path);
    }

    // ------------------------------------------------------------------ market and books

    private static List<Object> idNames(Map<String, String> m, String idKey, String nameKey) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : m.entrySet()) out.add(Json.obj(idKey, e.getKey(), nameKey, e.getValue()));
        return out;
    }

    private Object categoryBooks(Call c, boolean promotion) {
        String id = required(c, promotion ? "categoryId" : "subjectId");
        if (!(promotion ? categories : subjects).containsKey(id)) throw new ApiError(NOT_FOUND, "no such category");
        List<Book> hits = new ArrayList<>();
        for (Book b : books.values()) if ((promotion ? b.categories : b.subjects).contains(id)) hits.add(b);
        return page("books", bookList(hits), integer(c, "page", 0), integer(c, "capacity", 15));
    }

    private Object ageBooks(Call c) {
        int start = integer(c, "ageStart", 0), end = integer(c, "ageEnd", 100);
        List<Book> hits = new ArrayList<>();
        for (Book b : books.values()) if (b.ageStart < end && b.ageEnd > start) hits.add(b);
        return page("books", bookList(hits), integer(c, "page", 0), integer(c, "capacity", 15));
    }

    private Object hot() {
        List<Book> all = new ArrayList<>(books.values());
        all.sort((x, y) -> Integer.compare(y.playCount, x.playCount));
        return bookList(all.subList(0, Math.min(9, all.size())));
    }

    private Object search(Call c) {
        String key = str(c, "key");
        List<Book> hits = new ArrayList<>();
        if (!empty(key)) {
            String k = key.trim().toLowerCase(Locale.ROOT);
            for (Book b : books.values()) {
                String text = (b.name + " " + b.author + " " + b.tags + " " + b.abstractText).toLowerCase(Locale.ROOT);
                if (text.contains(k)) hits.add(b);
            }
        }
        return bookList(hits);
    }

    private Book book(String id) {
        Book b = id == null ? null : books.get(id);
        if (b == null) throw new ApiError(NOT_FOUND, "no such book");
        return b;
    }

    private Object bookDetail(Call c) {
        optional(c);
        return bookJson(book(required(c, "bookId")));
    }

    private Object playCount(Call c) {
        Voice v = voices.get(required(c, "voiceId"));
        if (v == null) throw new ApiError(NOT_FOUND, "no such voice");
        v.playCount++;
        books.get(v.bookId).playCount++;
        return Json.obj("voiceId", v.id, "playCount", v.playCount);
    }

    // ------------------------------------------------------------------ shelf

    private String folderOf(Account a, Call c, boolean required) {
        String f = required ? required(c, "folderId") : str(c, "folderId");
        if (f != null && !f.equals("0") && !a.folders.containsKey(f)) throw new ApiError(NOT_FOUND, "no such folder");
        return f;
    }

    private Object shelfBooks(Call c) {
        Account a = need(c);
        String folderId = folderOf(a, c, false);
        List<Object> fs = new ArrayList<>();
        if (folderId == null || folderId.equals("0")) {
            List<String> ids = new ArrayList<>(a.folders.keySet());
            Collections.reverse(ids);
            for (String f : ids) fs.add(folderJson(a, f));
        }
        List<Object> bs = new ArrayList<>();
        for (String id : booksIn(a, folderId == null ? "0" : folderId)) {
            Map<String, Object> m = bookJson(books.get(id));
            m.put("folderId", a.shelf.get(id));
            bs.add(m);
        }
        return Json.obj("folders", fs, "books", bs);
    }

    /** Adds books (unknown ids are skipped); with folderId the books also move into that folder. */
    private Object shelfAdd(Call c) {
        Account a = need(c);
        String folderId = folderOf(a, c, false);
        List<String> done = new ArrayList<>();
        for (String id : strings(c, "bookIds")) {
            if (!books.containsKey(id)) continue;
            if (!a.shelf.containsKey(id)) a.shelf.put(id, "0");
            if (folderId != null) a.shelf.put(id, folderId);
            done.add(id);
        }
        return done;
    }

    private Object shelfExist(Call c) {
        Account a = need(c);
        List<Object> out = new ArrayList<>();
        for (String id : strings(c, "bookIds")) {
            out.add(Json.obj("bookId", id, "exist", a.shelf.containsKey(id) ? 1 : 0));
        }
        return out;
    }

    private Object shelfRemove(Call c) {
        Account a = need(c);
        List<String> removed = new ArrayList<>();
        for (String id : strings(c, "bookIds")) if (a.shelf.remove(id) != null) removed.add(id);
        return removed;
    }

    private Object folderCreate(Call c) {
        Account a = need(c);
        String name = required(c, "folderName").trim();
        List<String> ids = strings(c, "bookIds");
        String f = newId("f");
        a.folders.put(f, name);
        for (String id : ids) if (books.containsKey(id)) a.shelf.put(id, f);
        return folderJson(a, f);
    }

    private Object folderRename(Call c) {
        Account a = need(c);
        String f = folderOf(a, c, true);
        if (f.equals("0")) throw new ApiError(BAD_PARAM, "the root shelf has no name");
        a.folders.put(f, required(c, "folderName").trim());
        return folderJson(a, f);
    }

    /** soft=1 keeps the books (back to the root shelf), soft=0 removes them with the folder. */
    private Object folderRemove(Call c) {
        Account a = need(c);
        String f = folderOf(a, c, true);
        if (f.equals("0")) throw new ApiError(BAD_PARAM, "the root shelf cannot be removed");
        boolean soft = integer(c, "soft", 1) == 1;
        for (String id : booksIn(a, f)) {
            if (soft) a.shelf.put(id, "0");
            else a.shelf.remove(id);
        }
        a.folders.remove(f);
        return Json.obj("folderId", f, "soft", soft ? 1 : 0);
    }

    // ------------------------------------------------------------------ topics and favourites

    private Topic topic(String id) {
        Topic t = id == null ? null : topics.get(id);
        if (t == null) throw new ApiError(NOT_FOUND, "no such topic");
        return t;
    }

    private List<Topic> topicsByDate(boolean todayOnly) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) if (todayOnly ? t.dayOffset == 0 : t.dayOffset > 0) out.add(t);
        out.sort((x, y) -> Long.compare(topicDate(y), topicDate(x)));
        return out;
    }

    private Object today(Call c) {
        optional(c);
        List<Object> out = new ArrayList<>();
        for (Topic t : topicsByDate(true)) out.add(topicJson(t, true));
        return out;
    }

    private Object history(Call c) {
        optional(c);
        List<Object> all = new ArrayList<>();
        for (Topic t : topicsByDate(false)) all.add(topicJson(t, true));
        return page("topics", all, integer(c, "page", 0), integer(c, "capacity", 20));
    }

    private Object topicDetail(Call c) {
        optional(c);
        Topic t = topic(required(c, "topicId"));
        t.viewCount++;
        Map<String, Object> m = topicJson(t, true);
        m.put("promotion", t.promotion);
        m.put("solutions", t.solutions);
        return m;
    }

    private Object favor(Call c) {
        Account a = need(c);
        Topic t = topic(required(c, "topicId"));
        for (Favor f : favors.values()) {
            if (f.customerId.equals(a.customerId) && f.topicId.equals(t.id)) return favorJson(f, true);
        }
        Favor f = new Favor();
        f.id = newId("fav");
        f.customerId = a.customerId;
        f.topicId = t.id;
        f.time = now();
        favors.put(f.id, f);
        t.favorCount++;
        return favorJson(f, true);
    }

    private Object unfavor(Call c) {
        Account a = need(c);
        List<String> removed = new ArrayList<>();
        for (String id : strings(c, "favorIds")) {
            Favor f = favors.get(id);
            if (f == null || !f.customerId.equals(a.customerId)) continue;
            favors.remove(id);
            Topic t = topics.get(f.topicId);
            t.favorCount = Math.max(0, t.favorCount - 1);
            removed.add(id);
        }
        return removed;
    }

    private Object favorites(Call c) {
        Account a = need(c);
        boolean detail = integer(c, "detail", 1) == 1;
        List<Object> out = new ArrayList<>();
        List<Favor> mine = new ArrayList<>();
        for (Favor f : favors.values()) if (f.customerId.equals(a.customerId)) mine.add(f);
        Collections.reverse(mine);
        for (Favor f : mine) out.add(favorJson(f, detail));
        return out;
    }

    // ------------------------------------------------------------------ comments

    private Comment comment(Call c) {
        Comment cm = comments.get(required(c, "commentId"));
        if (cm == null) throw new ApiError(NOT_FOUND, "no such comment");
        return cm;
    }

    private Object commentPage(Call c) {
        Account viewer = optional(c);
        Topic t = topic(required(c, "topicId"));
        List<Object> all = new ArrayList<>();
        List<Comment> list = new ArrayList<>();
        for (Comment cm : comments.values()) if (cm.topicId.equals(t.id)) list.add(cm);
        Collections.reverse(list); // newest first
        for (Comment cm : list) all.add(commentJson(cm, viewer));
        return page("comments", all, integer(c, "page", 0), integer(c, "capacity", 20));
    }

    private Object commentCreate(Call c) {
        Account a = need(c);
        Topic t = topic(required(c, "topicId"));
        Comment cm = new Comment();
        cm.id = newId("c");
        cm.topicId = t.id;
        cm.authorId = a.customerId;
        cm.content = required(c, "content");
        cm.createTime = now();
        comments.put(cm.id, cm);
        return commentJson(cm, a);
    }

    private Object commentDelete(Call c) {
        Account a = need(c);
        Comment cm = comment(c);
        if (!cm.authorId.equals(a.customerId)) throw new ApiError(FORBIDDEN, "not your comment");
        comments.remove(cm.id);
        return Json.obj("commentId", cm.id);
    }

    private Object commentLike(Call c, boolean like) {
        Account a = need(c);
        Comment cm = comment(c);
        if (like) cm.likers.add(a.customerId);
        else cm.likers.remove(a.customerId);
        return Json.obj("commentId", cm.id, "likeCount", cm.likers.size(), "liked", like ? 1 : 0);
    }

    private Object likedComments(Call c) {
        Account a = need(c);
        List<Object> out = new ArrayList<>();
        for (String id : strings(c, "commentIds")) {
            Comment cm = comments.get(id);
            out.add(Json.obj("commentId", id, "liked", cm != null && cm.likers.contains(a.customerId) ? 1 : 0));
        }
        return out;
    }

    // ------------------------------------------------------------------ seed data

    private static final String[] BOOKS = {
            // name | author | ageStart | ageEnd | subjects | categories | tags
            "晚安小月亮|示例编辑部|0|2|s4|pc1,pc3|睡前,儿歌",
            "小鸭子找妈妈|示例编辑部|0|2|s1|pc3|动物,亲情",
            "彩色的气球|示例编辑部|0|2|s3|pc1|颜色,认知",
            "数一数小星星|示例编辑部|0|2|s3|pc3|数字,认知",
            "拍拍手唱儿歌|民间童谣|0|2|s4|pc2|儿歌,律动",
            "小兔子的胡萝卜|示例编辑部|1|3|s1|pc1|动物,分享",
            "咕噜咕噜洗澡啦|示例编辑部|1|3|s4|pc3|习惯,生活",
            "三只小猪|英国民间故事|2|4|s1,s2|pc2|动物,勇气",
            "小红帽|格林兄弟|2|4|s2|pc2|童话,安全",
            "拔萝卜|俄罗斯民间故事|2|4|s5|pc2|合作,儿歌",
            "龟兔赛跑|伊索|2|4|s1,s5|pc2|寓言,坚持",
            "小猫钓鱼|民间故事|2|4|s1,s4|pc3|专注,动物",
            "小马过河|民间故事|3|5|s4,s5|pc2|尝试,动物",
            "狼来了|伊索|3|5|s5|pc2|诚实,寓言",
            "孔融让梨|中国传统故事|3|6|s4,s5|pc1|礼让,国学",
            "丑小鸭|安徒生|4|6|s2,s4|pc2|童话,成长",
            "白雪公主|格林兄弟|4|6|s2|pc2,pc3|童话,公主",
            "灰姑娘|格林兄弟|4|6|s2|pc3|童话,善良",
            "皇帝的新装|安徒生|4|6|s2,s5|pc2|童话,诚实",
            "卖火柴的小女孩|安徒生|4|6|s2|pc3|童话,冬天",
            "司马光砸缸|中国传统故事|4|6|s4,s5|pc1|机智,国学",
            "曹冲称象|中国传统故事|4|6|s3,s5|pc1|机智,科学",
            "井底之蛙|中国寓言|5|7|s1,s5|pc1|寓言,眼界",
            "西游记故事|吴承恩（改编）|6|8|s2|pc2|名著,冒险",
            "海的女儿|安徒生|6|8|s2|pc3|童话,勇气",
            "木偶奇遇记|科洛迪|6|8|s2,s4|pc2|童话,诚实",
            "爱丽丝梦游仙境|卡罗尔|6|8|s2|pc1,pc3|童话,想象",
            "绿野仙踪|鲍姆|6|8|s2|pc2|童话,友谊",
            "尼尔斯骑鹅旅行记|拉格洛夫|6|8|s1,s3|pc1|地理,冒险",
            "十万个为什么·宇宙篇|示例编辑部|6|8|s3|pc1|科普,宇宙",
    };

    private static final String[] TOPICS = {
            // name | description | books | promotion | solutions (';')
            "宝宝不爱睡觉怎么办|睡前总是精神十足？用固定的睡前故事帮孩子进入睡眠节奏。|b01,b04,b07|听着温柔的故事慢慢入睡|每天固定时间关灯;睡前讲同一类安静的故事;白天保证足够的户外活动",
            "学会分享|孩子总是说“这是我的”？从小故事里认识分享的快乐。|b06,b15,b10|分享让快乐加倍|和孩子一起分零食;表扬每一次主动分享;用绘本角色做榜样",
            "第一次上幼儿园|分离焦虑是成长的必经之路。|b02,b16,b12|勇敢迈出第一步|提前带孩子参观幼儿园;约定好接送的时间;回家后聊聊在园里的趣事",
            "做个诚实的孩子|说谎背后往往是害怕，耐心倾听最重要。|b14,b19,b26|诚实是最好的品质|不要当众拆穿;说实话时给予肯定;讲讲狼来了的故事",
            "坚持就是胜利|做事三分钟热度？让孩子体会坚持的力量。|b11,b13,b29|一步一步往前走|把大目标拆成小目标;完成后一起庆祝;家长以身作则",
            "爱上阅读|培养阅读习惯，从亲子共读开始。|b08,b09,b27|每天十分钟亲子共读|家里设置阅读角;让孩子自己挑书;读完一起聊聊故事",
            "遇到危险怎么办|认识陌生人与危险，学会保护自己。|b09,b08,b22|安全知识从小学起|记住家长电话;不跟陌生人走;遇到危险大声呼救",
            "好奇心的宝藏|孩子的“为什么”是探索世界的钥匙。|b30,b22,b03|保护孩子的好奇心|认真回答每个问题;一起查书找答案;带孩子去科技馆",
            "认识自己的情绪|生气、难过、害怕都是正常的情绪。|b16,b25,b28|说出自己的感受|教孩子给情绪命名;接纳而不是否定;一起做深呼吸",
            "勇敢去尝试|害怕失败？每一次尝试都是成长。|b13,b24,b29|勇敢的孩子不怕跌倒|鼓励而不是代劳;允许犯错;分享自己小时候的故事",
    };

    private Person person(String id, String nick) {
        Person p = new Person();
        p.customerId = id;
        p.nickName = nick;
        p.avatarUrl = "/avatar/" + id + ".png";
        p.createTime = now() - 86400L * 300;
        people.put(id, p);
        return p;
    }

    private void seed() {
        Person[] anchors = {person("A001", "故事姐姐"), person("A002", "故事叔叔"), person("A003", "豆包妈妈")};
        Account demo = new Account();
        demo.customerId = "C10000";
        demo.nickName = "体验用户";
        demo.mobile = "13800000000";
        demo.password = "e10adc3949ba59abbe56e057f20f883e"; // md5("123456"), what the app sends
        demo.avatarUrl = "/avatar/C10000.png";
        demo.createTime = now() - 86400L * 30;
        people.put(demo.customerId, demo);
        byMobile.put(demo.mobile, demo);

        categories.put("pc1", "新书上架");
        categories.put("pc2", "经典必听");
        categories.put("pc3", "睡前故事");
        subjects.put("s1", "动物");
        subjects.put("s2", "童话");
        subjects.put("s3", "科普");
        subjects.put("s4", "成长");
        subjects.put("s5", "寓言国学");

        Random r = new Random(20240601L);
        for (int n = 0; n < BOOKS.length; n++) {
            String[] f = BOOKS[n].split("\\|");
            Book b = new Book();
            b.id = String.format(Locale.ROOT, "b%02d", n + 1);
            b.name = f[0];
            b.author = f[1];
            b.ageStart = Integer.parseInt(f[2]);
            b.ageEnd = Integer.parseInt(f[3]);
            Collections.addAll(b.subjects, f[4].split(","));
            Collections.addAll(b.categories, f[5].split(","));
            Collections.addAll(b.tags, f[6].split(","));
            b.cover = "/cover/" + b.id + ".png";
            b.publishing = "示例出版社";
            b.promotion = "适合" + b.ageStart + "-" + b.ageEnd + "岁的" + b.tags.get(0) + "故事";
            b.abstractText = "《" + b.name + "》（" + b.author + "）：一个关于" + String.join("和", b.tags)
                    + "的故事，由示例主播为孩子们朗读。";
            for (int k = 0; k < (n % 3 == 0 ? 2 : 1); k++) {
                Voice v = new Voice();
                v.id = "v" + b.id.substring(1) + (k + 1);
                v.bookId = b.id;
                v.anchorId = anchors[(n + k) % anchors.length].customerId;
                v.duration = 2 + r.nextInt(4);
                v.playCount = r.nextInt(500);
                v.official = k == 0 ? 1 : 0;
                b.voices.add(v);
                voices.put(v.id, v);
                b.playCount += v.playCount;
            }
            books.put(b.id, b);
        }
        for (Person a : anchors) a.voiceCount = 0;
        for (Voice v : voices.values()) people.get(v.anchorId).voiceCount++;

        int[] offsets = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
        for (int n = 0; n < TOPICS.length; n++) {
            String[] f = TOPICS[n].split("\\|");
            Topic t = new Topic();
            t.id = String.format(Locale.ROOT, "t%02d", n + 1);
            t.name = f[0];
            t.description = f[1];
            Collections.addAll(t.bookIds, f[2].split(","));
            t.promotion = f[3];
            Collections.addAll(t.solutions, f[4].split(";"));
            t.iconUrl = "/topic/" + t.id + ".png";
            t.dayOffset = offsets[n];
            t.hour = 8 + n % 3;
            t.viewCount = 50 + r.nextInt(900);
            t.favorCount = r.nextInt(60);
            topics.put(t.id, t);
        }

        String[][] seedComments = {
                {"t01", "A001", "我家宝宝听完这个故事很快就睡着了。"},
                {"t01", "A002", "固定的睡前仪式真的很有用！"},
                {"t01", "C10000", "收藏了，今晚试试。"},
                {"t02", "A003", "分享的故事孩子很喜欢。"},
                {"t03", "A002", "第一周哭得厉害，现在已经很适应了。"},
                {"t04", "A001", "耐心倾听比批评更重要。"},
        };
        long t0 = now() - 3600L * seedComments.length;
        for (String[] sc : seedComments) {
            Comment cm = new Comment();
            cm.id = newId("c");
            cm.topicId = sc[0];
            cm.authorId = sc[1];
            cm.content = sc[2];
            cm.createTime = t0 += 3600;
            comments.put(cm.id, cm);
        }
        comments.values().iterator().next().likers.add("A003");
    }
}
