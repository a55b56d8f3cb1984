package me.TordaBex.FFA;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Starts the stand-in server with this plug-in from its class folder before each test. */
abstract class ServerTest {
    @TempDir
    File dir;
    Console server;

    @BeforeEach
    void start() throws Exception {
        server = new Console(dir, new File("target/classes"), null);
    }

    /** Stops the server and starts it again on the same folder. */
    void restart() throws Exception {
        server.stop();
        start();
    }

    String run(String... lines) {
        return server.run(lines);
    }

    Player player(String name) {
        return server.server.players.get(name);
    }

    File file(String name) {
        return new File(dir, "plugins/FFA/" + name);
    }

    /** Changes one key of a file of the data folder. */
    void edit(String name, String key, Object value) throws Exception {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file(name));
        yaml.set(key, value);
        yaml.save(file(name));
    }

    String sidebar(String player) {
        Objective o = player(player).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        return o == null ? null : o.getDisplayName() + " " + o.lines();
    }

    /** p1 (op), p2 and p3 online; arena a1 with its spawn at 3 64 3 and its lobby at 20 64 20. */
    void ready() {
        run("join p1 op", "join p2", "join p3", "p1: /ffa create a1",
                "tp p1 world 3 64 3", "p1: /ffa set spawn a1", "tp p1 world 20 64 20", "p1: /ffa set lobby a1");
    }
}
