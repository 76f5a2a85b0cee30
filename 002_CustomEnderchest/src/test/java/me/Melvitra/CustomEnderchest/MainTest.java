/*
 * Drives the CustomEnderchest plug-in through console lines given to Server.handle, then checks
 * what they print and the config.yml it saves. In these checks no slot holds a marker item. play
 * starts a Server in the test's folder on first use and resets the output for each call.
 */
package me.Melvitra.CustomEnderchest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	
	/** Starts the stand-in server on this test's folder unless it runs, and returns what the lines print. */
	private String play(String... lines) throws Exception
	{
		if(server == null)
			server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		output.reset();
		for(String line : lines)
			server.handle(line);
		return output.toString("UTF-8");
	}
	
	@Test
	public void rightClickOnEnderChestOpensChestForAllToSee() throws Exception
	{
		String out = play("join Alex", "join Steve", "rightclick Steve ENDER_CHEST 1 2 3");
		assertTrue(out.contains("Alex: hears a note at 1 2 3: instrument 1, note 1\nAlex: gets packet: block action at 1 2 3, block 130, action 1, data 1"));
		// The chest prints with no slot entries, so nothing marks a slot as locked here.
		assertTrue(out.endsWith("Steve: sees \"Steve's EnderChest\" (54 slots)\nSteve: hears CHEST_OPEN\n"));
		assertEquals("Steve: uses the CHEST at 1 2 3\n", play("rightclick Steve CHEST 1 2 3"));
	}
	
	@Test
	public void commandOpensChestForPermittedPlayers() throws Exception
	{
		assertEquals("console: Only players may execute this command!\n", play("command console enderchest"));
		String out = play("join Alex", "join Steve enderchest.use", "command Alex enderchest", "command Steve enderchest");
		// Alex lacks enderchest.use, so his command prints nothing, and opening by command plays
		// no sound here.
		assertTrue(out.endsWith("joined\nSteve: sees \"Steve's EnderChest\" (54 slots)\n"));
	}
	
	@Test
	public void closeStoresChestAndShutsLid() throws Exception
	{
		String out = play("join Steve enderchest.use", "rightclick Steve ENDER_CHEST 1 2 3", "click Steve 0 LEFT DIAMOND", "close Steve");
		assertTrue(out.endsWith("Steve: gets packet: block action at 1 2 3, block 130, action 1, data 0\n"));
		out = play("command Steve enderchest", "click Steve 1 LEFT STONE", "close Steve");
		// This is an exact match: the reopened chest lists the diamond and the click is allowed.
		// Closing a chest opened by command prints nothing, with no lid packet.
		assertEquals("Steve: sees \"Steve's EnderChest\" (54 slots) 0=DIAMOND\nSteve: click done\n", out);
		assertTrue(play("command Steve enderchest").contains("0=DIAMOND 1=STONE"));
	}
	
	@Test
	public void stopSavesChestsWithoutEmptiedSlotsAndStartLoadsThemUnderOwnersName() throws Exception
	{
		play("join Steve enderchest.use", "command Steve enderchest", "click Steve 0 LEFT DIAMOND", "click Steve 1 LEFT APPLE*3", "close Steve");
		server.stop();
		server = null;
		// The new Server reloads from the same folder, so the saved slots come back.
		assertTrue(play("join Steve enderchest.use", "command Steve enderchest").endsWith("Steve: sees \"Steve's EnderChest\" (54 slots) 0=DIAMOND 1=APPLE*3\n"));
		play("click Steve 1 LEFT", "close Steve");
		server.stop();
		String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/CustomEnderchest/config.yml").toPath()), "UTF-8");
		// Slot 1 was emptied before the close, so only key '0' is saved.
		assertTrue(saved.contains("'0':") && !saved.contains("'1':"));
	}
}
