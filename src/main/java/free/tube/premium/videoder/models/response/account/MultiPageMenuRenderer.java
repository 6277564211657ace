/*
 * Menu renderer level; only its header is mapped, null when absent.
 */
package free.tube.premium.videoder.models.response.account;

public class MultiPageMenuRenderer {
    private Header header;

    public Header getHeader() {
        return header;
    }
}
