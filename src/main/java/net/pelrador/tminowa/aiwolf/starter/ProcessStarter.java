/*
 * Runs many games in parallel by launching child JVMs from a jar and keeping at most a set number
 * of them alive at once. Each child is given the player count, the games per child, the log folder
 * and its own process number. The child count is the requested total of games divided by the games
 * per child. If a child exits non-zero, every running child is destroyed and the launcher exits.
 * After all children end, the log analyzer jar runs with the timestamp, child count and games per
 * child, and the elapsed seconds are printed.
 */
package net.pelrador.tminowa.aiwolf.starter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aiwolf.common.util.CalendarTools;

public class ProcessStarter {

	private static int playerNum = 15;
	private static int game = 100;
	private static int sumGame = 100;
	private static int process = 4;
	private static String logDir = "./log/";
	private static String jarPath = "target/pelrador-agent.jar";
	private static String logAnalyzerJarPath = "target/pelrador-agent-log-analyzer.jar";

	private static boolean writeConsoleLog = false;

	public static void main(String[] args) {
		// Whitespace, '-', '/' and ':' are stripped so the stamp fits in a folder name; init runs
		// afterwards, so a -l option replaces the whole stamped path.
		String timeString = CalendarTools.toDateTime(System.currentTimeMillis()).replaceAll("[\\s-/:]", "");
		logDir += timeString;
		long time = System.currentTimeMillis();
		init(args);
		// Example: -g 25 -s 100 gives 4 children; the defaults of 100 and 100 give 1.
		int sumProcess = sumGame / game;
		if (sumProcess < 1) {
			sumProcess = 1;
		}

		int processNum = 0;
		List<Process> runningProcessList = new ArrayList<>();

		List<String> commands = new ArrayList<>();
		commands.add("java");
		commands.add("-jar");
		commands.add(jarPath);
		commands.add("-n");
		commands.add(Integer.toString(playerNum));
		commands.add("-g");
		commands.add(Integer.toString(game));
		commands.add("-l");
		commands.add(logDir);
		commands.add("-p");
		// The process number must stay the last element, since each launch overwrites
		// commands.size() - 1 with the next number.
		commands.add("0");

		ProcessBuilder pb = new ProcessBuilder();
		// With console logging on, only one folder level is created and each child writes to its
		// own file; otherwise children share this console.
		if (writeConsoleLog) {
			if (!new File(logDir).mkdir()) {
				System.out.println("Directory could not create : " + logDir);
				System.exit(-1);
			} else {
				System.out.println("Directory created : " + logDir);
			}

		} else {
			pb.inheritIO();
		}
		// Stderr is merged into stdout so one file or the console receives both.
		pb.redirectErrorStream(true);

		while (processNum < sumProcess) {
			try {
				// Once the limit is reached, finished children are reaped and each is replaced by
				// the next launch, polling every 100 ms.
				if (runningProcessList.size() >= process) {

					for (int i = 0; i < runningProcessList.size(); i++) {
						Process p = runningProcessList.get(i);
						if (!p.isAlive()) {
							p.getErrorStream().close();
							p.getInputStream().close();
							p.getOutputStream().close();
							if (p.exitValue() != 0) {
								System.out.println(p.exitValue());
								for (Process process : runningProcessList) {
									process.getInputStream().close();
									process.getErrorStream().close();
									process.getOutputStream().close();
									process.destroy();
								}
								System.exit(-1);
							} else {
								p.destroy();
								runningProcessList.remove(i);
							}

							if (processNum < sumProcess) {
								writeConsoleLog(pb, processNum);
								commands.set(commands.size() - 1, Integer.toString(processNum));
								pb.command(commands);
								runningProcessList.add(pb.start());
								processNum++;
							}
						}
					}
					Thread.sleep(100);
					continue;
				}

				writeConsoleLog(pb, processNum);
				commands.set(commands.size() - 1, Integer.toString(processNum));
				pb.command(commands);
				runningProcessList.add(pb.start());
				processNum++;
				continue;
			} catch (IOException | IllegalThreadStateException | InterruptedException e) {
				// A child that cannot be started would be tried again forever, so the run ends here.
				e.printStackTrace();
				System.exit(-1);
			}

		}

		while (runningProcessList.size() > 0) {
			try {
				for (int i = 0; i < runningProcessList.size(); i++) {
					Process p = runningProcessList.get(i);
					// This blocks on children in list order, so a long-running first child delays
					// reaping of the others.
					p.waitFor();
					if (!p.isAlive()) {
						p.getErrorStream().close();
						p.getInputStream().close();
						p.getOutputStream().close();
						p.destroy();
						runningProcessList.remove(i);
					}
				}
				Thread.sleep(100);
			} catch (IllegalThreadStateException | IOException | InterruptedException e) {
				e.printStackTrace();
			}
		}

		System.out.println("All battle was finished.");

		List<String> laCommands = new ArrayList<String>();
		laCommands.add("java");
		laCommands.add("-jar");
		laCommands.add(logAnalyzerJarPath);
		laCommands.add("-l");
		laCommands.add(timeString);
		laCommands.add("-p");
		laCommands.add(Integer.toString(sumProcess));
		laCommands.add("-g");
		laCommands.add(Integer.toString(game));

		// The builder keeps its last redirect, so with console logging on the analyzer's output
		// goes to the last child's file.
		pb.command(laCommands);

		try {
			Process p = pb.start();
			p.waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

		System.out.println("All process was finished.");
		// Integer division reports whole seconds, rounded down.
		System.out.println("It took " + (System.currentTimeMillis() - time) / 1000 + " seconds.");
	}

	private static void writeConsoleLog(ProcessBuilder pb, int processNum) {
		if (writeConsoleLog) {
			try {
				File file = new File(logDir, "Process" + processNum + ".txt");
				file.createNewFile();
				pb.redirectOutput(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	private static void init(String[] args) {

		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-j":
				jarPath = args[++i];
				break;
			case "-a":
				logAnalyzerJarPath = args[++i];
				break;
			case "-l":
				logDir = args[++i];
				break;
			case "-n":
				int num = Integer.parseInt(args[++i]);
				if (num > 4 && num < 16) {
					playerNum = num;
				}
				break;
			case "-g":
				int g = Integer.parseInt(args[++i]);
				if (g > 0) {
					game = g;
				}
				break;
			case "-s":
				int sum = Integer.parseInt(args[++i]);
				// The total is rounded down to a multiple of the game count set so far, so -g must
				// come before -s to take effect; e.g. -g 30 -s 100 gives 90, and a total below the
				// game count becomes 0, which later yields one child.
				if (sum % game != 0) {
					sum = (sum / game) * game;
				}
				sumGame = sum;
				break;
			case "-p":
				int p = Integer.parseInt(args[++i]);
				// The number of concurrent children is clamped to 1..100.
				if (p <= 0) {
					p = 1;
				} else if (p > 100) {
					p = 100;
				}
				process = p;
				break;

			default:
				break;
			}
		}

	}

}
