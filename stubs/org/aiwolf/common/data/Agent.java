// Stand-in for the AI Werewolf library (see stubs/ in the README): a seat in the game, by number.
package org.aiwolf.common.data;

public final class Agent {
	private final int agentIdx;

	public Agent(int agentIdx) {
		this.agentIdx = agentIdx;
	}

	public int getAgentIdx() {
		return agentIdx;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Agent && ((Agent) o).agentIdx == agentIdx;
	}

	@Override
	public int hashCode() {
		return agentIdx;
	}

	/** The form the talk texts use, e.g. Agent[01]. */
	@Override
	public String toString() {
		return String.format("Agent[%02d]", agentIdx);
	}
}
