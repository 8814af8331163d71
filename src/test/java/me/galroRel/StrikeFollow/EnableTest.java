/*
 * Checks what the first enable writes in a fresh folder: config.yml with the log switches on, and
 * Messages.yml with the default texts. It then edits one message between two starts and shows that
 * the second start uses the edited text while the other keys keep their defaults.
 */
package me.galroRel.StrikeFollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void enablingWritesTheDefaultsAndKeepsEditedMessages() throws Exception {
		assertTrue(start(false).contains("§aEnabled StrikeFollow"));
		File data = new File(folder, "plugins/StrikeFollow");
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
		assertTrue(config.getBoolean("Log Player Actions"));
		assertTrue(config.getBoolean("Logged Actions.Kill"));
		Path messages = new File(data, "Messages.yml").toPath();
		assertEquals("&aStarted following <player>!", YamlConfiguration.loadConfiguration(messages.toFile()).getString("Follow"));
		assertEquals("<prefix> &c<player> has killed the player <killed>",
				YamlConfiguration.loadConfiguration(messages.toFile()).getString("Logs.Kill"));
		// The server is stopped so that the edit happens between two runs of the plugin.
		stop();

		String text = new String(Files.readAllBytes(messages), StandardCharsets.UTF_8);
		// Only the phrase in the raw file is replaced, so every other key stays as the first
		// enable wrote it.
		Files.write(messages, text.replace("Started following", "Now watching").getBytes(StandardCharsets.UTF_8));
		start(false);
		assertTrue(run("join Alice StrikeFollow.use", "join Bob", "Alice /follow Bob").contains("[Alice] §aNow watching Bob!"));
		// After the second enable, the file still holds the untouched Unfollow default.
		assertEquals("&aUnfollowed <player>!", YamlConfiguration.loadConfiguration(messages.toFile()).getString("Unfollow"));
	}
}
