// Stand-in for the AI Werewolf library (see stubs/ in the README): what a talk text is about.
package org.aiwolf.client.lib;

public enum Topic {
	COMINGOUT, DIVINED, INQUESTED, VOTE, ESTIMATE, OVER
}
