package me.TordaBex.FFA.Commands;

/**
 * Permission nodes checked by the command handlers.
 */
public class PermissionsManager {
	
	//WhiteListCommands
	public static String playerUseWhiteListCommands = "ffa.whitelist";
	
	//FFA - Permissions for the admin commands
	public static String playerHaveFFAOP = "ffa.*";
	/**
	 * Admin subcommands require both this node and ffa.* at once.
	 */
	public static String playerHaveADM = "ffa.adm";

}
