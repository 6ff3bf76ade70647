// Stand-in for the AI Werewolf library (see stubs/ in the README): one spoken text and its speaker.
package org.aiwolf.common.data;

public class Talk {
	private final Agent agent;
	private final String content;

	public Talk(Agent agent, String content) {
		this.agent = agent;
		this.content = content;
	}

	public Agent getAgent() {
		return agent;
	}

	public String getContent() {
		return content;
	}
}
