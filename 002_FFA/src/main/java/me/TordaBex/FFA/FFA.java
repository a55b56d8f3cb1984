/*
 * Starts and stops the plugin. onEnable stores the instance in the static main field, makes sure
 * the data files exist, checks database connections, and registers the /FFA executor and three
 * listeners. It then hooks PlaceholderAPI if that plugin is enabled, starts the scoreboard, and
 * loads the arenas last. onDisable closes the MySQL connection only when MySQL is in use.
 */
package me.TordaBex.FFA;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.Commands.PlayerCommands;
import me.TordaBex.FFA.Commands.WhiteListCommands.WhiteListCommands;
import me.TordaBex.FFA.DataBase.DBMySQL.DBMySQL;
import me.TordaBex.FFA.DataBase.DBTypeManager;
import me.TordaBex.FFA.Events.ArenaEvents;
import me.TordaBex.FFA.Files.ArenasFile;
import me.TordaBex.FFA.Files.ConfigFile;
import me.TordaBex.FFA.Files.MessagesFile;
import me.TordaBex.FFA.Files.ScoreboardFile;
import me.TordaBex.FFA.Scoreboard.ScoreboardManager;
import me.TordaBex.FFA.Signs.SignsManager;
import me.TordaBex.FFA.Utils.ChatSenderMessages;
import me.TordaBex.FFA.papi.PAPISupport;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class FFA extends JavaPlugin {

	public static FFA main;
	
	@Override
	public void onEnable() {
		
		// Set before anything else so that code reading FFA.main, such as ArenasManager's arena
		// lookups, sees this instance.
		main = this;

		//Load files
		ArenasFile.checkFolder(this);
		MessagesFile.checkFile(this);
		ScoreboardFile.checkFile(this);
		ConfigFile.checkFile(this);
		
		//Check for databases connection
		DBTypeManager.checkConnections(this);
		
		//Register commands
		this.getCommand("FFA").setExecutor(new PlayerCommands());
		
		
		//Register events
		Bukkit.getPluginManager().registerEvents(new ArenaEvents(), this);
		Bukkit.getPluginManager().registerEvents(new WhiteListCommands(), this);
		Bukkit.getPluginManager().registerEvents(new SignsManager(), this);

		//PlaceholderAPI placeholders, when that plugin is present
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) new PAPISupport().register();

		ChatSenderMessages.sendMessageToConsole("&e[FFA] &aEnable - Version: &2" + this.getDescription().getVersion());

		ScoreboardManager.executeScoreboard(this);

		//Load available arenas
		ArenasManager.loadAllArenas(this);
		
	}
	
	@Override
	public void onDisable() {

		//Close connections
		if(DBTypeManager.useMySQL) DBMySQL.closeConnection();

		ChatSenderMessages.sendMessageToConsole("&e[FFA] &cDisable");

	}

}
