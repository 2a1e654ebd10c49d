/*
 * Drives the plug-in end to end through TestServer. Each test starts a fresh load, some with
 * config lines replaced, then delivers bed entries and leaves and runs ticks. It checks the
 * messages each player got, whether an entry was cancelled, the plug-in's sleeper count and
 * whether the world clock went back to 0. A fresh load per test keeps the plug-in's static count
 * from carrying over, because its class loader loads the plug-in's own classes itself.
 */
package me.Ralreria.OnlyOneSleeping;

import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.NOT_POSSIBLE_HERE;
import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.NOT_POSSIBLE_NOW;
import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.NOT_SAFE;
import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.OK;
import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.TOO_FAR_AWAY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * What both parts do; 001's build runs these too.
 */
class OnlyOneSleepingTest {

    @Test
    void enableWritesTheDefaultConfigAndHandlesBeds() throws Exception {
        TestServer server = new TestServer();
        // No settings are given, so TestServer writes no config.yml and the file compared here
        // must have been copied from the built resources by the plug-in on enable.
        assertEquals(Files.readString(Path.of("target/classes/config.yml")),
                Files.readString(server.plugins.toPath().resolve("OnlyOneSleeping/config.yml")));
        server.bed(server.join("a", "world"), OK);
        // sleeping() reads the plug-in's public static playersSleeping field by reflection.
        assertEquals(1, server.sleeping());
    }

    @Test
    void aCountedSleeperIsAnnouncedInTheWorld() throws Exception {
        // The toPlayer line turns &a into a colour code and fills in the name, the sleeper count
        // and the number needed.
        TestServer server = new TestServer("toPlayer: '&a%player% %totalPlayers%/%neededPlayers%'", "playersNeeded: 50");
        Player a = server.join("a", "world");
        Player b = server.join("b", "world");
        Player c = server.join("c", "other");
        assertFalse(server.bed(a, OK));
        // The announcement reaches everyone in a's world, a included, and is followed by a's own
        // message; with two players in the world, 50 percent needs 1.
        assertEquals(List.of("\u00A7ea \u00A77is sleeping (\u00A7e1\u00A77 in bed).", "\u00A7aa 1/1"), a.getMessages());
        assertEquals(List.of("\u00A7ea \u00A77is sleeping (\u00A7e1\u00A77 in bed)."), b.getMessages());
        assertEquals(List.of(), c.getMessages());
    }

    @Test
    void theNightIsSkippedAfterTheCountdown() throws Exception {
        TestServer server = new TestServer();
        World world = server.getWorld("world");
        world.setTime(18000);
        world.setStorm(true);
        world.setThundering(true);
        server.bed(server.join("a", "world"), OK);
        // 60 ticks are one short of the countdown, so the clock is untouched.
        server.tick(60);
        assertEquals(18000, world.getTime());
        // On the 61st tick the skip sets time 0, clears storm and thunder, and resets the count.
        server.tick(1);
        assertEquals(0, world.getTime());
        assertFalse(world.hasStorm());
        assertFalse(world.isThundering());
        assertEquals(0, server.sleeping());
    }

    @Test
    void leavingABedStopsTheCountdown() throws Exception {
        TestServer server = new TestServer();
        Player a = server.join("a", "world");
        Player b = server.join("b", "world");
        server.bed(a, OK);
        server.leave(a);
        // A second leave from a player no longer in bed must neither push the count below 0 nor
        // send another message, so b holds exactly the sleeping and the got-out lines.
        server.leave(a);
        assertEquals(0, server.sleeping());
        assertEquals("\u00A7ea \u00A77got out of bed (\u00A7e0\u00A77 in bed).", b.getMessages().get(1));
        assertEquals(2, b.getMessages().size());
        assertFalse(server.skipsNight("world"));
        server.bed(a, OK);
        server.bed(b, OK);
        // Once both have left, no sleeper is left, so the countdown must stop.
        server.leave(a);
        server.leave(b);
        assertFalse(server.skipsNight("world"));
        server.bed(a, OK);
        server.bed(b, OK);
        // a is still in bed and one sleeper meets the default threshold, so the countdown goes on.
        server.leave(b);
        assertTrue(server.skipsNight("world"));
    }

    @Test
    void refusedBedsGetTheirMessages() throws Exception {
        TestServer server = new TestServer();
        Player a = server.join("a", "world");
        // Only NOT_POSSIBLE_HERE is cancelled. Each refused result still sends its own message in
        // call order, and none is counted.
        assertTrue(server.bed(a, NOT_POSSIBLE_HERE));
        assertFalse(server.bed(a, NOT_POSSIBLE_NOW));
        assertFalse(server.bed(a, TOO_FAR_AWAY));
        assertFalse(server.bed(a, NOT_SAFE));
        assertEquals(List.of("\u00A7cYou can not sleep in this world.",
                "\u00A7cYou can only sleep at night or during thunderstorms.",
                "\u00A7cYou are too far away from the bed.",
                "\u00A7cYou can not sleep now, there are monsters nearby."), a.getMessages());
        assertEquals(0, server.sleeping());
    }

    @Test
    void aBannedWorldRefusesBeds() throws Exception {
        TestServer server = new TestServer("Banned_Worlds: [creative]");
        Player a = server.join("a", "creative");
        // A banned world cancels even an OK entry.
        assertTrue(server.bed(a, OK));
        assertEquals(List.of("\u00A7cYou can not sleep in this world."), a.getMessages());
        assertEquals(0, server.sleeping());
    }

    @Test
    void noSleepWhileTheDaylightCycleIsOff() throws Exception {
        TestServer server = new TestServer();
        Player a = server.join("a", "world");
        server.getWorld("world").setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        // An OK entry is cancelled while doDaylightCycle is false, unless
        // enableOnDoDaylightCycleIsFalse is set, as the second server shows.
        assertTrue(server.bed(a, OK));
        assertEquals(List.of("\u00A7cThe night can not be skipped while doDaylightCycle is off."), a.getMessages());
        assertEquals(0, server.sleeping());

        server = new TestServer("enableOnDoDaylightCycleIsFalse: true");
        server.getWorld("world").setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        assertFalse(server.bed(server.join("a", "world"), OK));
        assertTrue(server.skipsNight("world"));
    }

    @Test
    void playersNeededIsOneAllOrAPercentage() throws Exception {
        TestServer server = new TestServer();
        server.join("b", "world");
        server.bed(server.join("a", "world"), OK);
        // With the default setting, one sleeper out of two players in the world skips the night.
        assertTrue(server.skipsNight("world"));

        // -1 needs every player of the world: one of two in bed is not enough.
        server = new TestServer("playersNeeded: -1");
        Player a = server.join("a", "world");
        Player b = server.join("b", "world");
        server.bed(a, OK);
        assertFalse(server.skipsNight("world"));
        server.bed(b, OK);
        assertTrue(server.skipsNight("world"));

        server = new TestServer("playersNeeded: 50", "toPlayer: '%neededPlayers%'");
        Player lone = server.join("lone", "alone");
        server.bed(lone, OK);
        // Index 1 is the toPlayer line, after the world announcement. Half of one player gives 1
        // needed, and half of five gives 2.
        assertEquals("1", lone.getMessages().get(1));
        assertTrue(server.skipsNight("alone"));
        for (String name : List.of("a", "b", "c", "d", "e")) {
            server.join(name, "world");
        }
        server.bed(server.getPlayer("a"), OK);
        assertEquals("2", server.getPlayer("a").getMessages().get(1));
        assertFalse(server.skipsNight("world"));
        server.bed(server.getPlayer("b"), OK);
        assertTrue(server.skipsNight("world"));
    }

    @Test
    void enableExplosionKeepsNetherAndEndBedsUncancelled() throws Exception {
        TestServer server = new TestServer("Banned_Worlds: [world_the_end]");
        // With enableExplosion at its default, entries in world_nether and world_the_end stay
        // uncancelled, even a refused one or one in a banned world. Setting it to false cancels
        // both.
        assertFalse(server.bed(server.join("n", "world_nether"), NOT_POSSIBLE_HERE));
        assertFalse(server.bed(server.join("e", "world_the_end"), OK));

        server = new TestServer("Banned_Worlds: [world_the_end]", "enableExplosion: false");
        assertTrue(server.bed(server.join("n", "world_nether"), NOT_POSSIBLE_HERE));
        assertTrue(server.bed(server.join("e", "world_the_end"), OK));
    }

    @Test
    void aMessageSetToNullIsNotSent() throws Exception {
        // A message set to the string 'null' is not sent.
        TestServer server = new TestServer("toAllPlayers: 'null'", "notAllowedWorld: 'null'", "notAllowedGameRule: 'null'",
                "Banned_Worlds: [creative]");
        Player a = server.join("a", "world");
        Player b = server.join("b", "world");
        Player c = server.join("c", "creative");
        server.bed(a, OK);
        // a gets only its own message, since the world announcement is off.
        assertEquals(List.of("\u00A7aSleep well, a."), a.getMessages());
        assertEquals(List.of(), b.getMessages());
        // With notAllowedWorld off, a NOT_POSSIBLE_HERE entry is no longer cancelled, unlike in
        // refusedBedsGetTheirMessages, while the banned world still cancels c.
        assertFalse(server.bed(b, NOT_POSSIBLE_HERE));
        assertTrue(server.bed(c, OK));
        server.getWorld("world").setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        // With notAllowedGameRule off, the entry is neither cancelled nor messaged, yet b is not
        // counted, so the count stays at a's 1.
        assertFalse(server.bed(b, OK));
        assertEquals(List.of(), b.getMessages());
        assertEquals(List.of(), c.getMessages());
        assertEquals(1, server.sleeping());
    }
}
