package me.TordaBex.FFA.Commands.WhiteListCommands;

import java.util.List;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.Commands.PermissionsManager;
import me.TordaBex.FFA.Files.ConfigFile;
import me.TordaBex.FFA.Messages.Messages;
import me.TordaBex.FFA.Utils.ChatSenderMessages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class WhiteListCommands implements Listener {

	//Get the list of commands configured for players in the game //
	private List<String> commandWhiteListed = ConfigFile.getFileConfiguration().getStringList("Arena-Events.WhiteListCommands");
	
	@EventHandler
	public void onPlayerExecuteCommand(PlayerCommandPreprocessEvent e) {
		
		// Every slash is stripped and the text lowercased, e.g. "/Spawn Me" becomes "spawn me";
		// it is blocked when it contains a listed entry.
		String command = e.getMessage().replace("/", "").toLowerCase();
		Player p = e.getPlayer();
		
		// Only players inside an arena are checked; everyone else runs commands freely.
		if(!ArenasManager.isPlaying(p)) return;
		
		//Players with any of these permissions are not checked//
		if(p.hasPermission(PermissionsManager.playerHaveFFAOP) || p.hasPermission(PermissionsManager.playerHaveADM) 
				|| p.hasPermission(PermissionsManager.playerUseWhiteListCommands)) return;
		
		for(String cmd : commandWhiteListed) {
			
			if(command.contains(cmd.replace("/", "").toLowerCase())) {
				
				e.setCancelled(true);
				ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerWhiteListCommands);
				break;
			}
		}
	}
}
