/*
 * Drives the plug-in through scripted server actions and checks what players are told, what the
 * world prints, what data.yml and placeholders hold, and each player's health, place, effects and
 * inventory afterwards. A fresh server starts before each test, so no state carries over between
 * tests. Most tests call ready() first and play in arena a1. In script lines the acting player
 * comes before the target, so "hit p2 p3 30" is p2 striking p3 for 30, as the kill message checked
 * below shows.
 */
package me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EventsTest extends ServerTest {

    @Test
    void quitInAnArenaRunsTheLeave() {
        ready();
        // p3's 30-point hit is more than the 20 health a player starts with, so p2 is killed
        // before quitting.
        run("p2: /ffa join a1", "p3: /ffa join a1", "hit p3 p2 30");
        assertTrue(run("quit p2").contains("[to p3] §ep2 §cleft the arena"));
        assertEquals(1, YamlConfiguration.loadConfiguration(file("data.yml")).getInt("Players." + player("p2").getUniqueId() + ".Deaths"));
        // The quit also puts p2 at a1's lobby point, 20 64 20.
        assertEquals("world 20.0 64.0 20.0", player("p2").getLocation().toString());
    }

    @Test
    void aLethalHitRestoresTheVictimAtTheSpawn() {
        ready();
        run("p1: /ffa join a1", "p2: /ffa join a1", "p3: /ffa join a1", "tp p3 world 9 64 9");
        // p2 fights at half health, so the victim's message shows 10.00 left and the killer's gain
        // is visible: 10 becomes 16.
        player("p2").setHealth(10);
        String out = run("hit p2 p3 30");
        assertTrue(out.contains("[to p1] §ep2 §7killed §ep3") && out.contains("[to p3] §cp2 §7killed you with §c10.00 §7health left")
                && out.contains("[to p2] §aYou killed §ep3"), out);
        assertFalse(out.contains("respawns"));
        assertEquals(20, player("p3").getHealth());
        assertEquals(16, player("p2").getHealth());
        assertEquals("[SPEED 1 for 200 ticks, REGENERATION 1 for 100 ticks]", player("p2").getActivePotionEffects().toString());
        run("wait 1");
        // p3 died at 9 64 9, so standing at 3 64 3 after the one-tick wait shows the move to a1's
        // spawn.
        assertEquals("world 3.0 64.0 3.0", player("p3").getLocation().toString());
        assertEquals("[papi] 1", run("papi p3 %ffa_deaths%"));
        // The first 12 characters of the first slot's text are the kit's single iron sword.
        assertEquals("1 IRON_SWORD", player("p3").getInventory().getContents()[0].toString().substring(0, 12));
        // These are kills two and three; only the third brings the kill streak line to p1.
        assertFalse(run("hit p2 p3 30").contains("kill streak"));
        assertTrue(run("hit p2 p3 30").contains("[to p1] §6p2 §eis on a kill streak of §63"));
        // %ffa_kills% appears twice, and each copy is filled; kills, streak and total kills all
        // read 3.
        assertEquals("[papi] 3 3 3 3", run("papi p2 %ffa_kills% %ffa_ks% %ffa_tkills% %ffa_kills%"));
        // After three deaths p3's streak reads 0, and a name the expansion does not know stays as
        // typed.
        assertEquals("[papi] 3 0 %ffa_other%", run("papi p3 %ffa_deaths% %ffa_ks% %ffa_other%"));
    }

    @Test
    void anotherDeathBringsTheVictimBackWithTheKit() {
        ready();
        run("p2: /ffa join a1", "p3: /ffa join a1");
        // Lava damage of 30 kills p3 with no killer, so plain death lines go to the arena players
        // and nothing is broadcast.
        String out = run("damage p3 LAVA 30");
        assertTrue(out.contains("[to p3] §cYou died") && out.contains("[to p2] §ep3 §7died") && !out.contains("[broadcast]"), out);
        run("wait 2");
        assertEquals("world 3.0 64.0 3.0", player("p3").getLocation().toString());
        assertEquals("1 IRON_SWORD", player("p3").getInventory().getContents()[0].toString().substring(0, 12));
        assertEquals("[papi] 1", run("papi p3 %ffa_deaths%"));
    }

    @Test
    void deathDropsFallAtOnePlaceWithoutEmptySlots() throws Exception {
        ready();
        // The edited files take effect through /ffa reload, which runs before p2 and p3 join.
        edit("config.yml", "On-Death.DropItems", true);
        edit("Arenas/a1.yml", "Inventory.UseCustomInventory.Enable", false);
        run("p1: /ffa reload", "p2: /ffa join a1", "p3: /ffa join a1");
        player("p3").getInventory().addItem(new ItemStack(Material.STONE, 5), new ItemStack(Material.ARROW, 2));
        player("p3").getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        // Every stack, the helmet included, falls at the same point, and the output must begin
        // with exactly these three drops, so no empty slot is dropped.
        assertTrue(run("hit p2 p3 30").startsWith("[world] dropped 5 STONE at 3.0 67.0 3.0\n[world] dropped 2 ARROW at 3.0 67.0 3.0\n"
                + "[world] dropped 1 IRON_HELMET at 3.0 67.0 3.0\n[to p3]"));
        assertFalse(run("hit p2 p3 30").contains("dropped"));
    }

    @Test
    void anArrowHitTellsTheShooter() {
        ready();
        run("p2: /ffa join a1", "p3: /ffa join a1");
        // An arrow of 4 takes p3 from 20 to 16, the figure sent to the shooter.
        assertTrue(run("shoot p2 p3 4").startsWith("[to p2] §ep3 §7has §c16.00 §7health"));
        assertTrue(run("shoot p2 p2 4").startsWith("[cancelled]"));
    }

    @Test
    void arenaRulesHoldForPlayersInAnArenaOnly() {
        ready();
        // p2 is moved far from the arena but stays in it, while p3 never joins, so each rule below
        // is tried on both kinds of player.
        run("p2: /ffa join a1", "tp p2 world 50 64 50");
        player("p3").getInventory().addItem(new ItemStack(Material.STONE, 5));
        assertTrue(run("place p2 STONE 1 64 1").endsWith("is now STONE"));
        // A block placed by an arena player turns back to air after exactly 100 ticks: not at tick
        // 99, but at the next one.
        assertFalse(run("wait 99").contains("1 64 1"));
        assertTrue(run("wait 1").endsWith("[world] block at 1 64 1 is now AIR"));
        assertTrue(run("break p2 1 64 1").startsWith("[cancelled]"));
        // Fall, suffocation and void damage are cancelled for arena players, fire damage is not:
        // 20 less 3 leaves 17.
        assertTrue(run("damage p2 FALL 3").startsWith("[cancelled]"));
        assertTrue(run("damage p2 FIRE 3").endsWith("health 17.0"));
        assertTrue(run("damage p2 SUFFOCATION 3").startsWith("[cancelled]"));
        assertTrue(run("damage p2 VOID 3").startsWith("[cancelled]"));
        // The cancelled void hit has sent p2 back to a1's spawn.
        assertEquals("world 3.0 64.0 3.0", player("p2").getLocation().toString());
        // Hunger changes only the player outside the arena.
        run("hunger p2 5", "hunger p3 5");
        assertEquals(20, player("p2").getFoodLevel());
        assertEquals(5, player("p3").getFoodLevel());
        assertTrue(run("drop p2 0").startsWith("[cancelled]"));
        assertTrue(run("drop p3 0").startsWith("[world] dropped 5 STONE"));
        // Outside the arena p3's block stays even after 200 ticks, can be broken, and fall damage
        // counts.
        assertFalse(run("place p3 STONE 2 64 2", "wait 200").contains("is now AIR"));
        assertTrue(run("break p3 2 64 2").endsWith("[world] block at 2 64 2 is now AIR"));
        assertTrue(run("damage p3 FALL 3").endsWith("health 17.0"));
    }

    @Test
    void aKillsSignGetsItsColouredTitle() {
        run("join p1");
        // Only the second line is replaced, by the coloured title, and the last two come out
        // empty; no arena is needed.
        assertTrue(run("sign p1 [FFA]|kills").endsWith("[sign] [FFA]|§c§lFFA KILLS||"));
    }

    @Test
    void aWorldLoadingReloadsTheArenas() throws Exception {
        ready();
        // a1's spawn now names world w2, which is not loaded after the restart, so joining fails
        // until w2 is loaded.
        edit("Arenas/a1.yml", "Locations.Spawn.World", "w2");
        restart();
        assertTrue(run("join p2", "p2: /ffa join a1").endsWith("A spawn and lobby point has not been placed for this arena"));
        run("world w2");
        assertTrue(run("p2: /ffa join a1").contains("[to p2] §aYou joined §ea1"));
        assertEquals("w2", player("p2").getWorld().getName());
    }

    /**
     * Records every FFAPlayer event it is handed as its class name, player name, arena and
     * custom-inventory flag, all read by reflection.
     */
    public static class Other implements Listener {
        final List<String> seen = new ArrayList<>();

        @EventHandler
        public void on(Event e) throws Exception {
            if (e.getClass().getSimpleName().startsWith("FFAPlayer")) {
                // Join events give their arena through getArenaThatJoin, every other FFAPlayer
                // event through getArenaThatLeave.
                String arena = e.getClass().getSimpleName().contains("Join") ? "getArenaThatJoin" : "getArenaThatLeave";
                seen.add(e.getClass().getSimpleName() + " " + ((org.bukkit.entity.Player) e.getClass().getMethod("getPlayer").invoke(e)).getName() + " "
                        + e.getClass().getMethod(arena).invoke(e) + " " + e.getClass().getMethod("useCustomInventory").invoke(e));
            }
        }
    }

    @Test
    void theJoinAndLeaveEventsReachOtherPlugins() {
        ready();
        Other other = new Other();
        Bukkit.getPluginManager().registerEvents(other, server.server.plugin);
        run("p2: /ffa join a1", "p2: /ffa leave");
        // Both events arrive in order, each naming p2, a1 and true for the custom inventory.
        assertEquals("[FFAPlayerJoinEvent p2 a1 true, FFAPlayerLeaveEvent p2 a1 true]", other.seen.toString());
    }
}
