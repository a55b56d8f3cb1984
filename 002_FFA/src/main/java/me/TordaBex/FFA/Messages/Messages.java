/*
 * Holds every player-facing message as a public static list of lines, plus the kill-streak
 * settings, all read from the configuration that MessagesFile.getFileConfiguration() returns. The
 * field initializers read that configuration once, when the class is first used. So the
 * configuration must already be loaded by then; if it returned null, initialization of this class
 * would fail. rechargeMessages reads the same keys again and assigns them to the same fields.
 * Because the fields are reassigned rather than changed in place, any caller that kept an earlier
 * list reference keeps the old text.
 */
package me.TordaBex.FFA.Messages;

import java.util.List;

import me.TordaBex.FFA.Files.MessagesFile;

/**
 * Each dotted key names a nested YAML section. For example,
 * "Arena-Events-Messages.Player-Kill.ToVictim" is the ToVictim entry under Player-Kill, which sits
 * under Arena-Events-Messages.
 */
public class Messages {
	
	/**
	 * getStringList returns an empty list when the key is missing or holds a single value instead
	 * of a list, so a message written as a plain string produces no lines.
	 */
	public static List<String> playerDontHavePermission = MessagesFile.getFileConfiguration().getStringList("Without-Permission");
	public static List<String> playerCommandsList = MessagesFile.getFileConfiguration().getStringList("Player-Commands-List");
	public static List<String> playerNotSetNameToArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Set-Arena-Name");
	public static List<String> playerCreateArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Created");
	public static List<String> playerDeleteArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Deleted");
	public static List<String> playerArenasExist = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Exist");
	public static List<String> playerDefineSpawnOrLobby = MessagesFile.getFileConfiguration().getStringList("Error-Messages.Define-SpawnOrLobby");
	public static List<String> playerArenaNotExist = MessagesFile.getFileConfiguration().getStringList("Error-Messages.Arena-Not-Exist");
	public static List<String> playerWhiteListCommands = MessagesFile.getFileConfiguration().getStringList("Error-Messages.White-List-Commands");
	public static List<String> playerArenaSetSpawn = MessagesFile.getFileConfiguration().getStringList("Set-Location.Spawn");
	public static List<String> playerArenaSetLobby = MessagesFile.getFileConfiguration().getStringList("Set-Location.Lobby");
	/**
	 * The join and leave messages each come in pairs: one list for the player concerned and one
	 * for the others.
	 */
	public static List<String> playerJoinArena = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.ToPlayer");
	public static List<String> playerJoinArenaToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.ToOtherPlayers");
	public static List<String> playerIsInArena = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.PlayerIsInArena");
	public static List<String> playerIsntInArena = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.PlayerIsntInArena");
	public static List<String> playerLeaveArena = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.ToPlayer");
	public static List<String> playerLeaveArenaToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.ToOtherPlayers");
	/**
	 * Kill events have three audiences, namely victim, killer and other players. Death events have
	 * only two, victim and other players.
	 */
	public static List<String> playerKillToVictim = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToVictim");
	public static List<String> playerKillToKiller = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToKiller");
	public static List<String> playerKillToOthersPlayers = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToOtherPlayers");
	public static List<String> playerDeathToVictim = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Death.ToVictim");
	public static List<String> playerDeathToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Death.ToOtherPlayers");
	public static List<String> playerShootToPlayer = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Shoot.ToPlayer");
	
	/**
	 * getBoolean gives false when the key is absent, so kill-streak messages stay off unless the
	 * file enables them.
	 */
	public static boolean killStreak_Enable = MessagesFile.getFileConfiguration().getBoolean("Arena-Events-Messages.Player-KillStreak.Enable");
	/**
	 * Read from the key MinimumKills. getInt gives 0 when the key is missing or not a number.
	 */
	public static int killStreak_MinimunKills = MessagesFile.getFileConfiguration().getInt("Arena-Events-Messages.Player-KillStreak.MinimumKills");
	public static List<String> killStreak_Messages = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-KillStreak.ToAllPlayers");
	
	/**
	 * Reads only from the configuration object MessagesFile currently holds, not from disk. File
	 * edits appear here only after that configuration has been reloaded. Every key and field set
	 * here must match the initializers above, or a recharge would read a different key than
	 * startup did.
	 */
	public static void rechargeMessages(){
		playerDontHavePermission = MessagesFile.getFileConfiguration().getStringList("Without-Permission");
		playerCommandsList = MessagesFile.getFileConfiguration().getStringList("Player-Commands-List");
		playerNotSetNameToArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Set-Arena-Name");
		playerCreateArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Created");
		playerDeleteArena = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Deleted");
		playerArenasExist = MessagesFile.getFileConfiguration().getStringList("Arena-Commands.Arena-Exist");
		playerDefineSpawnOrLobby = MessagesFile.getFileConfiguration().getStringList("Error-Messages.Define-SpawnOrLobby");
		playerArenaNotExist = MessagesFile.getFileConfiguration().getStringList("Error-Messages.Arena-Not-Exist");
		playerWhiteListCommands = MessagesFile.getFileConfiguration().getStringList("Error-Messages.White-List-Commands");
		playerArenaSetSpawn = MessagesFile.getFileConfiguration().getStringList("Set-Location.Spawn");
		playerArenaSetLobby = MessagesFile.getFileConfiguration().getStringList("Set-Location.Lobby");
		playerJoinArena = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.ToPlayer");
		playerJoinArenaToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.ToOtherPlayers");
		playerIsInArena = MessagesFile.getFileConfiguration().getStringList("Player-Join-Arena.PlayerIsInArena");
		playerIsntInArena = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.PlayerIsntInArena");
		playerLeaveArena = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.ToPlayer");
		playerLeaveArenaToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Player-Leave-Arena.ToOtherPlayers");
		playerKillToVictim = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToVictim");
		playerKillToKiller = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToKiller");
		playerKillToOthersPlayers = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Kill.ToOtherPlayers");
		playerDeathToVictim = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Death.ToVictim");
		playerDeathToOtherPlayers = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Death.ToOtherPlayers");
		playerShootToPlayer = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-Shoot.ToPlayer");
		
		// The kill-streak settings are refreshed together with the messages, so a recharge can
		// also turn the feature on or off and change its threshold.
		killStreak_Enable = MessagesFile.getFileConfiguration().getBoolean("Arena-Events-Messages.Player-KillStreak.Enable");
		killStreak_MinimunKills = MessagesFile.getFileConfiguration().getInt("Arena-Events-Messages.Player-KillStreak.MinimumKills");
		killStreak_Messages = MessagesFile.getFileConfiguration().getStringList("Arena-Events-Messages.Player-KillStreak.ToAllPlayers");
	}
}
