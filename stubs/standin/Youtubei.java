// Stands in for YouTube's youtubei/v1 endpoints: answers computed from the catalogue and account state.
package standin;

import static standin.J.a;
import static standin.J.browse;
import static standin.J.content;
import static standin.J.link;
import static standin.J.o;
import static standin.J.runs;
import static standin.J.simple;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Catalogue.Account;
import standin.Catalogue.Channel;
import standin.Catalogue.Comment;
import standin.Catalogue.Kind;
import standin.Catalogue.Playlist;
import standin.Catalogue.Video;

/**
 * POST /youtubei/v1/&lt;endpoint&gt; in YouTube's JSON shapes. Lists are cut into pages of
 * {@link #PAGE}; each page but the last ends with a continuationItemRenderer whose token the
 * server remembers, and a later request with that token is answered from the state at that time.
 */
final class Youtubei {
    /**
     * Pages hold five items, far fewer than the few dozen a real YouTube browse or search page
     * carries, so a continuation item follows every fifth entry and a list needs many more round
     * trips here.
     */
    static final int PAGE = 5;

    /** An issued continuation token: which list, for which account, from which item. */
    private static final class Cursor {
        final String list;
        final String arg;
        final Account account;
        final int offset;

        Cursor(final String list, final String arg, final Account account, final int offset) {
            this.list = list;
            this.arg = arg;
            this.account = account;
            this.offset = offset;
        }
    }

    /**
     * Continuation tokens here are random keys into this process-wide map, so a token only
     * resolves while this map holds its cursor. YouTube's own tokens carry the list position
     * encoded inside the token, so they do not depend on server-side memory of earlier pages.
     */
    private static final Map<String, Cursor> CURSORS = new HashMap<>();
    private static int anonymousShorts;

    private Youtubei() {
    }

    static JsonObject handle(final String endpoint, final JsonObject body, final StandIn.Call call) {
        final JsonObject answer;
        switch (endpoint) {
            case "browse":
                answer = body.has("continuation") ? continuation(body) : browsePage(body, call);
                break;
            case "search":
                answer = body.has("continuation") ? continuation(body) : search(body, call);
                break;
            case "next":
                answer = body.has("continuation") ? continuation(body) : next(body, call);
                break;
            case "player":
                answer = player(body, call);
                break;
            case "guide":
                answer = guide(call.account);
                break;
            case "navigation/resolve_url":
                answer = resolveUrl(body.getString("url", ""));
                break;
            case "account/account_menu":
                // Signed out, the menu answers with no account in it.
                answer = call.account == null ? o() : accountMenu(call.account);
                break;
            case "subscription/subscribe":
            case "subscription/unsubscribe":
                answer = subscribe(body, call.signedIn(), endpoint.endsWith("/subscribe"));
                break;
            case "playlist/get_add_to_playlist":
                answer = addToPlaylistOptions(body, call.signedIn());
                break;
            case "playlist/create":
                answer = createPlaylist(body, call.signedIn());
                break;
            case "playlist/delete":
                answer = deletePlaylist(body, call.signedIn());
                break;
            case "browse/edit_playlist":
                answer = editPlaylist(body, call.signedIn());
                break;
            case "like/like":
            case "like/removelike":
                answer = savePlaylist(body, call.signedIn(), endpoint.endsWith("/like"));
                break;
            case "reel/reel_item_watch":
                // The request body is ignored: each call hands out the next short in catalogue
                // order, counted per account or by one shared counter when signed out. YouTube
                // answers for the video named in the request.
                answer = reelItem(call.account);
                break;
            case "history/clear":
                call.signedIn().history.clear();
                answer = o("feedbackResponses", a(o("isProcessed", true)));
                break;
            default:
                throw StandIn.Fail.notFound();
        }
        final String visitor = J.obj(J.obj(body, "context"), "client").getString("visitorData");
        answer.put("responseContext", o("visitorData", visitor != null ? visitor : Catalogue.token(24)));
        return answer;
    }

    // ---- browse ----

    private static JsonObject browsePage(final JsonObject body, final StandIn.Call call) {
        final String id = body.getString("browseId", "");
        final String params = body.getString("params");
        switch (id) {
            case "FEwhat_to_watch":
                return feedPage("Home", id, grid(paged("home", "", call.account, 0, false)));
            case "FEtrending":
                return trending(params);
            case "FEsubscriptions":
                call.signedIn();
                return feedPage("Subscriptions", id, grid(paged("feed", "", call.account, 0, false)));
            case "FEchannels":
                return channelsPage(call.signedIn());
            case "FEhistory":
                return history(call.signedIn());
            case "FEplaylist_aggregation":
                call.signedIn();
                return feedPage("Playlists", id, grid(paged("library", "", call.account, 0, false)));
            case "SPaccount_overview":
                return accountOverview(call.signedIn());
            default:
                if (id.startsWith("VL")) {
                    return playlistPage(id.substring(2), id.equals("VLWL") ? call.signedIn() : call.account);
                }
                final Channel channel = Catalogue.channel(id);
                if (channel == null) {
                    throw StandIn.Fail.notFound();
                }
                return channelPage(channel, params, call.account);
        }
    }

    private static JsonObject tab(final String title, final String browseId, final String params,
                                  final boolean selected, final JsonObject content) {
        return o("tabRenderer", o("title", title, "selected", selected,
                "endpoint", browse(browseId, params), "content", selected ? content : null));
    }

    private static JsonObject tabs(final Object... tabs) {
        return o("twoColumnBrowseResultsRenderer", o("tabs", a(tabs)));
    }

    private static JsonObject grid(final JsonArray items) {
        return o("richGridRenderer", o("contents", items));
    }

    private static JsonObject sections(final JsonArray contents) {
        return o("sectionListRenderer", o("contents", contents));
    }

    private static JsonObject itemSection(final JsonArray contents, final String targetId) {
        return o("itemSectionRenderer", o("contents", contents, "targetId", targetId));
    }

    private static JsonObject feedPage(final String title, final String browseId, final JsonObject content) {
        return o("header", o("feedTabbedHeaderRenderer", o("title", runs(title))),
                "contents", tabs(tab(title, browseId, null, true, content)));
    }

    private static JsonObject trending(final String params) {
        final String chart = params == null ? "now" : Proto.text(params);
        final String[][] charts = {{"now", "Now"}, {"ytma_charts", "Music"},
                {"gaming_corpus_most_popular", "Gaming"}, {"trailers", "Movies"}};
        final List<Object> tabs = new ArrayList<>();
        boolean found = false;
        for (final String[] c : charts) {
            final boolean selected = c[0].equals(chart);
            found |= selected;
            final List<Object> videos = new ArrayList<>();
            for (final Video v : byViews(Catalogue.VIDEOS)) {
                final int category = c[0].equals("ytma_charts") ? 10 : c[0].startsWith("gaming") ? 20 : 1;
                if (v.kind != Kind.SHORT && (c[0].equals("now") || v.category == category)) {
                    videos.add(o("videoRenderer", videoRenderer(v)));
                }
            }
            tabs.add(tab(c[1], "FEtrending", c[0].equals("now") ? null : Proto.encodeChart(c[0]), selected,
                    sections(a(itemSection(a(o("shelfRenderer", o("title", simple(c[1]),
                            "content", o("expandedShelfContentsRenderer", o("items", J.list(videos)))))),
                            "trending")))));
        }
        if (!found) {
            throw StandIn.Fail.badRequest();
        }
        return o("header", o("feedTabbedHeaderRenderer", o("title", runs("Trending"))),
                "contents", o("twoColumnBrowseResultsRenderer", o("tabs", J.list(tabs))));
    }

    private static JsonObject channelPage(final Channel c, final String params, final Account viewer) {
        final String name = params == null ? "videos" : Proto.text(params);
        final String[][] names = {{"featured", "Home"}, {"videos", "Videos"}, {"shorts", "Shorts"},
                {"streams", "Live"}, {"playlists", "Playlists"}, {"channels", "Channels"}};
        final List<Object> tabs = new ArrayList<>();
        boolean found = false;
        for (final String[] t : names) {
            final boolean selected = t[0].equals(name);
            found |= selected;
            JsonObject content = null;
            if (selected) {
                final JsonArray items = paged("channel-" + t[0], c.id, viewer, 0, false);
                content = t[0].equals("playlists") || t[0].equals("channels")
                        ? sections(a(itemSection(a(o("gridRenderer", o("items", items))), null)))
                        : grid(items);
            }
            tabs.add(tab(t[1], c.id, Proto.encodeTab(t[0]), selected, content));
        }
        if (!found) {
            throw StandIn.Fail.badRequest();
        }
        final int count = Catalogue.videosOf(c, null).size();
        final JsonObject metadata = o("contentMetadataViewModel", o("metadataRows", a(
                o("metadataParts", a(o("text", content(c.handle)))),
                o("metadataParts", a(o("text", content(J.count(c.subscribers) + " subscribers")),
                        o("text", content(J.plural(count, "video"))))))));
        final JsonObject header = o("pageHeaderViewModel", o(
                "title", o("dynamicTextViewModel", o("text", content(c.name))),
                "image", o("decoratedAvatarViewModel", o("avatar", o("avatarViewModel", o("image", o("sources", avatar(c)))))),
                "metadata", metadata,
                "description", o("descriptionPreviewViewModel", o("description", content(c.description))),
                "banner", o("imageBannerViewModel", o("image", o("sources",
                        a(image(c.bannerColour, 1060, 175), image(c.bannerColour, 2120, 351)))))));
        return o("header", o("pageHeaderRenderer", o("pageTitle", c.name, "content", header)),
                "metadata", o("channelMetadataRenderer", o("title", c.name, "description", c.description,
                        "externalId", c.id, "channelUrl", "https://www.youtube.com/channel/" + c.id,
                        "vanityChannelUrl", "http://www.youtube.com/" + c.handle,
                        "avatar", o("thumbnails", avatar(c)))),
                "contents", o("twoColumnBrowseResultsRenderer", o("tabs", J.list(tabs))));
    }

    private static JsonObject channelsPage(final Account account) {
        final List<Object> items = new ArrayList<>();
        for (final String id : account.subscriptions) {
            items.add(o("channelRenderer", channelRenderer(Catalogue.channel(id), account)));
        }
        final JsonObject shelf = o("shelfRenderer", o("content", o("expandedShelfContentsRenderer",
                o("items", J.list(items)))));
        return o("header", o("feedTabbedHeaderRenderer", o("title", runs("All subscriptions"))),
                "contents", tabs(tab("Channels", "FEchannels", null, true, sections(a(itemSection(a(shelf), "channels"))))));
    }

    private static JsonObject history(final Account account) {
        final JsonArray contents = items("history", "", account).isEmpty()
                ? a(itemSection(a(o("messageRenderer", o("text", runs("Your watch history is empty.")))), "history-empty"))
                : paged("history", "", account, 0, true);
        final JsonObject clear = o("confirmDialogEndpoint", o("content", o("confirmDialogRenderer", o(
                "title", runs("Clear watch history?"),
                "confirmEndpoint", o("feedbackEndpoint", o("feedbackToken", account.historyToken))))));
        return o("header", o("feedTabbedHeaderRenderer", o("title", runs("Watch history"))),
                "contents", o("twoColumnBrowseResultsRenderer", o(
                        "tabs", a(tab("History", "FEhistory", null, true, sections(contents))),
                        "secondaryContents", o("browseFeedActionsRenderer", o("contents", a(o("buttonRenderer",
                                o("text", runs("Clear all watch history"), "navigationEndpoint", clear))))))));
    }

    private static JsonObject accountOverview(final Account account) {
        return o("contents", tabs(tab("Account", "SPaccount_overview", null, true, sections(a(itemSection(a(
                o("pageIntroductionRenderer", o("headerText", simple("Account"),
                        "bodyText", runs("Signed in as ", account.email)))), null))))));
    }

    private static JsonObject playlistPage(final String id, final Account viewer) {
        final Playlist p = Catalogue.playlist(id, viewer);
        if (p == null) {
            throw StandIn.Fail.notFound();
        }
        final boolean own = p.account != null && p.account == viewer;
        final JsonArray items = paged("playlist", id, viewer, 0, false);
        final JsonObject list = items.isEmpty()
                ? o("messageRenderer", o("text", runs("This playlist has no videos.")))
                : o("playlistVideoListRenderer", o("playlistId", id, "isEditable", own, "canReorder", own,
                        "contents", items));
        final JsonObject owner = p.owner != null ? link(p.owner.name, p.owner.id) : runs(p.ownerName());
        final JsonArray thumbs = playlistThumbs(p);
        final JsonObject header = o("playlistHeaderRenderer", o("playlistId", id, "title", simple(p.title),
                "numVideosText", runs(Integer.toString(p.videoIds.size()), " videos"),
                "ownerText", owner, "privacy", p.privacy, "isEditable", own,
                "descriptionText", simple(p.title + " by " + p.ownerName()),
                "saveButton", o("toggleButtonRenderer", o("isToggled", viewer != null && viewer.saved.contains(id)))));
        final JsonObject primary = o("playlistSidebarPrimaryInfoRenderer", o("title", runs(p.title),
                "stats", a(runs(Integer.toString(p.videoIds.size()), " videos")),
                "thumbnailRenderer", o("playlistVideoThumbnailRenderer", o("thumbnail", o("thumbnails", thumbs)))));
        final JsonObject secondary = o("playlistSidebarSecondaryInfoRenderer", o("videoOwner", o("videoOwnerRenderer", o(
                "title", owner,
                "thumbnail", o("thumbnails", p.owner != null ? avatar(p.owner) : a(image(p.account.colour, 88, 88))),
                "navigationEndpoint", p.owner != null ? browse(p.owner.id, null) : null))));
        return o("header", header,
                "contents", tabs(tab(p.title, "VL" + id, null, true, sections(a(itemSection(a(list), null))))),
                "sidebar", o("playlistSidebarRenderer", o("items", a(primary, secondary))),
                "metadata", o("playlistMetadataRenderer", o("title", p.title)));
    }

    // ---- search, watch, player ----

    private static JsonObject search(final JsonObject body, final StandIn.Call call) {
        final String query = body.getString("query", "").trim();
        final String params = body.getString("params");
        // Only the result-type number nested under field 2 of params is read. Sort order,
        // upload-date and the other search filters that YouTube applies are dropped.
        final long type = params == null || params.isEmpty() ? 0 : Proto.number(params, 2);
        final String arg = type + ":" + query;
        final List<JsonObject> all = items("search", arg, call.account);
        final JsonArray contents = all.isEmpty()
                ? a(itemSection(a(o("backgroundPromoRenderer", o("title", runs("No results found")))), null))
                : paged("search", arg, call.account, 0, true);
        // The estimate is the exact number of matches, counted before paging, where YouTube
        // reports a rough figure.
        return o("estimatedResults", Integer.toString(all.size()),
                "contents", o("twoColumnSearchResultsRenderer", o("primaryContents", sections(contents))));
    }

    private static JsonObject next(final JsonObject body, final StandIn.Call call) {
        final Video v = Catalogue.video(body.getString("videoId", ""));
        if (v == null) {
            throw StandIn.Fail.notFound();
        }
        final List<Comment> comments = Catalogue.comments(v);
        final JsonObject commentsEntry = comments.isEmpty()
                ? o("messageRenderer", o("text", runs("Comments are turned off.")))
                : continuationItem("comments", v.id, call.account, 0);
        final List<Object> related = new ArrayList<>();
        for (final Video r : related(v)) {
            related.add(o("compactVideoRenderer", videoRenderer(r)));
        }
        final Channel c = v.channel;
        final JsonObject like = o("segmentedLikeDislikeButtonViewModel", o("likeButtonViewModel", o(
                "likeButtonViewModel", o("toggleButtonViewModel", o("toggleButtonViewModel", o(
                        "defaultButtonViewModel", o("buttonViewModel", o("title", J.count(v.likes),
                                "accessibilityText", "like this video along with " + J.full(v.likes)
                                        + " other people"))))))));
        final JsonObject primary = o("videoPrimaryInfoRenderer", o("title", runs(v.title),
                "viewCount", o("videoViewCountRenderer", o(
                        "viewCount", v.kind == Kind.LIVE ? runs(J.full(v.views), " watching now")
                                : simple(J.full(v.views) + " views"),
                        "shortViewCount", simple(J.count(v.views) + " views"), "isLive", v.kind == Kind.LIVE)),
                "dateText", simple(v.kind == Kind.LIVE ? "Started streaming " + J.ago(v.daysAgo) : StandIn.date(v.daysAgo)),
                "relativeDateText", simple(J.ago(v.daysAgo)),
                "videoActions", o("menuRenderer", o("topLevelButtons", a(like)))));
        final JsonObject secondary = o("videoSecondaryInfoRenderer", o(
                "owner", o("videoOwnerRenderer", o("title", link(c.name, c.id), "thumbnail", o("thumbnails", avatar(c)),
                        "subscriberCountText", simple(J.count(c.subscribers) + " subscribers"), "badges", verified(c),
                        "navigationEndpoint", browse(c.id, null))),
                "attributedDescription", content(v.description),
                "subscribeButton", o("subscribeButtonRenderer", o("channelId", c.id,
                        "subscribed", call.account != null && call.account.subscriptions.contains(c.id)))));
        final JsonObject commentsSection = o("itemSectionRenderer", o("sectionIdentifier", "comment-item-section",
                "targetId", "comments-section", "contents", a(commentsEntry)));
        final JsonObject panel = o("engagementPanelSectionListRenderer", o(
                "panelIdentifier", "engagement-panel-comments-section",
                "header", o("engagementPanelTitleHeaderRenderer", o("title", runs("Comments"),
                        "contextualInfo", runs(Integer.toString(comments.size())))),
                "content", sections(a(itemSection(a(commentsEntry), "engagement-panel-comments-section")))));
        return o("currentVideoEndpoint", J.watch(v.id, null, null),
                "contents", o("twoColumnWatchNextResults", o(
                        "results", o("results", o("contents", a(primary, secondary, commentsSection))),
                        "secondaryResults", o("secondaryResults", o("results", J.list(related))))),
                "engagementPanels", a(panel));
    }

    private static JsonObject player(final JsonObject body, final StandIn.Call call) {
        final Video v = Catalogue.video(body.getString("videoId", ""));
        if (v == null) {
            return o("playabilityStatus", o("status", "ERROR", "reason", "Video unavailable"));
        }
        if (call.account != null) {
            call.account.history.remove(v.id);
            call.account.history.addFirst(v.id);
        }
        final boolean live = v.kind == Kind.LIVE;
        final String media = StandIn.base() + "/media/" + v.id + ".wav";
        final int ms = (live ? 2 : Math.max(v.seconds, 2)) * 1000;
        return o("playabilityStatus", o("status", "OK", "playableInEmbed", true),
                "videoDetails", o("videoId", v.id, "title", v.title, "lengthSeconds", Integer.toString(v.seconds),
                        "channelId", v.channel.id, "author", v.channel.name, "shortDescription", v.description,
                        "viewCount", Long.toString(v.views), "isLiveContent", live, "isLive", live ? true : null,
                        "keywords", a(v.channel.name, v.title.split(" ")[0]),
                        "thumbnail", o("thumbnails", thumbs(v.colour))),
                "streamingData", o("expiresInSeconds", "21540",
                        "formats", a(o("itag", 18, "url", media, "mimeType", "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"",
                                "bitrate", 256_000, "width", 640, "height", 360, "quality", "medium",
                                "qualityLabel", "360p", "fps", 30, "audioQuality", "AUDIO_QUALITY_LOW",
                                "audioSampleRate", Integer.toString(Media.RATE), "audioChannels", 1,
                                "approxDurationMs", Integer.toString(ms))),
                        "adaptiveFormats", a(o("itag", 140, "url", media, "mimeType", "audio/mp4; codecs=\"mp4a.40.2\"",
                                "bitrate", 128_000, "averageBitrate", 128_000, "audioQuality", "AUDIO_QUALITY_MEDIUM",
                                "audioSampleRate", Integer.toString(Media.RATE), "audioChannels", 1,
                                "approxDurationMs", Integer.toString(ms)))),
                "microformat", o("playerMicroformatRenderer", o("title", simple(v.title),
                        "description", simple(v.description), "lengthSeconds", Integer.toString(v.seconds),
                        "ownerProfileUrl", "http://www.youtube.com/" + v.channel.handle,
                        "externalChannelId", v.channel.id, "ownerChannelName", v.channel.name,
                        "category", category(v.category), "isFamilySafe", true,
                        "publishDate", StandIn.isoDate(v.daysAgo), "uploadDate", StandIn.isoDate(v.daysAgo),
                        "viewCount", Long.toString(v.views),
                        "liveBroadcastDetails", live ? o("isLiveNow", true,
                                "startTimestamp", StandIn.isoDate(0) + "T08:00:00+00:00") : null,
                        "thumbnail", o("thumbnails", thumbs(v.colour)))));
    }

    /** A channel address (/channel/ID, /@handle, /c/name or /user/name) to its browse endpoint. */
    private static JsonObject resolveUrl(final String url) {
        final String path = url.replaceFirst("^https?://[^/]+", "").replaceFirst("[?#].*$", "");
        for (final Channel c : Catalogue.CHANNELS) {
            final String name = c.handle.substring(1);
            if (path.matches("/(channel/" + c.id + "|" + c.handle + "|c/" + name + "|user/" + name + ")(/.*)?")) {
                return o("endpoint", browse(c.id, null));
            }
        }
        throw StandIn.Fail.notFound();
    }

    // ---- account calls ----

    private static JsonObject guide(final Account account) {
        final JsonObject main = o("guideSectionRenderer", o("items", a(
                guideEntry("Home", "FEwhat_to_watch"), guideEntry("Trending", "FEtrending"),
                guideEntry("Subscriptions", "FEsubscriptions"))));
        if (account == null) {
            return o("items", a(main, o("guideSigninPromoRenderer", o("actionText", simple("Sign in")))));
        }
        if (account.subscriptions.isEmpty()) {
            return o("items", a(main, o("guideSectionRenderer", o("items", a(
                    guideEntry("Browse channels", "FEchannels"))))));
        }
        final List<Object> entries = new ArrayList<>();
        for (final String id : account.subscriptions) {
            final Channel c = Catalogue.channel(id);
            final boolean live = !Catalogue.videosOf(c, Kind.LIVE).isEmpty();
            entries.add(o("guideEntryRenderer", o("navigationEndpoint", browse(c.id, null),
                    "thumbnail", o("thumbnails", avatar(c)), "formattedTitle", simple(c.name),
                    "badges", o("liveBroadcasting", live),
                    "entryData", o("guideEntryData", o("guideEntryId", c.id)))));
        }
        final List<Object> items = new ArrayList<>(entries.subList(0, Math.min(7, entries.size())));
        if (entries.size() > 7) {
            final List<Object> more = new ArrayList<>(entries.subList(7, entries.size()));
            more.add(guideEntry("Browse channels", "FEchannels"));
            items.add(o("guideCollapsibleEntryRenderer", o("expandableItems", J.list(more))));
        }
        return o("items", a(main, o("guideSubscriptionsSectionRenderer", o(
                "formattedTitle", simple("Subscriptions"), "items", J.list(items)))));
    }

    private static JsonObject guideEntry(final String title, final String browseId) {
        return o("guideEntryRenderer", o("navigationEndpoint", browse(browseId, null),
                "formattedTitle", simple(title)));
    }

    private static JsonObject accountMenu(final Account account) {
        final JsonObject header = o("activeAccountHeaderRenderer", o("accountName", simple(account.name),
                "email", simple(account.email), "accountPhoto", o("thumbnails", a(image(account.colour, 88, 88))),
                "channelHandle", simple("@" + account.email.split("@")[0])));
        return o("actions", a(o("openPopupAction", o("popupType", "DROPDOWN",
                "popup", o("multiPageMenuRenderer", o("header", header))))));
    }

    private static JsonObject subscribe(final JsonObject body, final Account account, final boolean add) {
        final JsonArray ids = J.arr(body, "channelIds");
        if (ids.isEmpty()) {
            throw StandIn.Fail.badRequest();
        }
        final List<Object> actions = new ArrayList<>();
        for (final Object id : ids) {
            if (!(id instanceof String) || Catalogue.channel((String) id) == null) {
                throw StandIn.Fail.badRequest();
            }
        }
        for (final Object id : ids) {
            if (add) {
                account.subscriptions.add((String) id);
            } else {
                account.subscriptions.remove(id);
            }
            actions.add(o("updateSubscribeButtonAction", o("subscribed", add, "channelId", id)));
        }
        actions.add(toast(add ? "Subscription added" : "Subscription removed"));
        return o("actions", J.list(actions));
    }

    private static JsonObject addToPlaylistOptions(final JsonObject body, final Account account) {
        final String videoId = J.arr(body, "videoIds").getString(0);
        if (videoId == null || Catalogue.video(videoId) == null) {
            throw StandIn.Fail.badRequest();
        }
        final List<Object> options = new ArrayList<>();
        for (final Playlist p : account.playlists.values()) {
            options.add(o("playlistAddToOptionRenderer", o("playlistId", p.id, "title", simple(p.title),
                    "privacy", p.privacy, "containsSelectedVideos", p.videoIds.contains(videoId) ? "ALL" : "NONE",
                    "addToPlaylistServiceEndpoint", o("playlistEditEndpoint", o("playlistId", p.id,
                            "actions", a(o("addedVideoId", videoId, "action", "ACTION_ADD_VIDEO")))),
                    "removeFromPlaylistServiceEndpoint", o("playlistEditEndpoint", o("playlistId", p.id,
                            "actions", a(o("action", "ACTION_REMOVE_VIDEO_BY_VIDEO_ID", "removedVideoId", videoId)))))));
        }
        return o("contents", a(o("addToPlaylistRenderer", o("playlists", J.list(options)))));
    }

    private static JsonObject createPlaylist(final JsonObject body, final Account account) {
        final String title = body.getString("title", "").trim();
        final String privacy = body.getString("privacyStatus", "PRIVATE");
        if (title.isEmpty() || !privacy.matches("PRIVATE|PUBLIC|UNLISTED")) {
            throw StandIn.Fail.badRequest();
        }
        final Playlist p = new Playlist("PL" + Catalogue.token(24), title, null, account, privacy);
        for (final Object id : J.arr(body, "videoIds")) {
            if (!(id instanceof String) || Catalogue.video((String) id) == null) {
                throw StandIn.Fail.badRequest();
            }
            p.videoIds.add((String) id);
        }
        account.playlists.put(p.id, p);
        return o("playlistId", p.id, "actions", a(toast("Playlist created")));
    }

    private static JsonObject deletePlaylist(final JsonObject body, final Account account) {
        final String id = body.getString("playlistId", "");
        if (id.equals("WL") || account.playlists.remove(id) == null) {
            throw StandIn.Fail.notFound();
        }
        return o("actions", a(toast("Playlist deleted")));
    }

    private static JsonObject editPlaylist(final JsonObject body, final Account account) {
        final Playlist p = account.playlists.get(body.getString("playlistId", ""));
        if (p == null) {
            throw StandIn.Fail.notFound();
        }
        String done = null;
        for (final Object item : J.arr(body, "actions")) {
            final JsonObject action = item instanceof JsonObject ? (JsonObject) item : new JsonObject();
            final String added = action.getString("addedVideoId");
            final String removed = action.getString("removedVideoId");
            switch (action.getString("action", "")) {
                case "ACTION_ADD_VIDEO":
                    if (added == null || Catalogue.video(added) == null) {
                        throw StandIn.Fail.badRequest();
                    }
                    if (!p.videoIds.contains(added)) {
                        p.videoIds.add(added);
                    }
                    done = "Saved to ";
                    break;
                case "ACTION_REMOVE_VIDEO_BY_VIDEO_ID":
                    if (!p.videoIds.remove(removed)) {
                        throw StandIn.Fail.badRequest();
                    }
                    done = "Removed from ";
                    break;
                case "ACTION_SET_PLAYLIST_NAME":
                    p.title = action.getString("playlistName", p.title);
                    done = "Renamed to ";
                    break;
                default:
                    throw StandIn.Fail.badRequest();
            }
        }
        if (done == null) {
            throw StandIn.Fail.badRequest();
        }
        return o("status", "STATUS_SUCCEEDED", "actions", a(o("openPopupAction", o("popupType", "TOAST",
                "popup", o("notificationActionRenderer", o("responseText", runs(done, p.title)))))));
    }

    private static JsonObject savePlaylist(final JsonObject body, final Account account, final boolean save) {
        final String id = J.obj(body, "target").getString("playlistId", "");
        final Playlist p = Catalogue.playlist(id, account);
        if (p == null || p.account == account) {
            throw StandIn.Fail.badRequest();
        }
        if (save) {
            account.saved.add(id);
        } else {
            account.saved.remove(id);
        }
        return o("actions", a(toast(save ? "Saved to library" : "Removed from library")));
    }

    private static JsonObject reelItem(final Account account) {
        final List<Video> shorts = new ArrayList<>();
        for (final Video v : Catalogue.VIDEOS) {
            if (v.kind == Kind.SHORT) {
                shorts.add(v);
            }
        }
        final Video v = shorts.get((account != null ? account.shortsWatched++ : anonymousShorts++) % shorts.size());
        if (account != null) {
            account.history.remove(v.id);
            account.history.addFirst(v.id);
        }
        return o("replacementEndpoint", o("reelWatchEndpoint", o("videoId", v.id)),
                "overlay", o("reelPlayerOverlayRenderer", o(
                        "likeButton", o("likeButtonRenderer", o("target", o("videoId", v.id),
                                "likeCount", v.likes, "likeCountText", simple(J.count(v.likes)))),
                        "reelPlayerHeaderSupportedRenderers", o("reelPlayerHeaderRenderer", o(
                                "reelTitleText", runs(v.title), "channelTitleText", link(v.channel.name, v.channel.id))))));
    }

    private static JsonObject toast(final String text) {
        return o("openPopupAction", o("popupType", "TOAST", "popup",
                o("notificationActionRenderer", o("responseText", runs(text)))));
    }

    // ---- lists and continuations ----

    /** The items of a list as the state stands now. */
    private static List<JsonObject> items(final String list, final String arg, final Account account) {
        final List<JsonObject> items = new ArrayList<>();
        switch (list) {
            case "home":
            case "feed": {
                final List<Video> videos = new ArrayList<>();
                for (final Video v : Catalogue.VIDEOS) {
                    final boolean subscribed = account != null && account.subscriptions.contains(v.channel.id);
                    if (v.kind != Kind.SHORT && (list.equals("home") || subscribed)) {
                        videos.add(v);
                    }
                }
                // Home puts subscribed channels first and watched videos last; both newest first.
                videos.sort(Comparator.comparingInt((Video v) -> account == null || list.equals("feed") ? 0
                        : (account.subscriptions.contains(v.channel.id) ? 0 : 1) + (account.history.contains(v.id) ? 2 : 0))
                        .thenComparingInt(v -> v.daysAgo));
                for (final Video v : videos) {
                    items.add(o("richItemRenderer", o("content", o("videoRenderer", videoRenderer(v)))));
                }
                break;
            }
            case "channel-featured":
            case "channel-videos":
            case "channel-streams":
                for (final Video v : Catalogue.videosOf(Catalogue.channel(arg),
                        list.equals("channel-streams") ? Kind.LIVE : Kind.VIDEO)) {
                    items.add(o("richItemRenderer", o("content", o("videoRenderer", videoRenderer(v)))));
                }
                break;
            case "channel-shorts":
                for (final Video v : Catalogue.videosOf(Catalogue.channel(arg), Kind.SHORT)) {
                    items.add(o("richItemRenderer", o("content", o("shortsLockupViewModel", shortsLockup(v)))));
                }
                break;
            case "channel-playlists":
                for (final Playlist p : Catalogue.playlistsOf(Catalogue.channel(arg))) {
                    items.add(o("gridPlaylistRenderer", gridPlaylist(p)));
                }
                break;
            case "channel-channels":
                for (final Channel c : Catalogue.CHANNELS) {
                    if (!c.id.equals(arg)) {
                        items.add(o("gridChannelRenderer", channelRenderer(c, account)));
                    }
                }
                break;
            case "history":
                // Watched shorts stay out of the list, as on YouTube, where they have a shelf of their own.
                for (final String id : account.history) {
                    if (Catalogue.video(id).kind != Kind.SHORT) {
                        items.add(o("videoRenderer", videoRenderer(Catalogue.video(id))));
                    }
                }
                break;
            case "library":
                for (final Playlist p : account.playlists.values()) {
                    items.add(o("richItemRenderer", o("content", o("lockupViewModel", playlistLockup(p)))));
                }
                for (final String id : account.saved) {
                    final Playlist p = Catalogue.playlist(id, account);
                    if (p != null) {
                        items.add(o("richItemRenderer", o("content", o("lockupViewModel", playlistLockup(p)))));
                    }
                }
                break;
            case "playlist": {
                final Playlist p = Catalogue.playlist(arg, account);
                for (int i = 0; p != null && i < p.videoIds.size(); i++) {
                    items.add(o("playlistVideoRenderer", playlistVideo(Catalogue.video(p.videoIds.get(i)), p, i)));
                }
                break;
            }
            case "search":
                search(arg.substring(arg.indexOf(':') + 1), Long.parseLong(arg.substring(0, arg.indexOf(':'))),
                        account, items);
                break;
            case "comments":
                for (final Comment c : Catalogue.comments(Catalogue.video(arg))) {
                    items.add(o("commentThreadRenderer", o("comment", o("commentRenderer", o(
                            "commentId", c.id, "authorText", simple("@" + c.author),
                            "authorThumbnail", o("thumbnails", a(image(0x607d8b ^ c.author.hashCode() & 0x3f3f3f, 88, 88))),
                            "contentText", runs(c.text), "publishedTimeText", runs(J.ago(c.daysAgo)),
                            "voteCount", simple(Integer.toString(c.likes)), "isLiked", false, "replyCount", 0)))));
                }
                break;
            default:
                throw StandIn.Fail.badRequest();
        }
        return items;
    }

    /** One page of a list; with section, the page's items sit in one itemSectionRenderer. */
    private static JsonArray paged(final String list, final String arg, final Account account,
                                   final int offset, final boolean section) {
        final List<JsonObject> all = items(list, arg, account);
        final JsonArray page = J.list(all.subList(Math.min(offset, all.size()), Math.min(offset + PAGE, all.size())));
        final JsonArray out = section ? a(itemSection(page, list + "-" + offset / PAGE)) : page;
        if (offset + PAGE < all.size()) {
            out.add(continuationItem(list, arg, account, offset + PAGE));
        }
        return out;
    }

    private static JsonObject continuationItem(final String list, final String arg, final Account account,
                                               final int offset) {
        final String token = "4qmF" + Catalogue.token(18);
        CURSORS.put(token, new Cursor(list, arg, account, offset));
        return o("continuationItemRenderer", o("trigger", "CONTINUATION_TRIGGER_ON_ITEM_SHOWN",
                "continuationEndpoint", o("continuationCommand", o("token", token,
                        "request", "CONTINUATION_REQUEST_TYPE_BROWSE"))));
    }

    private static JsonObject continuation(final JsonObject body) {
        final Cursor c = CURSORS.get(body.getString("continuation", ""));
        if (c == null) {
            throw StandIn.Fail.badRequest();
        }
        if (c.list.equals("comments") && c.offset == 0) {
            final int count = Catalogue.comments(Catalogue.video(c.arg)).size();
            return o("onResponseReceivedEndpoints", a(
                    o("reloadContinuationItemsCommand", o("slot", "RELOAD_CONTINUATION_SLOT_HEADER",
                            "continuationItems", a(o("commentsHeaderRenderer", o(
                                    "countText", runs(Integer.toString(count), " Comments"),
                                    "commentsCount", simple(Integer.toString(count))))))),
                    o("reloadContinuationItemsCommand", o("slot", "RELOAD_CONTINUATION_SLOT_BODY",
                            "continuationItems", paged(c.list, c.arg, c.account, 0, false)))));
        }
        final JsonObject append = o("appendContinuationItemsAction", o("continuationItems",
                paged(c.list, c.arg, c.account, c.offset, c.list.equals("history") || c.list.equals("search")),
                "targetId", c.list));
        return o(c.list.equals("comments") ? "onResponseReceivedEndpoints"
                : c.list.equals("search") ? "onResponseReceivedCommands" : "onResponseReceivedActions", a(append));
    }

    /** Channels first, then videos, then playlists whose text holds every word of the query. */
    private static void search(final String query, final long type, final Account account,
                               final List<JsonObject> items) {
        // Results are kept only when every query word appears as a substring of the item's text.
        // This gives no relevance ranking and no tolerance for misspellings, unlike YouTube's
        // search, which also returns partial matches.
        final String[] words = query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        if (type == 0 || type == 2) {
            for (final Channel c : Catalogue.CHANNELS) {
                if (matches(words, c.name + " " + c.handle + " " + c.description)) {
                    items.add(o("channelRenderer", channelRenderer(c, account)));
                }
            }
        }
        if (type == 0 || type == 1) {
            for (final Video v : byViews(Catalogue.VIDEOS)) {
                if (matches(words, v.title + " " + v.channel.name + " " + v.description)) {
                    items.add(o("videoRenderer", videoRenderer(v)));
                }
            }
        }
        if (type == 0 || type == 3) {
            for (final Playlist p : Catalogue.PLAYLISTS) {
                if (matches(words, p.title + " " + p.ownerName())) {
                    items.add(o("playlistRenderer", searchPlaylist(p)));
                }
            }
        }
    }

    private static boolean matches(final String[] words, final String text) {
        final String haystack = text.toLowerCase(Locale.ROOT);
        boolean any = false;
        for (final String w : words) {
            if (!w.isEmpty()) {
                any = true;
                if (!haystack.contains(w)) {
                    return false;
                }
            }
        }
        return any;
    }

    static List<Video> byViews(final List<Video> videos) {
        final List<Video> list = new ArrayList<>(videos);
        list.sort((x, y) -> Long.compare(y.views, x.views));
        return list;
    }

    /** The same channel's other videos first, then the rest, shorts left out. */
    private static List<Video> related(final Video v) {
        final List<Video> list = new ArrayList<>();
        for (final Video r : byViews(Catalogue.VIDEOS)) {
            if (r != v && r.kind != Kind.SHORT) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingInt(r -> r.channel == v.channel ? 0 : r.category == v.category ? 1 : 2));
        return list;
    }

    static String category(final int id) {
        switch (id) {
            case 1: return "Film & Animation";
            case 2: return "Autos & Vehicles";
            case 10: return "Music";
            case 15: return "Pets & Animals";
            case 17: return "Sports";
            case 20: return "Gaming";
            default: return "Entertainment";
        }
    }

    // ---- renderers ----

    static JsonObject image(final int colour, final int width, final int height) {
        return o("url", StandIn.image(colour, width, height), "width", width, "height", height);
    }

    static JsonArray thumbs(final int colour) {
        return a(image(colour, 168, 94), image(colour, 196, 110), image(colour, 246, 138), image(colour, 336, 188));
    }

    static JsonArray avatar(final Channel c) {
        return a(image(c.colour, 88, 88), image(c.colour, 176, 176));
    }

    private static JsonArray playlistThumbs(final Playlist p) {
        return p.videoIds.isEmpty() ? thumbs(0x9e9e9e) : thumbs(Catalogue.video(p.videoIds.get(0)).colour);
    }

    private static JsonObject videoRenderer(final Video v) {
        final Channel c = v.channel;
        final boolean live = v.kind == Kind.LIVE;
        final String overlay = live ? "LIVE" : v.kind == Kind.SHORT ? "SHORTS" : "DEFAULT";
        return o("videoId", v.id, "thumbnail", o("thumbnails", thumbs(v.colour)),
                "title", runs(v.title), "descriptionSnippet", runs(v.description),
                "longBylineText", link(c.name, c.id), "ownerText", link(c.name, c.id),
                "shortBylineText", link(c.name, c.id),
                "publishedTimeText", live ? null : simple(J.ago(v.daysAgo)),
                "lengthText", live ? null : simple(J.duration(v.seconds)),
                "viewCountText", live ? runs(J.full(v.views), " watching") : simple(J.full(v.views) + " views"),
                "shortViewCountText", simple(J.count(v.views) + (live ? " watching" : " views")),
                "navigationEndpoint", v.kind == Kind.SHORT ? reel(v.id) : J.watch(v.id, null, null),
                "channelThumbnailSupportedRenderers", o("channelThumbnailWithLinkRenderer", o(
                        "thumbnail", o("thumbnails", avatar(c)), "navigationEndpoint", browse(c.id, null))),
                "badges", live ? a(o("metadataBadgeRenderer", o("style", "BADGE_STYLE_TYPE_LIVE_NOW", "label", "LIVE"))) : null,
                "ownerBadges", verified(c),
                "thumbnailOverlays", a(o("thumbnailOverlayTimeStatusRenderer", o("style", overlay,
                        "text", simple(live ? "LIVE" : J.duration(v.seconds))))));
    }

    private static JsonObject reel(final String videoId) {
        return o("reelWatchEndpoint", o("videoId", videoId), "commandMetadata", o("webCommandMetadata",
                o("url", "/shorts/" + videoId, "webPageType", "WEB_PAGE_TYPE_SHORTS")));
    }

    private static JsonArray verified(final Channel c) {
        return c.subscribers < 100_000 ? null : a(o("metadataBadgeRenderer", o("style", "BADGE_STYLE_TYPE_VERIFIED",
                "icon", o("iconType", "CHECK_CIRCLE_THICK"), "tooltip", "Verified")));
    }

    private static JsonObject shortsLockup(final Video v) {
        return o("entityId", "shorts-shelf-item-" + v.id,
                "accessibilityText", v.title + ", " + J.count(v.views) + " views - play Short",
                "thumbnail", o("sources", a(image(v.colour, 405, 720))),
                "onTap", o("innertubeCommand", reel(v.id)),
                "overlayMetadata", o("primaryText", content(v.title),
                        "secondaryText", content(J.count(v.views) + " views")));
    }

    private static JsonObject playlistVideo(final Video v, final Playlist p, final int index) {
        return o("videoId", v.id, "setVideoId", p.id + "-" + index, "thumbnail", o("thumbnails", thumbs(v.colour)),
                "title", runs(v.title), "index", simple(Integer.toString(index + 1)),
                "shortBylineText", link(v.channel.name, v.channel.id),
                "lengthText", v.kind == Kind.LIVE ? null : simple(J.duration(v.seconds)),
                "lengthSeconds", Integer.toString(v.seconds), "isPlayable", true,
                "videoInfo", runs(J.count(v.views) + " views", " • ", J.ago(v.daysAgo)),
                "navigationEndpoint", J.watch(v.id, p.id, index),
                "thumbnailOverlays", a(o("thumbnailOverlayTimeStatusRenderer", o(
                        "style", v.kind == Kind.LIVE ? "LIVE" : "DEFAULT",
                        "text", simple(v.kind == Kind.LIVE ? "LIVE" : J.duration(v.seconds))))));
    }

    private static JsonObject channelRenderer(final Channel c, final Account account) {
        return o("channelId", c.id, "title", simple(c.name), "navigationEndpoint", browse(c.id, null),
                "thumbnail", o("thumbnails", avatar(c)), "descriptionSnippet", runs(c.description),
                "subscriberCountText", simple(J.count(c.subscribers) + " subscribers"),
                "videoCountText", runs(Integer.toString(Catalogue.videosOf(c, null).size()), " videos"),
                "ownerBadges", verified(c),
                "subscriptionButton", o("subscribed", account != null && account.subscriptions.contains(c.id)));
    }

    private static JsonObject gridPlaylist(final Playlist p) {
        final String first = p.videoIds.isEmpty() ? null : p.videoIds.get(0);
        return o("playlistId", p.id, "title", o("runs", a(o("text", p.title,
                        "navigationEndpoint", browse("VL" + p.id, null)))),
                "thumbnail", o("thumbnails", playlistThumbs(p)),
                "videoCountText", runs(Integer.toString(p.videoIds.size()), " videos"),
                "videoCountShortText", simple(Integer.toString(p.videoIds.size())),
                "navigationEndpoint", first == null ? browse("VL" + p.id, null) : J.watch(first, p.id, 0));
    }

    private static JsonObject searchPlaylist(final Playlist p) {
        final JsonObject r = gridPlaylist(p);
        r.put("title", simple(p.title));
        r.put("thumbnails", a(o("thumbnails", playlistThumbs(p))));
        r.put("videoCount", Integer.toString(p.videoIds.size()));
        r.put("longBylineText", p.owner != null ? link(p.owner.name, p.owner.id) : runs(p.ownerName()));
        return r;
    }

    private static JsonObject playlistLockup(final Playlist p) {
        final JsonObject owner = content(p.ownerName());
        if (p.owner != null) {
            owner.put("commandRuns", a(o("startIndex", 0, "length", p.owner.name.length(),
                    "onTap", o("innertubeCommand", browse(p.owner.id, null)))));
        }
        return o("contentId", p.id, "contentType", "LOCKUP_CONTENT_TYPE_PLAYLIST",
                "contentImage", o("collectionThumbnailViewModel", o("primaryThumbnail", o("thumbnailViewModel", o(
                        "image", o("sources", playlistThumbs(p)),
                        "overlays", a(o("thumbnailOverlayBadgeViewModel", o("thumbnailBadges", a(o(
                                "thumbnailBadgeViewModel", o("text", J.plural(p.videoIds.size(), "video"))))))))))),
                "metadata", o("lockupMetadataViewModel", o("title", content(p.title),
                        "metadata", o("contentMetadataViewModel", o("metadataRows", a(
                                o("metadataParts", a(o("text", owner))),
                                o("metadataParts", a(o("text", content(p.privacy.equals("PRIVATE") ? "Private"
                                        : "View full playlist"))))))))),
                "rendererContext", o("commandContext", o("onTap", o("innertubeCommand", browse("VL" + p.id, null)))));
    }

    /** Reads the few protobuf fields that YouTube's params strings carry. */
    static final class Proto {
        private Proto() {
        }

        private static byte[] bytes(final String params) {
            final String s = params.replace("%3D", "").replace("%3d", "").replace("=", "");
            return Base64.getUrlDecoder().decode(s.replace('+', '-').replace('/', '_'));
        }

        /** The first printable string field, looking into nested messages. */
        static String text(final String params) {
            try {
                final byte[] b = bytes(params);
                return text(b, 0, b.length);
            } catch (final RuntimeException e) {
                return null;
            }
        }

        private static String text(final byte[] b, int i, final int end) {
            while (i < end) {
                final long[] key = varint(b, i);
                i = (int) key[1];
                final int wire = (int) (key[0] & 7);
                if (wire == 0) {
                    i = (int) varint(b, i)[1];
                } else if (wire == 2) {
                    final long[] len = varint(b, i);
                    final int start = (int) len[1];
                    final int stop = start + (int) len[0];
                    boolean printable = stop > start;
                    for (int k = start; k < stop; k++) {
                        printable &= b[k] >= 0x20 && b[k] < 0x7f;
                    }
                    if (printable) {
                        return new String(b, start, stop - start);
                    }
                    final String inner = text(b, start, stop);
                    if (inner != null) {
                        return inner;
                    }
                    i = stop;
                } else {
                    return null;
                }
            }
            return null;
        }

        /**
         * The varint of field inside the message held by the same field number, or 0 when the
         * params hold no such pair; params that are not base64 are a bad request.
         */
        static long number(final String params, final int field) {
            final byte[] b;
            try {
                b = bytes(params);
            } catch (final IllegalArgumentException e) {
                throw StandIn.Fail.badRequest();
            }
            try {
                final long[] key = varint(b, 0);
                final long[] len = varint(b, (int) key[1]);
                final long[] inner = varint(b, (int) len[1]);
                return key[0] == (field << 3 | 2) && inner[0] == field << 3 ? varint(b, (int) inner[1])[0] : 0;
            } catch (final RuntimeException e) {
                return 0;
            }
        }

        private static long[] varint(final byte[] b, int i) {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                final byte x = b[i++];
                v |= (long) (x & 0x7f) << shift;
                if (x >= 0) {
                    return new long[]{v, i};
                }
            }
        }

        /** Channel tab params: field 2 holds the tab's name. */
        static String encodeTab(final String name) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(field(2, name.getBytes()));
        }

        /** Trending chart params: field 44 holds a message whose field 3 is the chart's name. */
        static String encodeChart(final String name) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(field(44, field(3, name.getBytes())));
        }

        private static byte[] field(final int field, final byte[] value) {
            final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (long key = field << 3 | 2; ; key >>>= 7) {
                out.write((int) (key > 0x7f ? key & 0x7f | 0x80 : key));
                if (key <= 0x7f) {
                    break;
                }
            }
            out.write(value.length);
            out.write(value, 0, value.length);
            return out.toByteArray();
        }
    }
}
