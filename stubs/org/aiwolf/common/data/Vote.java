// Stand-in for the AI Werewolf library (see stubs/ in the README): who voted for whom.
package org.aiwolf.common.data;

public class Vote {
	private final Agent agent;
	private final Agent target;

	public Vote(Agent agent, Agent target) {
		this.agent = agent;
		this.target = target;
	}

	public Agent getAgent() {
		return agent;
	}

	public Agent getTarget() {
		return target;
	}
}
