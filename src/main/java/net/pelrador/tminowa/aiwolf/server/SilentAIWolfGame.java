/*
 * Runs one game through the base class's steps: init, then day and night repeated until
 * isGameFinished holds, then finish, flushing the game log after each round when one is set.
 */
package net.pelrador.tminowa.aiwolf.server;

import org.aiwolf.common.net.GameSetting;
import org.aiwolf.server.AIWolfGame;
import org.aiwolf.server.LostClientException;
import org.aiwolf.server.net.GameServer;

public class SilentAIWolfGame extends AIWolfGame {

	public SilentAIWolfGame(GameSetting gameSetting, GameServer gameServer) {
		super(gameSetting, gameServer);
	}

	@Override
	public void start() {
		try {
			init();
			while (!isGameFinished()) {
				day();
				night();
				if (gameLogger != null) {
					gameLogger.flush();
				}
			}
			finish();
		} catch (LostClientException e) {
			if (gameLogger != null) {
				gameLogger.log("Lost Connection of " + e.getAgent());
			}
			throw e;
		}
	}
}
