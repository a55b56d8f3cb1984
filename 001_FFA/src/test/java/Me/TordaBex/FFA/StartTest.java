/*
 * Starts a server with the plugin from target/classes and checks three things: enabling writes its
 * four YAML files into plugins/FFA, /ffa from an op shows the help, and no printed line contains
 * an exception.
 */
package Me.TordaBex.FFA;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class StartTest {
    @TempDir
    File dir;

    @Test
    void enablesWithItsFilesAndAnswersFfa() throws Exception {
        Console server = new Console(dir, new File("target/classes"), null);
        for (String file : new String[] {"config.yml", "locations.yml", "inventory.yml", "stats.yml"})
            assertTrue(new File(dir, "plugins/FFA/" + file).exists(), file);
        assertTrue(server.run("join p1 op", "p1: /ffa").contains("[to p1] §f- §6/FFA Join §f-> §9Join to game"));
        assertFalse(String.join("\n", server.server.printed).contains("Exception"));
    }
}
