// Stand-in for the AI Werewolf library (see stubs/ in the README): plays every role with the
// sample players.
package org.aiwolf.client.base.smpl;

import org.aiwolf.client.base.player.AbstractRoleAssignPlayer;

public class SampleRoleAssignPlayer extends AbstractRoleAssignPlayer {
	public SampleRoleAssignPlayer() {
		setVillagerPlayer(new SamplePlayer());
		setSeerPlayer(new SamplePlayer());
		setMediumPlayer(new SamplePlayer());
		setBodyguardPlayer(new SamplePlayer());
		setPossessedPlayer(new SamplePossessed());
		setWerewolfPlayer(new SampleWerewolf());
	}

	@Override
	public String getName() {
		return "Sample";
	}
}
