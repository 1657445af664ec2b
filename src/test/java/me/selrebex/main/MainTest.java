/*
 * Runs the plug-in end to end on the stub server. run() writes config.yml, feeds console lines
 * through System.in and captures what Bukkit.main prints, and each test then looks for exact
 * message text in that capture. session() plays one shared script whose output, kept in out,
 * serves most tests, while the other tests call run() with their own config on the same file.
 */
package me.selrebex.main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.*;

public class MainTest {

	static final Path CONFIG = Paths.get("plugins/CustomJoin/config.yml");
	static final String PREFIX = "§7[§cCustom§rJoin§7] ";
	static String out;

	@BeforeClass
	public static void session() throws Exception {
		// Bo tries /cj before anyone is opped, so he is refused; Al is then opped and reloads, and
		// Bo's later join shows the message as edited on disk.
		out = run("", "join Al", "Bo /cj", "quit Al", "op Al", "Al /cj", "join Bo");
	}

	// Edits config.yml once the plug-in is enabled, for /cj to take in.
	static String run(String config, String... lines) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, config);
		System.setIn(new InputStream() {
			InputStream input;

			public int read() throws IOException {
				if (input == null) {
					// Bukkit.main makes this first read only after onEnable, so the edit changes
					// the file the plug-in left behind and takes effect only through a later
					// reload; in session() that turns Bo's join into "is back".
					Files.writeString(CONFIG, Files.readString(CONFIG).replace("has joined the server", "is back"));
					input = new ByteArrayInputStream(String.join("\n", lines).getBytes());
				}
				return input.read();
			}
		});
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Printing and reading back in UTF-8 keeps the § colour codes intact for comparison.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Returns once the input runs out, as no line says stop; the stub then calls onDisable
			// and waits for scheduled tasks, so their output is captured too.
			Bukkit.main(null);
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void enablingAddsMissingKeys() throws Exception {
		assertTrue(run("Config:\n  Join:\n    Message: Hi\n  Whisper:\n    MessageList: []").contains("§aPlugin enabled!"));
		FileConfiguration config = new FileConfiguration(CONFIG.toFile());
		for (String key : "General.Prefix General.NoPermission Whisper.EnableMessage Join.EnableMessage Join.ShowPrefix Quit.EnableMessage Quit.ShowPrefix Quit.Message".split(" ")) {
			assertNotNull(key, config.getString("Config." + key));
		}
		assertEquals("Hi", config.getString("Config.Join.Message"));
		assertEquals(3, config.getStringList("Config.Whisper.MessageList").size());
	}

	@Test
	public void joinIsBroadcast() {
		assertTrue(out.contains(PREFIX + "§cAl §rhas joined the server!"));
	}

	@Test
	public void linesAreWhispered() {
		// If the whispers are missing, indexOf gives -1 and the check fails.
		assertTrue(out.indexOf("[to Al] §7Welcome, §cAl§7!\n[to Al] §7Edit or disable this message!\n[to Al] §7You can") > out.indexOf("§cAl §rhas"));
	}

	@Test
	public void quitIsBroadcast() {
		assertTrue(out.contains(PREFIX + "§cAl §rhas left the server!"));
	}

	@Test
	public void messagesWithoutPrefix() throws Exception {
		assertTrue(run("Config:\n  Join:\n    ShowPrefix: false\n  Quit:\n    ShowPrefix: false", "join Al", "quit Al").contains("\n§cAl §rhas joined the server!\n§cAl §rhas left"));
	}

	@Test
	public void disabledMessagesGoToTheConsole() throws Exception {
		String out = run("Config:\n  Join:\n    EnableMessage: false\n  Quit:\n    EnableMessage: false\n  Whisper:\n    EnableMessage: false", "join Al", "quit Al");
		assertTrue(out.contains("\n§7[CustomJoin-INFO] Al joined\n§7[CustomJoin-INFO] Al left\n"));
		// Neither the plug-in's text nor the server's default "joined the game" text may remain.
		assertFalse(out.contains(" the server!") || out.contains(" the game") || out.contains("[to "));
	}

	@Test
	public void reloadByAnOp() {
		assertTrue(out.contains("\n[to Al] " + PREFIX + "§aSuccessfully reloaded plugin data\n" + PREFIX + "§cBo §ris back!\n"));
		// No assertion: this only requires that running /cj as the console, with null arguments,
		// does not throw.
		Main.instance.getCommand("cj").execute(Bukkit.getConsoleSender(), "cj", null);
	}

	@Test
	public void reloadWithoutPermission() {
		assertTrue(out.contains("\n[to Bo] " + PREFIX + "§cI'm sorry, but you do not have permission"));
	}

	@Test
	public void disablingPrintsItsBanner() {
		assertTrue(out.indexOf("§cPlugin disabled!") > out.indexOf("§aPlugin enabled!"));
	}

}
