/*
 * Builds the paths of a project's artifacts and prints each one to standard output before
 * returning it. The table-based getters take a row from names and read a fixed column for the
 * artifact kind, joining that entry under the kind's folder below path. The other getters build
 * the name from the project name or use a fixed name.
 */
import java.io.File;

public class JGuitarGetFilePaths {
	
	/**
	 * These are column indices into each names row, used by the getters below.
	 */
	int guiStructure = 1;
	int eventFlowGraph = 2;
	int testCase = 3;
	int labelMap = 4;
	int report = 5;
	int log = 6;
	
	public String getGuiStruct(String[][] names, int row, String path) {
		
		String guiStruct = path+File.separator+"GUIStructure"+File.separator+names[row][guiStructure];
		System.out.println("guistruct: " + guiStruct);
		return guiStruct;
	}
	
	public String getEFG(String[][] names, int row, String path) {
		
		String efg = path+File.separator+"EventFlowGraphs"+File.separator+names[row][eventFlowGraph];
		System.out.println("efg: " + efg);
		return efg;
	}
	
	public String getLabelMap(String[][] names, int row, String path) {
		
		// this. selects the field, because the local variable of the same name hides it.
		String labelMap = path+File.separator+"LabelMappings"+File.separator+names[row][this.labelMap];
		System.out.println("labelMap: " + labelMap);
		return labelMap;
	}
	
	public String getCls(String path, String prjName) {
		
		String cls = path+File.separator+"admin"+File.separator+prjName+".cls";
		System.out.println("cls: " + cls);
		return cls;
	}
	
	public String getVlm(String path, String prjName) {
		
		String vlm = path+File.separator+"admin"+File.separator+prjName+".vlm";
		System.out.println("vlm: " + vlm);
		return vlm;
	}
	
	public String getTestCase(String path) {
		
		String tcf = path+File.separator+"TestCases.TCF";
		System.out.println("testCases: " + tcf);
		return tcf;
	}
	
	public String getTestCaseFile(String[][] names, int row, String path) {
		
		// The test case file sits inside the TestCases.TCF path that getTestCase returns for the
		// same path.
		String testCaseFile = path+File.separator+"TestCases.TCF"+File.separator+names[row][testCase];
		System.out.println("testCaseFile: " + testCaseFile);
		return testCaseFile;
	}
	
	public String getLog(String[][] names, int row, String path) {
		
		// this. selects the column index, because the local log hides the field.
		String log = path+File.separator+"Logs"+File.separator+names[row][this.log];
		System.out.println("logs: " + log);
		return log;
	}

}
