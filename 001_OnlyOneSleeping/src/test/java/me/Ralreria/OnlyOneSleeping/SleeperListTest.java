/*
 * Checks that a skipped night rests each sleeper by zeroing TIME_SINCE_REST, that sleeping again
 * still skips the next night, and that a second bed entry during a running countdown starts no
 * second countdown.
 */
package me.Ralreria.OnlyOneSleeping;

import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.OK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * What 001 adds to what OnlyOneSleepingTest covers: the sleeper list and the one-countdown guard.
 */
class SleeperListTest {

    @Test
    void sleepersAreRestedAndTheNextNightIsSkippedToo() throws Exception {
        TestServer server = new TestServer();
        Player a = server.join("a", "world");
        a.setStatistic(Statistic.TIME_SINCE_REST, 5000);
        server.bed(a, OK);
        assertTrue(server.skipsNight("world"));
        assertEquals(0, a.getStatistic(Statistic.TIME_SINCE_REST));
        server.leave(a);
        server.bed(a, OK);
        assertTrue(server.skipsNight("world"));
    }

    @Test
    void oneCountdownRunsWhileTheThresholdHolds() throws Exception {
        TestServer server = new TestServer();
        Player a = server.join("a", "world");
        Player b = server.join("b", "world");
        World world = server.getWorld("world");
        world.setTime(18000);
        server.bed(a, OK);
        server.tick(30);
        server.bed(b, OK);
        server.leave(b);
        // 30 + 31 = 61 ticks after a's entry is one full countdown, so the clock resets even
        // though b came and went in between.
        server.tick(31);
        assertEquals(0, world.getTime());
        world.setTime(18000);
        // A countdown from b's entry would have ended by tick 30 + 61 = 91, within these 101
        // ticks, so the unchanged clock shows that none ran.
        server.tick(40);
        assertEquals(18000, world.getTime());
    }
}
