/*
 * Checks that PelradorRoleAssignPlayer hands each dealt role to a player for that role, using
 * TestGame games in which Agent[01] is dealt each role in turn.
 */
package net.pelrador.tminowa.aiwolf.agent;

import static net.pelrador.tminowa.aiwolf.TestGame.agent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Role;
import org.junit.Test;

public class PelradorRoleAssignPlayerTest {
	@Test
	public void handsEachRoleToItsPlayer() {
		TestGame seerGame = new TestGame(1, Role.SEER);
		PelradorRoleAssignPlayer seer = seerGame.start(new PelradorRoleAssignPlayer());
		// On day 0 the seer and the bodyguard must each name somebody other than themselves.
		assertNotNull(seer.divine());
		assertNotEquals(seerGame.me, seer.divine());

		TestGame bodyguardGame = new TestGame(1, Role.BODYGUARD);
		PelradorRoleAssignPlayer bodyguard = bodyguardGame.start(new PelradorRoleAssignPlayer());
		assertNotNull(bodyguard.guard());
		assertNotEquals(bodyguardGame.me, bodyguard.guard());
	}

	@Test
	public void eachVillageRoleVotesForALivingAgentThatIsNotItselfNorAClaimer() {
		for (Role role : List.of(Role.VILLAGER, Role.SEER, Role.MEDIUM, Role.BODYGUARD)) {
			TestGame game = new TestGame(1, role);
			PelradorRoleAssignPlayer player = game.start(new PelradorRoleAssignPlayer());
			// Besides itself, only Agent[02] and the seer claimer Agent[05] are left, so Agent[02]
			// is the one allowed vote. Ten calls guard against a random pick passing by chance.
			game.alive.retainAll(List.of(agent(1), agent(2), agent(5)));
			game.startDay(player, 1);
			game.say(5, "COMINGOUT Agent[05] SEER");
			player.update(game.info());
			for (int i = 0; i < 10; i++) {
				assertEquals(role.toString(), agent(2), player.vote());
			}
		}
	}
}
