/*
 * Runs the first plugin's /ffa commands against a fresh server for each test, and checks what
 * players and the console receive and what is written to config.yml, locations.yml and stats.yml.
 * Most tests call ready, which puts p1 (op), p2 and p3 online and sets the spawn in world_ffa and
 * the lobby in world. The tests then drive the game with scripted lines such as "p2: /ffa join" or
 * "hit p2 p3 25". Each run returns the output of its lines, so an endsWith check looks only at the
 * last message produced.
 */
package Me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void enableWritesConfigWithHeaderAndDefaultsAndDisablePrintsBanner() throws Exception {
        // Enabling happens in the setup before each test, so the enable banner is already printed
        // when this assertion runs.
        assertTrue(server.server.printed.contains("[console] [FFA] Enable successfully"));
        assertEquals("&c[&6&lFFA&c]", file("config.yml").getString("Prefix"));
        assertEquals("ABSORPTION", file("config.yml").getString("GoldeHead-Potion-Effect.1.Name"));
        assertTrue(file("config.yml").getString("Sub-ScoreBoard").contains("%kills%"));
        assertEquals(11, file("config.yml").getStringList("ScoreBoard-Lines").size());
        // Reads the raw file text because the header comment must be the file's very first line,
        // ending with a Unix line break.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, "plugins/FFA/config.yml").toPath()), "UTF-8").startsWith("# Plugin Make By: ExampleDev\n"));
        // Stopping the server disables the plugin, which prints the second banner.
        server.stop();
        assertTrue(server.server.printed.contains("[console] [FFA] Disable successfully"));
    }

    @Test
    void helpNeedsAdminAndAPlayer() {
        // p2 joins without op, so the help is refused; the console is refused because it is not a
        // player.
        assertTrue(run("join p2", "p2: /ffa").endsWith(PREFIX + "§C§lYou do not have permission to execute this command"));
        assertTrue(run("console: /ffa").endsWith(PREFIX + "§c§lyou can not execute this command from the console"));
        // Two commands run here, but endsWith sees only the last output, so this checks the
        // refusal of /ffa set spawn.
        assertTrue(run("p2: /ffa reload", "p2: /ffa set spawn").endsWith("permission to execute this command"));
    }

    @Test
    void reloadRereadsTheFiles() throws Exception {
        ready();
        // configure saves the new message and runs /ffa reload as p1, so p1's reply shows the
        // reread text, with &9 turned into §9.
        configure("Reload-Msg", "&9Reread");
        assertTrue(player("p1").received.contains(PREFIX + "§9Reread"));
    }

    @Test
    void setStoresSpawnAndLobbyAndKeepsThemAfterReload() {
        ready();
        assertEquals("world_ffa", file("locations.yml").getString("FFA-Spawn.world"));
        // The value -5.3 comes from the teleport in ready; the delta absorbs floating-point
        // rounding in the stored double.
        assertEquals(-5.3, file("locations.yml").getDouble("FFA-Spawn.z"), 1e-5);
        assertEquals("world", file("locations.yml").getString("FFA-Lobby.world"));
        // After the reload the spawn must come back from locations.yml, so a join must still put
        // p2 on it.
        run("p1: /ffa reload", "p2: /ffa join");
        assertEquals("world_ffa", player("p2").getWorld().getName());
        assertEquals(-5.3, player("p2").getLocation().getZ(), 1e-5);
        assertTrue(run("p1: /ffa set other").contains("§f- §6/FFA Set Lobby §f-> §9Lobby on leave"));
    }

    @Test
    void joinGivesTheKitSavesTheInventoryAndMakesStats() {
        run("join p1 op");
        // Before ready no spawn or lobby is set, so joining is refused.
        assertTrue(run("p1: /ffa join").endsWith(PREFIX + "§C§lLocation of lobby or spawn is not set"));
        ready();
        // The stone and the low health show that join saves the old inventory, swaps in the kit
        // and heals to 20.
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        player("p2").setHealth(7);
        // p3 joins first so that p2's join is announced to a player already in the game; p1 is
        // online but not playing and gets nothing.
        run("p3: /ffa join");
        String out = run("p2: /ffa join");
        assertTrue(out.contains("[to p2] " + PREFIX + "§aYou join to FFA"));
        assertTrue(out.contains("[to p3] " + PREFIX + "§ep2 §aJoin to FFA"));
        assertFalse(out.contains("[to p1]"));
        assertEquals(20, player("p2").getHealth());
        assertEquals("world_ffa", player("p2").getWorld().getName());
        ItemStack[] items = player("p2").getInventory().getContents();
        // Slot 0 holds the sword named after the joining player, slot 6 holds three golden heads,
        // and armor slot 3 holds the helmet.
        assertEquals("1 DIAMOND_SWORD \"§bSword of §ep2\" enchants {DAMAGE_ALL=2}", items[0].toString());
        assertEquals("3 GOLDEN_APPLE \"§6§lFFA §b§k;;§aGoldenHead§b§k;;\"", items[6].toString());
        assertEquals("1 DIAMOND_HELMET \"§bHelmet\" enchants {PROTECTION_ENVIRONMENTAL=2}", player("p2").getInventory().getArmorContents()[3].toString());
        // Two players are counted because p3 joined before p2.
        assertTrue(sidebar("p2").startsWith("§bUHC FFA [§aPlayers: §f2,  , §aKills: §f0"), sidebar("p2"));
        // Stats are keyed by the player's UUID followed by -Stats, and the name is stored under
        // Player.
        assertEquals("p2", file("stats.yml").getString(player("p2").getUniqueId() + "-Stats.Player"));
        assertTrue(run("p2: /ffa join").endsWith(PREFIX + "§c§lYou are already playing"));
        run("p2: /ffa leave");
        // Leaving restores the saved inventory, so only the five stone remain.
        assertEquals("[5 STONE]", Arrays.toString(Arrays.stream(player("p2").getInventory().getContents()).filter(i -> i != null).toArray()));
    }

    @Test
    void leaveRestoresThePlayerAndFoldsTheStats() {
        ready();
        assertTrue(run("p2: /ffa leave").endsWith(PREFIX + "§C§lYou are not playing"));
        run("p2: /ffa join", "p3: /ffa join", "hit p2 p3 25");
        player("p2").addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
        String out = run("p2: /ffa leave");
        assertTrue(out.contains("[to p3] " + PREFIX + "§ep2 §cLeave to FFA"));
        // Leaving removes the sidebar, clears potion effects and the inventory, and sends p2 to
        // the lobby at 1 65 1.
        assertNull(sidebar("p2"));
        assertTrue(player("p2").getActivePotionEffects().isEmpty());
        assertEquals(0, Arrays.stream(player("p2").getInventory().getContents()).filter(i -> i != null).count());
        assertEquals("world 1.0 65.0 1.0", player("p2").getLocation().toString());
        // On leave the session Kills are added to Total-Kills and then reset, so p2's one kill
        // becomes Total-Kills 1 and Kills 0.
        assertEquals(1, stat("p2", "Total-Kills"));
        assertEquals(0, stat("p2", "Kills"));
    }

    @Test
    void leaveInBungeeCordModeRunsTheConfiguredCommand() throws Exception {
        ready();
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        run("p2: /ffa join", "p3: /ffa join", "hit p3 p2 25");
        // The mode is switched on after the join, so the join itself ran in normal mode.
        configure("BungeeCord-Mode", true);
        // Leave ends with a configured command the server does not know, so the last output is
        // Unknown command; the stats still fold, turning p2's one death into Total-Deaths 1, and
        // the saved stone comes back.
        String out = run("p2: /ffa leave");
        assertTrue(out.endsWith("[to p2] Unknown command"), out);
        assertEquals(1, stat("p2", "Total-Deaths"));
        assertEquals("5 STONE", player("p2").getInventory().getContents()[0].toString());
    }

    @Test
    void onlyListedAndFfaCommandsPassInGame() {
        ready();
        run("p2: /ffa join");
        assertTrue(run("p2: /say hi").endsWith("[to p2] Unknown command"));
        assertTrue(run("p2: /ffa join").endsWith("You are already playing"));
        // While playing, /say still reaches the server and every /ffa sub-command works. /spawn is
        // cancelled whatever follows it, even "ffa" or "say", so the check is on the first word
        // only. p3 is not playing, so its /spawn passes.
        assertTrue(run("p2: /spawn").endsWith("[cancelled] p2: /spawn"));
        assertTrue(run("p2: /spawn ffa").endsWith("[cancelled] p2: /spawn ffa"));
        assertTrue(run("p2: /spawn say").endsWith("[cancelled] p2: /spawn say"));
        assertTrue(player("p2").received.contains(PREFIX + "§c§lYou can not execute this command while you play"));
        assertTrue(run("p3: /spawn").endsWith("[to p3] Unknown command"));
    }
}
