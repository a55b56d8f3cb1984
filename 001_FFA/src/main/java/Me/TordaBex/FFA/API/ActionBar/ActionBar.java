/*
 * Holds one fixed text and sends it as a single text component to the action bar of whichever
 * player is passed in.
 */
package Me.TordaBex.FFA.API.ActionBar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * A text shown on a player's action bar.
 */
public class ActionBar {

    private final String text;

    public ActionBar(String text) {
        this.text = text;
    }

    public void sendToPlayer(Player player) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
    }
}
