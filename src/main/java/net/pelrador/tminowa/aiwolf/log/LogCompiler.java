/*
 * Accumulates per-player results across games and writes them as one CSV. Call compileLog once per
 * game. It first makes sure each player in the game has a ResultCompiler, matched by name. It then
 * credits each player a win or a loss against the game's winning team. writeCSV emits a header and
 * one row per player, in the order players were first seen.
 */
package net.pelrador.tminowa.aiwolf.log;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Team;

public class LogCompiler {
	private List<ResultCompiler> resultCompilerList = new ArrayList<ResultCompiler>();

	public void compileLog(GameLog log) {
		// gameLogに存在するresultCompilerを作成
		List<String> rcNameList = new ArrayList<String>();
		// Tracked names, extended as players are added, so a name seen twice still gets only one
		// compiler.
		for (ResultCompiler rc : resultCompilerList) {
			rcNameList.add(rc.getName());
		}

		for (PlayerData pd : log.getPlayerDataList()) {
			// resultCompilerList内に同一名のrcがない場合、新規でrcを作成
			if (!rcNameList.contains(pd.getName())) {
				resultCompilerList.add(new ResultCompiler(pd));
				rcNameList.add(pd.getName());
			}
		}

		Team winnerTeam = log.getWinnerTeam();

		// Runs after creation so each player of this game finds its compiler; names in the list
		// are unique, so each player is counted once.
		for (PlayerData pd : log.getPlayerDataList()) {
			for (ResultCompiler rc : resultCompilerList) {
				if (pd.getName().equals(rc.getName())) {
					// resultCompilerListを更新
					rc.countResult(pd, winnerTeam);
				}
			}
		}
	}

	public void writeCSV(String csvDir, String fileName) {
		Path csvPath = Paths.get(csvDir, fileName + ".csv");

		List<String> lines = new ArrayList<String>();
		lines.add(getCSVItemName());

		for (ResultCompiler rc : resultCompilerList) {
			lines.add(getResultString(rc));
		}

		try {
			// CREATE_NEW refuses to overwrite, so an existing file is reported and nothing is
			// written; a missing directory lands in the IOException branch.
			Files.write(csvPath, lines, StandardOpenOption.CREATE_NEW);
		} catch (FileAlreadyExistsException e) {
			e.printStackTrace();
			System.out.println("指定したログは既にcsv出力されています");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getCSVItemName() {
		// Column order must match the order in which getResultString appends values.
		return "Name,対戦,勝利,村人対戦,村人勝利,占い師対戦,占い師勝利,狩人対戦,狩人勝利,霊能対戦,霊能勝利,狂人対戦,狂人勝利,人狼対戦,人狼勝利,全体勝率,村人陣営勝率,人狼陣営勝率,村人勝率,占い師勝率,狩人勝率,霊能勝率,狂人勝率,人狼勝率";
	}

	private String getResultString(ResultCompiler rc) {
		String s;
		s = rc.getName();
		s += "," + rc.getTotalCount();
		s += "," + rc.getWinCount();
		s += "," + rc.getTotalCount(Role.VILLAGER);
		s += "," + rc.getWinCount(Role.VILLAGER);
		s += "," + rc.getTotalCount(Role.SEER);
		s += "," + rc.getWinCount(Role.SEER);
		s += "," + rc.getTotalCount(Role.BODYGUARD);
		s += "," + rc.getWinCount(Role.BODYGUARD);
		s += "," + rc.getTotalCount(Role.MEDIUM);
		s += "," + rc.getWinCount(Role.MEDIUM);
		s += "," + rc.getTotalCount(Role.POSSESSED);
		s += "," + rc.getWinCount(Role.POSSESSED);
		s += "," + rc.getTotalCount(Role.WEREWOLF);
		s += "," + rc.getWinCount(Role.WEREWOLF);
		// 全体勝率
		s += "," + (int) ((double) rc.getWinCount() / rc.getTotalCount() * 10000.0 + 5) / 10 / 1000.0;
		// 村人陣営勝率
		s += "," + (int) ((double) rc.getWinCount(Team.VILLAGER) / rc.getTotalCount(Team.VILLAGER) * 10000.0 + 5) / 10
				/ 1000.0;
		// 人狼陣営勝率
		s += "," + (int) ((double) rc.getWinCount(Team.WEREWOLF) / rc.getTotalCount(Team.WEREWOLF) * 10000.0 + 5) / 10
				/ 1000.0;
		// 村人勝率
		s += "," + (int) ((double) rc.getWinCount(Role.VILLAGER) / rc.getTotalCount(Role.VILLAGER) * 10000.0 + 5) / 10
				/ 1000.0;
		// 占い師勝率
		s += "," + (int) ((double) rc.getWinCount(Role.SEER) / rc.getTotalCount(Role.SEER) * 10000.0 + 5) / 10
				/ 1000.0;
		// 狩人勝率
		s += "," + (int) ((double) rc.getWinCount(Role.BODYGUARD) / rc.getTotalCount(Role.BODYGUARD) * 10000.0 + 5)
				/ 10 / 1000.0;
		// 霊能勝率
		s += "," + (int) ((double) rc.getWinCount(Role.MEDIUM) / rc.getTotalCount(Role.MEDIUM) * 10000.0 + 5) / 10
				/ 1000.0;
		// 狂人勝率
		s += "," + (int) ((double) rc.getWinCount(Role.POSSESSED) / rc.getTotalCount(Role.POSSESSED) * 10000.0 + 5)
				/ 10 / 1000.0;
		// 人狼勝率
		s += "," + (int) ((double) rc.getWinCount(Role.WEREWOLF) / rc.getTotalCount(Role.WEREWOLF) * 10000.0 + 5) / 10
				/ 1000.0;

		return s;
	}
}
