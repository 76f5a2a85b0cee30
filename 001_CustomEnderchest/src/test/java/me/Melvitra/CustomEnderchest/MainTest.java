/*
 * Drives the CustomEnderchest plug-in through console lines given to Server.handle, then checks
 * what they print and the config.yml it saves. play starts a Server in the test's temporary folder
 * on first use. Setting server to null after stop makes the next play start a new Server, which
 * reloads from the same folder.
 */
package me.Melvitra.CustomEnderchest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import me.Melvitra.CustomEnderchest.objects.CustomInventory;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	private static final String OPENED = "Steve: sees \"Steve's EnderChest\" (54 slots) ";
	/**
	 * Slot 27 as Inventory.toString prints it: a WOOL with a colour-coded name, which locked slots
	 * hold for a player with only enderchest.rows.default.
	 */
	private static final String MARKER = "27=WOOL '\u00a7cYou need a rank to acces this row!'";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	
	/** Starts the stand-in server on this test's folder unless it runs, and returns what the lines print. */
	private String play(String... lines) throws Exception {
		// Building the Server enables the plug-in, and the reset below drops its Enabled line from
		// the result.
		if(server == null) server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		output.reset();
		for(String line : lines) server.handle(line);
		return output.toString("UTF-8");
	}
	private File config(){
		return new File(folder.getRoot(), "plugins/CustomEnderchest/config.yml");
	}
	@Test
	public void startWritesDefaultConfig() throws Exception {
		play();
		assertTrue(config().exists());
	}
	@Test
	public void rightClickOnEnderChestOpensChestWithLid() throws Exception {
		String out = play("join Alex", "join Steve enderchest.rows.default", "rightclick Steve ENDER_CHEST 1 2 3");
		assertTrue(out.contains("Alex: hears a note at 1 2 3: instrument 1, note 1\nAlex: gets packet: block action at 1 2 3, block 130, action 1, data 1"));
		assertTrue(out.contains(OPENED + MARKER) && out.endsWith("Steve: hears CHEST_OPEN\n"));
		assertFalse(play("rightclick Alex ENDER_CHEST 1 2 3").contains("Alex: sees"));
		assertEquals("Steve: uses the CHEST at 1 2 3\n", play("rightclick Steve CHEST 1 2 3"));
	}
	@Test
	public void commandOpensChestForPermittedPlayers() throws Exception {
		// No player is named console, so Server passes a sender that prefixes console: to each
		// message.
		assertEquals("console: Only players may execute this command!\n", play("command console enderchest"));
		String out = play("join Alex enderchest.rows.default", "join Steve enderchest.use enderchest.rows.default", "command Alex enderchest", "command Steve enderchest");
		assertTrue(out.contains("Steve joined\n" + OPENED + MARKER) && out.endsWith("Steve: hears CHEST_OPEN\n"));
	}
	@Test
	public void clicksInLockedRowsAndShiftClicksOnBarriersAreCancelled() throws Exception {
		// Two ranks unlock 27 + 9 = 36 slots. Traced: slot 35 is inside them and allowed, and slot
		// 36 is past them and cancelled. Raw slot 60 lies in the player's own inventory and is
		// allowed. The shift click on 35 meets the BARRIER the first click left there, and at 60
		// the current item is the typed BARRIER, so both shift clicks are cancelled.
		String out = play("join Steve enderchest.use enderchest.rows.default enderchest.rows.1", "command Steve enderchest", "click Steve 35 LEFT BARRIER",
				"click Steve 36 LEFT STONE", "click Steve 60 LEFT STONE", "click Steve 35 SHIFT_LEFT", "click Steve 60 SHIFT_LEFT BARRIER");
		assertTrue(out.endsWith("Steve: click done\nSteve: click cancelled\nSteve: click done\nSteve: click cancelled\nSteve: click cancelled\n"));
	}
	@Test
	public void closeStoresChestWithoutMarkersAndShutsLid() throws Exception {
		String out = play("join Steve enderchest.rows.default", "rightclick Steve ENDER_CHEST 1 2 3", "click Steve 0 LEFT DIAMOND*2", "close Steve");
		assertTrue(out.endsWith("Steve: gets packet: block action at 1 2 3, block 130, action 1, data 0\n"));
		assertNull(((Main) server.plugin).enderchest.extrainv.values().iterator().next().getInv().getItem(27));
		assertTrue(play("rightclick Steve ENDER_CHEST 1 2 3").contains(OPENED + "0=DIAMOND*2 " + MARKER));
	}
	@Test
	public void stopSavesChestsWithoutMarkersOrEmptiedSlotsAndStartLoadsThem() throws Exception {
		play("join Steve enderchest.use enderchest.rows.default", "command Steve enderchest", "click Steve 0 LEFT DIAMOND", "click Steve 1 LEFT APPLE*3", "close Steve");
		server.stop();
		server = null;
		assertTrue(play("join Steve enderchest.use", "command Steve enderchest").contains(OPENED + "0=DIAMOND 1=APPLE*3 " + MARKER));
		// With no item given the slot gets AIR, which Inventory stores as null, and the chest is
		// still open when the server stops.
		play("click Steve 1 LEFT");
		server.stop();
		String saved = new String(Files.readAllBytes(config().toPath()), "UTF-8");
		assertTrue(saved.contains("'0':") && !saved.contains("'1':") && !saved.contains("WOOL"));
	}
	@Test
	public void ranksUnlockRowsAndMarkTheLockedOnes() throws Exception {
		String[] ranks = {"", "enderchest.rows.1", "enderchest.rows.2", "enderchest.rows.3"};
		for(int rank = 0; rank < ranks.length; rank++){
			String name = "Player" + rank;
			play("join " + name + " enderchest.use enderchest.rows.default " + ranks[rank]);
			// a new chest, then the stored one
			for(String before : new String[]{"", "close " + name}){
				// The empty first line does nothing, because Server.handle skips a line whose
				// first word is empty.
				play(before, "command " + name + " enderchest");
				Player player = server.players.get(name);
				Inventory chest = player.getOpenInventory().getTopInventory();
				for(int slot = 0; slot < 54; slot++){
					// Rank r unlocks 27 + 9r slots, which stay empty while locked slots hold the
					// marker; for r = 2, slots 45 to 53 are filled.
					assertEquals(slot < 27 + 9 * rank, chest.getItem(slot) == null);
					assertEquals(slot < 27 + 9 * rank, new CustomInventory(player.getUniqueId(), chest).hasRowUnlocked(slot / 9));
				}
			}
		}
		// items kept in rows of a rank that is lost stay there
		play("close Player3", "command Player3 enderchest", "click Player3 45 LEFT DIAMOND", "close Player3", "join Player3 enderchest.use enderchest.rows.default");
		// Player3 rejoined with the default rank only. After a close and a reopen, the diamond in
		// row 5 stays and slot 46 shows the marker.
		assertTrue(play("command Player3 enderchest", "close Player3", "command Player3 enderchest").contains(" 45=DIAMOND 46=WOOL"));
	}
}
