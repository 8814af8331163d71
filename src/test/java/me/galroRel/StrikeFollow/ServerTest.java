package me.galroRel.StrikeFollow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plugin as the stand-in server loads it, from target/classes and its plugin.yml, in a
 * fresh folder, and returns what the server prints: "[name] text" for each message a player gets.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts a server with this plugin and then the other plugin folders given; returns what enabling printed. */
	String start(boolean placeholderApi, String... otherPlugins) throws Exception {
		printed.reset();
		server = new StandInServer(folder, new PrintStream(printed, true, "UTF-8"), placeholderApi);
		List<String> plugins = new ArrayList<>(Arrays.asList(otherPlugins));
		plugins.add(0, "target/classes");
		server.load(plugins.toArray(new String[0]));
		return printed();
	}

	/** Runs the console lines; returns what they printed. */
	String run(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed();
	}

	/** Stops the server after its delayed tasks; returns what was printed since the last run. */
	String stop() throws Exception {
		server.stop();
		server = null;
		return printed();
	}

	@AfterEach
	void stopLeftRunning() throws Exception {
		if (server != null) {
			stop();
		}
	}

	Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	/** Writes a file under the server's folder. */
	void write(String path, String text) throws Exception {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String printed() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}
}
