/*
 * Drives the second plugin, which keeps one YAML file per arena under Arenas, through its /ffa
 * commands on a fresh server for each test. The tests cover the files made at enable, creating and
 * removing arenas, setting spawn and lobby, joining and leaving with the arena kit and stats,
 * reloading edited files, and blocking listed commands. After ready, arena a1 has its spawn at 3
 * 64 3 and its lobby at 20 64 20 in world, as the asserted locations show. Stats go to data.yml
 * under Players and the player's UUID.
 */
package me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void enableMakesTheFilesAndCountsTheArenas() throws Exception {
        // Arenas is checked as a path just like the four files written at first enable.
        for (String name : new String[] {"Arenas", "config.yml", "messages.yml", "scoreboard.yml", "data.yml"})
            assertTrue(file(name).exists(), name);
        assertTrue(run("join p1", "p1: /ffa").contains("[to p1] §6/ffa join <arena> §7- Join an arena"));
        ready();
        // After a restart, the one arena made by ready is loaded from its file and counted in the
        // console message.
        restart();
        assertTrue(server.server.printed.contains("[console] §e[FFA Arenas] §6(1) §aArenas successfully registered"));
        assertFalse(String.join("\n", server.server.printed).contains("Exception"));
        server.stop();
        assertTrue(server.server.printed.contains("[console] §e[FFA] §cDisable"));
    }

    @Test
    void createMakesTheArenaFile() {
        run("join p1 op", "join p2");
        assertTrue(run("p1: /ffa create a1").endsWith("[to p1] §aArena created"));
        YamlConfiguration arena = YamlConfiguration.loadConfiguration(file("Arenas/a1.yml"));
        // A new arena file holds the string Null for unset locations and a default kit of eight
        // items.
        assertEquals("Null", arena.getString("Locations.Spawn.World"));
        assertEquals(8, arena.getStringList("Inventory.UseCustomInventory.Items").size());
        // A duplicate name, a missing name and a non-op creator are all refused, and the refused
        // arena gets no file.
        assertTrue(run("p1: /ffa create a1").endsWith("[to p1] §cThat arena already exists"));
        assertTrue(run("p1: /ffa create").endsWith("[to p1] §cWrite the name of the arena"));
        assertTrue(run("p2: /ffa create a2").endsWith("[to p2] §cYou do not have permission to do that"));
        assertFalse(file("Arenas/a2.yml").exists());
    }

    @Test
    void setStoresTheSpawnAndLobby() {
        ready();
        YamlConfiguration arena = YamlConfiguration.loadConfiguration(file("Arenas/a1.yml"));
        assertEquals("world", arena.getString("Locations.Spawn.World"));
        assertEquals(20.0, arena.getDouble("Locations.Lobby.X"));
        // Without an arena name the usage line is shown; an unknown arena is refused.
        assertTrue(run("p1: /ffa set spawn").endsWith("[to p1] §cUse /ffa set <spawn|lobby> <arena>"));
        assertTrue(run("p1: /ffa set spawn a9").endsWith("[to p1] §cThat arena does not exist"));
        run("p2: /ffa join a1");
        assertEquals("world 3.0 64.0 3.0", player("p2").getLocation().toString());
    }

    @Test
    void joinGivesTheArenaKitAndSidebar() throws Exception {
        run("join p1 op", "join p2", "join p3", "p1: /ffa create a1");
        assertTrue(run("p2: /ffa join a9").endsWith("[to p2] §cThat arena does not exist"));
        // The new arena still has Null locations, so joining is refused until ready sets them.
        assertTrue(run("p2: /ffa join a1").endsWith("[to p2] §c§lA spawn and lobby point has not been placed for this arena"));
        ready();
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        player("p2").setHealth(5);
        // p3 joins first so that p2's join is announced to p3.
        run("p3: /ffa join a1");
        String out = run("p2: /ffa join a1");
        // The join message shows the stored kills and deaths, 0 each for a new player.
        assertTrue(out.contains("[to p2] §aYou joined §ea1 §7(kills: 0, deaths: 0)"));
        assertTrue(out.contains("[to p3] §ep2 §ajoined the arena"));
        assertEquals(20, player("p2").getHealth());
        assertEquals("world 3.0 64.0 3.0", player("p2").getLocation().toString());
        // The sword and boots come from the a1.yml kit with names, lore and enchantments,
        // replacing the stone, and health is back at 20.
        assertEquals("1 IRON_SWORD \"§aFFA\" lore [§cExample, §aText, §aFFA] enchants {DAMAGE_ALL=1}", player("p2").getInventory().getContents()[0].toString());
        assertEquals("1 IRON_BOOTS \"§eFFA\" lore [§eFFA Boots] enchants {DURABILITY=1}", player("p2").getInventory().getArmorContents()[0].toString());
        // Right after joining, the sidebar has the first title and no lines. Within 20 ticks the
        // task fills the lines and steps to the next title, and 20 ticks later the title steps
        // again.
        assertEquals("§e§lFFA []", sidebar("p2"));
        run("wait 20");
        assertEquals("§6§lFFA [§7Arena: §fa1, §7Players: §f2, §1, §7Kills: §a0, §7Deaths: §c0, §7Best streak: §e0, §7K/D: §f0, §2, §ewww.yourserver.net]", sidebar("p2"));
        run("wait 20");
        assertTrue(sidebar("p2").startsWith("§e§lFFA"));
        assertTrue(run("p2: /ffa join a1").endsWith("[to p2] §cYou are already in an arena"));

        // With ShowEnchants set to false in a1.yml and a reload, the kit sword carries
        // HIDE_ENCHANTS.
        edit("Arenas/a1.yml", "Inventory.UseCustomInventory.ShowEnchants", false);
        run("p1: /ffa reload", "p1: /ffa join a1");
        assertTrue(player("p1").getInventory().getContents()[0].toString().endsWith("flags [HIDE_ENCHANTS]"));
    }

    @Test
    void leaveGivesTheInventoryBackAndSavesTheStats() {
        ready();
        assertTrue(run("p2: /ffa leave").endsWith("[to p2] §cYou are not in an arena"));
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        // p3 kills p2 once, so p2 has one death to save on leave.
        run("p2: /ffa join a1", "p3: /ffa join a1", "hit p3 p2 30", "wait 1");
        player("p2").addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
        String out = run("p2: /ffa leave");
        // Leaving tells the others, restores the stone, clears effects, restores the main
        // scoreboard, moves p2 to the lobby at 20 64 20 and writes Deaths 1.
        assertTrue(out.contains("[to p3] §ep2 §cleft the arena") && out.endsWith("[to p2] §aYou left the arena"), out);
        assertEquals("[5 STONE]", Arrays.toString(player("p2").getInventory().getContents()).replace(", null", ""));
        assertTrue(player("p2").getActivePotionEffects().isEmpty());
        assertTrue(player("p2").getScoreboard() == Bukkit.getScoreboardManager().getMainScoreboard());
        assertEquals("world 20.0 64.0 20.0", player("p2").getLocation().toString());
        assertEquals(1, YamlConfiguration.loadConfiguration(file("data.yml")).getInt("Players." + player("p2").getUniqueId() + ".Deaths"));
    }

    @Test
    void removeSendsThePlayersToTheLobby() {
        ready();
        run("p2: /ffa join a1");
        // Removing an arena deletes its file and sends its players to its lobby.
        assertTrue(run("p1: /ffa remove a1").contains("[to p1] §aArena deleted"));
        assertFalse(file("Arenas/a1.yml").exists());
        assertEquals("world 20.0 64.0 20.0", player("p2").getLocation().toString());
        assertTrue(run("p1: /ffa remove a1").endsWith("[to p1] §cThat arena does not exist"));
    }

    @Test
    void reloadTakesTheEditedFiles() throws Exception {
        ready();
        // /ffa reload rereads all three files: breaking blocks becomes allowed, the arena-exists
        // message changes and the title list holds one entry.
        edit("config.yml", "Arena-Events.Break-Blocks", true);
        edit("messages.yml", "Arena-Commands.Arena-Exist", Arrays.asList("&cTaken"));
        edit("scoreboard.yml", "Scoreboard.Titles", Arrays.asList("&9New"));
        run("p1: /ffa reload", "p2: /ffa join a1", "wait 20");
        assertTrue(run("p1: /ffa create a1").endsWith("[to p1] §cTaken"));
        assertTrue(run("break p2 1 1 1").endsWith("is now AIR"));
        assertTrue(sidebar("p2").startsWith("§9New ["));
    }

    @Test
    void listedCommandsAreBlockedInAnArena() {
        ready();
        run("p1: /ffa join a1", "p2: /ffa join a1");
        // /spawn with an argument is refused and cancelled for p2, while /me passes. p1, an op in
        // the arena, and p3, in no arena, both get /spawn through.
        String out = run("p2: /spawn now");
        assertTrue(out.startsWith("[to p2] §cYou cannot use that command in an arena") && out.endsWith("[cancelled] p2: /spawn now"), out);
        assertTrue(run("p2: /me").endsWith("[to p2] Unknown command"));
        assertTrue(run("p1: /spawn").endsWith("[to p1] Unknown command"));
        assertTrue(run("p3: /spawn").endsWith("[to p3] Unknown command"));
    }

    @Test
    void theYamlStoreKeepsTheStatsAcrossARestart() throws Exception {
        ready();
        run("p2: /ffa join a1", "p3: /ffa join a1");
        String row = "Players." + player("p2").getUniqueId();
        // The nick is written to data.yml on join.
        assertEquals("p2", YamlConfiguration.loadConfiguration(file("data.yml")).getString(row + ".Nick"));
        run("hit p2 p3 30", "hit p2 p3 30", "p2: /ffa leave");
        // Two kills give Kills 2 and KillStreak 2, written by the time p2 leaves.
        assertEquals(2, YamlConfiguration.loadConfiguration(file("data.yml")).getInt(row + ".Kills"));
        assertEquals(2, YamlConfiguration.loadConfiguration(file("data.yml")).getInt(row + ".KillStreak"));
        restart();
        // After a restart, the stored kills are read back into the join message.
        assertTrue(run("join p2", "p2: /ffa join a1").contains("[to p2] §aYou joined §ea1 §7(kills: 2, deaths: 0)"));
    }
}
