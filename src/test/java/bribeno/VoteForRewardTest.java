/*
 * Runs the plugin on the stub server: each test feeds console lines to Bukkit.main and checks the
 * printed text or the files in a temporary plugins folder. run points the plugins property at that
 * folder, swaps System.in and System.out, and clears the shared buffer before it starts, so each
 * call returns only its own output. read looks inside the RewardVoting folder under that root,
 * which persists between runs within one test.
 */
package bribeno;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class VoteForRewardTest {
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	String run(InputStream console) throws Exception {
		System.setProperty("plugins", plugins.getRoot().getPath());
		System.setIn(console);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// out is static and still holds text from earlier runs, so it is reset after the swap and
		// before the server starts.
		out.reset();
		Bukkit.main(null);
		return out.toString("UTF-8");
	}

	String run(String... lines) throws Exception {
		// The lines are joined by newlines; with no lines the input is empty, so the server
		// enables and then disables at once, which the enable test relies on.
		return run(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(plugins.getRoot().toPath().resolve("RewardVoting/" + name)));
	}

	void assertShows(String output, String... parts) {
		for (String part : parts) assertTrue(output, output.contains(part));
	}

	@Test
	public void enable() throws Exception {
		assertShows(run(), "enabled!", "Found Vault!", "disabled!");
		assertShows(read("config.yml"), "totalvotes: 0");
		assertEquals("", read("voters.yml"));
	}

	@Test
	public void join() throws Exception {
		assertShows(run("join Al"), "to Al: §6Welcome! Vote with §f/vote§6 & get");
	}

	@Test
	public void onlineVote() throws Exception {
		assertShows(run("join Al", "join Bo", "testvote Al Site"), "everyone: §6Al voted on Site: reward", "264 x 2", "265 x 4", "266 x 4",
			"388 x 1", "297 x 8", "322 x 1", "373 x 1, data 5", "373 x 1, data 3", "say Thanks, Al!", "Al gets 5 levels", "Al is paid 100.0",
			"Al hears ITEM_PICKUP at Al", "Bo hears ITEM_PICKUP at Al");
		// With noeconomy set, the stub server has no economy for this second run; voters.yml keeps
		// its contents between runs, so it ends up with one Al line for each of the two votes.
		System.setProperty("noeconomy", "true");
		run("join Al", "testvote Al Site");
		System.clearProperty("noeconomy");
		assertEquals("Al\nAl\n", read("voters.yml"));
	}

	@Test
	public void offlineVote() throws Exception {
		String output = run("testvote Bo Site");
		assertShows(output, "everyone: §6Bo voted on Site, offline");
		assertFalse(output.contains(" gets "));
		assertEquals("Bo\n", read("voters.yml"));
		assertShows(read("config.yml"), "totalvotes: 1");
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		assertShows(run(new FilterInputStream(new ByteArrayInputStream("rvreload".getBytes())) {
			// The edit happens on the first read of console input, which comes after onEnable, so
			// rvreload can only print edited if it reads the file again.
			public int read(byte[] buffer, int offset, int length) throws IOException {
				Files.write(plugins.getRoot().toPath().resolve("RewardVoting/config.yml"), "reloadmessage: edited".getBytes());
				return super.read(buffer, offset, length);
			}
		}), "to CONSOLE: edited");
	}

	@Test
	public void rewardvoting() throws Exception {
		// The two votes come first so that rewardvoting votes reports 2 Votes.
		assertShows(run("testvote Al a", "testvote Bo b", "rewardvoting", "rewardvoting info", "rewardvoting freediamonds", "rewardvoting votes", "rewardvoting x"),
			"Votes\nto CONSOLE: §6[RewardVoting Info]", "votifier listener",
			"free diamonds!", "2 Votes\nto CONSOLE: §6[RewardVoting args]");
	}

	@Test
	public void vote() throws Exception {
		String output = run("vote");
		for (int site = 1; site <= 9; site++) assertShows(output, "MyServer", "to CONSOLE: vote" + site);
	}
}
