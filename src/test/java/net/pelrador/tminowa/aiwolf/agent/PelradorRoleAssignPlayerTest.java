package net.pelrador.tminowa.aiwolf.agent;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import net.pelrador.tminowa.aiwolf.TestGame;

import org.aiwolf.common.data.Role;
import org.junit.Test;

public class PelradorRoleAssignPlayerTest {
	@Test
	public void handsEachRoleToItsPlayer() {
		TestGame seerGame = new TestGame(1, Role.SEER);
		PelradorRoleAssignPlayer seer = seerGame.start(new PelradorRoleAssignPlayer());
		assertNotNull(seer.divine());
		assertNotEquals(seerGame.me, seer.divine());

		TestGame bodyguardGame = new TestGame(1, Role.BODYGUARD);
		PelradorRoleAssignPlayer bodyguard = bodyguardGame.start(new PelradorRoleAssignPlayer());
		assertNotNull(bodyguard.guard());
		assertNotEquals(bodyguardGame.me, bodyguard.guard());
	}
}
