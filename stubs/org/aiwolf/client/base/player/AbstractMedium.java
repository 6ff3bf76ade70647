// Stand-in for the AI Werewolf library (see stubs/ in the README): the base of a medium player.
package org.aiwolf.client.base.player;

public abstract class AbstractMedium extends AbstractPlayer {
}
