/*
 * Bukkit event that carries the player who joined an arena. The arena name and its
 * custom-inventory flag are not stored: each call looks them up from ArenasManager and the arenas
 * file, so they reflect the player's arena at the moment of the call.
 */
package me.TordaBex.FFA.CustomEvents;

import me.TordaBex.FFA.ArenasManager.ArenasManager;
import me.TordaBex.FFA.FFA;
import me.TordaBex.FFA.Files.ArenasFile;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

//Event call when a player join to a Arena //
public class FFAPlayerJoinEvent extends Event {

	/**
	 * Bukkit finds listeners through the static getHandlerList, so both getters return this one
	 * shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Player player;
	
	public FFAPlayerJoinEvent(Player player) {
		
		this.player = player;
	}
	
	public Player getPlayer() {
		
		return this.player;
	}
	
	public String getArenaThatJoin() {
		
		return ArenasManager.arenaOfPlayer(player);
	}
	
	public boolean useCustomInventory() {
		
		return ArenasFile.obtenerArena(FFA.main, ArenasManager.arenaOfPlayer(player)).getBoolean("Inventory.UseCustomInventory.Enable");
	}
	
	public HandlerList getHandlers() {
		
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		
		return handlers;
	}
}
