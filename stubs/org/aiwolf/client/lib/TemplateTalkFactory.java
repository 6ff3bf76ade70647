// Stand-in for the AI Werewolf library (see stubs/ in the README): writes the talk texts that
// Utterance reads back, such as "COMINGOUT Agent[01] SEER".
package org.aiwolf.client.lib;

import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;

public class TemplateTalkFactory {
	public static String comingout(Agent target, Role role) {
		return Topic.COMINGOUT + " " + target + " " + role;
	}

	public static String divined(Agent target, Species result) {
		return Topic.DIVINED + " " + target + " " + result;
	}

	public static String inquested(Agent target, Species result) {
		return Topic.INQUESTED + " " + target + " " + result;
	}

	public static String vote(Agent target) {
		return Topic.VOTE + " " + target;
	}

	public static String estimate(Agent target, Role role) {
		return Topic.ESTIMATE + " " + target + " " + role;
	}

	public static String over() {
		return "Over";
	}
}
