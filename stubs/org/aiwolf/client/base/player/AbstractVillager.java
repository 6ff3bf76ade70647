// Stand-in for the AI Werewolf library (see stubs/ in the README): the base of a villager player.
package org.aiwolf.client.base.player;

public abstract class AbstractVillager extends AbstractPlayer {
}
