/*
 * Runs the plug-in with its MySQL store switched on and checks the rows it writes to a local
 * database, the data.yml kept alongside, stats read back after a restart, the connection closed
 * after a stop, and that a refused connection leaves the plug-in working. The helper queries open
 * their own connections to the same test database, so they see the table from outside the plug-in.
 */
package me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The MySQL store, beside the YAML one, against this machine's MariaDB, as config.yml ships it (localhost:3306, root, test). */
class MySqlTest extends ServerTest {

    /**
     * Turns the store on for the given port and restarts, so the plug-in starts with these
     * settings.
     */
    private void useMySql(int port) throws Exception {
        edit("config.yml", "DataBase.MySQL.Enable", true);
        edit("config.yml", "DataBase.MySQL.Port", port);
        restart();
    }

    /**
     * Gives one "kills deaths streak;" group per row with this UUID, so an empty string means no
     * row and a duplicate row shows twice.
     */
    private String row(String player) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/test?useSSL=false", "root", "");
                PreparedStatement s = c.prepareStatement("SELECT Kills, Deaths, KillStreak FROM FFA_Stats WHERE UUID = ?")) {
            s.setString(1, player(player).getUniqueId().toString());
            ResultSet r = s.executeQuery();
            String rows = "";
            while (r.next()) rows += r.getInt(1) + " " + r.getInt(2) + " " + r.getInt(3) + ";";
            return rows;
        }
    }

    /**
     * Rows are removed by name, so a run starts with no rows for these players whatever earlier
     * runs left.
     */
    private void forget(String... players) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/test?useSSL=false", "root", "");
                PreparedStatement s = c.prepareStatement("DELETE FROM FFA_Stats WHERE Nick = ?")) {
            for (String p : players) {
                s.setString(1, p);
                s.executeUpdate();
            }
        }
    }

    @Test
    void statsAreKeptInMariaDb() throws Exception {
        ready();
        useMySql(3306);
        forget("sqlkiller", "sqlvictim");
        run("join sqlkiller", "join sqlvictim", "sqlkiller: /ffa join a1", "sqlvictim: /ffa join a1");
        // Joining alone has written exactly one zeroed row for the killer.
        assertEquals("0 0 0;", row("sqlkiller"));
        assertFalse(run("hit sqlkiller sqlvictim 30", "sqlkiller: /ffa leave", "sqlvictim: /ffa leave").contains("Exception"));
        // After one kill the killer reads 1 0 1 and the victim 0 1 0, while data.yml is still
        // written beside the database.
        assertEquals("1 0 1;", row("sqlkiller"));
        assertEquals(1, YamlConfiguration.loadConfiguration(file("data.yml")).getInt("Players." + player("sqlkiller").getUniqueId() + ".Kills"));
        assertEquals("0 1 0;", row("sqlvictim"));
        restart();
        // After the restart the join message reads the kill back from the store.
        assertTrue(run("join sqlkiller", "sqlkiller: /ffa join a1").contains("[to sqlkiller] §aYou joined §ea1 §7(kills: 1, deaths: 0)"));
        server.stop();
        // The static connection field is reached through the plug-in's class loader by reflection.
        Object connection = server.server.plugin.getClass().getClassLoader().loadClass("me.TordaBex.FFA.DataBase.DBMySQL.DBMySQL").getField("connection").get(null);
        assertTrue(((Connection) connection).isClosed());
    }

    @Test
    void aFailedConnectionIsReportedAndThePluginGoesOn() throws Exception {
        // With port 1 the connection fails at start, yet the plug-in still answers /ffa with its
        // help.
        useMySql(1);
        assertTrue(server.server.printed.contains("[console] §e[FFA] §cError with connection"));
        assertTrue(run("join p1", "p1: /ffa").contains("[to p1] §6/ffa join <arena> §7- Join an arena"));
    }
}
