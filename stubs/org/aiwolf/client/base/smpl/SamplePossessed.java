// Stand-in for the AI Werewolf library (see stubs/ in the README): the sample possessed, a SamplePlayer.
package org.aiwolf.client.base.smpl;

public class SamplePossessed extends SamplePlayer {
}
