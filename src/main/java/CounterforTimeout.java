import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Watchdog of a command-line replay. Started when the replayer takes its arguments; if the process
 * is still running after LIMIT milliseconds, it appends the test case, the version and the mode to
 * LOG/timeout.log and ends the process. A replay that ends in time exits before it wakes.
 */
class CounterforTimeout extends Thread
{
	/** Twice the replayer's default window timeout of 30 seconds. */
	static final long LIMIT = 60000;

	private File testcase;
	private String version;
	private boolean oraclegeneration;

	CounterforTimeout(File testcase, String version, boolean oraclegeneration)
	{
		this.testcase = testcase;
		this.version = version;
		this.oraclegeneration = oraclegeneration;
		setDaemon(true);
		start();
	}

	public void run()
	{
		try {
			sleep(LIMIT);
			new File("LOG").mkdir();
			BufferedWriter out = new BufferedWriter(new FileWriter(new File("LOG", "timeout.log"), true));
			out.write(testcase + "\t" + version + "\t" + (oraclegeneration ? "oracle generation" : "replay") + "\ttimed out");
			out.newLine();
			out.close();
		} catch (Exception e) {
			System.out.println("CounterforTimeout: " + e);
		}
		System.exit(0);
	}
}
