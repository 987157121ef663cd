package me.NorleFen.BeHerobrine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server, as a user's server would, with Steve (an op) and Alex online. */
public class BeHerobrineTest {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void capture() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		start("MobDisguise");
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/** Starts a server with the named stand-in plug-ins and this plug-in, joins Steve and Alex, and returns what it printed. */
	private String start(String... standIns) throws Exception {
		out.reset();
		server = new StandInServer(standIns);
		server.load(getClass().getClassLoader());
		// The load output is read before run is called, because run clears the buffer, so the
		// result holds both what loading printed and what the joins printed.
		return out.toString("UTF-8") + run("join Steve op", "join Alex");
	}

	/** Carries out the console lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	private static void assertHas(String output, String... lines) {
		for (String line : lines) {
			assertTrue(line + " in:\n" + output, output.contains(line));
		}
	}

	@Test
	public void enableSavesTheConfigAndRegistersTheListeners() throws Exception {
		// A second start builds a new server, so the config save done while enabling shows up in
		// its returned output.
		assertHas(start("MobDisguise"), "Saved plugins/BeHerobrine/config.yml");
		assertHas(run("Steve /bh.v"), "[Steve] §cVanished From Server", "Alex can't see Steve");
	}

	@Test
	public void helpShowsTheMenuWithoutUsageText() throws Exception {
		String output = run("Steve /bh.help");
		assertHas(output, "[Steve] §c- /bh.reload - Reload Variables", "[Steve] §c- /bh.fw - Begin FireWalking");
		assertFalse(output.contains("[Steve] /bh.help"));
	}

	@Test
	public void bhDisguisesAndUndisguisesWithTheInstalledPlugin() throws Exception {
		assertHas(run("Steve /bh"), "MobDisguise: Steve is disguised as the player Herobrine", "[Steve] §cYou Are Now Herobrine");
		assertHas(run("Steve /bh"), "MobDisguise: Steve is no longer disguised", "Steve has display name Steve", "[Steve] §cYou Are No Longer Herobrine");
		start("DisguiseCraft");
		assertHas(run("Steve /bh"), "DisguiseCraft: Steve is disguised as Herobrine", "Steve has display name Herobrine");
		assertHas(run("Steve /bh"), "DisguiseCraft: Steve is no longer disguised", "[Steve] §cYou Are No Longer Herobrine");
		start("MobDisguise", "DisguiseCraft");
		String output = run("Steve /bh", "Steve /bh");
		assertHas(output, "MobDisguise: Steve is disguised", "MobDisguise: Steve is no longer disguised");
		assertFalse(output.contains("DisguiseCraft:"));
		start();
		output = run("Steve /bh");
		assertHas(output, "[Steve] §cDisguiseCraft or Mobdisguise Not Installed");
		assertFalse(output.contains("display name"));
	}

	@Test
	public void tpMovesTheSenderOrTheFirstPlayer() throws Exception {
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
		assertHas(output, "Alex can't see Steve", "[Bob] Steve§c Vanished");
		assertFalse(output.contains("Bob can't see Steve") || output.contains("[Steve] Steve§c Vanished"));
		// Carl is an op yet is still hidden because he joins after the vanish, unlike Bob, an op
		// who was online at the time; being hidden does not stop Carl from using /bh.fw.
		assertHas(run("join Carl op", "Carl /bh.fw"), "Carl can't see Steve", "[Carl] §cYou Are Now FireWalking");
		assertHas(run("Steve /bh.v"), "Explosion of power 0.0 at world 0.0 64.0 0.0", "[Steve] §cAppeared To Server", "Alex can see Steve",
				"Carl can see Steve", "world auto-save false", "Chunk 0 0 of world resent", "world auto-save true");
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
	public void reloadResetsTheTogglesAndSavesTheConfig() throws Exception {
		// Both toggles are on before the reload; afterwards the same commands turn them on again,
		// which shows that reload cleared them.
		run("Steve /bh.v", "Steve /bh.fw");
		assertHas(run("Steve /bh.reload"), "[Steve] §cReloaded Players", "Saved plugins/BeHerobrine/config.yml", "[Steve] §cReloaded Config");
		assertHas(run("Steve /bh.v", "Steve /bh.fw"), "[Steve] §cVanished From Server", "[Steve] §cYou Are Now FireWalking");
	}

	@Test
	public void fireWalkingLaysFireAndCancelsOnlyFireDamage() throws Exception {
		run("Steve /bh.fw", "move Steve 5 64 3");
		// Steve is at 5 64 3 with health 20. LAVA damage 4 is not cancelled and leaves 16. Moving
		// to 6 64 3 sets fire on the block he left, 5 64 3, and the output also shows health 20.
		assertHas(run("damage Steve LAVA 4", "move Steve 6 64 3"), "Steve has health 16", "Block 5 64 3 is FIRE", "Steve has health 20");
		// While fire walking, FIRE and FIRE_TICK damage are cancelled; the LAVA case above shows
		// other causes are not.
		assertHas(run("damage Steve FIRE 4", "damage Steve FIRE_TICK 4"), "Steve's FIRE damage is cancelled", "Steve's FIRE_TICK damage is cancelled");
		assertHas(run("Steve /bh.fw"), "Steve has fire ticks 0", "[Steve] §cYou Are No Longer FireWalking");
		// With fire walking off, FIRE damage 4 goes through and takes health from 20 to 16.
		assertHas(run("damage Steve FIRE 4"), "Steve has health 16");
	}

	@Test
	public void nonOpsNeedTheNodeFromBukkitOrPermissions() throws Exception {
		assertHas(run("Alex /bh.kill Steve"), "[Alex] §cYou Dont Have Permission");
		// perm grants the node on the player itself; with it, the non-op Alex can use the command.
		assertHas(run("perm Alex BeHerobrine.use", "Alex /bh.kill Steve"), "Steve has health 0");
		start("MobDisguise", "Permissions");
		assertHas(run("perm Alex BeHerobrine.use", "Alex /bh.kill Steve"), "Permissions: Alex has BeHerobrine.use", "Steve has health 0");
	}

	@Test
	public void commandsWithoutTheirArgumentsShowTheUsage() throws Exception {
		for (String command : new String[] {"bh.tp", "bh.kill", "bh.control", "bh.ex", "bh.scare", "bh.do"}) {
			assertHas(run("Steve /" + command), "[Steve] §cIncorrect Usage\n[Steve] §cex. /" + command + " <username>");
		}
		// /bh.fw takes no arguments, so an extra word gives a usage line without <username>.
		assertHas(run("Steve /bh.fw now"), "[Steve] §cIncorrect Usage\n[Steve] §cex. /bh.fw");
	}

	@Test
	public void theConsoleAndNamesOfPlayersNotOnlineGetANotice() throws Exception {
		assertHas(run("/bh.kill Alex"), "[CONSOLE] §cOnly Players Can Use This Command");
		for (String command : new String[] {"bh.tp Nobody", "bh.tp Nobody Alex", "bh.tp Alex Nobody", "bh.kill Nobody", "bh.control Nobody hi", "bh.ex Nobody", "bh.scare Nobody", "bh.do Nobody"}) {
			String output = run("Steve /" + command);
			assertHas(output, "[Steve] §cPlayer Not Online");
			assertFalse(output.contains("internal error"));
		}
	}

	@Test
	public void playersOnlineBeforeTheEnableCanFireWalk() throws Exception {
		// Built by hand so that Dan joins before the plug-in is loaded; this checks that fire
		// walking works for a player whose join came before enabling.
		server = new StandInServer("MobDisguise");
		server.handle("join Dan op");
		server.load(getClass().getClassLoader());
		assertHas(run("Dan /bh.fw"), "[Dan] §cYou Are Now FireWalking");
	}
}
