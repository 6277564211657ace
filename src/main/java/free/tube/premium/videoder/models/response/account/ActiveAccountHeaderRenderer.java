/*
 * Holds the account-menu header, where every text arrives wrapped in SimpleText. Reading a value
 * therefore takes two calls, such as getEmail().getSimpleText(), and either one can yield null.
 * The photo is a list of ThumbnailsItem entries in several sizes.
 */
package free.tube.premium.videoder.models.response.account;

import java.util.List;

/** The signed-in account: name, e-mail and photo. */
public class ActiveAccountHeaderRenderer {
    private SimpleText accountName;
    private SimpleText email;
    private SimpleText channelHandle;
    private AccountPhoto accountPhoto;

    public SimpleText getAccountName() {
        return accountName;
    }

    public SimpleText getEmail() {
        return email;
    }

    public SimpleText getChannelHandle() {
        return channelHandle;
    }

    public AccountPhoto getAccountPhoto() {
        return accountPhoto;
    }

    /**
     * One wrapper class serves for the name, the e-mail and the handle alike.
     */
    public static class SimpleText {
        private String simpleText;

        public String getSimpleText() {
            return simpleText;
        }
    }

    /**
     * Sizes sit on each entry, so a caller picks one by its width.
     */
    public static class AccountPhoto {
        private List<ThumbnailsItem> thumbnails;

        public List<ThumbnailsItem> getThumbnails() {
            return thumbnails;
        }
    }
}
