package eu.ZalvaTec.GunGame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the stand-in server (standin.Console) in a fresh working folder under target/,
 * loads this part's plugin from target/classes as the server does (and OtherPlugin where asked), types the given console lines,
 * and keeps what came back.
 */
public class ServerRun {
	/** An arena: lobby at 10 64 10, end at 20 64 20, respawn at 30 64 30, spawns 1 and 2; A and B are ops. */
	public static final String SETUP = "login A op\nlogin B op\nA move 10 64 10\nA /gg setlobby\nA move 20 64 20\nA /gg setend\n"
			+ "A move 30 64 30\nA /gg setrespawn\nA move 1 64 1\nA /gg setspawn next\nA move 2 64 2\nA /gg setspawn next";
	/** With minplayers 2: A and B join and the game starts. */
	public static final String START = SETUP + "\nA /gg join\nB /gg join\nwait 61";

	/**
	 * The constructor empties this folder, but run() does not. A second run on the same object
	 * keeps config, spawns and coins.
	 */
	private final File folder;
	private final List<String> plugins = new ArrayList<String>();
	public String out = "";

	public ServerRun(String name) throws IOException {
		folder = new File("target/runs/" + name);
		delete(folder);
		// The data folder exists before the first start, so write() can place files in it.
		new File(folder, "plugins/GunGame").mkdirs();
	}

	/** A new folder whose config.yml sets minplayers 2, so that A and B can start a game. */
	public static ServerRun twoPlayers(String name) throws IOException {
		ServerRun run = new ServerRun(name);
		// Only minplayers is given. The tests that check defaults use new ServerRun instead.
		run.write("config.yml", "minplayers: 2\n");
		return run;
	}

	/** Also loads OtherPlugin, as the plugin "Other" from a folder with its plugin.yml. */
	public ServerRun withOtherPlugin() throws IOException {
		File other = new File(folder, "other");
		other.mkdirs();
		Files.write(new File(other, "plugin.yml").toPath(), "name: Other\nmain: eu.ZalvaTec.GunGame.OtherPlugin\n".getBytes(StandardCharsets.UTF_8));
		plugins.add(other.getAbsolutePath());
		return this;
	}

	/** Whether another plugin's task still ran after the last place where the text came back. */
	public boolean otherTicksAfter(String text) {
		// The text must occur, because lastIndexOf gives -1 otherwise and substring throws.
		return out.substring(out.lastIndexOf(text)).contains("[Other] tick");
	}

	/** The lines "KILLER kill VICTIM" and "wait 1", count times. */
	public static String kills(String killer, String victim, int count) {
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Each line pair ends with a newline, so callers append the next command without one.
			lines.append(killer).append(" kill ").append(victim).append("\nwait 1\n");
		}
		return lines.toString();
	}

	/** Starts the server with the plugin, types the lines and "stop"; returns what came back. */
	public String run(String lines) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		StringBuilder classpath = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// target/classes is left off the child's class path, so the plugin's classes come only
			// from the folder the server is given.
			if (!new File(entry).getAbsoluteFile().equals(new File("target/classes").getAbsoluteFile())) {
				classpath.append(entry).append(File.pathSeparator);
			}
		}
		command.add(classpath.toString());
		command.add("standin.Console");
		command.add(new File("target/classes").getAbsolutePath());
		command.addAll(plugins);
		// Errors are merged into out, so stack traces can be found with hasNot("Exception").
		Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
		OutputStream in = process.getOutputStream();
		// All input goes in at once and the stream is closed. The appended "stop" makes the server
		// end and out reach its end.
		in.write((lines + "\nstop\n").getBytes(StandardCharsets.UTF_8));
		in.close();
		out = read(process.getInputStream());
		process.waitFor();
		// Proves that the process got through "stop" and did not die earlier.
		assertTrue(out, out.contains("server stopped"));
		return out;
	}

	public void has(String... texts) {
		for (String text : texts) {
			assertTrue("expected: " + text + "\nin:\n" + out, out.contains(text));
		}
	}

	public void hasNot(String... texts) {
		for (String text : texts) {
			assertFalse("not expected: " + text + "\nin:\n" + out, out.contains(text));
		}
	}

	/** A file of the plugin's data folder, plugins/GunGame. */
	public String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/GunGame/" + name).toPath()), StandardCharsets.UTF_8);
	}

	public void write(String name, String text) throws IOException {
		Files.write(new File(folder, "plugins/GunGame/" + name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read gives -1 at the end, which ends the loop.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// A file that cannot be deleted is left without an error.
		file.delete();
	}
}
