// Stand-in for the AI Werewolf library (see stubs/ in the README): a player failed while the game
// asked it something.
package org.aiwolf.server;

import org.aiwolf.common.data.Agent;

public class LostClientException extends RuntimeException {
	private final Agent agent;

	public LostClientException(Agent agent, Throwable cause) {
		super("Lost " + agent, cause);
		this.agent = agent;
	}

	public Agent getAgent() {
		return agent;
	}
}
