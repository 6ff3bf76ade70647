// Stand-in for the AI Werewolf library (see stubs/ in the README): what the role players share.
// It keeps the GameInfo of initialize and of every update, and answers null to the actions that
// its role does not have.
package org.aiwolf.client.base.player;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Player;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public abstract class AbstractPlayer implements Player {
	private GameInfo latestDayGameInfo;
	private GameSetting gameSetting;

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
		this.latestDayGameInfo = gameInfo;
		this.gameSetting = gameSetting;
	}

	@Override
	public void update(GameInfo gameInfo) {
		this.latestDayGameInfo = gameInfo;
	}

	public GameInfo getLatestDayGameInfo() {
		return latestDayGameInfo;
	}

	public GameSetting getGameSetting() {
		return gameSetting;
	}

	public Agent getMe() {
		return latestDayGameInfo.getAgent();
	}

	public Role getMyRole() {
		return latestDayGameInfo.getRole();
	}

	@Override
	public Agent attack() {
		return null;
	}

	@Override
	public Agent divine() {
		return null;
	}

	@Override
	public Agent guard() {
		return null;
	}
}
