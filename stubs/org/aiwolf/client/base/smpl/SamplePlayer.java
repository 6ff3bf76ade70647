// Stand-in for the AI Werewolf library (see stubs/ in the README): a plain player that plays any
// role legally. It only says Over, votes for a random living agent, and attacks, divines or guards
// a random living agent other than itself (as werewolf, a random living non-werewolf).
package org.aiwolf.client.base.smpl;

import java.util.List;
import java.util.Random;

import org.aiwolf.client.base.player.AbstractPlayer;
import org.aiwolf.client.lib.TemplateTalkFactory;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;

public class SamplePlayer extends AbstractPlayer {
	private final Random random = new Random();

	@Override
	public void dayStart() {
	}

	@Override
	public String talk() {
		return TemplateTalkFactory.over();
	}

	@Override
	public Agent vote() {
		return randomAgent(false);
	}

	@Override
	public Agent attack() {
		return randomAgent(true);
	}

	@Override
	public Agent divine() {
		return randomAgent(false);
	}

	@Override
	public Agent guard() {
		return randomAgent(false);
	}

	@Override
	public void finish() {
	}

	private Agent randomAgent(boolean humanOnly) {
		List<Agent> candidates = getLatestDayGameInfo().getAliveAgentList();
		candidates.remove(getMe());
		if (humanOnly) {
			candidates.removeIf(agent -> getLatestDayGameInfo().getRoleMap().get(agent) == Role.WEREWOLF);
		}
		return candidates.isEmpty() ? null : candidates.get(random.nextInt(candidates.size()));
	}
}
