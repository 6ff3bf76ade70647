// Stand-in for the AI Werewolf library (see stubs/ in the README): reads a text that
// TemplateTalkFactory wrote back into its parts.
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;

public class Utterance {
	private Topic topic = Topic.OVER;
	private Agent target;
	private Role role;
	private Species result;

	public Utterance(String text) {
		String[] words = text.split(" ");
		if (words[0].equals(TemplateTalkFactory.over())) {
			return;
		}
		topic = Topic.valueOf(words[0]);
		target = new Agent(Integer.parseInt(words[1].replaceAll("\\D", "")));
		if (words.length < 3) {
			return;
		}
		if (topic == Topic.DIVINED || topic == Topic.INQUESTED) {
			result = Species.valueOf(words[2]);
		} else {
			role = Role.valueOf(words[2]);
		}
	}

	public Topic getTopic() {
		return topic;
	}

	public Agent getTarget() {
		return target;
	}

	/** The role of a COMINGOUT or ESTIMATE text. */
	public Role getRole() {
		return role;
	}

	/** The species of a DIVINED or INQUESTED text. */
	public Species getResult() {
		return result;
	}

	/** The day a text speaks of; none of these texts names one. */
	public int getTalkDay() {
		return 0;
	}
}
