// Stands in for YouTube's content and accounts: the stand-in server's catalogue and the state calls change.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A few channels, their videos (plain, short and live), playlists and comments, built in code, and
 * the signed-in accounts with their subscriptions, history, watch later, own and saved playlists.
 */
final class Catalogue {
    enum Kind { VIDEO, SHORT, LIVE }

    static final class Channel {
        final String id;
        final String name;
        final String handle;
        final String description;
        final int colour;
        final int bannerColour;
        final long subscribers;

        Channel(final String id, final String name, final String description, final int colour,
                final int bannerColour, final long subscribers) {
            this.id = id;
            this.name = name;
            // The handle is the name with its spaces dropped, so "Aurora Sounds" gets
            // "@AuroraSounds", whereas on YouTube a handle is chosen apart from the display name.
            this.handle = "@" + name.replace(" ", "");
            this.description = description;
            this.colour = colour;
            this.bannerColour = bannerColour;
            this.subscribers = subscribers;
        }
    }

    static final class Video {
        final String id;
        final Channel channel;
        final String title;
        final String description;
        final Kind kind;
        final int seconds;
        final long views;
        final long likes;
        final int daysAgo;
        final int category;
        final int colour;

        Video(final String id, final Channel channel, final Kind kind, final String title,
              final String description, final int seconds, final long views, final int daysAgo,
              final int category, final int colour) {
            this.id = id;
            this.channel = channel;
            this.kind = kind;
            this.title = title;
            this.description = description;
            this.seconds = seconds;
            this.views = views;
            // Likes are a fixed share of views, not a count: 98,412 views give 98412 / 23 = 4,278
            // likes after integer division.
            this.likes = views / 23;
            this.daysAgo = daysAgo;
            this.category = category;
            this.colour = colour;
        }

        /** The tone of the video's media file, one semitone apart per video. */
        double tone() {
            // Index 0, "aurMorning1", sounds at 220 Hz, and index 12, "kitSnacks03", sounds twelve
            // semitones up at 440 Hz.
            return 220 * Math.pow(2, VIDEOS.indexOf(this) / 12.0);
        }
    }

    static final class Playlist {
        final String id;
        String title;
        final Channel owner;
        final Account account;
        final String privacy;
        final List<String> videoIds = new ArrayList<>();

        Playlist(final String id, final String title, final Channel owner, final Account account,
                 final String privacy, final String... videoIds) {
            this.id = id;
            this.title = title;
            this.owner = owner;
            this.account = account;
            this.privacy = privacy;
            this.videoIds.addAll(Arrays.asList(videoIds));
        }

        String ownerName() {
            return owner != null ? owner.name : account.name;
        }
    }

    static final class Comment {
        final String id;
        final String author;
        final String text;
        final int likes;
        final int daysAgo;

        Comment(final String id, final String author, final String text, final int likes,
                final int daysAgo) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.likes = likes;
            this.daysAgo = daysAgo;
        }
    }

    static final class Account {
        final String email;
        final String name;
        final int colour;
        final String sapisid = token(12);
        final String historyToken = token(16);
        final Set<String> subscriptions = new LinkedHashSet<>();
        final LinkedList<String> history = new LinkedList<>();
        final Map<String, Playlist> playlists = new LinkedHashMap<>();
        final Set<String> saved = new LinkedHashSet<>();
        int shortsWatched;

        Account(final String email, final String name) {
            this.email = email;
            this.name = name;
            this.colour = 0x3f51b5 ^ (email.hashCode() & 0x3f3f3f);
            playlists.put("WL", new Playlist("WL", "Watch later", null, this, "PRIVATE"));
        }
    }

    static final Channel AURORA = new Channel("UCAuroraSoundsMusic00001", "Aurora Sounds",
            "Calm piano, synths and late-night radio.", 0x7e57c2, 0x311b92, 184_000);
    static final Channel PIXEL = new Channel("UCPixelForgeGaming000002", "PixelForge",
            "Speedruns, devlogs and live level building.", 0x43a047, 0x1b5e20, 1_250_000);
    static final Channel TRAIL = new Channel("UCTrailTalesOutdoors0003", "Trail Tales",
            "Running, hiking and the dog who comes along.", 0xfb8c00, 0xe65100, 42_300);
    static final Channel KITCHEN = new Channel("UCKitchenLabCooking00004", "Kitchen Lab",
            "Weeknight recipes tested until they work.", 0xe53935, 0xb71c1c, 610_000);
    static final List<Channel> CHANNELS = Arrays.asList(AURORA, PIXEL, TRAIL, KITCHEN);

    static final List<Video> VIDEOS = Arrays.asList(
            new Video("aurMorning1", AURORA, Kind.VIDEO, "Morning Piano Sketches",
                    "Four short piano pieces recorded at sunrise.", 245, 98_412, 3, 10, 0x9575cd),
            new Video("aurNightDr2", AURORA, Kind.VIDEO, "Night Drive Synthwave",
                    "A slow synthwave track for the drive home.", 210, 1_204_877, 12, 10, 0x5e35b1),
            new Video("aurShortR03", AURORA, Kind.SHORT, "Ten-second riff",
                    "The riff from the night drive, on a real piano.", 15, 45_120, 1, 10, 0xb39ddb),
            new Video("aurLiveRad4", AURORA, Kind.LIVE, "Lo-fi radio, live",
                    "Beats to study to, around the clock.", 0, 1_532, 0, 10, 0x4527a0),
            new Video("pixSpeedRn1", PIXEL, Kind.VIDEO, "Speedrun: Crystal Caves any%",
                    "A new personal best in Crystal Caves, with commentary.", 740, 2_430_551, 6, 20,
                    0x66bb6a),
            new Video("pixDevLog02", PIXEL, Kind.VIDEO, "Devlog #2: pixel water",
                    "How the water in our game ripples, one pixel at a time.", 482, 310_904, 20, 20,
                    0x2e7d32),
            new Video("pixLiveBld3", PIXEL, Kind.LIVE, "Live: building a level",
                    "Building the next level of the game with the chat.", 0, 3_871, 0, 20, 0x1b5e20),
            new Video("pixShortJ04", PIXEL, Kind.SHORT, "The wall jump nobody uses",
                    "A wall jump that skips half of level three.", 22, 880_312, 2, 20, 0xa5d6a7),
            new Video("trlRidgeRn1", TRAIL, Kind.VIDEO, "Ridge Run at Dawn",
                    "Twelve kilometres along the ridge before sunrise.", 1085, 52_008, 9, 17,
                    0xffa726),
            new Video("trlDogTrn02", TRAIL, Kind.VIDEO, "Trail dog training, week one",
                    "Teaching Biscuit to stay on the path.", 396, 17_665, 30, 15, 0xffcc80),
            new Video("kitBread5s1", KITCHEN, Kind.VIDEO, "Bread in five steps",
                    "A weeknight loaf with no kneading.", 512, 745_219, 4, 24, 0xef5350),
            new Video("kitTrailr02", KITCHEN, Kind.VIDEO, "Kitchen Lab: the movie (trailer)",
                    "Our first feature film, in kitchens near you.", 131, 95_733, 15, 1, 0xc62828),
            new Video("kitSnacks03", KITCHEN, Kind.VIDEO, "Road-trip snacks that survive the car",
                    "Five snacks tested on a twelve-hour drive.", 604, 128_450, 45, 2, 0xff8a80));

    static final List<Playlist> PLAYLISTS = Arrays.asList(
            new Playlist("PLAuroraSoundsCalmMornings01", "Calm mornings", AURORA, null, "PUBLIC",
                    "aurMorning1", "aurNightDr2"),
            new Playlist("PLPixelForgeSpeedrunsAndDevlogs", "Speedruns and devlogs", PIXEL, null,
                    "PUBLIC", "pixSpeedRn1", "pixDevLog02", "pixShortJ04"),
            new Playlist("PLTrailTalesOnTheTrail000001", "On the trail", TRAIL, null, "PUBLIC",
                    "trlRidgeRn1", "trlDogTrn02"),
            new Playlist("PLKitchenLabWeeknights000001", "Weeknight cooking", KITCHEN, null,
                    "PUBLIC", "kitBread5s1", "kitSnacks03"),
            new Playlist("PLKitchenLabStaffPicks0000001", "Staff picks", KITCHEN, null, "PUBLIC",
                    "kitBread5s1", "aurMorning1", "pixSpeedRn1", "trlRidgeRn1", "aurNightDr2",
                    "pixDevLog02", "kitTrailr02"));

    private static final String[] COMMENTERS = {"Mira", "Jonas", "Ada", "Tomás", "Keiko", "Liam",
            "Noor", "Olek"};
    private static final String[] COMMENT_TEXTS = {"This made my morning.",
            "Watched it twice, still catching new details.", "How long did this take to make?",
            "The part near the end is my favourite.", "Sharing this with my brother.",
            "Could you do a longer version?", "Underrated channel.", "Saved to watch later."};

    static final Map<String, Account> ACCOUNTS = new HashMap<>();
    /** Sign-in sessions: the LOGIN_INFO cookie value to its account. */
    static final Map<String, Account> SESSIONS = new HashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private Catalogue() {
    }

    static String token(final int bytes) {
        final byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static Channel channel(final String id) {
        for (final Channel c : CHANNELS) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static Video video(final String id) {
        for (final Video v : VIDEOS) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    static List<Video> videosOf(final Channel channel, final Kind kind) {
        final List<Video> list = new ArrayList<>();
        for (final Video v : VIDEOS) {
            if (v.channel == channel && (kind == null || v.kind == kind)) {
                list.add(v);
            }
        }
        // Newest first, because a smaller daysAgo sorts earlier. For PixelForge with a null kind,
        // the live video (0 days) comes first, then the short (2), the speedrun (6) and the devlog
        // (20).
        list.sort((a, b) -> a.daysAgo - b.daysAgo);
        return list;
    }

    /** A catalogue playlist, or an account's playlist that this account may see. */
    static Playlist playlist(final String id, final Account viewer) {
        for (final Playlist p : PLAYLISTS) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        for (final Account a : ACCOUNTS.values()) {
            final Playlist p = a.playlists.get(id);
            if (p != null && (a == viewer || !"PRIVATE".equals(p.privacy))) {
                return p;
            }
        }
        return null;
    }

    static List<Playlist> playlistsOf(final Channel channel) {
        final List<Playlist> list = new ArrayList<>();
        for (final Playlist p : PLAYLISTS) {
            if (p.owner == channel) {
                list.add(p);
            }
        }
        return list;
    }

    /** Live videos have chat, not comments; the others get three to seven. */
    static List<Comment> comments(final Video video) {
        final List<Comment> list = new ArrayList<>();
        if (video.kind == Kind.LIVE) {
            return list;
        }
        final int n = VIDEOS.indexOf(video);
        // Comments are rebuilt from the video's index on each call, not stored, so every call
        // gives the same list. For example, index 4, "pixSpeedRn1", gets 3 + 4 % 5 = 7 comments
        // whose likes fall from 5 * 7 = 35 to 5. Their ages run 1 to 6 days and are never older
        // than the video's 6 days.
        for (int i = 0; i < 3 + n % 5; i++) {
            list.add(new Comment("Ug" + video.id + i, COMMENTERS[(n + i) % COMMENTERS.length],
                    COMMENT_TEXTS[(n * 3 + i) % COMMENT_TEXTS.length], (n + 1) * (7 - i),
                    Math.min(i + 1, Math.max(video.daysAgo, 1))));
        }
        return list;
    }

    static Account signIn(final String email, final String name) {
        final String key = email.trim().toLowerCase(Locale.ROOT);
        Account account = ACCOUNTS.get(key);
        if (account == null) {
            // No password or token is checked, so any email signs in. The first call creates the
            // account under the trimmed lower-case email, and a blank name falls back to that
            // email. Later calls with the same email in any case return that account and ignore
            // the name given.
            account = new Account(key, name.trim().isEmpty() ? key : name.trim());
            ACCOUNTS.put(key, account);
        }
        return account;
    }
}
