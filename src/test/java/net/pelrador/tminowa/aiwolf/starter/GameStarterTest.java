/*
 * Runs whole games through GameStarter into a temporary folder and reads the log back with
 * GameLog. It checks the player count, the names, and that talk, an execution and a winner were
 * logged.
 */
package net.pelrador.tminowa.aiwolf.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;

import net.pelrador.tminowa.aiwolf.agent.PelradorRoleAssignPlayer;
import net.pelrador.tminowa.aiwolf.log.GameLog;
import net.pelrador.tminowa.aiwolf.log.LogType;
import net.pelrador.tminowa.aiwolf.log.PlayerData;

import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameStarterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void playsAGameOfPelradorPlayersIntoALogThatGameLogReads() throws Exception {
		Map<Player, Role> playerMap = new HashMap<>();
		for (int i = 0; i < 15; i++) {
			playerMap.put(new PelradorRoleAssignPlayer(), null);
		}
		// The test does not create the games folder, so starting the game has to produce it along
		// with the log.
		String logDir = folder.getRoot() + "/games";

		GameStarter.start(playerMap, logDir, 3);

		GameLog log = new GameLog(logDir, 0, 3);
		assertEquals(15, log.getPlayerDataList().size());
		for (PlayerData pd : log.getPlayerDataList()) {
			assertEquals("Pelrador", pd.getName());
		}
		assertFalse(log.getTypeLog(LogType.TALK).isEmpty());
		assertFalse(log.getTypeLog(LogType.EXECUTE).isEmpty());
		assertNotNull(log.getWinnerTeam());
	}

	@Test
	public void playsTheGivenNumberOfPlayersEvenWithRolesThatHaveNoSeat() throws Exception {
		String logDir = folder.getRoot() + "/nine";
		// Here -n asks for the nine seats the log must show, and the single game is read back as
		// index 0.
		GameStarter.main(new String[] { "-n", "9", "-g", "1", "-l", logDir });

		GameLog log = new GameLog(logDir, 0, 0);
		assertEquals(9, log.getPlayerDataList().size());
		assertNotNull(log.getWinnerTeam());
	}
}
