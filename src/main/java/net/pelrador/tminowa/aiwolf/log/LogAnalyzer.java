/*
 * Entry point: reads options, feeds each game log numbered 0 to maxProcessNum-1 by 0 to
 * maxGameNum-1 into one LogCompiler, then writes a single CSV named after the log directory.
 */
package net.pelrador.tminowa.aiwolf.log;

public class LogAnalyzer {
	private static String logDir = "./log/";
	private static String csvDir = "./log/csv/";
	private static int maxProcessNum;
	private static int maxGameNum;
	private static String logDirName = "0000000000";

	public static void main(String[] args) {
		init(args);

		LogCompiler logCompiler = new LogCompiler();

		for (int i = 0; i < maxProcessNum; i++) {
			for (int j = 0; j < maxGameNum; j++) {
				logCompiler.compileLog(new GameLog(logDir, i, j));
			}
		}

		logCompiler.writeCSV(csvDir, logDirName);

		System.out.println("LogAnalyzer was finished.");
	}

	private static void init(String[] args) {
		// Each flag consumes the next argument and unknown ones are skipped; without -p and -g no
		// game is read.
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-p":
				maxProcessNum = Integer.parseInt(args[++i]);
				break;
			case "-g":
				maxGameNum = Integer.parseInt(args[++i]);
				break;
			case "-l":
				logDirName = args[++i];
				logDir += logDirName;
				break;
			case "-c":
				csvDir = args[++i];
				break;
			}
		}
	}
}
