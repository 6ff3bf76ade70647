// Stand-in for the AI Werewolf library (see stubs/ in the README): writes a game's log, a line an
// event.
package org.aiwolf.server;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class GameLogger {
	private final PrintWriter writer;

	public GameLogger(File logFile) throws IOException {
		writer = new PrintWriter(new FileWriter(logFile));
	}

	public void log(String line) {
		writer.println(line);
	}

	public void flush() {
		writer.flush();
	}

	public void close() {
		writer.close();
	}
}
