// Stand-in for the AI Werewolf library (see stubs/ in the README): the starter that GameStarter
// extends; GameStarter uses nothing of it.
package org.aiwolf.server.bin;

public class RoleRequestStarter {
}
