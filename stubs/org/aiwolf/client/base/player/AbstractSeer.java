// Stand-in for the AI Werewolf library (see stubs/ in the README): the base of a seer player.
package org.aiwolf.client.base.player;

import org.aiwolf.common.data.Agent;

public abstract class AbstractSeer extends AbstractPlayer {
	/** The agent to divine tonight; null divines nobody. */
	@Override
	public abstract Agent divine();
}
