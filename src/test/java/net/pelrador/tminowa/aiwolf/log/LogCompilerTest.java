/*
 * Writes two small game logs into a temporary folder, compiles them with LogCompiler and checks
 * the CSV. The first line is left unchecked. It is followed by one row per player name, Alpha,
 * Beta and Gamma, each holding counts and then rates rounded to three places. A second run must
 * leave the written file unchanged.
 */
package net.pelrador.tminowa.aiwolf.log;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogCompilerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void writeLog(String name, String... lines) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), Arrays.asList(lines));
	}

	/** Compiles the logs and writes the CSV as LogAnalyzer does. */
	private List<String> analyze(int gameNum) throws Exception {
		LogCompiler logCompiler = new LogCompiler();
		for (int j = 0; j < gameNum; j++) {
			// The logs are written as 0_<j>.log so that GameLog(dir, 0, j) finds them.
			logCompiler.compileLog(new GameLog(folder.getRoot().getPath(), 0, j));
		}
		logCompiler.writeCSV(folder.getRoot().getPath(), "games");
		return Files.readAllLines(new File(folder.getRoot(), "games.csv").toPath());
	}

	@Test
	public void writesOneRowOfCountsAndRatesPerPlayerName() throws Exception {
		writeLog("0_0.log",
				"0,status,1,WEREWOLF,ALIVE,Alpha",
				"0,status,2,SEER,ALIVE,Alpha",
				"0,status,3,VILLAGER,ALIVE,Beta",
				"0,status,4,POSSESSED,ALIVE,Gamma",
				"0,talk,0,0,1,Over",
				"1,vote,3,1",
				"1,execute,3,VILLAGER",
				"1,result,1,1,WEREWOLF");
		writeLog("0_1.log",
				"0,status,1,VILLAGER,ALIVE,Alpha",
				"0,status,2,WEREWOLF,ALIVE,Beta",
				"0,status,3,SEER,ALIVE,Gamma",
				"1,execute,2,WEREWOLF",
				"1,result,2,0,VILLAGER");

		List<String> csv = analyze(2);

		assertEquals(4, csv.size());
		// The first rate is the second column over the first: 2/3 gives 0.667 for Alpha, 0/2 gives
		// 0.0 for Beta and 2/2 gives 1.0 for Gamma.
		assertEquals("Alpha,3,2,1,1,1,0,0,0,0,0,0,0,1,1,0.667,0.5,1.0,1.0,0.0,0.0,0.0,0.0,1.0", csv.get(1));
		assertEquals("Beta,2,0,1,0,0,0,0,0,0,0,0,0,1,0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0", csv.get(2));
		assertEquals("Gamma,2,2,0,0,1,1,0,0,0,0,1,1,0,0,1.0,1.0,1.0,0.0,1.0,0.0,0.0,1.0,0.0", csv.get(3));

		// A CSV already written is left as it was.
		assertEquals(csv, analyze(1));
	}
}
