// Stand-in for the AI Werewolf library (see stubs/ in the README): the sample werewolf, a SamplePlayer.
package org.aiwolf.client.base.smpl;

public class SampleWerewolf extends SamplePlayer {
}
