/*
 * When the first line of an edited sign is [FFA] in any letter case and its second line is kills,
 * the second line becomes a bold red label; every other sign keeps its text.
 */
package me.TordaBex.FFA.Signs;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignsManager implements Listener{

	@EventHandler
	public void onPlaceSign(SignChangeEvent e) {
		if(e.getLine(0).equalsIgnoreCase("[FFA]")) {
			switch (e.getLine(1).toLowerCase()) {
			case "kills":
				e.setLine(1, ChatColor.translateAlternateColorCodes('&', "&c&lFFA KILLS"));
				break;
			default:
				break;
			}
		}
	}
}
