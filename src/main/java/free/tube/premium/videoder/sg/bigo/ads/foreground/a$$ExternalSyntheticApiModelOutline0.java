/*
 * Puts the player service in the foreground with the given notification, using a fixed
 * notification id and type flag.
 */
package free.tube.premium.videoder.sg.bigo.ads.foreground;

import android.app.Notification;

import free.tube.premium.videoder.player.PlayerService;

public abstract class a$$ExternalSyntheticApiModelOutline0 {

    public static void m(PlayerService playerService, Notification notification) {
        playerService.startForeground(123456789, notification, 2);
    }
}
