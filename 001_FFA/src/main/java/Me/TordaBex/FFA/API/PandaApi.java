/*
 * Lazily creates one shared helper that turns & colour codes into § codes, either returning the
 * converted text or sending it to the server console.
 */
package Me.TordaBex.FFA.API;

import org.bukkit.Bukkit;

public class PandaApi {

    private static PandaApi instance;

    public void cmdMsg(String msg){
        msg = msg.replace("&", "§");
        Bukkit.getConsoleSender().sendMessage(msg);
    }

    public String replaceColor(String replacing){
        return replacing.replace("&", "§");
    }

    public static PandaApi get(){
        if(instance == null){
            instance = new PandaApi();
        }
        return instance;
    }

}
