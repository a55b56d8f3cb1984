package Me.TordaBex.FFA;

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
    static final String PREFIX = "§c[§6§lFFA§c] ";

    @TempDir
    File dir;
    Console server;

    @BeforeEach
    void start() throws Exception {
        server = new Console(dir, new File("target/classes"), null);
    }

    String run(String... lines) {
        return server.run(lines);
    }

    Player player(String name) {
        return server.server.players.get(name);
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/FFA/" + name));
    }

    int stat(String player, String name) {
        return file("stats.yml").getInt(player(player).getUniqueId() + "-Stats." + name);
    }

    String sidebar(String player) {
        Objective o = player(player).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        return o == null ? null : o.getDisplayName() + " " + o.lines();
    }

    /** p1 (op), p2 and p3 online; the spawn set in world_ffa, the lobby in world. */
    void ready() {
        run("world world_ffa", "join p1 op", "join p2", "join p3",
                "tp p1 world_ffa 10.5 70 -5.3 90 0", "p1: /ffa set spawn", "tp p1 world 1 65 1", "p1: /ffa set lobby");
    }

    /** Changes one key of config.yml and reloads the plug-in. */
    void configure(String key, Object value) throws Exception {
        YamlConfiguration config = file("config.yml");
        config.set(key, value);
        config.save(new File(dir, "plugins/FFA/config.yml"));
        run("p1: /ffa reload");
    }
}
