package me.TordaBex.FFA;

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
        for (String file : new String[] {"Arenas", "config.yml", "messages.yml", "scoreboard.yml", "data.yml"})
            assertTrue(new File(dir, "plugins/FFA/" + file).exists(), file);
        assertTrue(server.run("join p1", "p1: /ffa").contains("[to p1] §6/ffa join <arena> §7- Join an arena"));
        assertFalse(String.join("\n", server.server.printed).contains("Exception"));
    }
}
