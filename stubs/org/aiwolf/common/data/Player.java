// Stand-in for the AI Werewolf library (see stubs/ in the README): what the game server asks of a
// player. The actions that a role does not have are never asked of it.
package org.aiwolf.common.data;

import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public interface Player {
	String getName();

	void initialize(GameInfo gameInfo, GameSetting gameSetting);

	void update(GameInfo gameInfo);

	void dayStart();

	String talk();

	Agent vote();

	Agent attack();

	Agent divine();

	Agent guard();

	void finish();
}
