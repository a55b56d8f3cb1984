/*
 * Checks the first plugin's handling of in-game events: kill and death messages, stats and
 * golden-head rewards, the kill-streak action bar, respawning at the spawn with a fresh kit, and
 * leaving the game by quitting or changing world. It also covers rules that bind only players in
 * the game, the golden head's effects, arrow hits, BungeeCord auto-join and the soul shown after a
 * kill. Each test starts a fresh server; most call ready, join players with /ffa join, then script
 * hits, damage, waits and block actions through run. Two tests reach plugin classes by reflection
 * through the plugin's own class loader.
 */
package Me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

class EventsTest extends ServerTest {

    /**
     * Counts the non-empty slots in a player's main inventory.
     */
    private long items(String player) {
        return Arrays.stream(player(player).getInventory().getContents()).filter(i -> i != null).count();
    }

    @Test
    void killSendsTheMessagesCountsAndGivesAGoldenHead() {
        ready();
        run("p1: /ffa join", "p2: /ffa join", "p3: /ffa join");
        // 25 damage kills a player at 20 health, so p3 dies to p2. p1, also in the game, gets the
        // broadcast, and nothing drops and no server-wide message is sent.
        String out = run("hit p2 p3 25");
        assertTrue(out.contains("[to p2] " + PREFIX + "§c§lyou killed to p3"));
        assertTrue(out.contains("[to p3] " + PREFIX + "§c§lp2 has killed you"));
        assertTrue(out.contains("[to p1] " + PREFIX + "§C§lp2 killed p3"));
        assertFalse(out.contains("[world] dropped") || out.contains("[broadcast]"), out);
        assertEquals(1, stat("p2", "Kills"));
        assertEquals(1, stat("p2", "Kill-Streak"));
        assertEquals(1, stat("p3", "Deaths"));
        // The reward head lands in slot 11, after the kit.
        assertEquals("1 GOLDEN_APPLE \"§6§lFFA §b§k;;§aGoldenHead§b§k;;\"", player("p2").getInventory().getContents()[11].toString());
        // Lava damage has no killer, so the plain died messages are used; Deaths still rises to 2.
        out = run("damage p3 LAVA 25");
        assertTrue(out.contains("[to p3] " + PREFIX + "§c§lyou died") && out.contains("[to p2] " + PREFIX + "§c§lp3 died"), out);
        assertEquals(2, stat("p3", "Deaths"));
    }

    @Test
    void theKillStreakBarCountsTheStreakNotTheKills() {
        ready();
        run("p1: /ffa join", "p2: /ffa join", "p3: /ffa join");
        // p2 reaches three kills, then p3 kills p2, which resets p2's streak.
        run("hit p2 p3 25", "hit p2 p3 25", "hit p2 p3 25", "hit p3 p2 25");
        // These two kills are p2's fourth and fifth in all but only streak 1 and 2, so no bar
        // appears.
        assertFalse(run("hit p2 p3 25", "hit p2 p3 25").contains("[action bar"));
        run("hit p2 p3 25", "hit p2 p3 25");
        // This is the fifth kill since the reset and the eighth overall; the bar shows streak 5 to
        // the killer and to the other player in the game.
        String out = run("hit p2 p3 25");
        assertTrue(out.contains("[action bar to p2] " + PREFIX + "§9§lYou have kill streak of 5"), out);
        assertTrue(out.contains("[action bar to p1] " + PREFIX + "§9§lp2 have kill streak of 5"), out);
    }

    @Test
    void respawnInGameIsAtTheSpawnWithTheKit() {
        ready();
        run("p2: /ffa join", "p3: /ffa join");
        player("p3").addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
        run("hit p2 p3 25");
        // The respawn point keeps yaw 90 and pitch 0 from ready; z prints as a float, so -5.3
        // becomes -5.300000190734863.
        assertEquals("world_ffa 10.5 70.0 -5.300000190734863 90.0 0.0", player("p3").getLocation().toString());
        // Respawning gives back the full eleven-stack kit and clears effects.
        assertEquals(11, items("p3"));
        assertTrue(player("p3").getActivePotionEffects().isEmpty());
    }

    @Test
    void quitAndWorldChangeTakeThePlayerOutOfTheGame() {
        ready();
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        // p3 kills p2 and then quits, so p2's sidebar drops to one player, p3's inventory is
        // cleared and the kill folds into Total-Kills.
        run("p2: /ffa join", "p3: /ffa join", "hit p3 p2 25", "quit p3");
        assertTrue(sidebar("p2").contains("§aPlayers: §f1"));
        assertEquals(0, items("p3"));
        assertEquals(1, stat("p3", "Total-Kills"));
        // Leaving world_ffa takes p2 out of the game just as leave does: the stone returns, the
        // death folds into Total-Deaths and /spawn is no longer blocked.
        run("tp p2 world 0 64 0");
        assertEquals("[5 STONE]", Arrays.toString(player("p2").getInventory().getContents()).replace(", null", ""));
        assertEquals(1, stat("p2", "Total-Deaths"));
        assertTrue(run("p2: /spawn").endsWith("[to p2] Unknown command"));
    }

    @Test
    void rulesHoldForPlayersInGameOnly() {
        ready();
        // p3 stands in world_ffa without joining, next to farmland at 3 64 3, so each rule is
        // checked for a player in the game (p2) and one outside it (p3).
        run("tp p3 world_ffa 0 64 0", "place p3 SOIL 3 64 3", "p2: /ffa join");
        player("p3").getInventory().addItem(new ItemStack(Material.STONE, 5));
        assertTrue(run("craft p2").endsWith("[craft] p2 gets nothing"));
        assertTrue(run("craft p3").endsWith("[craft] p3 gets 1 WORKBENCH"));
        // A block placed by a player in the game lasts 200 ticks: it is still there after 199 and
        // becomes air on the next tick.
        assertTrue(run("place p2 STONE 11 70 -5").endsWith("[world] block at 11 70 -5 is now STONE"));
        assertFalse(run("wait 199").contains("11 70 -5"));
        assertTrue(run("wait 1").endsWith("[world] block at 11 70 -5 is now AIR"));
        assertTrue(run("break p2 3 64 3").startsWith("[cancelled]"));
        assertTrue(run("trample p2 3 64 3").startsWith("[cancelled]"));
        assertTrue(run("trample p3 3 64 3").endsWith("is now DIRT"));
        assertTrue(run("drop p2 0").startsWith("[cancelled]"));
        assertTrue(run("drop p3 0").startsWith("[world] dropped 5 STONE"));
        // Fall damage is cancelled for p2, while p3 takes 5 and drops from 20 to 15.
        assertTrue(run("damage p2 FALL 5").startsWith("[cancelled]"));
        assertTrue(run("damage p3 FALL 5").endsWith("health 15.0"));
        // It does not rain in world_ffa, the world holding the spawn, but rain in world goes
        // ahead.
        assertTrue(run("rain world_ffa").endsWith("rain in world_ffa: no"));
        assertTrue(run("rain world").endsWith("rain in world: yes"));
    }

    @Test
    void eatingTheGoldenHeadGivesItsEffects() throws Exception {
        // Makes SPEED the first golden-head effect, then restarts the server so the plugin starts
        // with the edited file.
        YamlConfiguration config = file("config.yml");
        config.set("GoldeHead-Potion-Effect.1.Name", "SPEED");
        config.save(new File(dir, "plugins/FFA/config.yml"));
        server.stop();
        start();
        ready();
        // Eating slot 5 gives no effect.
        run("p2: /ffa join", "eat p2 5");
        assertTrue(player("p2").getActivePotionEffects().isEmpty());
        ItemStack plain = new ItemStack(Material.GOLDEN_APPLE);
        ItemMeta meta = plain.getItemMeta();
        meta.setLore(Arrays.asList("no name"));
        plain.setItemMeta(meta);
        player("p2").getInventory().addItem(plain);
        // A golden apple with lore but no display name must not make the handler throw.
        assertFalse(run("eat p2 11").contains("Could not pass event"));
        run("eat p2 6");
        // Eating the golden head in slot 6 gives each listed effect at amplifier 1 for 300 ticks,
        // with SPEED now first.
        assertEquals("[SPEED 1 for 300 ticks, REGENERATION 1 for 300 ticks, HEALTH_BOOST 1 for 300 ticks]", player("p2").getActivePotionEffects().toString());
    }

    @Test
    void anArrowHitTellsTheHealthLeft() {
        ready();
        run("p2: /ffa join", "p3: /ffa join");
        // The shooter is told how much health p3 has left; shooting yourself is cancelled.
        assertTrue(run("shoot p2 p3 5.5").contains("[to p2] " + PREFIX + "§c§lYou shoot to §e§lp3 §c§land now have §6§l7.5 §c§lof life"));
        assertTrue(run("shoot p2 p2 5").startsWith("[cancelled]"));
    }

    @Test
    void joiningTheServerGivesTheSavedInventoryBack() {
        ready();
        player("p2").getInventory().addItem(new ItemStack(Material.STONE, 5));
        run("p2: /ffa join", "quit p2", "join p2");
        // A player who quits while in the game gets the pre-game inventory back on the next join.
        assertEquals("5 STONE", player("p2").getInventory().getContents()[0].toString());
    }

    @Test
    void bungeeCordModeJoinsTheGameOrTurnsItselfOff() throws Exception {
        run("join p1 op");
        configure("BungeeCord-Mode", true);
        // Without a spawn and lobby, BungeeCord-Mode broadcasts a warning and sets itself to false
        // in config.yml. Once ready sets both, a newly joining p4 is put straight into the game.
        assertTrue(run("join p2").contains("[broadcast] " + PREFIX + "§c§lYou have not placed the lobby or the spawn"));
        assertFalse(file("config.yml").getBoolean("BungeeCord-Mode"));
        ready();
        configure("BungeeCord-Mode", true);
        assertTrue(run("join p4").contains("[to p4] " + PREFIX + "§aYou join to FFA"));
    }

    @Test
    void aKillRaisesASoulThatBurstsOnce() throws Exception {
        ready();
        run("p2: /ffa join", "p3: /ffa join");
        // A kill spawns an armor stand named after the victim's soul; within 90 ticks exactly one
        // firework bursts and the stand is removed.
        assertTrue(run("hit p2 p3 25").endsWith("[world] spawned ARMOR_STAND \"§c§l§np3 Soul\""));
        String out = run("wait 90");
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of bursts.
        assertEquals(1, out.split("firework bursts", -1).length - 1, out);
        assertTrue(out.endsWith("[world] removed ARMOR_STAND \"§c§l§np3 Soul\""));
        // p1 is not in the game, so killing p1 raises no soul.
        assertFalse(run("hit p3 p1 25").contains("Soul"));

        Plugin main = server.server.plugin;
        Class<?> type = main.getClass().getClassLoader().loadClass("Me.TordaBex.FFA.SuperDeaths.SuperDeaths");
        // Calls calamarFly with a null event and with p2 and p3; one tick later a squid named
        // after p3's soul is spawned.
        type.getMethod("calamarFly", Event.class, Entity.class, Entity.class).invoke(type.getConstructor(main.getClass()).newInstance(main), null, player("p2"), player("p3"));
        assertTrue(run("wait 1").contains("[world] spawned SQUID \"§c§l§np3 Soul\""));
    }

    @Test
    void subScoreBoardShowsTheStatsBelowTheName() throws Exception {
        ready();
        run("p2: /ffa join", "p3: /ffa join", "hit p2 p3 25");
        Plugin main = server.server.plugin;
        // update is static and takes the plugin and a player; after p2's one kill, the below-name
        // title shows 1 kill, 0 deaths and streak 1.
        main.getClass().getClassLoader().loadClass("Me.TordaBex.FFA.API.ScoreBoard.SubScoreBoard")
                .getMethod("update", Plugin.class, org.bukkit.entity.Player.class).invoke(null, main, player("p2"));
        assertEquals("§aKills: §f1 §aDeaths: §f0 §aKill Streak: §f1", player("p2").getScoreboard().getObjective(DisplaySlot.BELOW_NAME).getDisplayName());
    }
}
