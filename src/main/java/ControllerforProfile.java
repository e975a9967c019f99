import java.io.File;
import java.io.PrintWriter;
import java.io.FileWriter;

/**
 * Holds the test case file of a profiling run; MyShutdown closes it when the program ends.
 */
class ControllerforProfile {

    private File testcasefile;

    ControllerforProfile(String loc) {
        testcasefile = new File(loc);
    }

    /**
     * Appends the closing Testcase and Testsuite lines, as ControllerforWidget.writeEndHeader does.
     */
    public void writeEndHeader() {
        try {
            // Append mode keeps the header and the events already written.
            PrintWriter wr = new PrintWriter(new FileWriter(testcasefile, true));
            wr.println("	</Testcase>");
            wr.println("</Testsuite>");
            wr.close();
        } catch (Exception e) {
            System.out.println("writeEndHeader :" + e);
        }
    }
}
