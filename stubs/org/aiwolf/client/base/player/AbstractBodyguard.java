// Stand-in for the AI Werewolf library (see stubs/ in the README): the base of a bodyguard player.
package org.aiwolf.client.base.player;

import org.aiwolf.common.data.Agent;

public abstract class AbstractBodyguard extends AbstractPlayer {
	/** The agent to guard tonight; null guards nobody. */
	@Override
	public abstract Agent guard();
}
