package me.NorleFen.BeHerobrine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server with MobDisguise, as a user's server would, with Steve (an op) and Alex online. */
public class BeHerobrineTest {
	/**
	 * Kept so restore can put the real stream back; otherwise later tests and the runner would
	 * keep writing into this test's buffer.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Autoflush is on so each println reaches the buffer at once, and UTF-8 matches the
		// decoding in run so the § colour sign survives the round trip.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer("MobDisguise");
		server.load(getClass().getClassLoader());
		run("join Steve op", "join Alex");
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/** Carries out the console lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// Clearing first means the result holds only what these lines printed, not the joins from
		// start or output from an earlier call.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	private static void assertHas(String output, String... lines) {
		for (String line : lines) {
			// The failure message carries the whole output, so a miss shows what was printed
			// instead.
			assertTrue(line + " in:\n" + output, output.contains(line));
		}
	}

	@Test
	public void enableRegistersTheListenersAndVanishWorksAtOnce() throws Exception {
		assertTrue(server.getPluginManager().getPlugin("BeHerobrine") instanceof BeHerobrine);
		assertHas(run("Steve /bh.v"), "[Steve] §cVanished From Server", "Alex can't see Steve");
	}

	@Test
	public void helpShowsTheMenuWithoutUsageText() throws Exception {
		String output = run("Steve /bh.help");
		assertHas(output, "[Steve] §c- BecomeHerobrine Commands", "[Steve] §c- /bh.v - Toggle Being Vanished From Players On The Server");
		assertFalse(output.contains("[Steve] /bh.help"));
	}

	@Test
	public void bhDisguisesAndUndisguises() throws Exception {
		assertHas(run("Steve /bh"), "MobDisguise: Steve is disguised as the player Herobrine", "Steve has display name Herobrine", "[Steve] §cYou Are Now Herobrine");
		assertHas(run("Steve /bh"), "MobDisguise: Steve is no longer disguised", "Steve has display name Steve", "[Steve] §cYou Are No Longer Herobrine");
	}

	@Test
	public void tpMovesTheSenderOrTheFirstPlayer() throws Exception {
		// Alex is moved to 10 64 5, so with one name Steve is teleported there; with two names the
		// first, Bob, goes to the second, Alex, at that same spot.
		assertHas(run("move Alex 10 64 5", "Steve /bh.tp Alex"), "Steve is at world 10.0 64.0 5.0", "[Steve] §cTeleported To Alex");
		assertHas(run("join Bob", "Steve /bh.tp Bob Alex"), "Bob is at world 10.0 64.0 5.0", "[Steve] §cTeleported Players");
	}

	@Test
	public void killSetsHealthToZero() throws Exception {
		assertHas(run("Steve /bh.kill Alex"), "Alex has health 0", "[Steve] §cKilled Alex", "[Alex] §cKilled By Herobrine");
	}

	@Test
	public void controlMakesTheTargetSayTheWholeMessage() throws Exception {
		assertHas(run("Steve /bh.control Alex hello there"), "[Alex] §cHerobrine Controls You", "[Steve] <Alex> hello there", "[Alex] <Alex> hello there");
	}

	@Test
	public void vanishHidesFromNonOpsAndFromJoinersAndAppearsAgain() throws Exception {
		String output = run("join Bob op", "Steve /bh.v");
		// Bob is an op, so he is not hidden but gets the notice, while Steve, who is vanishing,
		// gets no notice.
		assertHas(output, "Alex can't see Steve", "[Bob] Steve§c Vanished");
		assertFalse(output.contains("Bob can't see Steve") || output.contains("[Steve] Steve§c Vanished"));
		// Carl joins after the vanish as a non-op and is hidden as he joins.
		assertHas(run("join Carl"), "Carl can't see Steve");
		// Reappearing is traced at Steve's join spot 0 64 0: a power-0 explosion there, then the
		// chunk at 0>>4, 0>>4, that is 0 0, is resent between turning auto-save off and back on.
		assertHas(run("Steve /bh.v"), "Explosion of power 0.0 at world 0.0 64.0 0.0", "[Steve] §cAppeared To Server", "Alex can see Steve",
				"Bob can see Steve", "world auto-save false", "Chunk 0 0 of world resent", "world auto-save true");
	}

	@Test
	public void exExplodesAndDamagesTheTarget() throws Exception {
		assertHas(run("move Alex 3 70 -2", "Steve /bh.ex Alex"), "Explosion of power 5.0 at world 3.0 70.0 -2.0", "Alex has health 10", "[Alex] §cExploded By Herobrine");
	}

	@Test
	public void scareMakesAHarmlessExplosion() throws Exception {
		assertHas(run("Steve /bh.scare Alex"), "Explosion of power 0.0 at world 0.0 64.0 0.0", "[Alex] §cYou're Next - Herobrine");
	}

	@Test
	public void doBlindsAndConfuses() throws Exception {
		assertHas(run("Steve /bh.do Alex"), "Alex has BLINDNESS for 300 ticks at amplifier 0", "Alex has CONFUSION for 300 ticks at amplifier 0", "[Alex] §cDisorientated By Herobrine");
	}

	@Test
	public void nonOpsAreRefused() throws Exception {
		String output = run("Alex /bh.kill Steve");
		assertHas(output, "[Alex] §cYou Dont Have Permission");
		assertFalse(output.contains("Steve has health"));
	}

	@Test
	public void commandsWithoutTheirArgumentsShowTheUsage() throws Exception {
		for (String command : new String[] {"bh.tp", "bh.kill", "bh.control", "bh.control Alex", "bh.ex", "bh.scare", "bh.do"}) {
			// split keeps only the command name, so "bh.control Alex", which has a target but no
			// message, expects the usage for /bh.control.
			assertHas(run("Steve /" + command), "[Steve] §cIncorrect Usage\n[Steve] §cex. /" + command.split(" ")[0] + " <username>");
		}
	}

	@Test
	public void theConsoleAndNamesOfPlayersNotOnlineGetANotice() throws Exception {
		// A line with no player name comes from the console, which answers as CONSOLE.
		assertHas(run("/bh.kill Alex"), "[CONSOLE] §cOnly Players Can Use This Command");
		for (String command : new String[] {"bh.tp Nobody", "bh.tp Nobody Alex", "bh.tp Alex Nobody", "bh.kill Nobody", "bh.control Nobody hi", "bh.ex Nobody", "bh.scare Nobody", "bh.do Nobody"}) {
			String output = run("Steve /" + command);
			assertHas(output, "[Steve] §cPlayer Not Online");
			// An unknown name must give the notice rather than an exception reported by the
			// server.
			assertFalse(output.contains("internal error"));
		}
	}
}
