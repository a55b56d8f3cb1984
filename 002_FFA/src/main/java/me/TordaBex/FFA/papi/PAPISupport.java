/*
 * Serves per-player FFA statistics to PlaceholderAPI under the "ffa" prefix, routing each
 * identifier to a DBTypeManager lookup and returning the number as text.
 */
package me.TordaBex.FFA.papi;

import me.TordaBex.FFA.DataBase.DBTypeManager;
import me.TordaBex.FFA.FFA;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PAPISupport extends PlaceholderExpansion{
    @Override
    public boolean persist(){
        return true;
    }
 
    @Override
    public boolean canRegister(){
        return true;
    }
 
    @Override
    public String onPlaceholderRequest(Player p, String identifier) {
        // Requests without a player get an empty string.
        if(p == null) return "";
        
        if(identifier.equals("kills")){
            return String.valueOf(DBTypeManager.getKills(p));}
        if(identifier.equals("deaths")) return 
            
                String.valueOf(DBTypeManager.getDeaths(p));
        if(identifier.equals("ks")) return 
            
                String.valueOf(DBTypeManager.getKillStreak(p));
        // "tkills" reads the current streak, unlike "ks".
        if(identifier.equals("tkills")) return 
            
                String.valueOf(DBTypeManager.getCurrentStreak(p));
        // Unknown identifiers return null, so PlaceholderAPI leaves the placeholder unreplaced.
        return null;
    }
    
    @Override
    public String getIdentifier(){
        return "ffa";
    }
 
    @Override
    public String getAuthor(){
        // The author list is rendered by List.toString, so it appears bracketed and
        // comma-separated.
        return FFA.main.getDescription().getAuthors().toString();
    }
 
    @Override
    public String getVersion(){
        return FFA.main.getDescription().getVersion();
    }
}
