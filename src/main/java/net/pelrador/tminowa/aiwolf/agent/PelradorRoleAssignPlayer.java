/*
 * Maps each role to a player: four Pelrador classes for seer, villager, bodyguard and medium, and
 * the library's sample players for possessed and werewolf.
 */
package net.pelrador.tminowa.aiwolf.agent;

import org.aiwolf.client.base.player.AbstractRoleAssignPlayer;
import org.aiwolf.client.base.smpl.SamplePossessed;
import org.aiwolf.client.base.smpl.SampleWerewolf;

/**
 * 役職割り当てプレイヤーのラッパ
 */
public class PelradorRoleAssignPlayer extends AbstractRoleAssignPlayer{

    public PelradorRoleAssignPlayer()
    {
        // Each role's player is created once here and reused for every game this wrapper plays.
        setSeerPlayer(new PelradorSeer());
        setVillagerPlayer(new PelradorVillager());
        setBodyguardPlayer(new PelradorBodyguard());
        setMediumPlayer(new PelradorMedium());
        // Possessed and Werewolf use the library sample players, not Pelrador classes.
        setPossessedPlayer(new SamplePossessed());
        setWerewolfPlayer(new SampleWerewolf());
    }


    public String getName(){
        return "Pelrador";
    }

}
