package free.tube.premium.videoder.models.request;

import java.util.Locale;

/**
 * The youtubei "context" that every request body carries: the web client, with the device's
 * language and country.
 */
public class BaseRequest {
    public final Context context = new Context();

    public static class Context {
        public final Client client = new Client();
    }

    public static class Client {
        public final String hl = Locale.getDefault().getLanguage();
        public final String gl = Locale.getDefault().getCountry();
        public final String clientName = "WEB";
        public final String clientVersion = "2.20240718.01.00";
        public final String originalUrl = "https://www.youtube.com";
        public final String platform = "DESKTOP";
    }
}
