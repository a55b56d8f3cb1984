/*
 * Handles the /FFA command for players. With no argument it prints help, and otherwise the first
 * argument picks create, reload, set, remove, join or leave. The admin subcommands need both the
 * ffa.* and ffa.adm permissions and write arena files through ArenasFile. They then rerun
 * ArenasManager.loadAllArenas so the in-memory maps match the files. join and leave edit
 * ArenasManager's player lists, fire the plugin's join or leave event, message the other players
 * in that arena, and teleport the player to the arena spawn or lobby. A false return makes Bukkit
 * show the command's usage text.
 */
package me.TordaBex.FFA.Commands;

import java.util.UUID;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.CustomEvents.FFAPlayerJoinEvent;
import me.TordaBex.FFA.CustomEvents.FFAPlayerLeaveEvent;
import me.TordaBex.FFA.FFA;
import me.TordaBex.FFA.Files.ArenasFile;
import me.TordaBex.FFA.Files.MessagesFile;
import me.TordaBex.FFA.Messages.Messages;
import me.TordaBex.FFA.Scoreboard.ScoreboardTexts;
import me.TordaBex.FFA.Utils.ChatSenderMessages;
import me.TordaBex.FFA.Utils.EventsVars;
import me.TordaBex.FFA.Utils.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Console senders get false and nothing else, since every branch needs a Player for
		// permissions, locations, messages or teleports.
		if (!(sender instanceof Player)) return false;

		if (cmd.getName().equalsIgnoreCase("FFA"))
		{
			Player p = (Player) sender;
			
			//____________________________________________________________________________________________ Commands without arguments
			
			//Show help message
			if (args.length < 1) {
				ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerCommandsList);
				return true;
			}
			
			//Command create
			if (args[0].equalsIgnoreCase("create")) {
				// A player must hold both permission strings; holding only one counts as having no
				// permission.
				if (p.hasPermission(PermissionsManager.playerHaveFFAOP) && p.hasPermission(PermissionsManager.playerHaveADM)) {

					if (args.length < 2) {
						ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerNotSetNameToArena);
						return false;
					} else {
						// A false result from createArena is reported as the arena already
						// existing.
						if (!ArenasFile.createArena(FFA.main, args[1])) {
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenasExist);
							return true;
						} else {
							//Reload arenas
							ArenasManager.loadAllArenas(FFA.main);
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerCreateArena);
							return true;
						}
					}
				} else {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDontHavePermission);
				}
				
				return false;
			}
			
			//Command reload
			if (args[0].equalsIgnoreCase("reload")) {
				if (p.hasPermission(PermissionsManager.playerHaveFFAOP) && p.hasPermission(PermissionsManager.playerHaveADM)) {
					//Advises
					ChatSenderMessages.sendMessageToConsole("&a[FFA] &7Reloading...");
					ChatSenderMessages.sendMessageToPlayer(p, "&a[FFA] &7Reloading...");

					//Reload files and other stuff
					ArenasFile.checkFolder(FFA.main);
					MessagesFile.checkFile(FFA.main);
					ArenasManager.loadAllArenas(FFA.main);
					Messages.rechargeMessages();
					ScoreboardTexts.rechargeTexts();
					EventsVars.rechargeVars();
					
					//Advises
					ChatSenderMessages.sendMessageToConsole("&a[FFA] &aReloaded!");
					ChatSenderMessages.sendMessageToPlayer(p, "&a[FFA] &aReloaded!");

					return true;
				} else {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDontHavePermission);
					return false;
				}
			}
			
			//Command Set (spawn or lobby)
			if (args[0].equalsIgnoreCase("set")) {
				if (p.hasPermission(PermissionsManager.playerHaveFFAOP) && p.hasPermission(PermissionsManager.playerHaveADM)) {
					// The expected form is "set <spawn|lobby> <arena>": args[1] is the point type
					// and args[2] is the arena name.
					if (args.length < 3) {
						ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDefineSpawnOrLobby);
						return true;
					} else {
						//Get objects
						String arenaName = args[2];
						YamlConfiguration arenas = ArenasFile.obtenerArena(FFA.main, arenaName);
						
						if (arenas == null){
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenaNotExist);
							return true;
						}
						
						// The admin's current position, yaw, pitch and world name are saved, so
						// players who later join land exactly here.
						Location playerLocation = p.getLocation();
						// Only a spawn sets this; a lobby sends the lobby confirmation.
						Boolean isSpawn = false;
						
						//Obtain player position and save if user wrote spawn and lobby
						if (args[1].equalsIgnoreCase("spawn")) {
							// Each field is written separately under Locations.Spawn, which are
							// the same keys loadAllArenas reads back.
							ArenasFile.setData(arenaName, "Locations.Spawn.X", playerLocation.getX());
							ArenasFile.setData(arenaName, "Locations.Spawn.Y", playerLocation.getY());
							ArenasFile.setData(arenaName, "Locations.Spawn.Z", playerLocation.getZ());
							ArenasFile.setData(arenaName, "Locations.Spawn.Pitch", playerLocation.getPitch());
							ArenasFile.setData(arenaName, "Locations.Spawn.Yaw", playerLocation.getYaw());
							ArenasFile.setData(arenaName, "Locations.Spawn.World", playerLocation.getWorld().getName());
							isSpawn = true;
							
						} else if (args[1].equalsIgnoreCase("lobby")) {
							ArenasFile.setData(arenaName, "Locations.Lobby.X", playerLocation.getX());
							ArenasFile.setData(arenaName, "Locations.Lobby.Y", playerLocation.getY());
							ArenasFile.setData(arenaName, "Locations.Lobby.Z", playerLocation.getZ());
							ArenasFile.setData(arenaName, "Locations.Lobby.Pitch", playerLocation.getPitch());
							ArenasFile.setData(arenaName, "Locations.Lobby.Yaw", playerLocation.getYaw());
							ArenasFile.setData(arenaName, "Locations.Lobby.World", playerLocation.getWorld().getName());

						} else {
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDefineSpawnOrLobby);
							return true;
						}
						
						//Update values
						if (ArenasFile.reloadArena(FFA.main, arenaName) == null) return true;
						ArenasManager.loadAllArenas(FFA.main);
						
						//Advises
						if(isSpawn) ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenaSetSpawn);
						else ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenaSetLobby);

					}
					return true;
				} else {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDontHavePermission);
				}
				return false;
			}
			
			//Command remove
			if (args[0].equalsIgnoreCase("remove")) {
				if (p.hasPermission(PermissionsManager.playerHaveFFAOP) && p.hasPermission(PermissionsManager.playerHaveADM)) {
					if (args.length < 2) {
						ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerNotSetNameToArena);
						return true;
					} else {
						String arenaName = args[1];

						//Take all players on the arena pass to lobby and delete the arena
						if (ArenasFile.obtenerArena(FFA.main, arenaName) != null) {
							// Players still inside are sent to the lobby before the file is
							// deleted, while the lobby location is still in arenasLobbies.
							if(ArenasManager.arenasPlayers.get(arenaName) != null) {
						 
								for (UUID uuid : ArenasManager.arenasPlayers.get(arenaName)) {
									GeneralUtils.getPlayerByUUID(uuid).teleport(ArenasManager.arenasLobbies.get(arenaName));
								}
							}
						}

						// By if the file was deleted
						if (ArenasFile.deleteArena(FFA.main, arenaName)) {
							ArenasManager.arenasLobbies.remove(arenaName);
							ArenasManager.arenasSpawns.remove(arenaName);
							// Dropping the player list ends everyone's membership, so isPlaying no
							// longer counts them.
							ArenasManager.arenasPlayers.remove(arenaName);
							
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDeleteArena);
							ArenasManager.loadAllArenas(FFA.main);
							return true;
						} else ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenaNotExist);
					}
					return true;
				} else {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerDontHavePermission);
				}
				return false;
			}
			
			//Command join
			if (args[0].equalsIgnoreCase("join")) {
				// join with no arena name returns false, so Bukkit also shows the usage text.
				if (args.length < 2) {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerNotSetNameToArena);
					return false;
				} else {
					if (ArenasFile.obtenerArena(FFA.main, args[1]) == null) {
						ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerArenaNotExist);
						return true;
					} else {
						
						// addToArena returns false for a player already in an arena or for an
						// arena without spawn and lobby worlds. Only the first case gets a message
						// here, because addToArena itself messages the player in the second.
						if (ArenasManager.addToArena(p, args[1])) {
							
                            // Call to FFAPlayerJoinEvent
                            FFAPlayerJoinEvent ffaPlayerJoinEvent = new FFAPlayerJoinEvent(p);
                            // The join event fires after the UUID is in the list but before the
                            // teleport to the spawn.
                            Bukkit.getPluginManager().callEvent(ffaPlayerJoinEvent);
						
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerJoinArena);
							
							// The list includes the joiner, who is skipped so only the others get
							// the announcement, with variables filled in for the joining player.
							for (UUID uuid : ArenasManager.arenasPlayers.get(args[1])) {
								Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
								if (uuid.equals(p.getUniqueId())) continue;

								for (String msg : Messages.playerJoinArenaToOtherPlayers) {
									msg = ChatSenderMessages.applyVarFilter(p, msg);
									ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
								}
							}
							
							p.teleport(ArenasManager.arenasSpawns.get(args[1]));
							
                            
						} else if (ArenasManager.isPlaying(p)) {
							ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerIsInArena);
							return true;
						}
					}
				}

				return true;
			}
			
			//Command leave
			if (args[0].equalsIgnoreCase("leave")) {
				
				if (ArenasManager.isPlaying(p)) {
					String arenaname = ArenasManager.arenaOfPlayer(p);
					
					// Call to FFAPlayerLeaveEvent
                    FFAPlayerLeaveEvent ffaPlayerLeaveEvent = new FFAPlayerLeaveEvent(p);
                    // The leave event fires while the player is still in the list, before
                    // removeToArena runs.
                    Bukkit.getPluginManager().callEvent(ffaPlayerLeaveEvent);
						
					if (ArenasManager.removeToArena(p, arenaname)) {
						
						// Runs after removal, so only the players left in this arena get the leave
						// message with the leaver's variables filled in.
						for(UUID uuid: ArenasManager.arenasPlayers.get(arenaname)) {
							Player idPlayer = GeneralUtils.getPlayerByUUID(uuid);
							if(uuid.equals(p.getUniqueId())) continue;
							
							for(String msg: Messages.playerLeaveArenaToOtherPlayers) {
								msg = ChatSenderMessages.applyVarFilter(p, msg);
								ChatSenderMessages.sendMessageToPlayer(idPlayer, msg);
							}
						}
						
						ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerLeaveArena);
						// The lobby is looked up by the arena name captured before removal.
						p.teleport(ArenasManager.arenasLobbies.get(arenaname));
						return true;
					}
					
					// Reached when removeToArena fails, for example because the arena file no
					// longer exists.
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerIsntInArena);
					return true;
				} else {
					ChatSenderMessages.sendMessagesToPlayer(p, Messages.playerIsntInArena);
					return true;
				}
			}
		}
		
		// Any other command name or an unrecognised subcommand ends here with false.
		return false;
	}

}
